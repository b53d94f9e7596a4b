/*
 * Checks the static getUoRs parser. Units are separated by "|", and each unit is a kind and number
 * followed by braces holding ";"-separated entries. A wrong kind, missing braces or an unclosed
 * brace makes it throw.
 */
package com.brivovia.flexraid.web.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RAIDConfigActionsTest {

    @Test
    public void unitsOfAnImportAreSplitIntoTheirEntries() {
        String[][] units = RAIDConfigActions.getUoRs("DRU1{/a=false;/a/f.txt=true}|DRU2{}", true);
        assertArrayEquals(new String[] {"/a=false", "/a/f.txt=true"}, units[0]);
        // Empty braces give an empty array rather than no row.
        assertEquals(0, units[1].length);
    }

    @Test
    public void aUnitOfTheWrongKindOrWithoutBracesIsRefused() {
        for (String wrong : new String[] {"PPU1{/a=false}", "DRU1/a", "DRU1{/a=false"}) {
            try {
                RAIDConfigActions.getUoRs(wrong, true);
                fail(wrong);
            } catch (Exception e) {
                // The message names the input twice, as the format error and as the place it was
                // found.
                assertEquals("Invalid DRU format: " + wrong + " at: " + wrong, e.getMessage());
            }
        }
    }
}
