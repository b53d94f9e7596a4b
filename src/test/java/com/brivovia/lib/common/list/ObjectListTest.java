/*
 * Adds 40 index-value pairs to a new ObjectList; the test passes when no add throws.
 */
package com.brivovia.lib.common.list;

import org.junit.Test;

public class ObjectListTest {

	@Test
	public void addStoresPastTheFirstStorage() {
		ObjectList list = new ObjectList();
		for (int i = 0; i < 40; i++) {
			list.add(i, "v" + i);
		}
	}
}
