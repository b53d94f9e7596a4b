/*
 * Backs the email setup pages: it lists stored email entries, loads one for editing, validates and
 * saves it, and deletes it. Every action works on the shared bean. Each one records failures in
 * the errors list and outcomes in messages, and publishes both as request attributes. It then
 * returns "emails" for the list view or "email" for the single-entry view.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.domain.Email;
import com.brivovia.flexraid.web.domain.EmailOptions;
import com.brivovia.lib.util.logging.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

public class EmailSetupActions extends BaseAction {
	
	private static final Log logger = LogFactory.getLog(EmailSetupActions.class);
	
	/**
	 * Form target for edit, save and delete. The constructor gives it an empty options object to
	 * start with.
	 */
	private Email bean = new Email();
	
	/**
	 * Per-instance message and error lists. Every action adds to them and publishes both, so the
	 * view gets a list even when it is empty.
	 */
	private List messages =  new ArrayList();
	private List errors =  new ArrayList();
	
	public EmailSetupActions() {
		bean.setOptions(new EmailOptions());
	}
	
    public String load() {
    	logger.trace("loading emails...");
        try {
        	 List result = persistenceService.getAllEmails();
             req.setAttribute("emails", result);
        } catch (Exception ex) {
            errors.add(ex.getMessage());
            logger.error(ex.getMessage(), ex);
        }
        
        req.setAttribute("messages", messages);
        req.setAttribute("errors", errors);
        
        return "emails";
    }
    
    public String edit() {
    	logger.trace("edit email...");
        try {
        	// The options are cleared before the lookup, so the bean handed to find carries no
        	// options object, only its other fields.
        	bean.setOptions(null);
        	
        	 Email resultBean = persistenceService.find(bean);
             req.setAttribute("email", resultBean);
        } catch (Exception ex) {
            errors.add(ex.getMessage());
            logger.error(ex.getMessage(), ex);
        }
        
        req.setAttribute("messages", messages);
        req.setAttribute("errors", errors);
        
        return "email";
    }
    
    public String save() {
    	logger.trace("saving email...");
        try {
        	// Each null, empty or whitespace-only field adds one "<subject> is required!" entry.
        	// All five fields are checked, so the user sees every missing one at once; for
        	// example, an empty Host and To give two errors.
        	validate(bean.getTitle(), "Title");
        	validate(bean.getHost(), "Host");
        	validate(bean.getPort(), "Port");
        	validate(bean.getSender(), "From");
        	validate(bean.getRecipient(), "To");
        	
        	// When there is any error nothing is stored, and add() shows the form again with the
        	// submitted bean so the entered values stay.
        	if (!errors.isEmpty()) {
        		req.setAttribute("messages", messages);
                req.setAttribute("errors", errors);
        		
        		return add();
        	} else {
        		// A null id means a new entry, so it is inserted; otherwise the existing record is
        		// updated.
        		if (bean.getId() == null) {
        			persistenceService.save(bean);
        		} else {
        			persistenceService.update(bean);
        		}
        		
        		req.setAttribute("email", bean);
        		messages.add("Saved");
        	}
        } catch (Exception ex) {
            // A failure while storing is shown on the single-entry view, not on the list.
            errors.add(ex.getMessage());
            logger.error(ex.getMessage(), ex);
        }
        
        req.setAttribute("messages", messages);
        req.setAttribute("errors", errors);
        
        return "email";
    }
    
    public String delete() {
    	logger.trace("deleting email...");
        try {
        	 // The list is reloaded after the delete so the page shows the entries that remain. If
        	 // the delete throws, "emails" is not set and only the error is shown.
        	 persistenceService.delete(bean);
        	 
        	 List result = persistenceService.getAllEmails();
             req.setAttribute("emails", result);
        	 
        } catch (Exception ex) {
            errors.add(ex.getMessage());
            logger.error(ex.getMessage(), ex);
        }
        
        req.setAttribute("messages", messages);
        req.setAttribute("errors", errors);
        
        return "emails";
    }
    
    /**
     * Shows the single-entry form with the current bean. It sets no messages or errors itself,
     * which is why save publishes them before calling it.
     */
    public String add() {
    	logger.trace("adding email...");
        req.setAttribute("email", bean);
        
        return "email";
    }

	public Email getBean() {
		return bean;
	}

	public void setBean(Email bean) {
		this.bean = bean;
	}
	
	/**
	 * Adds a required-field error for a null, empty or whitespace-only value; a value with text
	 * leaves the lists unchanged.
	 */
	private void validate(String val, String subject) {
		if (val == null || val.trim().length() == 0) {
			errors.add(subject + " is required!");
		}
	}
}
