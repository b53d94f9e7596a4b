package com.brivovia.lib.util.html.generic.impl;

import com.brivovia.lib.common.util.PropertyLoader;
import com.brivovia.lib.util.html.generic.TagExecute;
import com.brivovia.lib.util.logging.LogFactory;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;

/**
 * Writes the stylesheet and script tags of named groups. Each entry of the properties file names
 * a group and lists its files, separated by commas, e.g. "table=/css/table.css,/js/table.js". The
 * tag's value holds one or more group names, separated by commas. A ".css" file becomes a
 * &lt;link rel="stylesheet"&gt; and a ".js" file a &lt;script&gt;; a file starting with "/" gets the
 * context path in front. Only value is read.
 */
public class CSSJSRewrite implements TagExecute {

	private static final Log logger = LogFactory.getLog(CSSJSRewrite.class);

	private final String path;
	private Properties groups = new Properties();

	/**
	 * Reads the groups from a properties file. An unreadable file is logged and leaves no group.
	 * 
	 * @param path
	 *            the file, as a class loader resource path
	 * @param classLoader
	 *            the loader that resolves the path
	 */
	public CSSJSRewrite(String path, ClassLoader classLoader) {
		this.path = path;
		try {
			groups = PropertyLoader.loadProperties(path, classLoader);
		} catch (IOException e) {
			logger.error("Cannot read the css and js groups from " + path, e);
		}
	}

	public String execute(PageContext pageContext, String id, String name, Object value, Object option, String param,
			String scope) throws JspException {
		if (value == null) {
			throw new JspException("A css/js group name is required");
		}
		String contextPath = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
		StringBuffer html = new StringBuffer();
		String[] names = value.toString().split(",");
		for (int i = 0; i < names.length; i++) {
			String files = groups.getProperty(names[i].trim());
			if (files == null) {
				throw new JspException("No css/js group \"" + names[i].trim() + "\" in " + path);
			}
			String[] urls = files.split(",");
			for (int j = 0; j < urls.length; j++) {
				String url = urls[j].trim();
				if (url.length() == 0) {
					continue;
				}
				// The type is read from the file name, before any query string.
				String file = url.indexOf('?') == -1 ? url : url.substring(0, url.indexOf('?'));
				if (url.startsWith("/")) {
					url = contextPath + url;
				}
				if (file.endsWith(".css")) {
					html.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(url).append("\"/>");
				} else if (file.endsWith(".js")) {
					html.append("<script type=\"text/javascript\" src=\"").append(url).append("\"></script>");
				} else {
					throw new JspException(url + " in group \"" + names[i].trim() + "\" is neither .css nor .js");
				}
			}
		}
		return html.toString();
	}
}
