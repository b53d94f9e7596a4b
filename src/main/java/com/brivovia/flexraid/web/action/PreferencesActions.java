/*
 * Renders the preferences page with empty message and error lists, so the view finds both
 * attributes, and always returns "success"; nothing is loaded or stored.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.lib.util.logging.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

public class PreferencesActions extends BaseAction {
	
	private static final Log logger = LogFactory.getLog(PreferencesActions.class);
	
	private List messages =  new ArrayList();
	private List errors =  new ArrayList();
	
    public String load() {
    	req.setAttribute("messages", messages);
        req.setAttribute("errors", errors);
        
        return "success";
    }
}
