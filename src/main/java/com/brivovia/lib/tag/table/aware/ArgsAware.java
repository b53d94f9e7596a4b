package com.brivovia.lib.tag.table.aware;

/**
 * ArgsAwareHelper creates implementations, then passes in the text found between the parentheses.
 */
public interface ArgsAware {
	
	/**
	 * initial the impl with arguments
	 * @param args
	 */
	public void setArgs(String args);
	
}
