/*
 * Renders a configured data table as HTML once its body has run, taking the rows from a Table
 * object kept in the session. doEndTag loads the configuration for the resolved key, writes a
 * hidden div with the current page link, and passes the table to processTable. processTable
 * applies the requested or default sort, cuts out the current page, optionally splits it into
 * several tables, and hands each part to handleTable. The table, caption, header, body, row and
 * cell stages are each wrapped in the configured event handler's pre and post hooks; a false pre
 * result suppresses that stage's own markup. Cells holding a sub-table recurse into processTable
 * one nesting level deeper.
 */
package com.brivovia.lib.tag.table;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.SimpleColumn;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.util.TableHelper;
import com.brivovia.lib.util.bean.BeanHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 
 * JSP Tag handler for
 * <code>&lt;<table:table /></code>.
 */

public class TableTag extends BodyTagSupport {

	protected JspWriter out;
	protected HttpServletRequest req;

	/**
	 * Keeps the default unless the page sets it; release restores it, so a reused handler does not
	 * carry a previous page's key.
	 */
	private String configKey = TagConstants.DEFAULT_CONFIG_KEY;
	private String currentKey;

	/**
	 * The tag's own key wins unless it equals the default (ignoring case) and a request-scoped key
	 * attribute exists, in which case that attribute becomes currentKey.
	 */
	public void init() {
		out = pageContext.getOut();
		req = (HttpServletRequest) pageContext.getRequest();

		String sConfigKey = (String) pageContext.getAttribute(TagConstants.SCOPE_CONFIG_KEY, PageContext.REQUEST_SCOPE);
		currentKey = configKey;
		if ((TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(configKey)) && (sConfigKey != null))
			currentKey = sConfigKey;
	}

	/**
	 * Only resolves writer, request and key; all rendering waits for doEndTag, after the body has
	 * been evaluated.
	 */
	public int doStartTag() {
		init();
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		pageContext.setAttribute(TagConstants.CLOSE_ALL_CONFIGS, TagConstants.CLOSE_ALL_CONFIGS, PageContext.REQUEST_SCOPE);// to close all the configs before continuing

		TableConfigTag.TableConfigBean tableConfigAttributesBean;
		try {
			tableConfigAttributesBean = TableHelper.getTableConfigBean(req, currentKey);
			// The hidden div holds the page link with the paging parameter set to the current
			// page, e.g. paging param "page" and page 3 turn "list?page=0" into "list?page=3".
			// replaceAll reads the search text as a regular expression.
			out.write("<div id=\"" + tableConfigAttributesBean.getPagingConfigBean().getConfigKey() + TagConstants.CURRENT_PAGE_LINK_KEY + "\" style=\"display: none;\">" + tableConfigAttributesBean.getPagingConfigBean().getPageLink().replaceAll(tableConfigAttributesBean.getPagingConfigBean().getPagingParam() + "=0", tableConfigAttributesBean.getPagingConfigBean().getPagingParam() + "=" + tableConfigAttributesBean.getPagingConfigBean().getPageNumber()) + "</div>");
		} catch (Exception e) {
			throw new JspException(e);
		}
		// Now do the processing
		processTable((Table) pageContext.getSession().getAttribute(tableConfigAttributesBean.getPagingConfigBean().getDataKey()), tableConfigAttributesBean, 1);

		return super.doEndTag();
	}

	public void release() {
		configKey = TagConstants.DEFAULT_CONFIG_KEY;
		super.release();
	}

