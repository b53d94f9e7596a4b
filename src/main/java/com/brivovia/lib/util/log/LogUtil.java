package com.brivovia.lib.util.log;

import com.brivovia.lib.util.logging.LogFactory;

import org.apache.commons.logging.Log;

/**
 * Logger lookup for the lib classes, handed on to {@link LogFactory}.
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
