package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

/**
 * Targets the last page, flagged when the current page already equals the page count.
 */
public class PagingLastTag extends BasePagingTag {

	protected int getIndex() {
		PagingConfigBean pagingConfigBean = this.getPagingConfigBean();
		int page = pagingConfigBean.getPageNumber();
		int lastPage = pagingConfigBean.getPages();
		return super.getIndex((page == lastPage), lastPage);
	}
}
