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
	private Object[] values = new Object[10];
	public final void add(int index, Object value) {
		int position = count;
		Object[] grown = values;
		// grow the storage by half when it is full
		if (position == values.length) {
			grown = (Object[]) Array.newInstance(Object.class, Math.round(1.5F * values.length + 1.0F));
			System.arraycopy(values, 0, grown, 0, values.length);
			values = grown;
		}
		grown[position] = value;
		count++;
	}
}
