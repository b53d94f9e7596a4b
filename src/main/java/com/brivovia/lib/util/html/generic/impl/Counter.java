package com.brivovia.lib.util.html.generic.impl;

import com.brivovia.lib.util.html.generic.TagExecute;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Counts per page. Each call adds one to the counter named by name and writes the new count, so
 * the calls of one page write 1, 2, 3... A value, when given, sets the counter instead, and is
 * written. The count is an Integer page attribute under name (DEFAULT_NAME when no name is
 * given), so every page starts afresh and EL can read it.
 */
public class Counter implements TagExecute {

	/** The page attribute used when the tag gives no name. */
	public static final String DEFAULT_NAME = "counter";

	public String execute(PageContext pageContext, String id, String name, Object value, Object option, String param,
			String scope) throws JspException {
		String attribute = name == null ? DEFAULT_NAME : name;
		int count;
		if (value != null) {
			try {
				count = value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
				throw new JspException("Counter value is not a number: " + value, e);
			}
		} else {
			Object current = pageContext.getAttribute(attribute);
			count = (current instanceof Integer ? ((Integer) current).intValue() : 0) + 1;
		}
		pageContext.setAttribute(attribute, Integer.valueOf(count));
		return String.valueOf(count);
	}
}
