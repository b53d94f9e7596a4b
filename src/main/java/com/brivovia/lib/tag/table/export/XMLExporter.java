package com.brivovia.lib.tag.table.export;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.format.InputFieldFormatter;

import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * This class helps to transform a {@link Table} data model to XML (Extensible
 * Markup Language). The table starts with an XML declaration and a
 * <code>table</code> root element, each row is a <code>row</code> element and
 * each cell a <code>column</code> element carrying the column name and caption
 * as attributes.
 */
public class XMLExporter implements TextExporter {

	/**
	 * Only markup is produced here; cell values are not transformed.
	 */
	public String doData(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context) {

		return null;
	}

	public String getMime() {
		// The mime type is fixed, whatever the table configuration.
		return "text/xml";
	}

	public String doStartTable(Table data, TableConfigBean tableConfigBean, PageContext context) {

		// Output opens with the XML declaration and the root element that holds the rows.
		return ("<?xml version=\"1.0\" ?><table>");

	}

	public String doEndTable(Table data, TableConfigBean tableConfigBean, PageContext context) {

		// Closes the root element after the last row.
		return ("</table>");
	}

	public String doStartRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context) {

		return ("<row>");

	}

	public String doEndRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context) {

		return ("</row>");
	}

	public String doStartCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context) {

		// The name and title are escaped, so markup characters in them stay attribute text.
		return ("<column name=\"" + InputFieldFormatter.escapeAttribute(column.getColumnName()) + "\" caption=\"" + InputFieldFormatter.escapeAttribute(column.getTitle()) + "\">");

	}

	public String doEndCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context) {

		return ("</column>");
	}
}
