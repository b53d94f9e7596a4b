package com.brivovia.lib.util.logging;

import org.apache.commons.logging.Log;

/**
 * Hands out commons-logging loggers, so application classes need not name the logging
 * implementation.
 */
public final class LogFactory {

	private LogFactory() {
	}

	/**
	 * Returns the logger named after the given class.
	 * 
	 * @param clazz
	 *            the class the logger is for
	 * @return a commons-logging Log
	 */
	public static Log getLog(Class clazz) {
		return org.apache.commons.logging.LogFactory.getLog(clazz);
	}
}