	/**
	 * <b>Short description</b> <br>
	 * Generate the HTML for the Table from the given data
	 * 
	 * @param table
	 *            Table beanObject from Session
	 * @param tableConfigBean
	 * @param level
	 *            int level of nesting for current table
	 */
	private void processTable(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level) throws JspException {
		// No table in the session: only the session time-out message is written.
		if (table == null) {
			try {
				out.write(tableConfigBean.getSessionTimeOutMsg());
			} catch (IOException e) {
				throw new JspException(e);
			}
			return;
		} else if ((table.getData().isEmpty())&&(!tableConfigBean.isTableEmptyData())) {
			try {
				out.write(tableConfigBean.getEmptyDataMsg());
			} catch (IOException e) {
				throw new JspException(e);
			}
			return;
		} else {
			String sort = TableHelper.getParameterOrAttribute(req, tableConfigBean.getSortParam());
			String order = TableHelper.getParameterOrAttribute(req, tableConfigBean.getSortOrderParam());
			// Sort parameters are honoured only when the request's config key names this table
			// (ignoring case); otherwise only the one-time default sort can apply.
			if (tableConfigBean.getPagingConfigBean().getConfigKey().equalsIgnoreCase(TableHelper.getParameterOrAttribute(req, TagConstants.CONFIG_KEY))) {
				// A sort key that names no displayed column, e.g. a hidden or stale one, is ignored.
				if ((sort != null) && (order != null) && BeanHelper.find(table.getDisplayColumns(), "key", sort) != null) {
					boolean isReverse = TagConstants.ORDER_DESC.equalsIgnoreCase(order);
					SimpleColumn simpleColumn = new SimpleColumn();
					simpleColumn.setKey(sort);

					// The column is found by indexOf with a probe SimpleColumn that carries only
					// the key.
					AbstractColumn column = (AbstractColumn) table.getDisplayColumns().get(table.getDisplayColumns().indexOf(simpleColumn));

					// Sub-sort keeps earlier keys: with sortedBy [a] and reversed [], a descending
					// request on b gives sortedBy [a, b] and reversed [b]; a later ascending
					// request on b removes b from reversed only.
					if (column.getSubSort()) {
						// sub sort
						int index = table.getSortedBy().indexOf(sort);
						if (index == -1) {
							table.getSortedBy().add(sort);
						}
						int reversedIndex = table.getSortedReverse().indexOf(sort);
						if (reversedIndex != -1) {
							if (!isReverse) {
								table.getSortedReverse().remove(sort);
							}
						} else {
							if (isReverse) {
								table.getSortedReverse().add(sort);
							}
						}
					} else {
						// A plain sort replaces every earlier key: an ascending request on c
						// leaves sortedBy [c] and reversed [].
						table.getSortedBy().clear();
						table.getSortedReverse().clear();
						table.getSortedBy().add(sort);
						if (isReverse) {
							table.getSortedReverse().add(sort);
						}
					}
					table.sort();
				}
			} else {
				// The isDefaultSorted flag ensures the configured default sort runs only once per
				// Table object.
				if (!table.isDefaultSorted() && tableConfigBean.getDefaultSort() != null) {
					table.sort(tableConfigBean.getDefaultSort());
					table.setDefaultSorted(true);
				}
			}

			// Takes only the current page: up to countPerPage rows starting at the table's page
			// offset.
			List data = TableHelper.getNextData(table.getData(), table.getPageDataOffset(), tableConfigBean.getPagingConfigBean().getCountPerPage());

			// reverse the rows for right and bottom rotation unless disabled
			if (!tableConfigBean.isNoDataReverseOnRotation() && (TagConstants.ROTATION_RIGHT.equals(tableConfigBean.getRotation()) || TagConstants.ROTATION_BOTTOM.equals(tableConfigBean.getRotation()))) {
				Collections.reverse(data);
			}

			//tableEachXRows
			if (tableConfigBean.getTableEachXRows() != null) {
				int dataSize = data.size();
				int tableEachXRows = tableConfigBean.getTableEachXRows();
				int i = 0;
				int j = (tableEachXRows < dataSize ? tableEachXRows : dataSize);
				List lstData = null;
				while (true) {
					lstData = new ArrayList();

					while (i < j) {
						lstData.add(data.get(i));
						i++;
					}
					i = j;
					j = (tableEachXRows + i) < dataSize ? (tableEachXRows + i) : dataSize;
					handleTable(table, tableConfigBean, level, lstData);
					if (i != j)//for case row=4, totalRow=6, i=4, j=(4+4)<6?(4+4):6=6;
						level++;
					else
						break;
				}
			} else {//normal
				handleTable(table, tableConfigBean, level, data);
			}
		}
	}

