/*
 * Adapts a TagExecute callback as a body tag: at start it passes the page context, id and
 * attributes to execute, writes any non-null result to the page, then returns the superclass start
 * result.
 */
package com.brivovia.lib.util.html.generic.tag;

import com.brivovia.lib.util.html.generic.TagExecute;

import java.io.IOException;

import javax.servlet.jsp.JspException;

public class GenericTagExecute extends GenericBodySupportTag {

	private TagExecute tagExecute;

	public GenericTagExecute(TagExecute tagExecute) {
		this.tagExecute = tagExecute;
	}

	public int doStartTag() throws JspException {
		String output = tagExecute.execute(pageContext, getId(), getName(), getValue(), getOption(), getParam(), getScope());
		if (output != null) {
			try {
				pageContext.getOut().write(output);
			} catch (IOException ex) {
				throw new JspException(ex);
			}
		}
		return super.doStartTag();
	}
}
