package com.brivovia.lib.tag.table.event;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.aware.ArgsAware;
import com.brivovia.lib.tag.table.element.Table;

import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Describes an event handler interface to handle context specific behaviors for
 * a HTML table. This interface describes event handler interface triggered
 * before and after HTML Table, Table Caption, Table Header, Table body, Table
 * Rows and Cells renderring. This interface also contains a special handler
 * {@link #handleTable(PageContext, TableConfigBean, Table)} which is triggered
 * before Table processing. If you implement this handler you should manually
 * set sorting and paging attributes of the table object. The
 * {@link #preCell(JspWriter, Table, List, TableConfigBean, int, int, int)}
 * and {@link #postCell(JspWriter,Table,List,TableConfigBean,int,int,int)}
 * handlers are used for display customization
 */
public interface TableEventHandler extends ArgsAware {

	/**
	 * User may want's sorting and paging activities to happen on the underlying
	 * <code>List[] data</code> or on the actual data model. This can be
	 * controlled as follows.
	 * 
	 * @param context
	 *            PageContext for this renderring
	 * @param tableConfigBean
	 *            tableConfigBean parameter
	 * @param table
	 *            the table object for which you can set paging and sorting
	 *            attributes to the data model
	 * @return the table object
	 */
	Table handleTable(PageContext context, TableConfigBean tableConfigBean, Table table);

	/**
	 * Invoked before table rendering
	 * 
	 * @param jspWriter
	 *            JSPWriter for controlling output
	 * @param table
	 *            Table object
	 * @param row
	 *            List[] containing of objects [model]
	 * @param level
	 *            depth of call
	 * @return boolean value indicating whether to go further
	 */
	boolean preTable(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked after table rendering
	 * 
	 * @param jspWriter
	 *            JSPWriter for controlling output
	 * @param table
	 *            the table processed
	 * @param row
	 *            the data rows
	 * @param level
	 *            processing depth level
	 * @return boolean value indicating whether to go further
	 */
	boolean postTable(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked before caption rendering
	 * 
	 * @param jspWriter
	 *            JspWriter for writing
	 * @param table
	 *            the table processed
	 * @param row
	 *            the data model
	 * @param level
	 *            for iteration depth
	 * @return boolean value indicating whether to go further
	 */
	boolean preCaption(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked after captionrendering
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table processed
	 * @param row
	 *            the data model
	 * @param level
	 *            for iteration depth
	 * @return boolean value indicating whether to go further
	 */
	boolean postCaption(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked before header rendering
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iteration depth
	 * @return boolean value indicating whether to go further
	 */
	boolean preHeader(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked after header rendering
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iterators depth level
	 * @return boolean value indicating whether to go further
	 */
	boolean postHeader(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked before body rendering
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iterators level
	 * @return boolean value indicating whether to go further
	 */
	boolean preBody(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked after body rendering
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iteration depth
	 * @return boolean value indicating whether to go further
	 */
	boolean postBody(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level);

	/**
	 * Invoked before a row renderring
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iteration depth
	 * @param rowNumber
	 *            current row number
	 * @return boolean value indicating whether to go further
	 */
	boolean preRow(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level, int rowNumber);

	/**
	 * Invoked after a row renderring
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iteration depth
	 * @param rowNumber
	 *            current row number
	 * @return boolean value indicating whether to go further
	 */
	boolean postRow(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level, int rowNumber);

	/**
	 * Invoked before a cell renderring
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iteration depth
	 * @param rowNumber
	 *            current row number
	 * @param cellNumber
	 *            current cell number
	 * @return boolean value indicating whether to go further
	 */
	boolean preCell(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level, int rowNumber, int cellNumber);

	/**
	 * Invoked after cell rendering
	 * 
	 * @param jspWriter
	 *            the writer
	 * @param table
	 *            the table parsed
	 * @param row
	 *            the data set
	 * @param level
	 *            iteration depth
	 * @param rowNumber
	 *            current row number
	 * @param cellNumber
	 *            current cell number
	 * @return boolean value indicating whether to go further
	 */
	boolean postCell(JspWriter jspWriter, Table table, List row, TableConfigBean tableConfigBean, int level, int rowNumber, int cellNumber);

}
