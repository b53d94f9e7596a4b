/*
 * Turns a parameter map into one trace line of key=value pairs joined by sep, in the map's
 * iteration order.
 */
package com.brivovia.lib.util.web.log;

import java.util.Iterator;
import java.util.Map;

public class WebLogUtil {
	public WebLogUtil() {
	}

	public static String getForTrace(Map paramMap, String sep) {
		StringBuffer buffer = new StringBuffer();
		boolean isFirst = true;
		for (Iterator iterator = paramMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (!isFirst) {
				buffer.append(sep);
			} else {
				isFirst = false;
			}
			buffer.append(entry.getKey());
			buffer.append('=');
			// Array values are bracketed by bars, e.g. {"a"=["1","2"], "b"="x"} with sep "&" gives
			// "a=|1|2|&b=x"; an empty array gives "a=|".
			if (entry.getValue() instanceof String[]) {
				buffer.append('|');
				String[] values = (String[]) entry.getValue();
				for (int i = 0; i < values.length; i++)
					buffer.append(values[i]).append('|');

			} else {
				buffer.append(entry.getValue());
			}
		}

		return buffer.toString();
	}
}
