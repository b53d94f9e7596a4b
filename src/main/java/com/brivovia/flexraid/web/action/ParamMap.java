/*
 * HashMap whose put keeps only the first element of String[] values, letting RAIDActions cast
 * restore values to String.
 */
package com.brivovia.flexraid.web.action;

import java.util.HashMap;

class ParamMap extends HashMap {
	final RAIDActions raidActions;
	ParamMap(RAIDActions raidActions) {
		super();
		this.raidActions = raidActions;
	}
	public Object put(Object key, Object value) {
		return super.put(key, (value instanceof String[] ? ((String[])value)[0] : value));
	}
}
