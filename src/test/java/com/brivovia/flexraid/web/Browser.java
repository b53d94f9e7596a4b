/*
 * Drives the running web application over HTTP for the integration tests. One HttpClient is held
 * for the object's lifetime and keeps the cookies it receives, so once signedIn has posted the
 * login form, later get and post calls run in that signed-in session. The newConfig, runTask and
 * awaitIdle helpers chain requests and pull the ids they need out of each returned page with find
 * or last.
 */
package com.brivovia.flexraid.web;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * What the tests drive the started application with: a client that keeps its session cookie.
 */
public class Browser {
    /**
     * The base URL can be changed with the it.url system property; every path given to get and
     * post is appended to it.
     */
    public static final String URL = System.getProperty("it.url", "http://localhost:8080/raid");

    private final HttpClient client = new HttpClient();
    /**
     * The HTTP status of the latest request, overwritten by every call to run.
     */
    public int status;

    /**
     * Signs in with the admin account; the session cookie stays in this browser's client.
     */
    public static Browser signedIn() {
        Browser browser = new Browser();
        browser.post("/login.do", "user.id", "admin", "user.password", "admin");
        return browser;
    }

    public String get(String pathAndQuery) {
        return run(new GetMethod(URL + pathAndQuery));
    }

    /**
     * The arguments must alternate name, value, name, value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    public String post(String path, String... namesAndValues) {
        PostMethod method = new PostMethod(URL + path);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            method.addParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        return run(method);
    }

    /**
     * Adds a configuration on localhost with the given units, each "D" or "P" followed by the
     * folder it holds, e.g. "D/tmp/a", and returns its id.
     */
    public String newConfig(String name, String... units) {
        get("/explore.do?host=localhost");
        // The id of the new configuration is taken from the first raidConfigRun.do link on the
        // returned page.
        String page = get("/raidConfig.do?action=add&host=localhost&type=" + name);
        String id = find(page, "raidConfigRun.do\\?id=(\\d+)");
        for (String unit : units) {
            page = get("/raidConfig.do?host=localhost&type=" + id + "&action=" + (unit.startsWith("P") ? "addParity" : "addData"));
            // Takes the last riskId on the page after adding the unit, so a page that lists
            // several units yields the final one in the markup.
            String riskId = last(page, "riskId=(\\d+)");
            // A bare "D" or "P" adds the unit and gives it no folder; "D/tmp/a" gives it the
            // encoded folder "/tmp/a".
            if (unit.length() > 1) {
                get("/raidConfigUoR.do?action=add&type=true&id=" + riskId + "&path=" + encode(unit.substring(1)));
            }
        }
        return id;
    }

    /**
     * Starts the task and waits until the configuration runs no task; returns the console then.
     */
    public String runTask(String configId, String type) {
        get("/raidConfigRun.do?host=localhost&id=" + configId);
        get("/executeTask.do?host=localhost&id=" + configId + "&type=" + type);
        return awaitIdle(configId);
    }

    public String awaitIdle(String configId) {
        // Polls once a second for up to 60 tries (about a minute) and throws if the task is still
        // running after that.
        for (int i = 0; i < 60; i++) {
            if (get("/raidConfig.do?action=connect&host=localhost&type=" + configId).contains("Running: false")) {
                return get("/raidConfigRun.do?host=localhost&id=" + configId);
            }
            pause(1000);
        }
        throw new IllegalStateException("the task of " + configId + " did not end");
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * URLEncoder only throws UnsupportedEncodingException, an IOException, and UTF-8 is always
     * supported, so this catch only wraps that declared exception.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the first group of the last match, or null when nothing matches; for text "id=1
     * id=2" and regex "id=(\d+)" it returns "2".
     */
    public static String last(String text, String regex) {
        String found = null;
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            found = matcher.group(1);
        }
        return found;
    }

    /**
     * The first group of the pattern's first match in the text, or null.
     */
    public static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private String run(HttpMethodBase method) {
        try {
            status = client.executeMethod(method);
            return method.getResponseBodyAsString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // Releasing in finally gives the connection back even when the request or body read
            // fails, so the single client can keep being reused.
            method.releaseConnection();
        }
    }
}
