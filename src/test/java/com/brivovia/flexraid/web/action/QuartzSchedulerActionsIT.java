/*
 * Exercises scheduled tasks on one RAID configuration that createASetUp builds once. Schedules are
 * added through addSchedule with a start day and a fixed end, then read back from the schedules
 * table. They are paused, resumed or cancelled by following the table's own links. The static id
 * and browser are shared by every test, and each test that adds schedules cancels them again. A
 * one-minute verify schedule is awaited on the run console before its pause, resume and cancel
 * controls are tried.
 */
package com.brivovia.flexraid.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.flexraid.web.Browser;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class QuartzSchedulerActionsIT {
    private static String id;
    private static final Browser browser = Browser.signedIn();

    @BeforeClass
    public static void createASetUp() throws Exception {
        File root = Files.createTempDirectory("schedule").toFile();
        new File(root, "d1").mkdir();
        new File(root, "p1").mkdir();
        // Each unit argument is a kind letter, D or P, followed by its folder path. The create
        // task must report completed before any test runs.
        id = browser.newConfig("scheduled", "D" + root + "/d1", "P" + root + "/p1");
        assertTrue(browser.runTask(id, "create").contains("Status: completed"));
    }

    /**
     * Adds a schedule running from the given day to the end of 2099.
     */
    static String add(Browser browser, String configId, String task, String every, Date from) {
        // Formatting with "dd/MM/yyyy" and splitting on "/" yields the zero-padded day, month and
        // year strings, in that order.
        String[] day = new SimpleDateFormat("dd/MM/yyyy").format(from).split("/");
        // The firing time of hour 3, minute 0, second 0 and the end day are fixed. Only the task,
        // frequency, configuration and start day vary.
        return browser.post("/addSchedule.do", "name", task, "host", "localhost", "configId", configId, "every", every,
                "atHour", "3", "atMinute", "0", "atSecond", "0", "startingDay", day[0], "startingMonth", day[1], "startingYear", day[2],
                "endingDay", "31", "endingMonth", "12", "endingYear", "2099");
    }

    /**
     * Pauses, resumes or cancels the trigger of the group through the schedules table.
     */
    static String act(Browser browser, String group, String action) {
        // The table is fetched fresh, so the trigger name is read from its current rows.
        String table = browser.get("/scheduleTable.do?component=table&refresh=true");
        // The trigger name is the numeric second argument of the group's cancel link. Browser.find
        // returns that captured number.
        String name = Browser.find(table, "changeSchedule\\('1','(\\d+)','" + group + "','cancel'\\)");
        // The action is pause, resume or cancel, set to true; name and group pick the trigger. The
        // returned page is the table after the action.
        return browser.get("/scheduleTable.do?component=table&" + action + "=true&name=" + name + "&group=" + group);
    }

    @Test
    public void aVerifyEveryMinuteFiresAndIsPausedResumedAndCancelled() {
        assertTrue(add(browser, id, "verify", "1 min", new Date()).contains("verify job added!"));
        // 86400000 ms is one day (24 × 60 × 60 × 1000), so the daily validate schedule's first
        // start day is tomorrow.
        assertTrue(add(browser, id, "validate", "day", new Date(System.currentTimeMillis() + 86400000L)).contains("validate job added!"));
        // Groups take the form host:configId:task, the same strings that the table's links carry.
        String verify = "localhost:" + id + ":verify", validate = "localhost:" + id + ":validate";
        String table = browser.get("/scheduleTable.do?component=table&refresh=true");
        // The header check pins the column order that the weekday test's date pattern relies on.
        assertTrue(table, table.contains("<TH >Task</TH><TH >Host</TH><TH >Configuration</TH><TH >Cron</TH><TH >Next run</TH><TH >Status</TH>"));
        assertTrue(table, table.contains("<TD >verify</TD><TD >localhost</TD><TD >scheduled</TD>"));
        for (String group : new String[] {verify, validate}) {
            assertTrue(table, table.contains("'" + group + "','pause'"));
            assertTrue(table, table.contains("'" + group + "','cancel'"));
        }
        // The loop polls the run console every 2 s, up to 75 times (about 150 s), so the
        // every-minute verify has time to fire. It stops as soon as "Task: verify" appears.
        String console = "";
        for (int i = 0; i < 75 && !console.contains("Task: verify"); i++) {
            Browser.pause(2000);
            console = browser.get("/raidConfigRun.do?host=localhost&id=" + id);
        }
        assertTrue(console, console.contains("Task: verify"));
        // After pause, the group's link offers resume; after resume, it offers pause again. Cancel
        // drops the group from the table.
        assertTrue(act(browser, verify, "pause").contains("'" + verify + "','resume'"));
        assertTrue(act(browser, verify, "resume").contains("'" + verify + "','pause'"));
        assertFalse(act(browser, verify, "cancel").contains(verify));
        assertFalse(act(browser, validate, "cancel").contains(validate));
        // Waits with awaitIdle on the id before other tests reuse the same configuration.
        browser.awaitIdle(id);
    }

    @Test
    public void aBadEveryShowsAnError() {
        // Only the name, host, configId and an unknown every value are posted. &#039; is the HTML
        // escape for the single quotes around every.
        String page = browser.post("/addSchedule.do", "name", "verify", "host", "localhost", "configId", id, "every", "fortnight");
        assertTrue(page, page.contains("<p class=\"error\" style=\"color:red\">The &#039;every&#039; parameter is invalid!</p>"));
    }

    @Test
    public void weekdaySchedulesRunOnThatDay() throws Exception {
        // One day ahead, so both weekday schedules start tomorrow.
        Date tomorrow = new Date(System.currentTimeMillis() + 86400000L);
        assertTrue(add(browser, id, "verify", "mon", tomorrow).contains("verify job added!"));
        assertTrue(add(browser, id, "validate", "sun", tomorrow).contains("validate job added!"));
        String table = browser.get("/scheduleTable.do?component=table&refresh=true");
        Calendar next = Calendar.getInstance();
        // The pattern takes the first cell after the task's cell that begins with a dd/MM/yyyy
        // date followed by a space, which is the next run.
        next.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(Browser.find(table, "<TD >verify</TD>.*?<TD >(../../....) ")));
        // A "mon" schedule's next run must be a Monday, whatever weekday tomorrow is.
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
        next.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(Browser.find(table, "<TD >validate</TD>.*?<TD >(../../....) ")));
        assertEquals(Calendar.SUNDAY, next.get(Calendar.DAY_OF_WEEK));
        // Both triggers are cancelled so that they do not stay in the shared schedules table.
        act(browser, "localhost:" + id + ":verify", "cancel");
        act(browser, "localhost:" + id + ":validate", "cancel");
    }

    @Test
    public void theLocalTaskEntryWithoutTheTokenAnswers401() {
        // A new Browser has no session, and executeTaskI must answer it with status 401.
        Browser stranger = new Browser();
        stranger.get("/executeTaskI.do?host=localhost&type=verify&id=" + id);
        assertEquals(401, stranger.status);
    }
}
