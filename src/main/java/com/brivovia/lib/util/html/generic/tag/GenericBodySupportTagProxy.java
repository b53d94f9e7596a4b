/*
 * Forwards each JSP body-tag callback to a GenericBodySupportTag picked from a static registry by
 * implKey. Implementations must be registered with add before a page uses the tag. doStartTag
 * looks one up, clones it, and copies the page context, parent, id and attributes onto the copy.
 * Later callbacks then go to that copy, and doEndTag writes any buffered body to the previous
 * writer. release resets the per-use state so the container can reuse the proxy.
 */
package com.brivovia.lib.util.html.generic.tag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class GenericBodySupportTagProxy extends BodyTagSupport {

	public static final String DEFAULT_IMPL_KEY = "DEFAULT_IMPL_KEY";

	private String name, scope, param, implKey;
	private Object value, option;
	private GenericBodySupportTag delegate;
	/**
	 * Static, so one registry serves every proxy; add with an existing key replaces the earlier
	 * implementation.
	 */
	private static Map implementations = new HashMap();

	public GenericBodySupportTagProxy() {
		super();
		implKey = DEFAULT_IMPL_KEY;
	}

	public int doStartTag() throws JspException {

		delegate = (GenericBodySupportTag) implementations.get(implKey);
		if (delegate == null) {
			// Fails before any delegate state is set, e.g. after setImplKey("x") when nothing was
			// added under "x".
			throw new JspException("No implementation defined for key: " + implKey);
		}
		// the registered implementation is shared by every page, so each use runs on a copy
		delegate = delegate.clone();

		delegate.setPageContext(pageContext);
		delegate.setParent(getParent());
		delegate.setId(getId());

		delegate.setName(name);
		delegate.setValue(value);
		delegate.setOption(option);
		delegate.setParam(param);
		delegate.setScope(scope);

		return delegate.doStartTag();
	}

	/**
	 * The container calls this after doStartTag, so delegate is already set; keeping bodyContent
	 * here lets doEndTag tell whether a body was buffered.
	 */
	public void setBodyContent(BodyContent bc) {
		delegate.setBodyContent(bc);
		bodyContent = bc;
	}

	public BodyContent getBodyContent() {
		return delegate.getBodyContent();
	}

	public JspWriter getPreviousOut() {
		return delegate.getPreviousOut();
	}

	public void doInitBody() throws JspException {
		delegate.doInitBody();
	}

	public int doAfterBody() throws JspException {
		return delegate.doAfterBody();
	}

	public int doEndTag() throws JspException {
		int endTagResult = delegate.doEndTag();
		// bodyContent stays null unless the container buffered the body, in which case nothing is
		// copied.
		if (bodyContent != null) {
			try {
				JspWriter out = getPreviousOut();
				// Both the writer and the buffered text come from the delegate, which received the
				// same BodyContent in setBodyContent.
				out.write(getBodyContent().getString());
			} catch (IOException ex) {
				throw new JspException(ex);
			}
		}
		return endTagResult;
	}

	public void release() {
		if (delegate != null) {
			delegate.release();
		}
		name = null;
		value = null;
		option = null;
		// The next use without setImplKey falls back to the DEFAULT_IMPL_KEY entry.
		implKey = DEFAULT_IMPL_KEY;
		delegate = null;
	}

	public static void add(String key, GenericBodySupportTag impl) {
		implementations.put(key, impl);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setOption(Object option) {
		this.option = option;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setImplKey(String implKey) {
		this.implKey = implKey;
	}
}
