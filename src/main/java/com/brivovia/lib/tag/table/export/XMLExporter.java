package com.brivovia.lib.tag.table.export;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.Table;

import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * This class helps to transform a {@link Table} data model to XML (Extensible
 * Markup Language). The table starts with an XML declaration, each row is a
 * <code>row</code> element and each cell a <code>column</code> element carrying
 * the column name and caption as attributes.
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

		// Output opens with the XML declaration alone, and row elements follow it directly.
		return ("<?xml version=\"1.0\" ?>");

	}

	public String doEndTable(Table data, TableConfigBean tableConfigBean, PageContext context) {

		// An empty string, not null, so nothing is appended after the last row.
		return ("");
	}

	public String doStartRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context) {

		return ("<row>");

	}

	public String doEndRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context) {

		return ("</row>");
	}

	public String doStartCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context) {

		// The name and title are inserted into the attributes exactly as the column returns them.
		return ("<column name=\"" + column.getColumnName() + "\" caption=\"" + column.getTitle() + "\">");

	}

	public String doEndCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context) {

		return ("</column>");
	}
}
