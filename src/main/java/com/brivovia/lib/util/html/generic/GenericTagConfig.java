package com.brivovia.lib.util.html.generic;

import com.brivovia.lib.common.util.PropertyLoader;
import com.brivovia.lib.util.html.generic.impl.SimpleRewrite;
import com.brivovia.lib.util.html.generic.tag.GenericBodySupportTag;
import com.brivovia.lib.util.html.generic.tag.GenericBodySupportTagProxy;
import com.brivovia.lib.util.html.generic.tag.GenericTagExecute;
import com.brivovia.lib.util.logging.LogFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;

/**
 * Registers the implementations the generic tag selects by its implKey attribute. A later
 * registration under the same key replaces the earlier one.
 */
public final class GenericTagConfig {

	private static final Log logger = LogFactory.getLog(GenericTagConfig.class);

	private GenericTagConfig() {
	}

	/**
	 * Registers the implementation used when a tag gives no implKey.
	 */
	public static void registerDefault(TagExecute tagExecute) {
		register(GenericBodySupportTagProxy.DEFAULT_IMPL_KEY, tagExecute);
	}

	/**
	 * Registers a TagExecute, whose result is written at the start tag.
	 */
	public static void register(String key, TagExecute tagExecute) {
		register(key, new GenericTagExecute(tagExecute));
	}

	/**
	 * Registers a tag implementation that controls the body itself.
	 */
	public static void register(String key, GenericBodySupportTag tag) {
		GenericBodySupportTagProxy.add(key, tag);
	}

	/**
	 * Registers a SimpleRewrite for every entry of a properties file: the key is the implKey and the
	 * value the prefix written before the tag's value, e.g. "cdn=http://cdn.example.org/lib" makes
	 * implKey "cdn" with value "/x.js" write "http://cdn.example.org/lib/x.js". An unreadable file
	 * is logged and registers nothing.
	 * 
	 * @param path
	 *            the file, as a class loader resource path
	 * @param classLoader
	 *            the loader that resolves the path
	 */
	public static void bulkSimpleRewriteRegister(String path, ClassLoader classLoader) {
		Properties properties;
		try {
			properties = PropertyLoader.loadProperties(path, classLoader);
		} catch (IOException e) {
			logger.error("Cannot read simple rewrites from " + path, e);
			return;
		}
		for (Iterator i = properties.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			register((String) entry.getKey(), new SimpleRewrite((String) entry.getValue(), false));
		}
	}
}
