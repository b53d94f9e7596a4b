/*
 * Holds a table's attribute settings as plain mutable JavaBean properties, each preset to a
 * TagConstants default or, for a few, to null, false or true. The strings set request parameter
 * names, messages and markup attributes, while Boolean and Integer wrappers allow a null state. No
 * setter checks or transforms its argument, so null or any string replaces the default as given,
 * and each getter returns the stored reference. The event handler starts as a
 * NoOpTableEventHandler created per instance.
 */
package com.brivovia.lib.tag.table.bean;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.table.event.NoOpTableEventHandler;
import com.brivovia.lib.tag.table.event.TableEventHandler;

public class TableConfigAttributesBean {
	/**
	 * name, caption, scope and defaultSort have no default and stay null until their setters run.
	 */
	protected String name;
	protected String caption;
	protected String scope;
	/**
	 * A wrapper Boolean rather than boolean, so setSubSort(null) makes getSubSort return null, and
	 * unboxing that value throws NullPointerException.
	 */
	protected Boolean subSort = Boolean.FALSE;
	protected String defaultSort;
	/**
	 * Like subSort, a Boolean that starts FALSE but can be set to null.
	 */
	protected Boolean noDataRepeat = Boolean.FALSE;
	/**
	 * Field initializers read these TagConstants values once per instance; a later setter call
	 * overwrites them with no fallback.
	 */
	protected String noDataRepeatReplaceValue = TagConstants.NO_REPEAT_REPLACE_VALUE;
	protected String rotation = TagConstants.ROTATION_TOP;
	protected String sortParam = TagConstants.SORT_PARAM;
	protected String sortOrderParam = TagConstants.SORT_ORDER_PARAM;
	protected String subSortParam = TagConstants.SUB_SORT_PARAM;
	protected String noDataRepeatParam = TagConstants.NO_REPEAT_PARAM;
	/**
	 * Defaults to the same TagConstants.RESET_SELECTION key that TableActionEventHandler.execute
	 * reads, but execute reads the constant directly, so changing resetParam alone does not change
	 * what execute looks up.
	 */
	protected String resetParam = TagConstants.RESET_SELECTION;
	/**
	 * These three messages are defaults only; setting one to null leaves no fallback message in
	 * this bean.
	 */
	protected String sessionTimeOutMsg = TagConstants.DEFAULT_MESSAGE_SESSION_TIMEOUT;
	protected String noColumnSelectedMsg = TagConstants.DEFAULT_MESSAGE_NO_COLUMN_SELECTED;
	protected String emptyDataMsg = TagConstants.DEFAULT_MESSAGE_NO_DATA_AVAILABLE;
	/**
	 * These primitives default to false; tableEmptyData is the only boolean field preset to true.
	 */
	protected boolean sortable;
	protected boolean sortToFirstPage;
	protected boolean disableHeader;
	protected boolean tableEmptyData = true;
	protected boolean noDataReverseOnRotation = false;
	/**
	 * No default, so getTableEachXRows returns null until a value is set.
	 */
	protected Integer tableEachXRows;
	/**
	 * Each markup attribute string from here through cellHyperLinkJavaScript starts from its own
	 * TagConstants default.
	 */
	protected String captionAttributes = TagConstants.DEFAULT_CAPTION_ATTRIBUTES;
	protected String tableAttributes = TagConstants.DEFAULT_TABLE_ATTRIBUTES;
	/**
	 * The field and its accessors keep the spelling tablehHeaderAttributes, which is also the bean
	 * property name derived from getTablehHeaderAttributes.
	 */
	protected String tablehHeaderAttributes = TagConstants.DEFAULT_TABLE_HEADER_ATTRIBUTES;
	protected String tableBodyAttributes = TagConstants.DEFAULT_TABLE_BODY_ATTRIBUTES;
	protected String rowHeaderAttributes = TagConstants.DEFAULT_ROW_HEADER_ATTRIBUTES;
	protected String rowOnAttributes = TagConstants.DEFAULT_ROW_ON_ATTRIBUTES;
	protected String rowOffAttributes = TagConstants.DEFAULT_ROW_OFF_ATTRIBUTES;
	protected String columnOnAttributes = TagConstants.DEFAULT_COLUMN_ON_ATTRIBUTES;
	protected String columnOffAttributes = TagConstants.DEFAULT_COLUMN_OFF_ATTRIBUTES;
	protected String columnHeaderOnAttributes = TagConstants.DEFAULT_COLUMN_HEADER_ON_ATTRIBUTES;
	protected String columnHeaderOffAttributes = TagConstants.DEFAULT_COLUMN_HEADER_OFF_ATTRIBUTES;
	protected String headerCellAttributes = TagConstants.DEFAULT_HEADER_CELL_ATTRIBUTES;
	protected String headerCellHyperLink = TagConstants.DEFAULT_HEADER_CELL_HYPERLINK;
	protected String headerCellHyperLinkJavaScript = TagConstants.DEFAULT_HEADER_CELL_HYPERLINK_JAVASCRIPT;
	protected String cellAttributes = TagConstants.DEFAULT_CELL_ATTRIBUTES;
	protected String cellHyperLink = TagConstants.DEFAULT_CELL_HYPERLINK;
	protected String cellHyperLinkJavaScript = TagConstants.DEFAULT_CELL_HYPERLINK_JAVASCRIPT;
	/**
	 * Each bean gets its own NoOpTableEventHandler, so getEventHandlerImpl returns a non-null
	 * handler unless null is passed to the setter.
	 */
	protected TableEventHandler eventHandlerImpl = new NoOpTableEventHandler();
	
