/*
 * Runs RAID tasks end to end on configurations over temporary folders. createASetUp builds one
 * configuration and completes its create task. The tests check refused set-ups, a saved property,
 * a create that is paused and resumed, an abort, a restore, restructure marks applied by an
 * rsynch, and an import. The static browser and created id are shared, so a task started on
 * created is awaited before its test ends. status() reads the task status page that the pause and
 * resume checks poll.
 */
package com.brivovia.flexraid.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.flexraid.web.Browser;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class RAIDActionsIT {
    /**
     * dir is the temporary root's path; created is the id of the configuration whose create
     * completed in createASetUp.
     */
    private static String dir, created;
    private static final Browser browser = Browser.signedIn();

    @BeforeClass
    public static void createASetUp() throws Exception {
        File root = Files.createTempDirectory("tasks").toFile();
        // d1 and d2 serve as D units and p1 to p3 as P units. f.txt in d1 gives the restore test a
        // file to bring back.
        for (String name : new String[] {"d1", "d2", "p1", "p2", "p3"}) {
            new File(root, name).mkdir();
        }
        new File(root, "d1/f.txt").createNewFile();
        dir = root.getPath();
        // created spans d1 and d2 with p1, and the import test reads this set-up back from p1.
        created = browser.newConfig("tasks", "D" + dir + "/d1", "D" + dir + "/d2", "P" + dir + "/p1");
        String page = browser.runTask(created, "create");
        assertTrue(page, page.contains("Status: completed"));
    }

    private String status(String id) {
        return browser.get("/taskStatus.do?host=localhost&id=" + id);
    }

    @Test
    public void setUpsTheEngineCannotRunAreRefused() {
        // "P" with no path gives a P unit without a folder, and the run page refuses it.
        String page = browser.get("/raidConfigRun.do?host=localhost&id=" + browser.newConfig("noppupath", "D" + dir + "/d1", "P"));
        assertTrue(page, page.contains("At least one PPU path must be provided!"));
        page = browser.get("/raidConfigRun.do?host=localhost&id=" + browser.newConfig("nodru", "P" + dir + "/p1"));
        assertTrue(page, page.contains("This engine requires a minimum of 1 DRU!"));
        // Two P units exceed the engine's maximum of one.
        page = browser.get("/raidConfigRun.do?host=localhost&id=" + browser.newConfig("twoppu", "D" + dir + "/d1", "P" + dir + "/p1", "P" + dir + "/p2"));
        assertTrue(page, page.contains("This engine supports a maximum of 1 PPU(s)!"));
    }

    @Test
    public void aSavedPropertyValueIsKept() {
        // saveConfigProp takes the property name as a query parameter, here digest, with its
        // value.
        browser.get("/saveConfigProp.do?id=" + created + "&digest=sha1");
        String page = browser.get("/raidConfigRun.do?host=localhost&id=" + created);
        assertTrue(page, page.contains("name=\"digest\" value=\"sha1\""));
    }

    @Test
    public void aCreateProgressesPausesResumesAndCompletes() {
        // Uses its own configuration over d2 and p3, so pausing it leaves created alone.
        String id = browser.newConfig("lifecycle", "D" + dir + "/d2", "P" + dir + "/p3");
        browser.get("/raidConfigRun.do?host=localhost&id=" + id);
        String page = browser.get("/executeTask.do?host=localhost&type=create&id=" + id);
        assertTrue(page, page.contains("Process number:"));
        // Waits until the status shows a percentage, so that the create is running before it is
        // paused.
        while (!status(id).contains("%")) {
            Browser.pause(500);
        }
        browser.get("/executeCommand.do?host=localhost&type=pause&id=" + id);
        // The 5.5 s wait gives the pause time to show in the status; the same wait follows resume.
        Browser.pause(5500);
        assertTrue(status(id).contains("Paused"));
        page = browser.get("/executeTask.do?host=localhost&type=verify&id=" + id);
        // A second task on the same configuration is refused while the create is paused.
        assertTrue(page, page.contains("A create task is currently running on this RAID config. Aborting..."));
        browser.get("/executeCommand.do?host=localhost&type=resume&id=" + id);
        Browser.pause(5500);
        assertFalse(status(id).contains("Paused"));
        browser.awaitIdle(id);
        // Once the create completes, the editor page shows Created: true and no cell holding
        // false.
        page = browser.get("/raidConfig.do?action=connect&host=localhost&type=" + id);
        assertTrue(page, page.contains("Created: true"));
        assertFalse(page, page.contains("<td>false</td>"));
        // With nothing running, a pause command answers with a message.
        page = browser.get("/executeCommand.do?host=localhost&type=pause&id=" + id);
        assertTrue(page, page.contains("No task is currently running on this RAID config."));
    }

    @Test
    public void anAbortEndsTheTask() {
        // verify is started and aborted at once. awaitIdle returns the final page, which must show
        // the aborted status as an error.
        browser.get("/executeTask.do?host=localhost&type=verify&id=" + created);
        browser.get("/executeCommand.do?host=localhost&type=abort&id=" + created);
        String page = browser.awaitIdle(created);
        assertTrue(page, page.contains("<p class=\"error\" style=\"color:red\">Status: aborted</p>"));
    }

    @Test
    public void aPathIsRestoredToADestination() {
        // restoreMap is keyed by the source path in brackets and quotes. Its value is the
        // destination folder, here restored under the root.
        String page = browser.post("/executeTask.do", "host", "localhost", "type", "restore", "id", created,
                "restoreMap['" + dir + "/d1/f.txt']", dir + "/restored");
        assertTrue(page, page.contains("RESTORE task has successufully initiated..."));
        assertTrue(browser.awaitIdle(created).contains("Status: completed"));
    }

    @Test
    public void marksAreSentWithAnRsynchAndAppliedWhenItCompletes() {
        // Uses its own configuration over d1, d2 and p2, so the marks leave created as it is.
        String id = browser.newConfig("restructure", "D" + dir + "/d1", "D" + dir + "/d2", "P" + dir + "/p2");
        assertTrue(browser.runTask(id, "create").contains("Status: completed"));
        String page = browser.get("/raidConfig.do?action=connect&host=localhost&type=" + id);
        // The first delete link's id belongs to d1's folder. The second pattern skips to the first
        // delete link after the d2 cell.
        String d1 = Browser.find(page, "action=delete&amp;type=true&amp;id=(\\d+)");
        String d2 = Browser.find(page, "/d2</td>[\\s\\S]*?action=delete&amp;type=true&amp;id=(\\d+)");
        // d1 is marked to be renamed to d9 and d2 to be removed. The checks after the rsynch
        // expect d9 listed, d2 gone and no pending restructure.
        browser.get("/raidConfig.do?host=localhost&action=restructure-rename&type=" + id + "&id=" + d1 + "&path=" + Browser.encode(dir + "/d9"));
        browser.get("/raidConfig.do?host=localhost&action=restructure-remove&type=" + id + "&id=" + d2);
        assertTrue(browser.runTask(id, "rsynch").contains("Status: completed"));
        page = browser.get("/raidConfig.do?action=connect&host=localhost&type=" + id);
        assertTrue(page, page.contains("<td>" + dir + "/d9</td>"));
        assertFalse(page, page.contains("<td>" + dir + "/d2</td>"));
        assertFalse(page, page.contains("Pending restructure"));
    }

    @Test
    public void importingTheCreatedSetUpMakesTheSameConfiguration() {
        // Imports from p1, created's P folder, under the name imported. find returns null when the
        // page carries no error text.
        String page = browser.get("/raidConfig.do?action=import&host=localhost&type=imported&id=" + Browser.encode(dir + "/p1"));
        assertEquals(null, Browser.find(page, "class=\"error\"[^>]*>([^<]*)"));
        // The imported configuration must list created's three folders, report Created: true and
        // have engine option 10 selected.
        for (String shown : new String[] {"Created: true", "<td>" + dir + "/d1</td>", "<td>" + dir + "/d2</td>", "<td>" + dir + "/p1</td>",
                "<option value=\"10\" selected=\"selected\">"}) {
            assertTrue(shown, page.contains(shown));
        }
    }
}
