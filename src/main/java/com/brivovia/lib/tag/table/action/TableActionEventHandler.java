/*
 * Dispatches a table request to a TableActionEvent callback based on the reset-selection value. A
 * missing value means no call, "true" in any letter case calls reset, and any other value calls
 * save.
 */
package com.brivovia.lib.tag.table.action;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.table.util.TableHelper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public abstract class TableActionEventHandler {

	private static Map map = new HashMap();

	public static void execute(HttpServletRequest req, TableActionEvent handler) {

		String reset = TableHelper.getParameterOrAttribute(req, TagConstants.RESET_SELECTION);
		if (reset == null)
		{
			return;
		}
		
		if (reset.equalsIgnoreCase("true"))
		{
			handler.reset(req);
		}
		else
		{
			handler.save(req);
		}
	}
}
