/*
 * Drives the file-explorer pages with a signed-in Browser. Exploring a host lists its roots and
 * puts the host on the home page's host list. A path walks into a directory, an unknown path shows
 * the host's error text, and removeHost takes a host off the list.
 */
package com.brivovia.flexraid.web.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.flexraid.web.Browser;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FSActionsIT {
    private final Browser browser = Browser.signedIn();

    @Test
    public void exploringAddsTheHostAndWalksIntoADirectory() throws Exception {
        File dir = Files.createTempDirectory("explore").toFile();
        new File(dir, "inner").mkdir();
        String roots = browser.get("/explore.do?host=localhost");
        // "%2f" is the URL-encoded "/", so the roots listing must link to the root path.
        assertTrue(roots, roots.contains("path=%2f"));
        assertTrue(browser.get("/home.do").contains("host=localhost"));
        String page = browser.get("/explore.do?host=localhost&path=" + Browser.encode(dir.getPath()));
        // The expected link is lowercased to match the lowercase escapes seen in the roots check,
        // such as "%2f".
        assertTrue(page, page.contains(Browser.encode(dir.getPath() + "/inner").toLowerCase()));
    }

    @Test
    public void anUnknownPathShowsTheHostsError() {
        String page = browser.get("/explore.do?host=localhost&path=/no/such/dir");
        assertTrue(page, page.contains("ERROR: /no/such/dir does not exist"));
    }

    @Test
    public void aRemovedHostLeavesTheList() {
        browser.get("/explore.do?host=127.0.0.1");
        assertTrue(browser.get("/home.do").contains("host=127.0.0.1"));
        browser.get("/removeHost.do?host=127.0.0.1");
        assertFalse(browser.get("/home.do").contains("host=127.0.0.1"));
    }
}
