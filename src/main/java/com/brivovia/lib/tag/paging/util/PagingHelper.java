/*
 * Static request lookups: a paging configuration found by key in the list under the PAGING_CONFIGS
 * attribute, and parameter values that fall back to request attributes.
 */
package com.brivovia.lib.tag.paging.util;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;

public class PagingHelper {

	public static PagingConfigBean getPagingConfigBean(ServletRequest request, String configKey) {

		PagingConfigBean config = null;
		List configs = (List) request.getAttribute(TagConstants.PAGING_CONFIGS);

		if (configs == null)
			return config;

		for (Iterator i = configs.iterator(); i.hasNext();) {

			PagingConfigBean _config = (PagingConfigBean) i.next();

			// The match ignores case, and the break keeps the first of repeated keys. A null
			// configKey throws NullPointerException, while a missing list or no match returns
			// null.
			if (configKey.equalsIgnoreCase(_config.getConfigKey())) {
				config = _config;
				break;
			}
		}

		return config;
	}

	public static String getParameterOrAttribute(ServletRequest request, String key) {

		String s = null;

		s = request.getParameter(key);

		// The attribute is read only when no parameter exists and SEARCH_REQUEST_ATTRIBUTES is on;
		// a non-String attribute throws ClassCastException.
		if (s == null && TagConstants.SEARCH_REQUEST_ATTRIBUTES)
			s = (String) request.getAttribute(key);

		return s;
	}

	public static String[] getParameterValuesOrAttributeStringArray(ServletRequest request, String key) {

		String[] s = null;
		s = request.getParameterValues(key);

		if (s == null && TagConstants.SEARCH_REQUEST_ATTRIBUTES)
			s = (String[]) request.getAttribute(key);

		return s;
	}
}
