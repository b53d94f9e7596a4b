package com.brivovia.lib.tag.paging;

/**
 * Always gives the current page number and sets on to true in its constructor.
 */
public class PagingPageTag extends BasePagingTag {

	public PagingPageTag() {
		super.setOn(true);
	}

	protected int getIndex() {
		return this.getPagingConfigBean().getPageNumber();
	}
}
