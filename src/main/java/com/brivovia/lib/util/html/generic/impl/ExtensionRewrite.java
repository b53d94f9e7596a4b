package com.brivovia.lib.util.html.generic.impl;

import com.brivovia.lib.common.util.PropertyLoader;
import com.brivovia.lib.util.html.generic.TagExecute;
import com.brivovia.lib.util.logging.LogFactory;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;

/**
 * Turns an action name into its URL: the context path, the name, the action extension, then any
 * query string, passed through HttpServletResponse.encodeURL. With extension ".do" under context
 * "/raid", value "home" writes "/raid/home.do" and "status?id=2" writes "/raid/status.do?id=2".
 * Only value is read.
 */
public class ExtensionRewrite implements TagExecute {

	/** The key of the extension in the properties file. */
	public static final String EXTENSION_KEY = "extension";

	private static final Log logger = LogFactory.getLog(ExtensionRewrite.class);

	private final String path;
	private String extension;

	/**
	 * Reads the extension from the "extension" entry of a properties file, e.g. "extension=.do".
	 * An unreadable file is logged, and every later execute fails.
	 * 
	 * @param path
	 *            the file, as a class loader resource path
	 * @param classLoader
	 *            the loader that resolves the path
	 */
	public ExtensionRewrite(String path, ClassLoader classLoader) {
		this.path = path;
		try {
			extension = PropertyLoader.loadProperties(path, classLoader).getProperty(EXTENSION_KEY);
		} catch (IOException e) {
			logger.error("Cannot read the action extension from " + path, e);
		}
	}

	public String execute(PageContext pageContext, String id, String name, Object value, Object option, String param,
			String scope) throws JspException {
		if (extension == null) {
			throw new JspException("No \"" + EXTENSION_KEY + "\" entry in " + path);
		}
		if (value == null) {
			throw new JspException("An action name is required");
		}
		String action = value.toString();
		String query = "";
		int queryStart = action.indexOf('?');
		if (queryStart != -1) {
			query = action.substring(queryStart);
			action = action.substring(0, queryStart);
		}
		String url = ((HttpServletRequest) pageContext.getRequest()).getContextPath() + (action.startsWith("/") ? "" : "/")
				+ action + extension + query;
		return ((HttpServletResponse) pageContext.getResponse()).encodeURL(url);
	}
}
