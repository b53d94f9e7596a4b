package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

/**
 * Targets bottom, flagged when the page lies in the first block; page 13 with maxIndexPages 5
 * targets 6.
 */
public class PagingPreviousIndexesTag extends BasePagingTag {

	protected int getIndex() {
		PagingConfigBean pagingConfigBean = this.getPagingConfigBean();
		int page = pagingConfigBean.getPageNumber();
		int maxIndexPages = pagingConfigBean.getMaxIndexPages();
		return super.getIndex(((maxIndexPages <= 0) || (page <= maxIndexPages)), pagingConfigBean
				.getBottom());
	}
}
