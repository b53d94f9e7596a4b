package com.brivovia.lib.util.html.generic;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * A piece of output computed from the generic tag's attributes. Implementations are registered
 * once through {@link GenericTagConfig} and shared by every page, so any per-page state belongs in
 * the page context, not in the implementation.
 */
public interface TagExecute {

	/**
	 * @return the text to write at the tag's position, or null to write nothing
	 */
	String execute(PageContext pageContext, String id, String name, Object value, Object option, String param,
			String scope) throws JspException;
}
