package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

/**
 * Targets the page before the current one, flagged on page 1 or below.
 */
public class PagingPreviousTag extends BasePagingTag {

	protected int getIndex() {
		PagingConfigBean pagingConfigBean = this.getPagingConfigBean();
		int page = pagingConfigBean.getPageNumber();
		return super.getIndex((page <= 1), page - 1);
	}
}
