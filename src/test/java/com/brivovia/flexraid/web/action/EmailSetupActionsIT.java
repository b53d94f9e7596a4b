/*
 * Integration tests for the e-mail alert setups, run against the started application through a
 * signed-in Browser. One test adds, edits and deletes setups and checks the listing; another
 * checks that an empty title is refused; the third creates configurations over temporary folders,
 * runs tasks, and reads the mails an SMTP sink wrote to disk to check which setups were alerted.
 * Titles and addresses carry the run's timestamp, so mail and rows left by earlier runs do not
 * match.
 */
package com.brivovia.flexraid.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.flexraid.web.Browser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class EmailSetupActionsIT {
    /**
     * One signed-in session, created when the class loads, is shared by every test.
     */
    private static final Browser browser = Browser.signedIn();
    private static final String run = Long.toString(System.currentTimeMillis());
    private static String dir;

    @BeforeClass
    public static void makeFolders() throws Exception {
        // d1 serves as the data folder of both configurations, p1 as the parity of the one that
        // runs and p2 as the parity of the one that is aborted.
        File root = Files.createTempDirectory("mail").toFile();
        new File(root, "d1").mkdir();
        new File(root, "p1").mkdir();
        new File(root, "p2").mkdir();
        dir = root.getPath();
    }

    private static String save(String title, String to, String... more) {
        String[] fields = {"bean.title", title, "bean.host", "127.0.0.1", "bean.port", "2525", "bean.sender", "raid@localhost",
                "bean.recipient", to};
        String[] all = new String[fields.length + more.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return browser.post("/saveEmail.do", all);
    }

    /**
     * The subjects of the mails the SMTP sink kept for the address, waiting up to the given time
     * for at least one.
     */
    private static List<String> subjects(String address, long wait) throws Exception {
        List<String> subjects = new ArrayList<String>();
        // Scans every second until a matching mail is found or wait milliseconds have passed, so a
        // found subject returns at once and a missing one costs the whole wait.
        for (long end = System.currentTimeMillis() + wait; subjects.isEmpty() && System.currentTimeMillis() < end; Browser.pause(1000)) {
            // Mails are read from the "new" folder under the mail.dir property (default
            // /tmp/mail); a missing folder counts as no mails.
            File[] mails = new File(System.getProperty("mail.dir", "/tmp/mail"), "new").listFiles();
            for (File mail : mails == null ? new File[0] : mails) {
                String text = new String(Files.readAllBytes(mail.toPath()), "UTF-8");
                if (text.contains(address)) {
                    subjects.add(Browser.find(text, "Subject: (.*)").trim());
                }
            }
        }
        return subjects;
    }

    @Test
    public void setUpsAreAddedEditedAndDeleted() {
        // The id of the saved setup is read from the bean.id field of the page the save returns.
        String id = Browser.find(save("first" + run, "a@localhost"), "name=\"bean.id\" value=\"(\\d+)\"");
        String other = Browser.find(save("second" + run, "b@localhost", "bean.cc", "c@localhost", "bean.bcc", "d@localhost"),
                "name=\"bean.id\" value=\"(\\d+)\"");
        String page = browser.get("/editEmail.do?bean.id=" + other);
        assertTrue(page, page.contains("c@localhost") && page.contains("d@localhost"));
        save("edited" + run, "a@localhost", "bean.id", id);
        // Deleting returns the listing, which must show the edited title and neither the replaced
        // first title nor the deleted second setup.
        page = browser.get("/deleteEmail.do?bean.id=" + other);
        assertTrue(page, page.contains("edited" + run));
        assertFalse(page, page.contains("first" + run));
        assertFalse(page, page.contains("second" + run));
        browser.get("/deleteEmail.do?bean.id=" + id);
    }

    @Test
    public void anEmptyTitleIsRefused() {
        assertTrue(save("", "a@localhost").contains("Title is required!"));
    }

    @Test
    public void alertsFollowEachSetUpsOptions() throws Exception {
        String verifies = "verifies" + run + "@localhost", fails = "fails" + run + "@localhost", scheduled = "scheduled" + run + "@localhost";
        // verifies wants verify success mails, fails wants create failures, and scheduled, reached
        // only as bcc, wants verify success for scheduled runs alone.
        save("verifies" + run, verifies, "bean.options.verifySuccess", "true");
        save("fails" + run, fails, "bean.options.createFailed", "true");
        save("scheduled" + run, "nobody@localhost", "bean.bcc", scheduled, "bean.options.verifySuccess", "true",
                "bean.options.verifyScheduleOnly", "true");
        String id = browser.newConfig("mailed", "D" + dir + "/d1", "P" + dir + "/p1");
        // A manual create then verify must mail only the verifies address; the zero waits check
        // the other two without polling.
        browser.runTask(id, "create");
        browser.runTask(id, "verify");
        assertEquals("[VERIFY SUCCESS]", subjects(verifies, 10000).toString());
        assertEquals("[]", subjects(fails, 0).toString());
        assertEquals("[]", subjects(scheduled, 0).toString());

        // Creating over p2 and aborting the task must produce a create failure mail for the fails
        // address.
        String failing = browser.newConfig("failing", "D" + dir + "/d1", "P" + dir + "/p2");
        browser.get("/raidConfigRun.do?host=localhost&id=" + failing);
        browser.get("/executeTask.do?host=localhost&type=create&id=" + failing);
        browser.get("/executeCommand.do?host=localhost&type=abort&id=" + failing);
        browser.awaitIdle(failing);
        assertEquals("[CREATE FAILURE]", subjects(fails, 10000).toString());

        // A verify scheduled every minute must reach the scheduled address within 150 seconds; it
        // is then cancelled and awaited so no task is left running.
        QuartzSchedulerActionsIT.add(browser, id, "verify", "1 min", new Date());
        assertEquals("[VERIFY SUCCESS]", subjects(scheduled, 150000).toString());
        QuartzSchedulerActionsIT.act(browser, "localhost:" + id + ":verify", "cancel");
        browser.awaitIdle(id);
        // Deletes setups one by one, taking the first delete link on each returned listing, until
        // none is left.
        for (String page = browser.get("/emails.do"); Browser.find(page, "deleteEmail.do\\?bean.id=(\\d+)") != null; ) {
            page = browser.get("/deleteEmail.do?bean.id=" + Browser.find(page, "deleteEmail.do\\?bean.id=(\\d+)"));
        }
    }
}
