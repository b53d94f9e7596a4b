/*
 * Implements every rendering hook by returning true without writing to the output, so rendering of
 * the table, caption, header, body, rows and cells goes on unchanged. Only handleTable does work:
 * it reads the requested page number by the name the paging config gives, turns it into a
 * zero-based row offset, and marks the table for in-memory sorting before handing the same table
 * back. Arguments passed to setArgs are ignored, so the handler keeps no state of its own.
 */
package com.brivovia.lib.tag.table.event;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.util.TableHelper;

import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Event handler whose rendering hooks do nothing and just pass by. The table
 * handler sets the page data offset and enables in-memory sorting.
 */
public class NoOpTableEventHandler implements TableEventHandler {

	public void setArgs(String args) {
	}

	/**
	 * Each hook here and below returns true, which the interface defines as going further, and
	 * none of them writes to out.
	 */
	public boolean preTable(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean postTable(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean preCaption(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean postCaption(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean preHeader(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean postHeader(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean preBody(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean postBody(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level) {
		return true;
	}

	public boolean preRow(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level, int rowNumber) {
		return true;
	}

	public boolean postRow(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level, int rowNumber) {
		return true;
	}

	public boolean preCell(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level, int rowNumber, int cellNumber) {
		return true;
	}

	public boolean postCell(JspWriter out, Table table, List data, TableConfigBean tableConfigBean, int level, int rowNumber, int cellNumber) {
		return true;
	}

	public Table handleTable(PageContext context, TableConfigBean tableConfigBean, Table table) {

		// A null table comes back as null before the request or the paging config is read, so no
		// offset is computed.
		if (table == null) {
			return null;
		}

		String pageNumber = TableHelper.getParameterOrAttribute(context.getRequest(), tableConfigBean.getPagingConfigBean()
				.getPagingParam());

		// Stays 0, the first row, when no page number is found.
		int dataOffset = 0;

		if (pageNumber != null) {
			// Page numbers are 1-based. For example, page 3 with 10 rows per page gives offset 20.
			// A non-numeric value leaves offset 0, as the paging config reads it as page 1.
			try {
				dataOffset = (new Integer(pageNumber).intValue() - 1) * tableConfigBean.getPagingConfigBean().getCountPerPage();
			} catch (NumberFormatException e) {
			}
		}

		// Both settings go onto the table that was passed in, which is then returned, so a caller
		// holding either reference sees them.
		table.setPageDataOffset(dataOffset);
		table.setMemorySort(true);

		return table;
	}
}
