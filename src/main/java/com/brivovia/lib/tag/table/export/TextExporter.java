package com.brivovia.lib.tag.table.export;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.Table;

import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * The idea behind this interface is to control transformation of a
 * {@link Table} element to Text export formats [text/xml, text/csv].
 */
public interface TextExporter {

	/**
	 * This method provide data handling for each column. useful if you just
	 * want to transform data and not markups
	 * 
	 * @param data the source {@link Table} model
	 * @param row the current row step in the processing loop
	 * @param column current column step in the processing loop
	 * @param tableConfigBean the table configuration
	 * @param context the {@link PageContext} for this operation
	 * @return a Transformed data if any necessary transformation is needed for
	 *         the element pointed to by the current column & row
	 */
	String doData(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context);

	/**
	 * The mime type that defines this exporter. For example, for a text/xml
	 * exporter, this method should return the string "text/xml" for a csv,
	 * the string should be "text/csv"
	 * 
	 * @return an text string usable by the application container as mime type
	 */
	String getMime();

	/**
	 * This method outputs an open table element. the output demands a particular
	 * usage. for example a markup exporter should provide contarints like this
	 * <code> return "<table>"</code> whereas for a csv might be just
	 * newlines/carriage return
	 * 
	 * @param data a reference to the data model
	 * @param tableConfigBean the table configuration
	 * @param context the {@link PageContext} for this operation
	 * @return a string/byte data appropiate to the target environment, to open
	 *         the table
	 */
	String doStartTable(Table data, TableConfigBean tableConfigBean, PageContext context);

	/**
	 * This method outputs a close table element. the output demands a particular
	 * usage. for example a markup exporter should provide contarints like this
	 * <code> return "</table>"</code> whereas for a csv might be just
	 * newlines/carriage return
	 * 
	 * @param data a reference to the data model
	 * @param tableConfigBean the table configuration
	 * @param context the {@link PageContext} for this operation
	 * @return a string/byte data appropiate to the target environment, to close
	 *         the table
	 */
	String doEndTable(Table data, TableConfigBean tableConfigBean, PageContext context);

	/**
	 * This method outputs an open row element. the output demands a particular
	 * usage. for example a markup exporter should provide contarints like this
	 * <code> return "<row>"</code> whereas for a csv might be just
	 * newlines/carriage return
	 * 
	 * @param data a reference to the data model
	 * @param row the current row step in the processing loop
	 * @param tableConfigBean the table configuration
	 * @param context the {@link PageContext} for this operation
	 * @return a string/byte data appropiate to the target environment, to open
	 *         the row
	 */
	String doStartRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context);

	/**
	 * This method outputs a closing row element. the output demands a particular
	 * usage. for example a markup exporter should provide contarints like this
	 * <code> return "</row>"</code> whereas for a csv might be just
	 * newlines/carriage return
	 * 
	 * @param data a reference to the data model
	 * @param row the current row step in the processing loop
	 * @param tableConfigBean the table configuration
	 * @param context the {@link PageContext} for this operation
	 * @return a string/byte data appropiate to the target environment, to close
	 *         the row
	 */
	String doEndRow(Table data, Map row, TableConfigBean tableConfigBean, PageContext context);

	/**
	 * This method outputs an open cell element. the output demands a particular
	 * usage. for example a markup exporter should provide contarints like this
	 * <code> return "<column name="xxx">"</code> whereas for a csv might be
	 * just newlines/carriage return.
	 * 
	 * @param data a reference to the data model
	 * @param row the current row step in the processing loop
	 * @param column current column step in the processing loop
	 * @param tableConfigBean the table configuration
	 * @param context the {@link PageContext} for this operation
	 * @return a string/byte data appropiate to the target environment, to open
	 *         the cell
	 */
	String doStartCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context);

	/**
	 * This method outputs an close cell element. the output demands a particular
	 * usage. for example a markup exporter should provide contarints like this
	 * <code> return "</column>"</code> whereas for a csv might be just
	 * newlines/carriage return.
	 * 
	 * @param data a reference to the data model
	 * @param row the current row step in the processing loop
	 * @param column current column step in the processing loop
	 * @param tableConfigBean the table configuration
	 * @param context the {@link PageContext} for this operation
	 * @return a string/byte data appropiate to the target environment, to close
	 *         the cell
	 */
	String doEndCell(Table data, Object row, AbstractColumn column, TableConfigBean tableConfigBean, PageContext context);
}
