package com.brivovia.lib.util.html.generic.tag;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the implementations GenericBodySupportTagProxy delegates to. It carries the proxy's
 * attributes; the tag life cycle is BodyTagSupport's, so doStartTag buffers the body, which the
 * proxy writes out at its end tag.
 */
public class GenericBodySupportTag extends BodyTagSupport implements Cloneable {

	private String name, param, scope;
	private Object value, option;

	public GenericBodySupportTag() {
		super();
	}

	public void release() {
		name = null;
		value = null;
		option = null;
		param = null;
		scope = null;
		super.release();
	}

	/**
	 * A copy of this implementation for one use of the proxy, with its own page context, attributes
	 * and body.
	 */
	public GenericBodySupportTag clone() {
		try {
			return (GenericBodySupportTag) super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getOption() {
		return option;
	}

	public void setOption(Object option) {
		this.option = option;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
