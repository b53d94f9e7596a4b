/*
 * A JSP tag that registers a column configuration with its enclosing TableConfigTag. Attribute
 * setters fill one ColumnConfigBean; doStartTag then finds the ancestor table tag, takes or
 * creates its ordered map of column beans, and stores the bean under its name, or, for a
 * ';'-separated name, stores one clone per column with a paired title. doEndTag swaps in a copy so
 * later reuse cannot change a bean already in the map, and release resets everything to defaults.
 */
package com.brivovia.lib.tag.table;

import com.brivovia.lib.tag.constants.TagConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ColumnConfigTag extends TagSupport {

	/**
	 * Starts with constructor defaults, so a tag without a name attribute registers under
	 * DEFAULT_COLUMN_CONFIG_NAME.
	 */
	private ColumnConfigBean config = new ColumnConfigBean();

	@Override
	public int doStartTag() throws JspException {

		TableConfigTag tableTag = (TableConfigTag) findAncestorWithClass(this, TableConfigTag.class);

		// Needs a TableConfigTag somewhere among the enclosing tags, not only as the direct
		// parent.
		if (tableTag == null)
			throw new JspException("Invalid tag location - A column configuration must "
					+ "be enclosed within a table configuration!");

		Map columnConfigBeans = tableTag.getConfig().getColumnConfigBeans();

		if (columnConfigBeans == null) {

			// LinkedHashMap keeps columns in the order the tags run; the new map only reaches the
			// table through setColumnConfigBeans below.
			columnConfigBeans = new LinkedHashMap();
		}

		// Titles pair with names by raw position, empty entries included: name "a;;b" with title
		// "A;B;C" gives a→A and b→C. A title without ';' is not used at all, so name "a;b" with
		// title "X" titles the columns "a" and "b".
		if (config.name.indexOf(";") != -1) { // multiple columns

			String[] multiColumns = config.name.split(";");
			String[] multiTitles = {};

			if (config.title != null && config.title.indexOf(";") != -1)
				multiTitles = config.title.split(";");

			int multiColumnsLen = multiColumns.length;

			int multiTitlesLen = multiTitles.length;

			for (int i = 0; i < multiColumnsLen; i++) {

				String multiColumn = multiColumns[i].trim();

				if (multiColumn.trim().length() == 0)
					continue;

				String multiTitle = multiColumn;

				if (multiTitlesLen > i)
					multiTitle = multiTitles[i].trim();

				// A separate copy per column keeps each name and title apart; the copy is shallow,
				// so columnImpl, formatterImpl and the table bean stay shared.
				ColumnConfigBean cloneConfig = (ColumnConfigBean) config.clone();

				cloneConfig.name = multiColumn;
				cloneConfig.title = multiTitle;

				// A repeated name replaces the earlier bean but keeps the earlier position in the
				// map.
				columnConfigBeans.put(multiColumn, cloneConfig);
			}
		} else // single column
			columnConfigBeans.put(config.getName(), config);

		// The map is written back every time, which is what makes a newly created map visible to
		// the table.
		tableTag.getConfig().setColumnConfigBeans(columnConfigBeans);

		// Body content runs after registration: changes made then through getConfig reach the
		// stored bean in the single-column case, but not the clones made for a split name.
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		// The bean now belongs to the table's map, so a reused tag goes on with a copy of the
		// attribute values, without this use's sub-table configuration.
		this.config = (ColumnConfigBean) this.config.clone();
		this.config.setTableConfigBean(null);
		return super.doEndTag();
	}

	@Override
	public void release() {
		// reset for possible reuse
		this.config = new ColumnConfigBean();
		super.release();
	}

	// ///////////////////////////////////////////////////////////////
	// Members to hold state between invocations of this custom action
	// ///////////////////////////////////////////////////////////////

	public ColumnConfigBean getConfig() {
		return this.config;
	}

	public void setTitle(String title) {
		// Trimmed here, as is the name below; a null value throws NullPointerException.
		this.config.title = title.trim();
	}

	public void setColumnImpl(Object columnImpl) {
		this.config.columnImpl = columnImpl;
	}

	public void setDisplayByDefault(boolean displayByDefault) {
		this.config.displayByDefault = displayByDefault;
	}

	public void setFormatterImpl(Object formatterImpl) {
		this.config.formatterImpl = formatterImpl;
	}

	public void setName(String name) {
		this.config.name = name.trim();
	}

	public void setSortable(boolean sortable) {
		this.config.sortable = sortable;
	}

	public void setSelectable(boolean selectable) {
		this.config.selectable = selectable;
	}

	public void setSortToFirstPage(boolean sortToFirstPage) {
		this.config.sortToFirstPage = sortToFirstPage;
	}

	public void setCellAttributes(String cellAttributes) {
		this.config.cellAttributes = cellAttributes;
	}

	public void setCellHyperLink(String cellHyperLink) {
		this.config.cellHyperLink = cellHyperLink;
	}

	public void setCellHyperLinkJavaScript(String cellHyperLinkJavaScript) {
		this.config.cellHyperLinkJavaScript = cellHyperLinkJavaScript;
	}

	public void setHeaderCellAttributes(String headerCellAttributes) {
		this.config.headerCellAttributes = headerCellAttributes;
	}

	public void setHeaderCellHyperLink(String headerCellHyperLink) {
		this.config.headerCellHyperLink = headerCellHyperLink;
	}

	public void setHeaderCellHyperLinkJavaScript(String headerCellHyperLinkJavaScript) {
		this.config.headerCellHyperLinkJavaScript = headerCellHyperLinkJavaScript;
	}

	public void setNoDataRepeat(Boolean noDataRepeat) {
		this.config.noDataRepeat = noDataRepeat;
	}

	public void setNoDataRepeatReplaceValue(String noDataRepeatReplaceValue) {
		this.config.noDataRepeatReplaceValue = noDataRepeatReplaceValue;
	}

	public void setSubSort(Boolean subSort) {
		this.config.subSort = subSort;
	}

	/**
	 * As an inner, non-static class, each bean belongs to a tag instance, and the tag writes its
	 * package-private fields directly.
	 */
	public class ColumnConfigBean {

		String name;
		String title;
		boolean displayByDefault;
		boolean sortable;
		boolean sortToFirstPage;
		boolean selectable;
		Object columnImpl;
		Object formatterImpl;
		String headerCellAttributes;
		String headerCellHyperLink;
		String headerCellHyperLinkJavaScript;
		String cellAttributes;
		String cellHyperLink;
		String cellHyperLinkJavaScript;
		Boolean subSort;
		Boolean noDataRepeat;
		String noDataRepeatReplaceValue;
		private TableConfigTag.TableConfigBean tableConfigBean;

		/**
		 * Defaults: named DEFAULT_COLUMN_CONFIG_NAME and displayed, sortable and selectable; every
		 * other field starts false or null.
		 */
		public ColumnConfigBean() {

			this.name = TagConstants.DEFAULT_COLUMN_CONFIG_NAME;
			this.displayByDefault = true;
			this.sortable = true;
			this.selectable = true;
		}

		public String getTitle() {
			return title;
		}

		public Object getColumnImpl() {
			return columnImpl;
		}

		public Object getFormatterImpl() {
			return formatterImpl;
		}

		public String getName() {
			return name;
		}

		public boolean isDisplayByDefault() {
			return displayByDefault;
		}

		public boolean isSortable() {
			return sortable;
		}

		public boolean isSelectable() {
			return selectable;
		}

		public boolean isSortToFirstPage() {
			return sortToFirstPage;
		}

		public String getCellAttributes() {
			return cellAttributes;
		}

		public String getCellHyperLink() {
			return cellHyperLink;
		}

		public String getCellHyperLinkJavaScript() {
			return cellHyperLinkJavaScript;
		}

		public String getHeaderCellAttributes() {
			return headerCellAttributes;
		}

		public String getHeaderCellHyperLink() {
			return headerCellHyperLink;
		}

		public String getHeaderCellHyperLinkJavaScript() {
			return headerCellHyperLinkJavaScript;
		}

		public Boolean getNoDataRepeat() {
			return noDataRepeat;
		}

		public String getNoDataRepeatReplaceValue() {
			return noDataRepeatReplaceValue;
		}

		public Boolean getSubSort() {
			return subSort;
		}

		public TableConfigTag.TableConfigBean getTableConfigBean() {
			return this.tableConfigBean;
		}

		public void setTableConfigBean(TableConfigTag.TableConfigBean tableConfigBean) {
			this.tableConfigBean = tableConfigBean;
		}

		/**
		 * Copies field by field into a new bean instead of calling super.clone, so a field added
		 * to the class stays at its default in every copy unless it is added here too.
		 */
		@Override
		protected Object clone() {

			ColumnConfigBean o = new ColumnConfigBean();

			o.cellAttributes = this.cellAttributes;
			o.cellHyperLink = this.cellHyperLink;
			o.cellHyperLinkJavaScript = this.cellHyperLinkJavaScript;
			o.columnImpl = this.columnImpl;
			o.displayByDefault = this.displayByDefault;
			o.formatterImpl = this.formatterImpl;
			o.headerCellAttributes = this.headerCellAttributes;
			o.headerCellHyperLink = this.headerCellHyperLink;
			o.headerCellHyperLinkJavaScript = this.headerCellHyperLinkJavaScript;
			o.name = this.name;
			o.noDataRepeat = this.noDataRepeat;
			o.noDataRepeatReplaceValue = this.noDataRepeatReplaceValue;
			o.sortable = this.sortable;
			o.selectable = this.selectable;
			o.sortToFirstPage = this.sortToFirstPage;
			o.subSort = this.subSort;
			o.tableConfigBean = this.tableConfigBean;
			o.title = this.title;

			return o;
		}
	}
}
