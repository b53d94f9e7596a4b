/*
 * Captures everything written through getWriter into an in-memory char buffer instead of the
 * wrapped response; each getWriter call returns a new PrintWriter over the same buffer, read back
 * with toCharArray or toString.
 */
package com.brivovia.lib.util.web.filter;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public final class CharArrayWriterResponseWrapper extends HttpServletResponseWrapper {

	private CharArrayWriter buffer;

	public CharArrayWriterResponseWrapper(HttpServletResponse httpServletResponse) {
		super(httpServletResponse);
		buffer = new CharArrayWriter();
	}

	public final PrintWriter getWriter() {
		return new PrintWriter(buffer);
	}

	public final String toString() {
		return buffer.toString();
	}

	public final char[] toCharArray() {
		return buffer.toCharArray();
	}
}
