package com.brivovia.lib.util.web.log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WebLogUtil {
	public WebLogUtil() {
	}

	public static String getForTrace(Map paramMap, String sep) {
		StringBuffer buffer = new StringBuffer();
		boolean isFirst = true;
		Set entrySet = paramMap.entrySet();
		Iterator iterator = entrySet.iterator();
		for (Iterator iterator1 = iterator; iterator1.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator1.next();
			if (!isFirst) {
				buffer.append(sep);
			} else {
				isFirst = false;
			}
			buffer.append(entry.getKey());
			buffer.append('=');
			if (entry.getValue() instanceof String[]) {
				buffer.append('|');
				String sVal[] = (String[]) entry.getValue();
				for (int i = 0; i < sVal.length; i++)
					buffer.append(sVal[i]).append('|');

			} else {
				buffer.append(entry.getValue());
			}
		}

		return buffer.toString();
	}
}
