/*
 * Default column that finds each rendering value by fallback: a value set on the column wins, and
 * otherwise the table config bean supplies one. For attributes, the on flag chooses between the
 * table's on and off variants before falling back to the table's general attribute. Header and
 * cell text go through the formatter when there is one.
 */
package com.brivovia.lib.tag.table.element;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.format.Formatter;

import javax.servlet.jsp.PageContext;

public class SimpleColumn extends AbstractColumn {

	public SimpleColumn() {
	}

	public SimpleColumn(String columnName) {
		super(columnName);
	}

	public SimpleColumn(String columnName, String title) {
		super(columnName, title);
	}

	public SimpleColumn(String columnName, String title, boolean sortable) {
		super(columnName, title, sortable);
	}

	public SimpleColumn(String columnName, String title, boolean sortable, Formatter formatter) {
		super(columnName, title, sortable, formatter);
	}

	@Override
	public String getHeaderCellAttributes(TableConfigBean tableConfigAttributesBean, PageContext pageContext, boolean on) {
		if (getHeaderCellAttributes() != null) {
			return getHeaderCellAttributes();
		}

		if (on) {

			if (tableConfigAttributesBean.getColumnHeaderOnAttributes() != null) {
				return tableConfigAttributesBean.getColumnHeaderOnAttributes();
			} else {
				return tableConfigAttributesBean.getHeaderCellAttributes();
			}
		} else {
			if (tableConfigAttributesBean.getColumnHeaderOffAttributes() != null) {
				return tableConfigAttributesBean.getColumnHeaderOffAttributes();
			} else {
				return tableConfigAttributesBean.getHeaderCellAttributes();
			}
		}
	}

	@Override
	public String getHeaderCellHyperLink(TableConfigBean tableConfigAttributesBean, PageContext pageContext, boolean on) {
		if (getHeaderCellHyperLink() != null) {
			return getHeaderCellHyperLink();
		}
		return tableConfigAttributesBean.getHeaderCellHyperLink();
	}

	@Override
	public String getHeaderCellHyperLinkJavaScript(TableConfigBean tableConfigAttributesBean, PageContext pageContext,
			boolean on) {
		if (getHeaderCellHyperLinkJavaScript() != null) {
			return getHeaderCellHyperLinkJavaScript();
		}
		return tableConfigAttributesBean.getHeaderCellHyperLinkJavaScript();
	}

	@Override
	public String formatHeaderCell(TableConfigBean tableConfigAttributesBean, PageContext pageContext, boolean on) {
		if (formatter != null) {
			return formatter.formatHeaderCell(tableConfigAttributesBean, pageContext, title, on);
		} else {
 			return title;
		}
	}

	@Override
	public String getCellAttributes(TableConfigBean tableConfigAttributesBean, PageContext pageContext, Object item,
			boolean odd, boolean on) {
		if (getCellAttributes() != null) {
			return getCellAttributes();
		}

		if (on) {
			if (tableConfigAttributesBean.getColumnOnAttributes() != null) {
				return tableConfigAttributesBean.getColumnOnAttributes();
			} else {
				return tableConfigAttributesBean.getCellAttributes();
			}
		} else {
			if (tableConfigAttributesBean.getColumnOffAttributes() != null) {
				return tableConfigAttributesBean.getColumnOffAttributes();
			} else {
				return tableConfigAttributesBean.getCellAttributes();
			}
		}
	}

	@Override
	public String getCellHyperLink(TableConfigBean tableConfigAttributesBean, PageContext pageContext, Object item,
			boolean odd, boolean on) {
		if (getCellHyperLink() != null) {
			return getCellHyperLink();
		}
		return tableConfigAttributesBean.getCellHyperLink();
	}

	@Override
	public String getCellHyperLinkJavaScript(TableConfigBean tableConfigAttributesBean, PageContext pageContext, Object item,
			boolean odd, boolean on) {
		if (getCellHyperLinkJavaScript() != null) {
			return getCellHyperLinkJavaScript();
		}
		return tableConfigAttributesBean.getCellHyperLinkJavaScript();
	}

	@Override
	public String formatCell(TableConfigBean tableConfigAttributesBean, PageContext pageContext, Object item, boolean odd,
			boolean on) {
		if (formatter != null) {
			return formatter.formatCell(tableConfigAttributesBean, pageContext, item, odd, on);
		} else {
			if (item != null) {
				return item.toString();
			}
		}
		return "";
	}

	/**
	 * Arguments are ignored, so the args field is left unchanged.
	 */
	@Override
	public void setArgs(String string) {
	}
}
