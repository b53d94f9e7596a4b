/*
 * Covers signing in and out over HTTP. A wrong password gives a message, and a signed-in Browser
 * sees the hosts page. A Browser with no session lands on the sign-in form. A changed password
 * signs in, and keepAlive answers a bare true or false.
 */
package com.brivovia.flexraid.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivovia.flexraid.web.Browser;

import org.junit.Test;

public class UserManagementActionsIT {

    @Test
    public void wrongPasswordIsRefusedWithAMessage() {
        String page = new Browser().post("/login.do", "user.id", "admin", "user.password", "wrong");
        assertTrue(page, page.contains("Wrong user name or password."));
    }

    @Test
    public void adminSignsInAndSeesHome() {
        String page = Browser.signedIn().get("/home.do");
        assertTrue(page, page.contains("<h1>Hosts</h1>"));
    }

    @Test
    public void signedOutActionsLandOnSignIn() {
        String page = new Browser().get("/preferences.do");
        // The sign-in form is recognised by its password field.
        assertTrue(page, page.contains("name=\"user.password\""));
    }

    @Test
    public void changedPasswordSignsIn() {
        Browser admin = Browser.signedIn();
        // The password is changed and then changed back in the same test, so later sign-ins with
        // the initial password keep working.
        String page = admin.post("/changePassword.do", "currentPassword", "admin", "newPassword", "secret", "confirmPassword", "secret");
        assertTrue(page, page.contains("SUCCESS"));
        Browser again = new Browser();
        // A second Browser signs in with the new password and uses that session to restore the old
        // one.
        again.post("/login.do", "user.id", "admin", "user.password", "secret");
        page = again.post("/changePassword.do", "currentPassword", "secret", "newPassword", "admin", "confirmPassword", "admin");
        assertTrue(page, page.contains("SUCCESS"));
    }

    @Test
    public void keepAliveAnswersTrueSignedInAndFalseAfterSignOut() {
        Browser admin = Browser.signedIn();
        // The body is trimmed because only the word is compared.
        assertEquals("true", admin.get("/keepAlive.do").trim());
        admin.get("/logout.do");
        assertEquals("false", admin.get("/keepAlive.do").trim());
    }
}
