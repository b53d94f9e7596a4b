package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

/**
 * Targets the next page, flagged when no page follows the current one, such as page 3 of 3.
 */
public class PagingNextTag extends BasePagingTag {

	protected int getIndex() {
		PagingConfigBean pagingConfigBean = this.getPagingConfigBean();
		int page = pagingConfigBean.getPageNumber();
		int lastPage = pagingConfigBean.getPages();
		return super.getIndex(((lastPage - page) <= 0), page + 1);
	}
}
