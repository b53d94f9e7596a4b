/*
 * Serves as the base for formatters that wrap a java.text.Format built from a pattern string,
 * which comes from the constructor or from setArgs. formatCell asks the subclass's getFormat for a
 * new Format on each call, while header text passes through unchanged.
 */
package com.brivovia.lib.tag.table.format;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;

import java.text.Format;
import java.text.MessageFormat;

import javax.servlet.jsp.PageContext;

/**
 * Base class for formatters backed by a pattern driven
 * {@link java.text.Format java.text.Format}
 * 
 */
public abstract class PatternBasedFormatter implements Formatter {

	private String pattern;

	public PatternBasedFormatter() {
	}

	public PatternBasedFormatter(String pattern) {
		this.pattern = pattern;
	}

	public abstract Format getFormat(String pattern);

	public String formatHeaderCell(TableConfigBean tcb, PageContext pageContext, String value, boolean empty) {

		return value;
	}

	public String formatCell(TableConfigBean tcb, PageContext pageContext, Object value, boolean empty, boolean scroll) {
		// Null becomes an empty string and never reaches getFormat.
		if (value == null) {
			return "";
		}

		Format format = getFormat(pattern);
		// only MessageFormat takes its arguments as an array
		if (format instanceof MessageFormat) {
			// For example, pattern "Hello {0}" with value "x" gives "Hello x".
			return format.format(new Object[] { value });
		}
		return format.format(value);
	}

	public void setArgs(String args) {
		setPattern(args);
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
}
