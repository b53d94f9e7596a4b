package com.brivovia.flexraid.web;

import java.io.IOException;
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
    public static final String URL = System.getProperty("it.url", "http://localhost:8080/raid");

    private final HttpClient client = new HttpClient();
    public int status;

    public static Browser signedIn() {
        Browser browser = new Browser();
        browser.post("/login.do", "user.id", "admin", "user.password", "admin");
        return browser;
    }

    public String get(String pathAndQuery) {
        return run(new GetMethod(URL + pathAndQuery));
    }

    public String post(String path, String... namesAndValues) {
        PostMethod method = new PostMethod(URL + path);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            method.addParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        return run(method);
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
            method.releaseConnection();
        }
    }
}
