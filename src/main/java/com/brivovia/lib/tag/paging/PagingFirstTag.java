package com.brivovia.lib.tag.paging;

/**
 * Targets page 1, flagged when the current page is 1 or less.
 */
public class PagingFirstTag extends BasePagingTag {

	protected int getIndex() {
		return super.getIndex(this.getPagingConfigBean().getPageNumber() <= 1, 1);
	}
}
