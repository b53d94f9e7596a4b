/*
 * Holds the attribute values of a paging configuration with their starting defaults, through plain
 * getters and setters that store whatever they are given without checks.
 */
package com.brivovia.lib.tag.paging.bean;

import com.brivovia.lib.tag.constants.TagConstants;

public class PagingConfigAttributesBean{

	/**
	 * Fields are protected, so subclasses can read and change them directly, bypassing the
	 * setters.
	 */
	protected String pagingParam = TagConstants.PAGING_PARAM;
	/**
	 * Starts at -1 rather than 0 until setTotalItemsCount assigns a value; nothing here rejects
	 * negative, zero or other values for this or the counts below.
	 */
	protected int totalItemsCount = -1;
	protected int maxIndexPages = 10;
	protected int countPerPage = 10;
	/**
	 * link has no default and stays null until set, while encodeLink and addContextPath start
	 * false.
	 */
	protected String link;
	protected String export = TagConstants.DEFAULT_EXPORT;
	protected boolean encodeLink;
	protected boolean addContextPath;

	public int getCountPerPage() {
		return countPerPage;
	}

	public void setCountPerPage(int countPerPage) {
		this.countPerPage = countPerPage;
	}

	public String getExport() {
		return export;
	}

	public void setExport(String export) {
		this.export = export;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getMaxIndexPages() {
		return maxIndexPages;
	}

	public void setMaxIndexPages(int maxIndexPages) {
		this.maxIndexPages = maxIndexPages;
	}

	public String getPagingParam() {
		return pagingParam;
	}

	public void setPagingParam(String pagingParam) {
		this.pagingParam = pagingParam;
	}

	public int getTotalItemsCount() {
		return totalItemsCount;
	}

	public void setTotalItemsCount(int totalItemsCount) {
		this.totalItemsCount = totalItemsCount;
	}

	public boolean isAddContextPath() {
		return addContextPath;
	}

	public void setAddContextPath(boolean addContextPath) {
		this.addContextPath = addContextPath;
	}

	public boolean isEncodeLink() {
		return encodeLink;
	}

	public void setEncodeLink(boolean encodeLink) {
		this.encodeLink = encodeLink;
	}
}
