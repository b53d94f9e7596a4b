/*
 * Sends alert emails after a RAID task ends, on its own thread started by RAIDActions and Status.
 * The constructor captures the outcome, the upper-cased task type and whether the action carries
 * the local token. run loads the stored Email settings and asks go whether each recipient's
 * options want this task type and outcome. If so, it builds and sends one SimpleEmail whose body
 * is the action's messages on success or its errors on failure. A failure for one recipient is
 * logged and the loop moves on to the next.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.domain.Email;
import com.brivovia.flexraid.web.lang.Constants;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.mail.SimpleEmail;

class EmailAlert implements Runnable {
	final RAIDActions raidActions;
	private boolean success, isSchedule;
	private String action;
	
	EmailAlert(RAIDActions raidActions, boolean success) {
		this.raidActions = raidActions;
		this.success = success;
		this.action = raidActions.type.toUpperCase();
		// True only when localTokenKey equals Constants.LOCAL_TOKEN, the value
		// executeTaskOrCommand puts into the URLs it requests, so it separates those calls from
		// other requests.
		isSchedule = Constants.LOCAL_TOKEN.equals(raidActions.localTokenKey);
	}

	public void run() {
    	try {
    		List emails = raidActions.persistenceService.getAllEmails();
    		SimpleEmail simpleEmail = null;
    		for (Iterator it = emails.iterator(); it.hasNext();) {
    			Email email = (Email)it.next();
    			try {
    				boolean shouldSend = false;
    	    		// Each task type reads its own three option flags, and RSYNCH and
    	    		// FAST_EXPANSION share the rsynch flags. PAUSE, RESUME and ABORT reach
    	    		// default, which returns from run, so no recipient gets mail.
    	    		switch ((TYPE)RAIDActions.map.get(raidActions.type)) {
    	    		case CREATE:
    	    			shouldSend = go(email.getOptions().isCreateSuccess(), email.getOptions().isCreateFailed(), email.getOptions().isCreateScheduleOnly());
    	    			break;
    	    		case VERIFY:
    	    			shouldSend = go(email.getOptions().isVerifySuccess(), email.getOptions().isVerifyFailed(), email.getOptions().isVerifyScheduleOnly());
    	    			break;
    	    		case VALIDATE:
    	    			shouldSend =  go(email.getOptions().isValidateSuccess(), email.getOptions().isValidateFailed(), email.getOptions().isValidateScheduleOnly());
    	    			break;
    	    		case RESTORE:
    	    			shouldSend = go(email.getOptions().isRestoreSuccess(), email.getOptions().isRestoreFailed(), email.getOptions().isRestoreScheduleOnly());
    					break;
    					
    				case RSYNCH:
    				case FAST_EXPANSION:
    					shouldSend =  go(email.getOptions().isRsynchSuccess(), email.getOptions().isRsynchFailed(), email.getOptions().isRsynchScheduleOnly());
    					break;
    	    		default:
    	    			return;
    	    		}
    	    		if (shouldSend) {
    	    			simpleEmail = new SimpleEmail();
    	    			simpleEmail.setHostName(email.getHost());
    	    			if (email.isSsl()) {
    	    				simpleEmail.setSSL(true);
    	    				simpleEmail.setSslSmtpPort(email.getPort());
    	    			} else {
    	    				simpleEmail.setSmtpPort(new Integer(email.getPort()).intValue());
    	    			}
    	    			// Authentication is set only when both user name and password are present.
    	    			if (email.getUserName() != null && email.getPassword() != null) {
    		    			simpleEmail.setAuthentication(email.getUserName(), email.getPassword());
    	    			}
    	    			// For example, a failing task of type "rsynch" gives the subject "RSYNCH
    	    			// FAILURE".
    	    			simpleEmail.setSubject(new StringBuilder().append(action).append(" ").append(success ? "SUCCESS" : "FAILURE").toString());
    	    			StringBuffer buf = new StringBuffer();
    	    			List report = null;
    	    			if (success) {
    	    				report = raidActions.messages;
    	    			} else {
    	    				report = raidActions.errors;
    	    			}
    	    			String out = null;
    	    			for (Iterator jt = report.iterator(); jt.hasNext();) {
    	    				out = (String)jt.next();
    	    				// Lines holding the initiation notice are dropped, so the body carries
    	    				// only the task's results.
    	    				if (out.indexOf("task has successufully initiated...") == -1) {
    	    					buf.append(out).append("\n");
    	    				}
    	    			}
    	    			simpleEmail.setMsg(buf.toString());
    	    			simpleEmail.setFrom(email.getSender());
    	    			// For example, "a@x, ,b@x" splits into three pieces; trimming drops the
    	    			// blank one and adds two To addresses. Bcc and Cc are handled the same way
    	    			// but are optional.
    	    			String[] addresses = email.getRecipient().split(",");
    	    			String emailAddr = null;
    	    			for (int i = 0; i < addresses.length; i++) {
    	    				emailAddr = addresses[i];
    	    				if ((emailAddr = emailAddr.trim()).length() > 0) {
    	    					simpleEmail.addTo(emailAddr);
    	    				}
    	    			}
    	    			if (email.getBcc() != null) {
    	    				addresses = email.getBcc().split(",");
    	    				emailAddr = null;
    	    				for (String address : addresses) {
    	    					emailAddr = address;
    	    					if ((emailAddr = emailAddr.trim()).length() > 0) {
    	    						simpleEmail.addBcc(emailAddr);
    	    					}
    	    				}
    	    			}
    	    			if (email.getCc() != null) {
    	    				addresses = email.getCc().split(",");
    	    				emailAddr = null;
    	    				for (String address : addresses) {
    	    					emailAddr = address;
    	    					if ((emailAddr = emailAddr.trim()).length() > 0) {
    	    						simpleEmail.addCc(emailAddr);
    	    					}
    	    				}
    	    			}
    	    			simpleEmail.send();
    	    			RAIDActions.logger.trace(new StringBuilder(String.valueOf(simpleEmail.getSubject())).append(" - sent...").toString());
    	    		}
    			} catch (Exception e) {
    				// Logged for this recipient only, so a bad server setting does not stop mail
    				// to the rest.
    				RAIDActions.logger.error(e.getMessage(), e);
    				continue;
    			}
    		}
    	} catch (Exception e) {
    		RAIDActions.logger.error(e.getMessage(), e);
    	}
	}
	/**
	 * The first clause picks the flag that matches the outcome, and the second lets a
	 * schedule-only option pass only when isSchedule is set. Example: success true, successControl
	 * true, scheduleControl true and isSchedule false gives false; with scheduleControl false it
	 * gives true.
	 */
	private boolean go(boolean successControl, boolean failureControl, boolean scheduleControl) {
		return (success && successControl || !success && failureControl) && (!scheduleControl || (isSchedule && scheduleControl));
	}
}
