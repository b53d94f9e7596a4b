/*
 * Edits RAID configurations through the config pages. It adds units and undo folders, refuses a
 * file in a P unit and changes the engine. It removes units, folders and undo folders, lists and
 * cancels rename and remove marks, reports import errors, and drops a deleted configuration from
 * the list. Folders are made once under a temporary root. Each test creates its own configuration
 * and reads the ids for later requests out of links with Browser.find and Browser.last. editor()
 * opens a configuration's editing page.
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

public class RAIDConfigActionsIT {
    private static String dir;
    /**
     * An instance field: JUnit 4 makes a new test object for each test, so each test gets its own
     * signed-in Browser.
     */
    private final Browser browser = Browser.signedIn();

    @BeforeClass
    public static void makeFolders() throws Exception {
        File root = Files.createTempDirectory("config").toFile();
        for (String name : new String[] {"d1", "d2", "p1", "undo"}) {
            new File(root, name).mkdir();
        }
        new File(root, "d1/f.txt").createNewFile();
        dir = root.getPath();
    }

    private String editor(String id) {
        return browser.get("/raidConfig.do?action=connect&host=localhost&type=" + id);
    }

    @Test
    public void aConfigurationGetsUnitsFoldersAFileAndAnUndoFolder() {
        String id = browser.newConfig("units", "D" + dir + "/d1", "D" + dir + "/d2", "P" + dir + "/p1");
        String page = editor(id);
        // The first riskId link names the unit that receives f.txt. type=false adds the path as a
        // file, which the P unit test shows being refused.
        String dru1 = Browser.find(page, "riskId=(\\d+)");
        browser.get("/raidConfigUoR.do?action=add&type=false&id=" + dru1 + "&path=" + Browser.encode(dir + "/d1/f.txt"));
        // add-undo takes the configuration id rather than a unit id.
        page = browser.get("/raidConfigUoR.do?action=add-undo&type=true&id=" + id + "&path=" + Browser.encode(dir + "/undo"));
        for (String shown : new String[] {"DRU 1", "DRU 2", "PPU 1", "<td>" + dir + "/d2</td>", "<td>" + dir + "/p1</td>",
                "<td>file</td><td>" + dir + "/d1/f.txt</td>", dir + "/undo"}) {
            assertTrue(shown, page.contains(shown));
        }
        // The configuration list, opened without a type, shows the new name.
        assertTrue(browser.get("/raidConfig.do?action=connect&host=localhost").contains(">units<"));
    }

    @Test
    public void aFileIsRefusedInAPPU() {
        // A configuration with only a P unit, so its first riskId is that unit.
        String id = browser.newConfig("ppufile", "P" + dir + "/p1");
        String ppu = Browser.find(editor(id), "riskId=(\\d+)");
        String page = browser.get("/raidConfigUoR.do?action=add&type=false&id=" + ppu + "&path=" + Browser.encode(dir + "/d1/f.txt"));
        assertTrue(page, page.contains("PPUs cannot contain files! File not added..."));
    }

    @Test
    public void theEngineIsChanged() {
        String id = browser.newConfig("engine");
        // changeEngine takes the engine id as id and the configuration id as type.
        String page = browser.get("/changeEngine.do?id=20&type=" + id);
        assertTrue(page, page.contains("Engine type updated!"));
        assertTrue(editor(id).contains("<option value=\"20\" selected=\"selected\">"));
    }

    @Test
    public void aUnitAFolderAndAnUndoFolderAreRemoved() {
        String id = browser.newConfig("removals", "D" + dir + "/d1", "D" + dir + "/d2");
        browser.get("/raidConfigUoR.do?action=add-undo&type=true&id=" + id + "&path=" + Browser.encode(dir + "/undo"));
        // With two D units, the page after removeData no longer lists DRU 2.
        String page = browser.get("/raidConfig.do?host=localhost&action=removeData&type=" + id);
        assertFalse(page, page.contains("DRU 2"));
        // The first folder delete link belongs to d1, and deleting it removes d1's row.
        String folder = Browser.find(page, "action=delete&amp;type=true&amp;id=(\\d+)");
        page = browser.get("/raidConfigUoR.do?action=delete&type=true&id=" + folder);
        assertFalse(page, page.contains("<td>" + dir + "/d1</td>"));
        // The delete-undo id is read from the page that the folder delete returned.
        page = browser.get("/raidConfigUoR.do?action=delete-undo&id=" + Browser.find(page, "delete-undo&amp;id=(\\d+)"));
        assertFalse(page, page.contains(dir + "/undo"));
    }

    @Test
    public void renameAndRemoveMarksAreListedAndOneIsCancelled() {
        String id = browser.newConfig("marks", "D" + dir + "/d1", "D" + dir + "/d2");
        String page = editor(id);
        // find takes the first match and last takes the final one: here the d1 and d2 folder ids.
        String first = Browser.find(page, "action=delete&amp;type=true&amp;id=(\\d+)");
        String second = Browser.last(page, "action=delete&amp;type=true&amp;id=(\\d+)");
        browser.get("/raidConfig.do?host=localhost&action=restructure-rename&type=" + id + "&id=" + first + "&path=" + Browser.encode(dir + "/d9"));
        page = browser.get("/raidConfig.do?host=localhost&action=restructure-remove&type=" + id + "&id=" + second);
        // A mark row lists the action and the old path, plus the new path for a rename.
        assertTrue(page, page.contains("<td>rename</td><td>" + dir + "/d1</td><td>" + dir + "/d9</td>"));
        assertTrue(page, page.contains("<td>remove</td><td>" + dir + "/d2</td>"));
        // restructure-cancel takes the folder id of the mark to drop; the rename stays.
        page = browser.get("/raidConfig.do?host=localhost&action=restructure-cancel&type=" + id + "&id=" + second);
        assertFalse(page, page.contains("<td>remove</td>"));
        assertTrue(page, page.contains("<td>rename</td>"));
    }

    @Test
    public void importingAnUnknownSetUpShowsTheHostsError() {
        String page = browser.get("/raidConfig.do?action=import&host=localhost&type=nothing&id=/no/such/setup");
        assertTrue(page, page.contains("ERROR: no set-up under /no/such/setup"));
    }

    @Test
    public void importingFromAHostThatDoesNotAnswerShowsTheConnectionError() {
        String page = browser.get("/raidConfig.do?action=import&host=127.0.0.9&type=down&id=/any/setup");
        assertTrue(page, page.contains("<h1>Configurations on"));
        assertTrue(page, page.contains("An exception has occured! - Connection refused : ConnectException"));
    }

    @Test
    public void aDeletedConfigurationLeavesTheList() {
        String id = browser.newConfig("deleted", "D" + dir + "/d1");
        String page = browser.get("/raidConfig.do?action=delete&host=localhost&type=" + id);
        // find returns null when no link ends in type= followed by this id and a quote.
        assertEquals(null, Browser.find(page, "(type=" + id + ")\""));
    }
}
