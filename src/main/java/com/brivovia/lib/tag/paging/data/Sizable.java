package com.brivovia.lib.tag.paging.data;

/**
 * Minimal contract for data objects that can report how many items they hold.
 */
public interface Sizable {

	/**
	 * Reports the size.
	 *
	 * @return the size.
	 */
	public int size();
}
