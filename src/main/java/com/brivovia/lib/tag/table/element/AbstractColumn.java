/*
 * Base for table columns: holds one column's display settings, property name and formatter, plus a
 * per-instance key that alone decides equality and hashing. Subclasses implement the abstract
 * methods, which take the table's config bean and page context and return header or cell
 * attributes, hyperlink, JavaScript and rendered text. The no-argument getters of the same names
 * return only the values set on this column. Table stores columns in a map by getKey() and finds
 * them in its lists through equals, so changing a key after a column is added leaves those lookups
 * out of step.
 */
package com.brivovia.lib.tag.table.element;

import com.brivovia.lib.common.util.KeyGenerator;
import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.aware.ArgsAware;
import com.brivovia.lib.tag.table.format.Formatter;
import com.brivovia.lib.util.bean.BeanHelper;

import javax.servlet.jsp.PageContext;

public abstract class AbstractColumn implements ArgsAware {

	/**
	 * Gets a newly generated key when the column is constructed; setKey and clone overwrite it,
	 * and equals and hashCode compare nothing else.
	 */
	protected String COLUMN_KEY = KeyGenerator.generateKey(5);

	protected String title;

	// property name
	protected String columnName;

	protected boolean sortable;

	protected boolean sortToFirstPage;

	protected boolean selectable;

	/**
	 * When null, SimpleColumn returns the title and the item's toString instead of delegating.
	 */
	protected Formatter formatter;

	/**
	 * These six column-level values are returned by SimpleColumn ahead of any table-wide value
	 * whenever they are non-null.
	 */
	protected String headerCellAttributes;

	protected String headerCellHyperLink;

	protected String headerCellHyperLinkJavaScript;

	protected String cellAttributes;

	protected String cellHyperLink;

	protected String cellHyperLinkJavaScript;

	protected Boolean subSort;

	protected Boolean noDataRepeat;

	protected String noDataRepeatReplaceValue;

	/**
	 * SimpleColumn never stores into this field, because its setArgs ignores its argument.
	 */
	protected String args;

	protected Object previousValue;

	public AbstractColumn() {
	}

	public AbstractColumn(String columnName) {
		// Uses the property name as the title as well, and makes the column sortable.
		this(columnName, columnName, true);
	}

	public AbstractColumn(String columnName, String title) {
		// Sortable by default, with no formatter.
		this(columnName, title, true);
	}

	public AbstractColumn(String columnName, String title, boolean sortable) {
		this(columnName, title, sortable, null);
	}

	public AbstractColumn(String columnName, String title, boolean sortable, Formatter formatter) {
		this.columnName = columnName;
		this.title = title;
		this.sortable = sortable;
		this.formatter = formatter;
	}

	/**
	 * Two columns are equal exactly when their keys are equal, whatever their class or other
	 * settings, so a column made by clone() equals its source. The method is final, so subclasses
	 * cannot change this, and a null key throws NullPointerException here.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof AbstractColumn) {
			return (getKey().equals(((AbstractColumn) obj).getKey()));
		}

		return false;
	}

	/**
	 * Derived from the key, like equals, so equal columns share a hash code.
	 */
	@Override
	public final int hashCode() {
		return getKey().hashCode();
	}

	public abstract String getHeaderCellAttributes(TableConfigBean tableConfigAttributesBean, PageContext pageContext, boolean on);

	public abstract String getHeaderCellHyperLink(TableConfigBean tableConfigAttributesBean, PageContext pageContext,
			boolean on);

	public abstract String getHeaderCellHyperLinkJavaScript(TableConfigBean tableConfigAttributesBean, PageContext pageContext,
			boolean on);

	public abstract String formatHeaderCell(TableConfigBean tableConfigAttributesBean, PageContext pageContext, boolean on);

	public abstract String getCellAttributes(TableConfigBean tableConfigAttributesBean, PageContext pageContext,
			Object item, boolean odd, boolean on);

