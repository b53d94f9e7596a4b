/*
 * Builds one paging configuration per config key for each request and publishes it for later
 * rendering tags. doStartTag works on a copy of the tag attributes and prefixes the paging
 * parameter when the config key is not the default. It then reads the current page and a data key
 * from the request, computes the page window (or only stores the page when nested in a table
 * config tag) and adds the bean to the request list under PAGING_CONFIGS. All config tags must run
 * before any rendering tag. The inner bean holds the computed positions and an index that other
 * tags move, and builds each page link.
 */
package com.brivovia.lib.tag.paging;

import com.brivovia.lib.common.util.ClassResolver;
import com.brivovia.lib.common.util.KeyGenerator;
import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.bean.PagingConfigAttributesBean;
import com.brivovia.lib.tag.paging.data.Sizable;
import com.brivovia.lib.tag.paging.util.PagingHelper;
import com.brivovia.lib.util.bean.BeanHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class PagingConfigTag extends TagSupport {

	/**
	 * Collects the values given to the setters; doStartTag swaps it for a copy and puts it back
	 * when done.
	 */
	private PagingConfigBean config = new PagingConfigBean(this);
	/**
	 * Set in doStartTag when a table config tag encloses this one; compute reads it to decide
	 * whether a missing totalItemsCount is allowed.
	 */
	boolean isEncloseInTableConfigTag = false;

	public PagingConfigTag() {
		super();
	}

	/**
	 * Registers the paging configuration for the current request
	 * 
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {

		HttpServletRequest req;
		String scopedConfigKey;

		// Each use works on a fresh copy of the attribute values, and the tag's own bean is put back
		// at the end, so a reused tag keeps no state and never changes a configuration saved before.
		PagingConfigBean attributes = this.config;
		this.config = new PagingConfigBean(this);
		BeanHelper.copy(this.config, attributes);

		// Once this request attribute is present, rendering has begun and no further configuration
		// is accepted.
		if (this.pageContext.getAttribute(TagConstants.CLOSE_ALL_CONFIGS, PageContext.REQUEST_SCOPE) != null) {
			throw new JspException("Illegal state! - All paging configuration tags must be executed first before any rendering tag is executed.");
		}

		// A config key placed in request scope overrides the configKey value on the copy.
		if ((scopedConfigKey = (String) this.pageContext.getAttribute(TagConstants.SCOPE_CONFIG_KEY, PageContext.REQUEST_SCOPE)) != null) {
			this.config.configKey = scopedConfigKey;
		}

		// The link is rewritten on the copy before scoping, so the attribute bean keeps the raw
		// link.
		this.encode(this.config);

		ClassResolver resolver = new ClassResolver();

		// If the table config class cannot be found, both ancestor checks are skipped and
		// isEncloseInTableConfigTag stays false.
		try {
			Class tableConfigClass = resolver.resolveClass(TagConstants.CLASS_TABLE_CONFIG);
			this.isEncloseInTableConfigTag = (TagSupport.findAncestorWithClass(this, tableConfigClass) != null);

			Class columnConfigClass = resolver.loadClassByName(TagConstants.CLASS_COLUMN_CONFIG);

			if (TagSupport.findAncestorWithClass(this, columnConfigClass) != null) {
				throw new JspException("Pagination cannot be defined inside a column or sub table configuration!");
			}
		} catch (ClassNotFoundException e) {
			// ignore, tableConfig simply doesn't exist
		}

		this.config.req = req = ((HttpServletRequest) this.pageContext.getRequest());

		// Scoping only once keeps the prefix from being added twice; for configKey "orders" and
		// pagingParam "page" the parameter becomes "orders" + SCOPER + "page".
		if (!this.config.isScoped()) {
			this.config.scope();
		}

		String pageNumber = PagingHelper.getParameterOrAttribute(req, this.config.getPagingParam());
		// The default config reads DATA_KEY as is; any other config reads it prefixed with its key
		// and SCOPER, matching the names getPageLink writes.
		this.config.dataKey = PagingHelper.getParameterOrAttribute(req, TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(this.config.getConfigKey())
				? TagConstants.DATA_KEY
				: this.config.getConfigKey() + TagConstants.SCOPER + TagConstants.DATA_KEY);

		// No data key in the request gets a generated one, and newDataKey tells later tags it is
		// new.
		if (this.config.dataKey == null) {
			this.config.dataKey = KeyGenerator.randomKey(5);
			this.config.newDataKey = true;
		}

		// Outside a table config the window is computed now with no list, so totalItemsCount must
		// be set or compute throws. Inside one, only the page is stored and compute(Object) later
		// uses it.
		if (!isEncloseInTableConfigTag) {
			this.config.compute(null, this.getPageNumber(pageNumber));
		} else {
			this.config.pageNumber = this.getPageNumber(pageNumber);
		}

		// Passing false makes a second config with the same key in one request throw a
		// JspException.
		this.config.save(false);
		this.config = attributes;

		return SKIP_BODY;
	}

	public void release() {
		isEncloseInTableConfigTag = false;
		this.config = new PagingConfigBean(this);
		super.release();
	}

	/**
	 * Null or non-numeric text gives page 1; "abc" gives 1, while "0" and "-3" pass through
	 * unchanged.
	 */
	private int getPageNumber(String pn) {

		int pageNumber = 1;
		try {
			pageNumber = new Integer(pn).intValue();
		} catch (Exception e) {
		}
		return pageNumber;
	}

	/**
	 * Reads the paging parameter under its current name, which is unprefixed unless scope has run.
	 */
	private int getPageNumber(HttpServletRequest req) {

		String pn;
		if ((pn = PagingHelper.getParameterOrAttribute(req, this.config.getPagingParam())) != null) {
			return this.getPageNumber(pn);
		} else {
			return 1;
		}
	}

	/**
	 * To be used internally by other PagingTag Tags
	 * 
	 * @param req
	 * @param key
	 * @return the configuration bean
	 */
	public PagingConfigBean getPagingConfigBean(HttpServletRequest req, String key) {
		// Fills the tag's own bean in place rather than a copy, and does not scope, compute or
		// save it; the data key is resolved the same way as in doStartTag.
		this.config.configKey = key;
		this.config.req = req;
		this.config.pageNumber = this.getPageNumber(req);
		this.config.dataKey = PagingHelper
				.getParameterOrAttribute(req, TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(this.config.configKey)
						? TagConstants.DATA_KEY
						: this.config.configKey + TagConstants.SCOPER + TagConstants.DATA_KEY);
		this.encode(this.config);
		if (this.config.dataKey == null) {
			this.config.dataKey = KeyGenerator.randomKey(5);
			this.config.newDataKey = true;
		}
		return this.config;
	}

	/**
	 * The context path is prepended before encodeURL, so a link "/list.do" under context "/app"
	 * becomes "/app/list.do" and may then get a session id added by the servlet container.
	 */
	private void encode(PagingConfigBean configBean) {

		if (configBean.isEncodeLink() || configBean.isAddContextPath()) {
			String link = configBean.getLink();

			if (configBean.isAddContextPath()) {
				HttpServletRequest req = (HttpServletRequest) this.pageContext.getRequest();
				link = req.getContextPath() + link;
			}
			if (configBean.isEncodeLink()) {
				HttpServletResponse res = (HttpServletResponse) this.pageContext.getResponse();
				link = res.encodeURL(link);
			}
			configBean.setLink(link);
		}
	}

	/**
	 * UTF-8 is always supported by the platform, so the checked exception is rethrown unchecked.
	 */
	private static String encodeParamValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public void setCountPerPage(int countPerPage) {
		this.config.setCountPerPage(countPerPage);
	}

	public void setExport(String export) {
		this.config.setExport(export);
	}

	public void setLink(String link) {
		this.config.setLink(link);
	}

	public void setPagingParam(String pagingParam) {
		this.config.setPagingParam(pagingParam);
	}

	public void setTotalItemsCount(int totalItemsCount) {
		this.config.setTotalItemsCount(totalItemsCount);
	}

	public void setMaxIndexPages(int maxIndexPages) {
		this.config.setMaxIndexPages(maxIndexPages);
	}

	public void setAddContextPath(boolean addContextPath) {
		this.config.setAddContextPath(addContextPath);
	}

	public void setEncodeLink(boolean encodeLink) {
		this.config.setEncodeLink(encodeLink);
	}

	/**
	 * Non-static inner bean with the attribute values, request data and computed page window for
	 * one config key; tag links it back to the tag whose nesting flag compute reads.
	 */
	public class PagingConfigBean extends PagingConfigAttributesBean {

		private UserOptions userOptions = new UserOptions(this);

		final PagingConfigTag tag;

		PagingConfigBean(PagingConfigTag tag) {
			super();
			this.tag = tag;
		}

		HttpServletRequest req;
		String configKey = TagConstants.DEFAULT_CONFIG_KEY;
		private boolean scoped;
		String dataKey; // key to retrieve the cached data
		boolean newDataKey;
		int pageNumber; // current page number
		private int pages; // number of pages
		/**
		 * Page that rendering tags set while drawing links; the range methods, isIndexCurrentPage
		 * and getPageLink all read it.
		 */
		private int index; // used by other tags
		/**
		 * top, bottom, lowerIndex and upperIndex are set only by compute when there are pages, a
		 * page and a positive maxIndexPages.
		 */
		private int top;
		private int bottom;
		private int lowerIndex;
		private int upperIndex;
		/**
		 * Cache of the page link without the trailing index, built on the first getPageLink call.
		 */
		private String configLink;

		/**
		 * Number of the first item on page index: index 3 with 10 per page gives 21; index 0 or
		 * less gives 0.
		 */
		public int getLowerRange() {
			if (this.index > 0) {
				return (this.index - 1) * this.countPerPage + 1;
			} else {
				return 0;
			}
		}

		/**
		 * Last item on page index, capped at the total: index 3, 10 per page and 25 items gives 25
		 * rather than 30.
		 */
		public int getUpperRange() {
			if ((this.index * this.countPerPage) < this.totalItemsCount) {
				return (this.index * this.countPerPage);
			} else {
				return this.totalItemsCount;
			}
		}

		/**
		 * An index of -1 gives no previous links; otherwise lowerIndex 11 with maxIndexPages 10
		 * gives 10, and lowerIndex 1 gives 0.
		 */
		public int getPreviousIndexesCount() {

			if (this.index == -1) {
				return 0;
			}

			if (this.lowerIndex - this.maxIndexPages > 0) {
				return this.maxIndexPages;
			} else {
				return this.lowerIndex - 1;
			}
		}

		/**
		 * Pages left after the window, capped at maxIndexPages: 25 pages with upperIndex 20 and
		 * maxIndexPages 10 gives 5.
		 */
		public int getNextIndexesCount() {

			if (this.index == -1) {
				return 0;
			}

			int remaining = this.pages - this.upperIndex;

			if (remaining < this.maxIndexPages) {
				return remaining;
			} else {
				return this.maxIndexPages;
			}
		}

		public boolean isIndexCurrentPage() {
			if (this.index == this.pageNumber) {
				return true;
			}

			return false;
		}

		public boolean isNewDataKey() {
			return this.newDataKey;
		}

		/**
		 * The default config key keeps its plain paging parameter and stays unscoped.
		 */
		public void scope() {
			if (TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(this.configKey)) {
				return;
			}
			this.pagingParam = this.configKey + TagConstants.SCOPER + this.pagingParam;
			this.scoped = true;
		}

		public void compute(Object list) throws JspException {
			this.compute(list, this.pageNumber);
		}

		public void compute(Object list, int pageNumber) throws JspException {
			// A list that is neither a Collection nor a Sizable leaves the count negative.
			if (this.totalItemsCount < 0) // a negative count means it was not set
			{
				if (list == null) {
					if (tag.isEncloseInTableConfigTag) {
						this.totalItemsCount = 0;
					} else {
						throw new JspException(
								"The \"totalItemsCount\" attribute is optional only when used inside a table configuration tag!");
					}
				} else {
					if (list instanceof Collection) {
						this.totalItemsCount = ((Collection) list).size();
					} else if (list instanceof Sizable) {
						this.totalItemsCount = ((Sizable) list).size();
					}
				}
			}

			this.pageNumber = pageNumber;

			// Zero items force page 0 and leave pages at its current value, so the window below is
			// skipped.
			if (this.totalItemsCount == 0) {
				this.pageNumber = 0;
			} else {
				// Rounds up: 25 items at 10 per page gives 3 pages and 20 gives 2; countPerPage
				// must be positive or the division throws ArithmeticException.
				this.pages = this.totalItemsCount % this.countPerPage > 0 ? this.totalItemsCount / this.countPerPage + 1
						: (this.totalItemsCount / this.countPerPage);
			}

			// A page past the end falls back to 1, so page 7 of 3 becomes 1.
			if (this.pageNumber > this.pages) {
				this.pageNumber = 1;
			}

			if ((this.pages > 0) && (this.pageNumber > 0) && (this.maxIndexPages > 0)) {
				// compute all positional variables
				this.top = ((this.pageNumber + (this.maxIndexPages - 1)) / this.maxIndexPages) * this.maxIndexPages;
				this.bottom = 1;
				this.lowerIndex = 1;

				if (this.pageNumber > this.maxIndexPages) {
					this.bottom = (((this.pageNumber - ((this.maxIndexPages + 1))) / this.maxIndexPages)
							* this.maxIndexPages) + 1;
					this.lowerIndex = this.bottom + this.maxIndexPages;
				}

				if (this.top < this.pages) {
					this.upperIndex = this.top;
				} else {
					this.upperIndex = this.pages;
				}
			}
		}

		/**
		 * Keeps all configs of the request in one list attribute, matched by config key. A match
		 * is replaced when overwrite is true and throws otherwise; a new key is appended.
		 */
		public void save(boolean overwrite) throws JspException {
			List pagingConfigs;
			if ((pagingConfigs = (List) req.getAttribute(TagConstants.PAGING_CONFIGS)) == null) {
				pagingConfigs = new ArrayList();
			}

			Iterator i = pagingConfigs.iterator();
			PagingConfigBean current;
			while (i.hasNext()) {
				current = (PagingConfigBean) i.next();
				if (this.getConfigKey().equals(current.getConfigKey())) {
					if (overwrite) {
						// indexOf finds the slot through equals, which compares config keys.
						pagingConfigs.set(pagingConfigs.indexOf(current), this);
						req.setAttribute(TagConstants.PAGING_CONFIGS, pagingConfigs);
						return;
					} else {
						throw new JspException("Duplicate pagination configuration! Configuration key must be unique!");
					}
				}
			}
			pagingConfigs.add(this);
			req.setAttribute(TagConstants.PAGING_CONFIGS, pagingConfigs);
		}

		/**
		 * @return the configKey
		 */
		public String getConfigKey() {
			return configKey;
		}

		/**
		 * @return the scoped
		 */
		public boolean isScoped() {
			return scoped;
		}

		/**
		 * @return the dataKey
		 */
		public String getDataKey() {
			return dataKey;
		}

		/**
		 * @return the index
		 */
		public int getIndex() {
			return index;
		}

		/**
		 * @param index
		 *            the index to set
		 */
		public void setIndex(int index) {
			this.index = index;
		}

		/**
		 * @return the bottom
		 */
		public int getBottom() {
			return bottom;
		}

		/**
		 * Needs save to have run first, since it reads the PAGING_CONFIGS list. The link carries
		 * every saved config's page and data key and this config's key, with values URL-encoded,
		 * and ends with this config's paging parameter. It is cached, so later page changes in
		 * other configs do not show in it.
		 */
		public String getPageLink() {
			if (this.configLink == null) {
				if (this.link == null) {
					this.link = req.getRequestURL().toString();
				}

				// A link without a query gets '?', and the "?&" left by the first pair is reduced
				// to "?" below.
				if (this.link.indexOf('?') == -1) {
					this.link = this.link + "?";
				}

				List configs = (List) req.getAttribute(TagConstants.PAGING_CONFIGS);

				StringBuffer sb = new StringBuffer();
				sb.append(this.link);

				PagingConfigBean current;

				// Keyed by "&name=", so a name repeated across configs is written once, in HashMap
				// order.
				Map params = new HashMap();
				Iterator i = configs.iterator();
				while (i.hasNext()) {
					current = (PagingConfigBean) i.next();

					// This config's own paging parameter is left out here because it is appended
					// last with the index.
					if (!this.pagingParam.equalsIgnoreCase(current.pagingParam)) {
						params.put("&" + current.pagingParam + "=", current.pageNumber + "");
					}

					params.put("&" + (TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(current.getConfigKey())
							? TagConstants.DATA_KEY
							: current.getConfigKey() + TagConstants.SCOPER + TagConstants.DATA_KEY) + "=", current.dataKey);
				}

				params.put("&" + TagConstants.CONFIG_KEY + "=", this.configKey);

				i = params.entrySet().iterator();
				Map.Entry entry;
				while (i.hasNext()) {
					entry = (Map.Entry) i.next();
					sb.append(entry.getKey().toString());
					sb.append(encodeParamValue(entry.getValue().toString()));
				}

				sb.append('&');
				sb.append(this.pagingParam);
				sb.append('=');

				this.configLink = sb.toString().replaceAll("\\?&", "\\?");
			}

			// The same cached prefix serves every page; only the index appended at the end
			// changes.
			return this.configLink + this.index;
		}

		/**
		 * @return the pageNumber
		 */
		public int getPageNumber() {
			return pageNumber;
		}

		/**
		 * @return the pages
		 */
		public int getPages() {
			return pages;
		}

		/**
		 * @return the lowerIndex
		 */
		public int getLowerIndex() {
			return lowerIndex;
		}

		/**
		 * @return the upperIndex
		 */
		public int getUpperIndex() {
			return upperIndex;
		}

		/**
		 * @return the top
		 */
		public int getTop() {
			return top;
		}

		/**
		 * @return the userOptions
		 */
		public UserOptions getUserOptions() {
			return userOptions;
		}

		/**
		 * Two beans are equal only when both keys are non-null and match; save relies on this to
		 * find a config by key.
		 */
		public final boolean equals(Object obj) {
			if (obj instanceof PagingConfigBean) {
				PagingConfigBean another = (PagingConfigBean) obj;
				if ((this.configKey == null) || (another.getConfigKey() == null)) {
					return false;
				}
				return this.configKey.equals(another.getConfigKey());
			} else {
				return false;
			}
		}

		public class UserOptions {
			String subSortParam;
			String noDataRepeatParam;
			Boolean subSort;
			Boolean noDataRepeat;

			final PagingConfigBean bean;

			public UserOptions(PagingConfigBean bean) {
				this.bean = bean;
			}

			/**
			 * @return the noDataRepeat
			 */
			public Boolean getNoDataRepeat() {
				return noDataRepeat;
			}

			/**
			 * @param noDataRepeat
			 *            the noDataRepeat to set
			 */
			public void setNoDataRepeat(Boolean noDataRepeat) {
				this.noDataRepeat = noDataRepeat;
			}

			/**
			 * @return the noDataRepeatParam
			 */
			public String getNoDataRepeatParam() {
				return noDataRepeatParam;
			}

			/**
			 * @param noDataRepeatParam
			 *            the noDataRepeatParam to set
			 */
			public void setNoDataRepeatParam(String noDataRepeatParam) {
				this.noDataRepeatParam = noDataRepeatParam;
			}

			/**
			 * @return the subSort
			 */
			public Boolean getSubSort() {
				return subSort;
			}

			/**
			 * @param subSort
			 *            the subSort to set
			 */
			public void setSubSort(Boolean subSort) {
				this.subSort = subSort;
			}

			/**
			 * @return the subSortParam
			 */
			public String getSubSortParam() {
				return subSortParam;
			}

			/**
			 * @param subSortParam
			 *            the subSortParam to set
			 */
			public void setSubSortParam(String subSortParam) {
				this.subSortParam = subSortParam;
			}
		}
	}
}
