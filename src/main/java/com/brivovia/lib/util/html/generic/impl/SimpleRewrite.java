package com.brivovia.lib.util.html.generic.impl;

import com.brivovia.lib.util.html.generic.TagExecute;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * Writes the tag's value behind a prefix, e.g. with the context path "/raid" as prefix, value
 * "/images/logo.png" writes "/raid/images/logo.png". A missing value writes the prefix alone.
 * Only value is read.
 */
public class SimpleRewrite implements TagExecute {

	private final boolean contextPath;
	private final String prefix;
	private final boolean encode;

	/**
	 * @param contextPath
	 *            whether the prefix is the request's context path; otherwise there is none
	 * @param encode
	 *            whether the result goes through HttpServletResponse.encodeURL
	 */
	public SimpleRewrite(boolean contextPath, boolean encode) {
		this.contextPath = contextPath;
		this.prefix = "";
		this.encode = encode;
	}

	/**
	 * @param prefix
	 *            the fixed prefix, written as it is
	 * @param encode
	 *            whether the result goes through HttpServletResponse.encodeURL
	 */
	public SimpleRewrite(String prefix, boolean encode) {
		this.contextPath = false;
		this.prefix = prefix == null ? "" : prefix;
		this.encode = encode;
	}

	public String execute(PageContext pageContext, String id, String name, Object value, Object option, String param,
			String scope) {
		String url = (contextPath ? ((HttpServletRequest) pageContext.getRequest()).getContextPath() : prefix)
				+ (value == null ? "" : value.toString());
		return encode ? ((HttpServletResponse) pageContext.getResponse()).encodeURL(url) : url;
	}
}
