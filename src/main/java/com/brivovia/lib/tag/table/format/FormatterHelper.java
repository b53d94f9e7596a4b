package com.brivovia.lib.tag.table.format;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.table.aware.ArgsAwareHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * All code formatters are registered with this objects. Integrators wishing to
 * extends the default implementations, can register their own formatters using
 * the {@link #register(String,Class)} calls.
 */
public class FormatterHelper {

	/* A Map containing implementations for this implementation */
	private static Map builtIns;

	static {
		// Keys come from TagConstants. Each entry maps a name to a class, and ArgsAwareHelper
		// creates the instance from that class.
		builtIns = new HashMap();
		builtIns.put(TagConstants.BUILT_IN_DECIMAL_FORMATTER_KEY, DecimalFormatter.class);
		builtIns.put(TagConstants.BUILT_IN_DATE_FORMATTER_KEY, DateFormatter.class);
		builtIns.put(TagConstants.BUILT_IN_CHOICE_FORMATTER_KEY, ChoiceFormatter.class);
		builtIns.put(TagConstants.BUILT_IN_MESSAGE_FORMATTER_KEY, MessageFormatter.class);
		builtIns.put(TagConstants.BUILT_IN_INPUT_FORMATTER_KEY, InputFieldFormatter.class);
	}

	/**
	 * Returns a Formatter object for the an after
	 * {@link com.brivovia.lib.tag.table.aware.ArgsAware#setArgs(String)} call.
	 * This method first analyzes the formatter name and extracts any arguments
	 * passed to the formatter and then inspect the builtIns Map Attribute for an
	 * implementation
	 * 
	 * @param formatterName
	 *          name to lookup in <code>builtins</code> Map
	 * @return a Formatter object
	 */
	public static Formatter getFormatter(String formatterName) {
		// The whole name, arguments included, goes to ArgsAwareHelper, which uses this map to
		// choose the class.
		return (Formatter) ArgsAwareHelper.getImplInstance(formatterName, builtIns);
	}

	/**
	 * This method helps all subclasses of the {@link Formatter} object to be
	 * registered with the implementation.
	 * 
	 * @param key
	 *          this key is used for later request
	 * @param formatter
	 *          an implementation of the Formatter interface
	 */
	public static void register(String key, Class formatter) {
		// HashMap.put replaces any class already under the key, so a built-in formatter can be
		// overridden this way.
		builtIns.put(key, formatter);
	}
}
