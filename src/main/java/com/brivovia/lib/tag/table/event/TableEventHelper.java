package com.brivovia.lib.tag.table.event;

import com.brivovia.lib.tag.table.aware.ArgsAwareHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Helps the TableTag to look up event handlers. Implementations can be added
 * to the public builtIns Map.
 */
public class TableEventHelper {

	/* A Map containing implementations for this implementation */
	public static Map builtIns = new HashMap();

	/**
	 * Returns a TableEventHandler object for the an after
	 * {@link com.brivovia.lib.tag.table.aware.ArgsAware#setArgs(String)} call.
	 * This method first analyzes the handler name and extracts any arguments
	 * passed to the handler and then inspect the builtIns Map Attribute for an
	 * implementation
	 * 
	 * @param handlerName
	 *            the handler name with its optional arguments
	 * @return a TableEventHandler object
	 */
	public static TableEventHandler getTableEventHandler(String handlerName) {
		// The name may carry arguments. It is looked up in builtIns, which starts empty here, so
		// only handlers put into the map elsewhere can be found.
		return (TableEventHandler) ArgsAwareHelper.getImplInstance(handlerName, builtIns);
	}
}
