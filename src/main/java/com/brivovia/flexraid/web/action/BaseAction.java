/*
 * Keeps, in three protected fields, what subclasses use while handling a request. Each setter only
 * stores its argument, so a field stays null until its setter runs, and a later call replaces the
 * value.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.service.PersistenceService;
import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;

/**
 * Base of the actions: Struts hands in the request and response, Spring the persistence service.
 */
public abstract class BaseAction extends ActionSupport implements ServletRequestAware, ServletResponseAware {
	/**
	 * Fixed at 1, so a serialized form of the class keeps the same version id.
	 */
	private static final long serialVersionUID = 1L;

	protected HttpServletRequest req;
	protected HttpServletResponse resp;
	protected PersistenceService persistenceService;

	public void setServletRequest(HttpServletRequest req) {
		this.req = req;
	}

	public void setServletResponse(HttpServletResponse resp) {
		this.resp = resp;
	}

	public void setPersistenceService(PersistenceService persistenceService) {
		this.persistenceService = persistenceService;
	}
}