	private void handleTable(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level, List data) throws JspException {
		try {
			// The TABLE tags and sections are written only when preTable returns true; postTable
			// runs either way.
			if (tableConfigBean.getEventHandlerImpl().preTable(out, table, data, tableConfigBean, level)) {
				out.write("<TABLE " + tableConfigBean.getTableAttributes() + ">");
				handleTableSections(table, tableConfigBean, level, data);
				out.write("</TABLE>");
			}
			tableConfigBean.getEventHandlerImpl().postTable(out, table, data, tableConfigBean, level);
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	private void handleTableSections(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level, List data) throws Exception {
		// Without display columns, only a body with the no-column message is written (plus the
		// empty-data row when the list is empty), and the caption, header and body hooks are not
		// called.
		if (table.getDisplayColumns().isEmpty()) {
			out.write("<TBODY " + tableConfigBean.getTableBodyAttributes() + ">");
			out.write("<TR " + tableConfigBean.getRowOnAttributes() + " >");
			out.write("<TD " + tableConfigBean.getCellAttributes() + " >");
			out.write(tableConfigBean.getNoColumnSelectedMsg());
			out.write("</TD>");
			out.write("</TR>");

			if (data.isEmpty()) {
				out.write("<TR " + tableConfigBean.getRowOnAttributes() + ">");
				out.write("<TD " + tableConfigBean.getCellAttributes() + ">");
				out.write(tableConfigBean.getEmptyDataMsg());
				out.write("</TD>");
				out.write("</TR>");
			}
			out.write("</TBODY>");

			return;
		}

		// Caption
		if (tableConfigBean.getEventHandlerImpl().preCaption(out, table, data, tableConfigBean, level)) {
			handleCaption(tableConfigBean);
		}
		tableConfigBean.getEventHandlerImpl().postCaption(out, table, data, tableConfigBean, level);

		// Headers
		if (tableConfigBean.getEventHandlerImpl().preHeader(out, table, data, tableConfigBean, level)) {
			handleTopBottomHeader(table, tableConfigBean);
		}
		tableConfigBean.getEventHandlerImpl().postHeader(out, table, data, tableConfigBean, level);

		// Body Tag
		if (tableConfigBean.getEventHandlerImpl().preBody(out, table, data, tableConfigBean, level)) {
			handleBody(table, tableConfigBean, level, data);
		}
		tableConfigBean.getEventHandlerImpl().postBody(out, table, data, tableConfigBean, level);
	}

	private void handleCaption(TableConfigTag.TableConfigBean tableConfigBean) throws IOException {
		if (tableConfigBean.getCaption() != null) {

			out.write("<CAPTION " + tableConfigBean.getCaptionAttributes() + ">" + tableConfigBean.getCaption() + "</CAPTION>");
		}
	}

	private void handleTopBottomHeader(Table table, TableConfigTag.TableConfigBean tableConfigBean) throws Exception {
		if (tableConfigBean.isDisableHeader()) {
			return;
		}
		// Only top and bottom rotations write a header row here, inside THEAD for top and TFOOT
		// for bottom. Left and right put one header cell into each column row instead.
		if (TagConstants.ROTATION_TOP.equals(tableConfigBean.getRotation()) || TagConstants.ROTATION_BOTTOM.equals(tableConfigBean.getRotation())) {
			out.write((TagConstants.ROTATION_TOP.equals(tableConfigBean.getRotation()) ? "<THEAD " : "<TFOOT ") + tableConfigBean.getTablehHeaderAttributes() + ">");

			out.write("<TR " + tableConfigBean.getRowHeaderAttributes() + ">");
			Iterator iterator = table.getDisplayColumns().iterator();
			// Toggled before each column, so the first column gets true, the second false, and so
			// on.
			boolean columnStripe = false;
			while (iterator.hasNext()) {
				columnStripe = !columnStripe;
				AbstractColumn column = (AbstractColumn) iterator.next();
				doHeaderCell(table, tableConfigBean, column, columnStripe);
			}
			out.write("</TR>");
			out.write(TagConstants.ROTATION_TOP.equals(tableConfigBean.getRotation()) ? "</THEAD>" : "</TFOOT>");
		}
	}

	/**
	 * In left and right rotation the header hooks run once for each column row, on top of the call
	 * made from handleTableSections.
	 */
	private void handleLeftRightHeader(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level, List data, AbstractColumn column, boolean columnStripe) throws Exception {
		if (tableConfigBean.getEventHandlerImpl().preHeader(out, table, data, tableConfigBean, level)) {
			doHeaderCell(table, tableConfigBean, column, columnStripe);
		}
		tableConfigBean.getEventHandlerImpl().postHeader(out, table, data, tableConfigBean, level);
	}

	private void handleBody(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level, List data) throws Exception {
		out.write("<TBODY " + tableConfigBean.getTableBodyAttributes() + ">");
		// Left and right rotation turn each display column into a row, so rowNumber counts
		// columns. cellNumber runs on across all rows.
		if (TagConstants.ROTATION_LEFT.equals(tableConfigBean.getRotation()) || TagConstants.ROTATION_RIGHT.equals(tableConfigBean.getRotation())) {//#LEFT&#RIGHT
			Iterator iterator = table.getDisplayColumns().iterator();
			boolean columnStripe = false;
			int rowNumber = 0;
			int cellNumber = 0;
			while (iterator.hasNext()) {
				columnStripe = !columnStripe;
				rowNumber++;
				AbstractColumn column = (AbstractColumn) iterator.next();
				if (tableConfigBean.getEventHandlerImpl().preRow(out, table, data, tableConfigBean, level, (rowNumber))) {
					cellNumber = handleLeftRightRow(table, tableConfigBean, level, rowNumber, cellNumber, data, column, columnStripe);
				}
				tableConfigBean.getEventHandlerImpl().postRow(out, table, data, tableConfigBean, level, rowNumber);
			}
		} else {//#TOP&#BOTTOM
			Iterator iterator = data.iterator();
			boolean rowStripe = false;
			int rowNumber = 0;
			int cellNumber = 0;
			while (iterator.hasNext()) {
				rowStripe = !rowStripe;
				rowNumber++;
				Map row = (Map) iterator.next();
				if (tableConfigBean.getEventHandlerImpl().preRow(out, table, data, tableConfigBean, level, (rowNumber))) {
					cellNumber = handleTopBottomRow(table, tableConfigBean, level, rowNumber, cellNumber, data, row, rowStripe);
				}
				tableConfigBean.getEventHandlerImpl().postRow(out, table, data, tableConfigBean, level, rowNumber);
			}
		}
		out.write("</TBODY>");
		// clear the previous values in the Columns
		Iterator iterator = table.getDisplayColumns().iterator();
		while (iterator.hasNext()) {
			((AbstractColumn) iterator.next()).setPreviousValue(null);
		}
	}

	private int handleTopBottomRow(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level, int currentRow, int currentCell, List data, Map row, boolean rowStripe) throws Exception {
		// emptyOnNull keeps a missing attribute setting from printing "null" into the tag.
		out.write("<TR " + emptyOnNull(rowStripe ? tableConfigBean.getRowOnAttributes() : tableConfigBean.getRowOffAttributes()) + ">");

		int columnCount = table.getDisplayColumns().size();
		if (!data.isEmpty()) {
			Iterator iterator = table.getDisplayColumns().iterator();
			boolean columnStripe = false;
			while (iterator.hasNext()) {
				columnStripe = !columnStripe;
				// cellNumber keeps running across rows: with 3 columns, row 1 holds cells 1–3 and
				// row 2 holds cells 4–6. It is returned so the caller can pass it on.
				currentCell++;
				AbstractColumn column = (AbstractColumn) iterator.next();
				handleCell(table, tableConfigBean, level, currentRow, currentCell, data, column, columnStripe, rowStripe, row);
			}
		} else if (currentRow == columnCount) {
			String colposition = "colspan=\"" + columnCount + "\" ";
			if (tableConfigBean.getCellAttributes() != null) {
				// Renames any colspan in the configured attributes so it cannot clash with the one
				// added above. For example, class="c" colspan="2" yields colspan="3" class="c"
				// omit="2".
				colposition += tableConfigBean.getCellAttributes().replaceFirst("colspan", "omit");
			}
			out.write("<TD " + colposition + ">");
			out.write(tableConfigBean.getEmptyDataMsg());
			out.write("</TD>");
		}
		out.write("</TR>");

		return currentCell;
	}

	private int handleLeftRightRow(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level, int currentRow, int currentCell, List data, AbstractColumn column, boolean columnStripe) throws Exception {
		// Row striping here follows the column, using the column on/off attributes.
		out.write("<TR " + emptyOnNull(columnStripe ? tableConfigBean.getColumnOnAttributes() : tableConfigBean.getColumnOffAttributes()) + ">");
		// Left rotation puts the header cell before the data cells.
		if (TagConstants.ROTATION_LEFT.equals(tableConfigBean.getRotation())) {
			handleLeftRightHeader(table, tableConfigBean, level, data, column, columnStripe);
		}
		int rowCountSplit = table.getDisplayColumns().size();
		if (!data.isEmpty()) {
			Iterator iterator = data.iterator();
			boolean rowStripe = false;
			while (iterator.hasNext()) {
				rowStripe = !rowStripe;
				currentCell++;
				Map map = (Map) iterator.next();
				handleCell(table, tableConfigBean, level, currentRow, currentCell, data, column, columnStripe, rowStripe, map);
			}
		} else if (currentRow == rowCountSplit) {
			String rowposition = "rowspan=\"" + rowCountSplit + "\" ";
			if (tableConfigBean.getCellAttributes() != null) {
				rowposition += tableConfigBean.getCellAttributes().replaceFirst("rowspan", "omit");
			}
			out.write("<TD " + rowposition + ">");
			out.write(tableConfigBean.getEmptyDataMsg());
			out.write("</TD>");
		}

		// Right rotation puts the header cell after the data cells.
		if (TagConstants.ROTATION_RIGHT.equals(tableConfigBean.getRotation())) {
			handleLeftRightHeader(table, tableConfigBean, level, data, column, columnStripe);
		}
		out.write("</TR>");

		return currentCell;
	}

	private void handleCell(Table table, TableConfigTag.TableConfigBean tableConfigBean, int level, int currentRow, int currentCell, List data, AbstractColumn column, boolean columnStripe, boolean rowStripe, Map row) throws Exception {
		// doCell runs only when preCell returns true; postCell always runs.
		if (tableConfigBean.getEventHandlerImpl().preCell(out, table, data, tableConfigBean, level, currentRow, currentCell)) {
			doCell(table, tableConfigBean, column, columnStripe, rowStripe, row, level);
		}
		tableConfigBean.getEventHandlerImpl().postCell(out, table, data, tableConfigBean, level, currentRow, currentCell);
	}

	//write column sorting link if column is sortable
	private void doHeaderCell(Table table, TableConfigTag.TableConfigBean tableConfigBean, AbstractColumn column, boolean columnStripe) throws Exception {
		out.write("<TH " + column.getHeaderCellAttributes(tableConfigBean, pageContext, columnStripe) + ">");
		//if columnHeaderLink is blank use the sort link instead
		String headerCellHyperLink = column.getHeaderCellHyperLink(tableConfigBean, pageContext, columnStripe);
		if (headerCellHyperLink == null || headerCellHyperLink.trim().length() == 0) {
			// The sort link also gets the sort key and the next sort order from getLink.
			headerCellHyperLink = getLink(tableConfigBean.getSortLink(column.isSortToFirstPage()), column.getKey(), tableConfigBean, table);
		}
		// Header cells of a sub-table never get a sort link.
		if (column.isSortable() && !table.isSubTable()) {
			// JS_SORT selects an onclick call to the sub-sort script with parameter, link and
			// config key, instead of a plain href.
			String sUrlCellHyperLink = (TagConstants.JS_SORT ? "<a href='#' onclick=\"" + TagConstants.JS_METHOD_SUB_SORT + "(" + "'" + tableConfigBean.getSubSortParam() + "', " + "'" + headerCellHyperLink + "', " + "'" + tableConfigBean.getPagingConfigBean().getConfigKey() + "'" + ");\" " : "<a href='" + headerCellHyperLink + "' ");
			
			out.write(sUrlCellHyperLink + column.getHeaderCellHyperLinkJavaScript(tableConfigBean, pageContext, columnStripe) + ">" + column.formatHeaderCell(tableConfigBean, pageContext, columnStripe) + "</a>");
		} else {
			out.write(column.formatHeaderCell(tableConfigBean, pageContext, columnStripe));
		}
		out.write("</TH>");
	}

	private void doCell(Table table, TableConfigTag.TableConfigBean tableConfigBean, AbstractColumn column, boolean columnStripe, boolean rowStripe, Map row, int level) throws Exception {
		String key = column.getColumnName();
		Object data = row.get(key);

		out.write("<TD " + column.getCellAttributes(tableConfigBean, pageContext, data, rowStripe, columnStripe) + ">");

		// A cell whose value gives a sub-table renders a whole nested table, with that table's own
		// configuration, one level deeper.
		Table subTable = TableHelper.getSubTable(req, data, key, row, tableConfigBean);
		if (subTable != null) {
			processTable(subTable, (TableConfigTag.TableConfigBean) subTable.getTableConfigAttributesBean(), level + 1);
		} else {
			// With noDataRepeat, a value equal to the previous cell in this column shows the
			// replacement value instead: A, A, B renders A, replacement, B. A null value always
			// shows the replacement.
			if (data != null && (!column.getNoDataRepeat() || !data.equals(column.getPreviousValue()))) {
				String cellHyperLink = column.getCellHyperLink(tableConfigBean, pageContext, data, rowStripe, columnStripe);
				if (cellHyperLink != null && (cellHyperLink.trim().length() > 0)) {
					out.write("<a href='" + cellHyperLink + "' " + column.getCellHyperLinkJavaScript(tableConfigBean, pageContext, data, rowStripe, columnStripe) + ">" + column.formatCell(tableConfigBean, pageContext, data, rowStripe, columnStripe) + "</a>");
				} else {
					out.write(column.formatCell(tableConfigBean, pageContext, data, rowStripe, columnStripe));
				}
			} else {
				out.write(column.getNoDataRepeatReplaceValue());
			}
			// Remembered after every ordinary cell, including repeats, so a run of equal values
			// stays suppressed.
			column.setPreviousValue(data);
		}
		out.write("</TD>");
	}

	private String emptyOnNull(String string) {
		if (string == null) {
			return "";
		} else {
			return string;
		}
	}

	/**
	 * Builds the header sort link. The order is ascending when the column is not yet sorted or is
	 * currently reversed, and descending when it is sorted ascending. So repeated clicks on "name"
	 * alternate, starting with ascending.
	 */
	private String getLink(String sURL, String sort, TableConfigTag.TableConfigBean tableConfigBean, Table table) {
		boolean isNewSubSort = !table.getSortedBy().contains(sort);
		boolean newReverseValue = table.getSortedReverse().contains(sort); //return true if reverse list  already contains sort column(used to change order in headerCell)
		StringBuffer buffer = new StringBuffer();
		buffer.append(sURL);
		buffer.append("&" + tableConfigBean.getSortParam() + "=" + sort);
		buffer.append("&" + tableConfigBean.getSortOrderParam() + "=" + ((isNewSubSort || newReverseValue) ? TagConstants.ORDER_ASC : TagConstants.ORDER_DESC));
		return buffer.toString();
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}
}
