/*
 * Renders whichever concrete paging tag a name selects. setName creates an instance of the class
 * mapped to the lowercased name. doStartTag passes it this tag's page context, parent, config key
 * and, except for the index tag, its on setting, then delegates start and after-body handling to
 * it. release resets the options and releases the delegate.
 */
package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.constants.TagConstants;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class PagingGenericTag extends BodyTagSupport {

	/**
	 * Filled by the static block; the keys are lowercase to match the lowercased name in setName.
	 */
	public static HashMap map;

	public static final String FIRST = "first";
	public static final String LAST = "last";
	public static final String PREVIOUS = "previous";
	public static final String NEXT = "next";
	public static final String PREVIOUS_INDEXES = "previousx";
	public static final String NEXT_INDEXES = "nextx";
	public static final String INDEX = "index";
	public static final String PAGE = "page";
	private BasePagingTag tag;
	private String configKey = TagConstants.DEFAULT_CONFIG_KEY;
	private boolean on;

	protected int getIndex() {
		return 0;
	}

	public int doStartTag() throws JspException {

		// A null delegate means setName was not called or named no mapped class.
		if (this.tag == null) {
			throw new JspException("Unknown paging tag name!");
		}
		this.tag.setPageContext(this.pageContext);
		this.tag.setParent(this.getParent());
		this.tag.setConfigKey(this.configKey);

		// The index tag sets on to true in its constructor, so it is not overwritten here.
		if (!(tag instanceof PagingIndexTag)) {
			tag.setOn(on);
		}

		return this.tag.doStartTag();
	}

	public int doAfterBody() throws JspException {
		return this.tag.doAfterBody();
	}

	/**
	 * The delegate is released before being dropped so it can reset its own state.
	 */
	public void release() {
		this.on = false;
		this.configKey = TagConstants.DEFAULT_CONFIG_KEY;
		if (this.tag != null) {
			this.tag.release();
		}
		this.tag = null;
		super.release();
	}

	public void setName(String name) {

		try {
			// An unknown or null name throws inside the try. The error is printed and tag is left
			// null, so doStartTag fails with a JspException.
			this.tag = (BasePagingTag) ((Class) map.get(name.toLowerCase())).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			this.tag = null;
		}
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	static {
		PagingGenericTag.map = new HashMap();
		PagingGenericTag.map.put(PagingGenericTag.FIRST, PagingFirstTag.class);
		PagingGenericTag.map.put(PagingGenericTag.LAST, PagingLastTag.class);
		PagingGenericTag.map.put(PagingGenericTag.PREVIOUS, PagingPreviousTag.class);
		PagingGenericTag.map.put(PagingGenericTag.NEXT, PagingNextTag.class);
		PagingGenericTag.map.put(PagingGenericTag.PREVIOUS_INDEXES,
				PagingPreviousIndexesTag.class);
		PagingGenericTag.map.put(PagingGenericTag.NEXT_INDEXES, PagingNextIndexesTag.class);
		PagingGenericTag.map.put(PagingGenericTag.INDEX, PagingIndexTag.class);
		PagingGenericTag.map.put(PagingGenericTag.PAGE, PagingPageTag.class);
	}
}
