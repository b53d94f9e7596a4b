/*
 * Turns a column into an instance of another column class that keeps the same settings.
 */
package com.brivovia.lib.tag.table.element;

import com.brivovia.lib.tag.table.aware.ArgsAwareHelper;
import com.brivovia.lib.util.bean.BeanHelper;

import java.util.HashMap;
import java.util.Map;

public class ColumnHelper {

	public static Map builtIns = new HashMap();

	/**
	 * Creates the named class through ArgsAwareHelper using the shared builtIns map, then copies
	 * the old column's bean properties onto the new one.
	 */
	public static AbstractColumn getNewColumn(AbstractColumn oldColumn, String columnClassName) { 
 		AbstractColumn  newColumn = (AbstractColumn)ArgsAwareHelper.getImplInstance(columnClassName, builtIns);
 		
		BeanHelper.copyProperties(newColumn, oldColumn);
 		
		return newColumn;
	}
}
