package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

/**
 * Targets top + 1, the first page after the window, flagged when maxIndexPages is 0 or less or top
 * reaches the page count.
 */
public class PagingNextIndexesTag extends BasePagingTag {

	protected int getIndex() {
		PagingConfigBean pagingConfigBean = this.getPagingConfigBean();
		int page = pagingConfigBean.getPageNumber();
		int maxIndexPages = pagingConfigBean.getMaxIndexPages();
		int top = pagingConfigBean.getTop();
		int lastPage = pagingConfigBean.getPages();
		return super.getIndex(((maxIndexPages <= 0) || (top >= lastPage)), top + 1);
	}
}
