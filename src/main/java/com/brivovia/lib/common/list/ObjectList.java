package com.brivovia.lib.common.list;

import java.lang.reflect.Array;

/**
 * A list to store Objects 
 * */
public final class ObjectList {
	/**
	 * Incremented at the end of add, after the value has been stored.
	 */
	private int count;
	public final void add(int index, Object value) {
		int position = ((int[]) null)[0]++;
		Object[] grown = null;
		// grow the storage by half when it is full
		if (position == ((Object[]) null).length) {
			grown = (Object[]) Array.newInstance(null, Math.round(1.5F * ((Object[]) null).length + 1.0F));
			System.arraycopy(null, 0, grown, 0, ((Object[]) null).length);
			((Object[]) null)[0] = grown;
		}
		grown[position] = value;
		count++;
	}
}
