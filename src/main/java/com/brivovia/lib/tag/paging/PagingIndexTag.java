package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

/**
 * Repeats its body once for each page in the config's window, from lowerIndex up to upperIndex.
 * Each pass after the first stores the page in the bean's index for the body to read.
 */
public class PagingIndexTag extends BasePagingTag {

	int currentIndex;

	public PagingIndexTag() {
		// Forced on, and PagingGenericTag does not change it for this class.
		super.setOn(true);
	}

	protected int getIndex() {
		return super.getIndex((this.getPagingConfigBean().getMaxIndexPages() == 0),
				this.currentIndex);
	}

	public int doStartTag() throws javax.servlet.jsp.JspException {
		super.init();
		// With lowerIndex 11 and upperIndex 15 the body runs five times, for pages 11 to 15.
		this.currentIndex = this.getPagingConfigBean().getLowerIndex();
		return super.doStartTag();
	}

	public int doAfterBody() {

		PagingConfigBean pagingConfigBean = this.getPagingConfigBean();

		if (this.currentIndex < pagingConfigBean.getUpperIndex()) {
			this.currentIndex = this.currentIndex + 1;
			pagingConfigBean.setIndex(this.currentIndex);
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}
}
