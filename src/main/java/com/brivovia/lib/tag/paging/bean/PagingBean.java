/*
 * Exposes paging settings as a read-only view over one PagingConfigBean: every getter forwards to
 * the config, and the four noDataRepeat and subSort getters go one step further through its user
 * options. Nothing is cached or copied, so each call reads whatever the config returns at that
 * moment.
 */
package com.brivovia.lib.tag.paging.bean;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;

public class PagingBean {

	/**
	 * The only state; it is held by reference, and nothing replaces it after construction.
	 */
	private PagingConfigBean config;

	public PagingBean(PagingConfigBean config) {
		// There is no null check here, so a null config only fails later, as a
		// NullPointerException from the first getter called.
		this.config = config;
	}

	public String getConfigKey() {
		return this.config.getConfigKey();
	}

	public int getCountPerPage() {
		return this.config.getCountPerPage();
	}

	public String getDataKey() {
		return this.config.getDataKey();
	}

	public String getExport() {
		return this.config.getExport();
	}

	public int getIndex() {
		return this.config.getIndex();
	}

	public int getLowerIndex() {
		return this.config.getLowerIndex();
	}

	public int getLowerRange() {
		return this.config.getLowerRange();
	}

	public int getMaxIndexPages() {
		return this.config.getMaxIndexPages();
	}

	public int getNextIndexesCount() {
		return this.config.getNextIndexesCount();
	}

	public String getPageLink() {
		return this.config.getPageLink();
	}

	public int getPageNumber() {
		return config.getPageNumber();
	}

	public int getPages() {
		return this.config.getPages();
	}

	public String getPagingParam() {
		return this.config.getPagingParam();
	}

	public int getPreviousIndexesCount() {
		return this.config.getPreviousIndexesCount();
	}

	public int getTotalItemsCount() {
		return this.config.getTotalItemsCount();
	}

	public int getUpperIndex() {
		return this.config.getUpperIndex();
	}

	public int getUpperRange() {
		return this.config.getUpperRange();
	}

	public boolean isIndexCurrentPage() {
		return this.config.isIndexCurrentPage();
	}

	public boolean isNewDataKey() {
		return this.config.isNewDataKey();
	}

	/**
	 * These four user-option getters also need getUserOptions() to return a non-null object, or
	 * they throw NullPointerException.
	 */
	public Boolean getNoDataRepeat() {
		return this.config.getUserOptions().getNoDataRepeat();
	}

	public String getNoDataRepeatParam() {
		return this.config.getUserOptions().getNoDataRepeatParam();
	}

	public Boolean getSubSort() {
		return this.config.getUserOptions().getSubSort();
	}

	public String getSubSortParam() {
		return this.config.getUserOptions().getSubSortParam();
	}
}
