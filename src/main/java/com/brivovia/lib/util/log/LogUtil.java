package com.brivovia.lib.util.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logger lookup for the lib classes; the same loggers as
 * {@link com.brivovia.lib.util.logging.LogFactory}.
 */
public final class LogUtil {

	private LogUtil() {
	}

	/**
	 * Returns the logger named after the given class.
	 * 
	 * @param clazz
	 *            the class the logger is for
	 * @return a commons-logging Log
	 */
	public static Log getLog(Class clazz) {
		return LogFactory.getLog(clazz);
	}
}