	/**
	 * Returns false until setDisableHeader(true) is called.
	 */
	public boolean isDisableHeader() {
		return disableHeader;
	}

	public void setDisableHeader(boolean disableHeader) {
		this.disableHeader = disableHeader;
	}

	public String getResetParam() {
		return resetParam;
	}
	/**
	 * Accepts null; nothing in this bean falls back to the TagConstants default afterwards.
	 */
	public void setResetParam(String resetParam) {
		this.resetParam = resetParam;
	}
	public String getRowHeaderAttributes() {
		return rowHeaderAttributes;
	}
	public void setRowHeaderAttributes(String rowHeaderAttributes) {
		this.rowHeaderAttributes = rowHeaderAttributes;
	}
	public String getRowOffAttributes() {
		return rowOffAttributes;
	}
	public void setRowOffAttributes(String rowOffAttributes) {
		this.rowOffAttributes = rowOffAttributes;
	}
	public String getRowOnAttributes() {
		return rowOnAttributes;
	}
	public void setRowOnAttributes(String rowOnAttributes) {
		this.rowOnAttributes = rowOnAttributes;
	}
	public String getColumnOffAttributes() {
		return columnOffAttributes;
	}
	public void setColumnOffAttributes(String columnOffAttributes) {
		this.columnOffAttributes = columnOffAttributes;
	}
	public String getColumnOnAttributes() {
		return columnOnAttributes;
	}
	public void setColumnOnAttributes(String columnOnAttributes) {
		this.columnOnAttributes = columnOnAttributes;
	}
	public String getColumnHeaderOffAttributes() {
		return columnHeaderOffAttributes;
	}
	public void setColumnHeaderOffAttributes(String columnHeaderOffAttributes) {
		this.columnHeaderOffAttributes = columnHeaderOffAttributes;
	}
	public String getColumnHeaderOnAttributes() {
		return columnHeaderOnAttributes;
	}
	public void setColumnHeaderOnAttributes(String columnHeaderOnAttributes) {
		this.columnHeaderOnAttributes = columnHeaderOnAttributes;
	}
	public String getSortOrderParam() {
		return sortOrderParam;
	}
	/**
	 * The parameter name differs from the field, but the value is stored in sortOrderParam
	 * unchanged.
	 */
	public void setSortOrderParam(String sortOrderParameter) {
		this.sortOrderParam = sortOrderParameter;
	}
	public String getSortParam() {
		return sortParam;
	}
	public void setSortParam(String sortParam) {
		this.sortParam = sortParam;
	}
	public boolean isSortable() {
		return sortable;
	}
	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}
	public boolean isSortToFirstPage() {
		return sortToFirstPage;
	}
	public void setSortToFirstPage(boolean sortToFirstPage) {
		this.sortToFirstPage = sortToFirstPage;
	}
	public String getTableAttributes() {
		return tableAttributes;
	}
	public void setTableAttributes(String tableAttributes) {
		this.tableAttributes = tableAttributes;
	}
	public String getTablehHeaderAttributes() {
		return tablehHeaderAttributes;
	}
	public void setTablehHeaderAttributes(String tablehHeaderAttributes) {
		this.tablehHeaderAttributes = tablehHeaderAttributes;
	}
	public String getTableBodyAttributes() {
		return tableBodyAttributes;
	}
	public void setTableBodyAttributes(String tableBodyAttributes) {
		this.tableBodyAttributes = tableBodyAttributes;
	}
	/**
	 * May return null, since name has no default.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getCaptionAttributes() {
		return captionAttributes;
	}
	public void setCaptionAttributes(String captionAttributes) {
		this.captionAttributes = captionAttributes;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getCellAttributes() {
		return cellAttributes;
	}
	public void setCellAttributes(String cellAttributes) {
		this.cellAttributes = cellAttributes;
	}

	/**
	 * Returned as stored; no encoding or escaping happens in this bean.
	 */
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

	public void setHeaderCellHyperLinkJavaScript(
			String headerCellHyperLinkJavaScript) {
		this.headerCellHyperLinkJavaScript = headerCellHyperLinkJavaScript;
	}

	public String getEmptyDataMsg() {
		return emptyDataMsg;
	}

	public void setEmptyDataMsg(String emptyDataMsg) {
		this.emptyDataMsg = emptyDataMsg;
	}

	public boolean isTableEmptyData() {
		return tableEmptyData;
	}

	/**
	 * The argument is named displayEmptyData, but the property seen through the accessors is
	 * tableEmptyData.
	 */
	public void setTableEmptyData(boolean displayEmptyData) {
		this.tableEmptyData = displayEmptyData;
	}

	public String getNoColumnSelectedMsg() {
		return noColumnSelectedMsg;
	}

	public void setNoColumnSelectedMsg(String noColumnSelectedMsg) {
		this.noColumnSelectedMsg = noColumnSelectedMsg;
	}

	public String getSessionTimeOutMsg() {
		return sessionTimeOutMsg;
	}

	public void setSessionTimeOutMsg(String sessionTimeOutMsg) {
		this.sessionTimeOutMsg = sessionTimeOutMsg;
	}

	public String getNoDataRepeatParam() {
		return noDataRepeatParam;
	}

	public void setNoDataRepeatParam(String noDataRepeatParam) {
		this.noDataRepeatParam = noDataRepeatParam;
	}

	public String getSubSortParam() {
		return subSortParam;
	}

	public void setSubSortParam(String subSortParam) {
		this.subSortParam = subSortParam;
	}

	/**
	 * Uses a get prefix rather than is because the type is the Boolean wrapper; the result may be
	 * null.
	 */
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

	/**
	 * Same handling as getNoDataRepeat: FALSE by default, null if set so.
	 */
	public Boolean getSubSort() {
		return subSort;
	}

	public void setSubSort(Boolean subSort) {
		this.subSort = subSort;
	}

	public String getDefaultSort() {
		return defaultSort;
	}

	/**
	 * Stored as free text; nothing here parses or validates the sort specification.
	 */
	public void setDefaultSort(String defaultSort) {
		this.defaultSort = defaultSort;
	}

	public String getRotation() {
		return rotation;
	}

	/**
	 * Any string is stored; no check ties it to TagConstants.ROTATION_TOP or any other rotation
	 * value.
	 */
	public void setRotation(String rotation) {
		this.rotation = rotation;
	}

	public boolean isNoDataReverseOnRotation() {
		return noDataReverseOnRotation;
	}

	/**
	 * A primitive setter, so this flag can never be null, unlike subSort and noDataRepeat.
	 */
	public void setNoDataReverseOnRotation(boolean noDataReverseOnRotation) {
		this.noDataReverseOnRotation = noDataReverseOnRotation;
	}

	/**
	 * Null until set; unboxing the result without a null check throws NullPointerException.
	 */
	public Integer getTableEachXRows() {
		return tableEachXRows;
	}

	public void setTableEachXRows(Integer tableEachXRows) {
		this.tableEachXRows = tableEachXRows;
	}
	
	public TableEventHandler getEventHandlerImpl() {
		return eventHandlerImpl;
	}

	/**
	 * Replaces the per-instance no-op handler; passing null makes getEventHandlerImpl return null
	 * from then on.
	 */
	public void setEventHandlerImpl(TableEventHandler eventHandlerImpl) {
		this.eventHandlerImpl = eventHandlerImpl;
	}

}
