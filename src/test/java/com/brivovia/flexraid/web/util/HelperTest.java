/*
 * Checks how Helper turns listing lines into a folder tree. Each line has five "|"-separated
 * fields, ending with the name and path. construct sorts the lines into folders and typed files
 * under the given folder, and constructHostFolder refuses a listing that holds a file.
 */
package com.brivovia.flexraid.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivovia.flexraid.web.domain.file.FSFolder;

import org.junit.Test;

public class HelperTest {

    @Test
    public void aListingBecomesFoldersAndTypedFiles() {
        // The first field separates files (true) from folders (false). The .cache line becomes a
        // hidden folder, and Photo.JPG becomes a file.
        FSFolder root = Helper.construct(new FSFolder(), new String[] {"false|true|true|.cache|/h/.cache", "true|false|false|Photo.JPG|/h/Photo.JPG"});
        assertEquals("/h/.cache", root.getFolders().get(0).getPath());
        assertTrue(root.getFolders().get(0).isHidden());
        // The file type keeps the dot and is lowercased: "Photo.JPG" gives ".jpg".
        assertEquals(".jpg", root.getFiles().get(0).getFileType());
        // Compared with ==, so the parent must be the very folder passed in.
        assertTrue(root.getFiles().get(0).getParent() == root);
    }

    @Test
    public void aHostListingWithAFileIsRefused() {
        try {
            Helper.constructHostFolder(new FSFolder(), new String[] {"false|true|false||/", "true|false|false|f|/f"});
            fail();
        } catch (Exception e) {
            assertEquals("Invalid configuration! - Host cannot contain files!", e.getMessage());
        }
    }
}
