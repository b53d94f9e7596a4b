/*
 * Handles sign-in, sign-out, password change, session keep-alive and the home page host list.
 * login stores a UserProfile in a fresh session under Keys.USER_PROFILE_KEY. changePassword and
 * keepAlive read that attribute, and logout removes it.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.bean.UserProfile;
import com.brivovia.flexraid.web.domain.User;
import com.brivovia.flexraid.web.domain.file.FSHost;
import com.brivovia.flexraid.web.lang.Keys;
import com.brivovia.lib.util.logging.LogFactory;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;

public class UserManagementActions extends BaseAction {
	
	private static Log logger = LogFactory.getLog(UserManagementActions.class);

	private User user= new User();
	private String currentPassword;
	private String newPassword;
	private String confirmPassword;
	
	/**
	 * Reports its outcome only through the messageResponse attribute: INVALID_SESSION,
	 * INVALID_CURRENT_PASSWORD, SUCCESS, or an exception message. The return value is SUCCESS in
	 * every case.
	 */
	public String changePassword(){
		UserProfile userProfile = (UserProfile) req.getSession().getAttribute(
				Keys.USER_PROFILE_KEY);
		
		String errorMessage = null;
		
		if (userProfile == null) {
			errorMessage = "INVALID_SESSION";
		} else if (!(persistenceService.find(userProfile.getUser()).checkPassword(currentPassword))){
			errorMessage = "INVALID_CURRENT_PASSWORD";
		} else {
			
			// The stored user is re-read by the session user's id. Only the hash of the new
			// password is saved.
			user.setId(userProfile.getUser().getId());
			try {
				User storedUser = persistenceService.find(user);
				storedUser.setPassword(User.hash(newPassword));
				persistenceService.update(storedUser);
				errorMessage = "SUCCESS";
			} catch (Exception e) {
				errorMessage = e.getMessage();
				logger.warn(e.getMessage(), e);
			}
			
		}
		
		req.setAttribute("messageResponse", errorMessage);
		
		return SUCCESS;
	}
	
	public String keepAlive(){
		// getSession() creates a session when none exists. Such a new session reports false, as
		// does a session without a profile.
		if (!(req.getSession().isNew()) && req.getSession().getAttribute(Keys.USER_PROFILE_KEY) != null){
			//keep alive
			req.setAttribute("keepAlive", "true");
			logger.trace("Keep Alive... true...");
		} else {
			//session time out
			req.setAttribute("keepAlive", "false");
			logger.trace("Keep Alive... false...");
		}
		
		return SUCCESS;
	}
	
	public String home(){
		List hosts = persistenceService.getAllHosts();
		StringBuffer sb = new StringBuffer();
		
		for(Iterator i = hosts.iterator(); i.hasNext();){
			FSHost host = (FSHost) i.next();
			// Each address is followed by '=', so hosts alpha and beta give "alpha=beta=".
			sb.append(host.getAddress()).append('=');
		}
		
		req.setAttribute("hosts", sb.toString());
		
		return SUCCESS;
	}

	public String login(){
		// Without an id, the login form is shown again.
		if (user.getId() == null){
			return INPUT;
		} else {
			User loginUser = null;
			
			try {
				loginUser = persistenceService.find(user);
			} catch (Exception e){
				logger.warn(e.getMessage(), e);
			}
			
			// A lookup failure is only logged, and it is treated like an unknown user or a wrong
			// password.
			if (loginUser == null || !(loginUser.checkPassword(user.getPassword()))){
				addActionError("login.error");
				return INPUT;
			}
			
			UserProfile profile = new UserProfile();
			String userAgent = req.getHeader("User-Agent");
			logger.trace(userAgent);
			profile.setUserAgent(userAgent);
			profile.setUser(loginUser);
			// The old session is discarded before the profile is stored, so the signed-in user
			// gets a new session.
			if (req.getSession(false) != null){
				req.getSession(false).invalidate();
			}
			req.getSession(true).setAttribute(
					Keys.USER_PROFILE_KEY,
					profile);
			
			return SUCCESS;
		}
	}
	
	public String logout(){
		// The profile is removed before invalidating the session.
		req.getSession().removeAttribute(Keys.USER_PROFILE_KEY);
		req.getSession().invalidate();
		
		return SUCCESS;
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getCurrentPassword() {
		return currentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}
	
}