	public abstract String getCellHyperLink(TableConfigBean tableConfigAttributesBean, PageContext pageContext,
			Object item, boolean odd, boolean on);

	public abstract String getCellHyperLinkJavaScript(TableConfigBean tableConfigAttributesBean, PageContext pageContext,
			Object item, boolean odd, boolean on);

	public abstract String formatCell(TableConfigBean tableConfigAttributesBean, PageContext pageContext,
			Object item, boolean odd, boolean on);

	public String getKey() {
		return COLUMN_KEY;
	}

	/**
	 * Changes the identity used by equals and hashCode, so set the key before the column goes into
	 * a Table's map or lists.
	 */
	public void setKey(String key) {
		this.COLUMN_KEY = key;
	}

	public String getTitle() {
		return title;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isSortable() {
		return sortable;
	}

	public boolean isSortToFirstPage() {
		return sortToFirstPage;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public Formatter getFormatter() {
		return formatter;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void setSortToFirstPage(boolean sortToFirstPage) {
		this.sortToFirstPage = sortToFirstPage;
	}

	public String getCellAttributes() {
		return cellAttributes;
	}

	public void setCellAttributes(String cellAttributes) {
		this.cellAttributes = cellAttributes;
	}

	public String getCellHyperLink() {
		return cellHyperLink;
	}

	public void setCellHyperLink(String cellHyperLink) {
		this.cellHyperLink = cellHyperLink;
	}

	public String getCellHyperLinkJavaScript() {
		return cellHyperLinkJavaScript;
	}

	public void setCellHyperLinkJavaScript(String cellHyperLinkJavaScript) {
		this.cellHyperLinkJavaScript = cellHyperLinkJavaScript;
	}

	public String getHeaderCellAttributes() {
		return headerCellAttributes;
	}

	public void setHeaderCellAttributes(String headerCellAttributes) {
		this.headerCellAttributes = headerCellAttributes;
	}

	public String getHeaderCellHyperLink() {
		return headerCellHyperLink;
	}

	public void setHeaderCellHyperLink(String headerCellHyperLink) {
		this.headerCellHyperLink = headerCellHyperLink;
	}

	public String getHeaderCellHyperLinkJavaScript() {
		return headerCellHyperLinkJavaScript;
	}

	public void setHeaderCellHyperLinkJavaScript(String headerCellHyperLinkJavaScript) {
		this.headerCellHyperLinkJavaScript = headerCellHyperLinkJavaScript;
	}

	public Boolean getNoDataRepeat() {
		return noDataRepeat;
	}

	public void setNoDataRepeat(Boolean noDataRepeat) {
		this.noDataRepeat = noDataRepeat;
	}

	public String getNoDataRepeatReplaceValue() {
		return noDataRepeatReplaceValue;
	}

	public void setNoDataRepeatReplaceValue(String noDataRepeatReplaceValue) {
		this.noDataRepeatReplaceValue = noDataRepeatReplaceValue;
	}

	public Boolean getSubSort() {
		return subSort;
	}

	public void setSubSort(Boolean subSort) {
		this.subSort = subSort;
	}

	public Object getPreviousValue() {
		return previousValue;
	}

	public void setPreviousValue(Object previousValue) {
		this.previousValue = previousValue;
	}

	/**
	 * Creates a new instance of the runtime class through its no-argument constructor, copies bean
	 * properties onto it with BeanHelper, and then gives it this column's key. Any exception, such
	 * as a subclass without an accessible no-argument constructor, makes it return null.
	 */
	@Override
	public Object clone() {
		try {
			AbstractColumn cloned = (AbstractColumn) getClass().newInstance();
			BeanHelper.copyProperties(cloned, this);
			// Assigned after the property copy, so the key matches whatever copyProperties did
			// with it.
			cloned.COLUMN_KEY = COLUMN_KEY;
			return cloned;
		} catch (Exception e) {
			return null;
		}
	}
}
