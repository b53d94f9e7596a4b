/*
 * Model of a rendered table: a list of row data plus columns, each registered in a map by key and
 * listed as either displayed or hidden. The default lists keep the keys chosen when columns were
 * added; resetDisplay rebuilds both column lists from them, and updateDisplay rebuilds them from
 * any key arrays, dropping keys that do not resolve. Rows are sorted in memory with BeanHelper,
 * either from the stored sort keys or from a spec string.
 */
package com.brivovia.lib.tag.table.element;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.bean.PagingConfigAttributesBean;
import com.brivovia.lib.tag.paging.data.Sizable;
import com.brivovia.lib.tag.table.bean.TableConfigAttributesBean;
import com.brivovia.lib.util.bean.BeanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Table implements Sizable, Cloneable {

	private List data;

	/**
	 * Maps each column key to its column; it is the only place keys are resolved, and clearColumns
	 * does not empty it.
	 */
	private Map columns;

	/**
	 * These hold column objects in display order; replace finds entries in them through
	 * AbstractColumn.equals, that is, by key.
	 */
	private List displayColumns;

	private List nonDisplayColumns;

	/**
	 * These hold keys, not columns, and record where each column was placed when added.
	 */
	private List defaultDisplay;

	private List defaultNonDisplay;

	private boolean nullAreHigh = TagConstants.NULL_ARE_HIGH;

	/**
	 * Column keys in sort priority order; sort() maps them to property names, and a key also
	 * present in sortedReverse sorts that column in reverse.
	 */
	private List sortedBy = new ArrayList();

	private List sortedReverse = new ArrayList();

	private boolean subTable;

	private boolean generated;

	private boolean defaultSorted;

	private TableConfigAttributesBean tableConfigAttributesBean;

	private PagingConfigAttributesBean pagingConfigAttributesBean;

	private Object genericObject;

	private boolean processed;

	private boolean cloned;

	private boolean memorySort;

	/**
	 * A value of -1 means unset, and then size() falls back to the size of the data list.
	 */
	private int totalSize = -1;

	private int pageDataOffset;

	public Table() {
		data = new ArrayList();
		columns = new HashMap();
		displayColumns = new ArrayList();
		nonDisplayColumns = new ArrayList();
		defaultDisplay = new ArrayList();
		defaultNonDisplay = new ArrayList();
	}

	/**
	 * 清除column
	 */
	public void clearColumns() {
		// Only the four lists are emptied; the columns map keeps every column, so a later
		// updateDisplay can still select them by key.
		displayColumns = new ArrayList();
		nonDisplayColumns = new ArrayList();
		defaultDisplay = new ArrayList();
		defaultNonDisplay = new ArrayList();
	}

	/**
	 * 获取列Iterator
	 */
	public Iterator getColumnsIterator() {
		// Iterates a copy of the entries, so a caller may replace columns while it iterates.
		return new ArrayList(columns.entrySet()).iterator();
	}

	/**
	 * 用新的column替代老的column
	 */
	public void replace(AbstractColumn newColumn, AbstractColumn oldColumn) {
		// The old column must be in one of the two lists; if it is in neither, set(-1, ...) throws
		// IndexOutOfBoundsException.
		int index;
		if ((index = displayColumns.indexOf(oldColumn)) != -1) {
			displayColumns.set(index, newColumn);
		} else {
			index = nonDisplayColumns.indexOf(oldColumn);
			nonDisplayColumns.set(index, newColumn);
		}

		// The default lists hold keys, so they need updating only when the key changes; a clone
		// keeps its key and skips this step.
		if (!newColumn.getKey().equals(oldColumn.getKey())) {
			if ((index = defaultDisplay.indexOf(oldColumn.getKey())) != -1) {
				defaultDisplay.set(index, newColumn.getKey());
			} else {
				index = defaultNonDisplay.indexOf(oldColumn.getKey());
				defaultNonDisplay.set(index, newColumn.getKey());
			}
		}

		// Remove comes before put because, with equal keys, the reverse order would drop the new
		// column from the map.
		columns.remove(oldColumn.getKey());
		columns.put(newColumn.getKey(), newColumn);
	}

	/**
	 * A column whose key is already present replaces the map entry but is still appended to a list
	 * again.
	 */
	public void addColumn(AbstractColumn column, boolean defaultShow) {
		columns.put(column.getKey(), column);

		if (defaultShow) {
			displayColumns.add(column);
			defaultDisplay.add(column.getKey());
		} else {
			nonDisplayColumns.add(column);
			defaultNonDisplay.add(column.getKey());
		}
	}

	/**
	 * 加一列到table默认的display表中
	 * 
	 * @param column
	 */
	public void addColumn(AbstractColumn column) {
		addColumn(column, true);
	}

	/**
	 * Update columns to display or not display.
	 * 
	 * @param displaySelections
	 *            String array of column KEY to display.
	 * @param nonDisplaySelections
	 *            String array of column KEY to not display.
	 */
	public void updateDisplay(String[] displaySelections, String[] nonDisplaySelections) {
		// If both arrays are null, the display is unchanged; if only one is null, that list
		// becomes empty. Example: display {"b"} and hidden {"a","x"}, with no column keyed x, give
		// displayColumns [b] and nonDisplayColumns [a].
		if (displaySelections == null && nonDisplaySelections == null) {
			return;
		}

		displayColumns = updateDisplay(displaySelections);
		nonDisplayColumns = updateDisplay(nonDisplaySelections);
	}

	/**
	 * Reset columns to original state.
	 */
	public void resetDisplay() {
		// Resolves the default keys against the map, so columns swapped in by replace() come back
		// under their new keys.
		displayColumns = updateDisplay(getSelections(defaultDisplay));
		nonDisplayColumns = updateDisplay(getSelections(defaultNonDisplay));
	}

	public void sort() {
		// Runs only when memorySort is set; otherwise the data keeps its current order.
		if (isMemorySort()) {
			List sortBy = new ArrayList();
			List sortReverse = new ArrayList();

			AbstractColumn column;
			for (Iterator iterator = sortedBy.iterator(); iterator.hasNext();) {
				String next = (String) iterator.next();
				if ((column = (AbstractColumn) columns.get(next)) == null) {
					continue;
				}

				String columnName = column.getColumnName();
				// BeanHelper sorts by property names, so each key is translated to its column's
				// columnName; keys with no registered column were skipped above.
				sortBy.add(columnName);
				if (sortedReverse.contains(next)) {
					sortReverse.add(columnName);
				}
			}

			BeanHelper.sort(data, sortBy, nullAreHigh, sortReverse);
		}
	}

	/**
	 * Parses a spec of the form "a;b|c": names before the pipe are the sort properties in order,
	 * and names after it sort in reverse. For example, "name; age|age" sorts by name and then by
	 * age, with age reversed. Names are used as property names directly, not as column keys;
	 * memorySort is not checked, and the sortedBy and sortedReverse fields are neither read nor
	 * changed.
	 */
	public void sort(String spec) {
		String lists[] = spec.split("\\|");
		List sortedBy = new ArrayList();

		String columnNames[] = lists[0].split(";");

		for (int i = 0, j = columnNames.length; i < j; i++) {

			String columnName = columnNames[i].trim();
			if (columnName.length() > 0) {
				sortedBy.add(columnName);
			}
		}

		List sortedReverse = new ArrayList();
		// Reverse names are read only when there is exactly one pipe; Java's split drops trailing
		// empty parts, so "a|" yields one part and no reverse names.
		if (lists.length == 2) {
			String reverseColumnNames[] = lists[1].split(";");
			for (int i = 0, j = reverseColumnNames.length; i < j; i++) {

				String reverseColumnName = reverseColumnNames[i].trim();
				if (reverseColumnName.length() > 0) {
					sortedReverse.add(reverseColumnName);
				}
			}
		}
		// An empty or blank spec yields no names and leaves the data untouched.
		if (!sortedBy.isEmpty()) {
			BeanHelper.sort(data, sortedBy, nullAreHigh, sortedReverse);
		}
	}

	/**
	 * Resolves keys in array order and skips unknown ones without error; a null array gives an
	 * empty list.
	 */
	private List updateDisplay(String[] selections) {
		List retLst = new ArrayList();
		if (selections == null) {
			return retLst;
		}

		AbstractColumn column = null;

		int i = 0;
		int j = selections.length;

		for (i = 0; i < j; i++) {
			column = (AbstractColumn) columns.get(selections[i]);
			if (column == null) {
				continue;
			} 
			retLst.add(column);

		}
		return retLst;
	}

	private String[] getSelections(List defaultList) {
		String[] retArray = new String[defaultList.size()];
		int k = 0;
		for (Iterator iterator = defaultList.iterator(); iterator.hasNext(); retArray[k++] = (String) iterator.next()) {
		}
		return retArray;
	}

	/**
	 * Return the data of the table
	 * 
	 * @return data
	 */
	public List getData() {
		return data;
	}

	/**
	 * Set the data of a table.
	 * 
	 * @param data
	 */
	public void setData(List data) {
		this.data = data;
	}

	/**
	 * Get the nullAreHigh flag.
	 * 
	 * @return nullAreHigh
	 */
	public boolean isNullAreHigh() {
		return nullAreHigh;
	}

	/**
	 * Set the nullAreHigh flag.
	 * 
	 * @param b
	 *            nullAreHigh
	 */
	public void setNullAreHigh(boolean b) {
		nullAreHigh = b;
	}

	public List getDisplayColumns() {
		return displayColumns;
	}

	public List getNonDisplayColumns() {
		return nonDisplayColumns;
	}
	
	public void setNonDisplayColumns(List nonDisplayColumns) {
		this.nonDisplayColumns = nonDisplayColumns;
	}
	
	public List getSortedBy() {
		return sortedBy;
	}

	public List getSortedReverse() {
		return sortedReverse;
	}

	/**
	 * Gets the table bean which contains all properties of the table tag
	 * 
	 * @return a TableConfigAttributesBean
	 */
	public TableConfigAttributesBean getTableConfigAttributesBean() {
		return tableConfigAttributesBean;
	}

	/**
	 * Sets the table bean which contains all properties of the table tag
	 * 
	 * @param bean
	 *            a TableConfigAttributesBean
	 */
	public void setTableConfigAttributesBean(TableConfigAttributesBean bean) {
		this.tableConfigAttributesBean = bean;
	}

	/**
	 * Gets the page bean which contains all properties of the page tag
	 * 
	 * @return a PagingConfigAttributesBean
	 */
	public PagingConfigAttributesBean getPagingConfigAttributesBean() {
		return pagingConfigAttributesBean;
	}

	/**
	 * Sets the page bean which contains all properties of the page tag
	 * 
	 * @param bean
	 *            a PagingConfigAttributesBean
	 */
	public void setPagingConfigAttributesBean(PagingConfigAttributesBean bean) {
		this.pagingConfigAttributesBean = bean;
	}

	public boolean isSubTable() {
		return subTable;
	}

	public void setSubTable(boolean subTable) {
		this.subTable = subTable;
	}

	public Object getGenericObject() {
		return genericObject;
	}

	public void setGenericObject(Object genericObject) {
		this.genericObject = genericObject;
	}

	public boolean isProcessed() {
		return processed;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	public boolean isGenerated() {
		return generated;
	}

	public void setGenerated(boolean generated) {
		this.generated = generated;
	}

	public boolean isDefaultSorted() {
		return defaultSorted;
	}

	public void setDefaultSorted(boolean defaultSorted) {
		this.defaultSorted = defaultSorted;
	}

	public boolean isCloned() {
		return cloned;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public boolean isMemorySort() {
		return memorySort;
	}

	public void setMemorySort(boolean memorySort) {
		this.memorySort = memorySort;
	}

	public int getPageDataOffset() {
		return pageDataOffset;
	}

	public void setPageDataOffset(int pageDataOffset) {
		this.pageDataOffset = pageDataOffset;
	}

	/**
	 * An explicitly set totalSize, including 0, takes precedence over the size of the data list.
	 */
	@Override
	public int size() {
		if (totalSize != -1) {
			return totalSize;
		} else {
			return getData().size();
		}
	}

	/**
	 * Clone the Table so that a page level Table could be modified at view
	 * level. The data list is copied but its elements are shared. Column
	 * Objects are cloned and keep their KEYs.
	 * 
	 * @return a copy of the Table.
	 */
	@Override
	public Object clone() {
		// memorySort, totalSize, pageDataOffset and processed are not copied, so the clone starts
		// with false, -1, 0 and false.
		Table clonedTable = new Table();
		clonedTable.data.addAll(data);

		clonedTable.defaultDisplay.addAll(defaultDisplay);

		clonedTable.defaultNonDisplay.addAll(defaultNonDisplay);

		// The clone's map is rebuilt from the two lists only, so a column that is in the map but
		// in neither list is left out of the copy.
		copy(clonedTable.displayColumns, displayColumns, clonedTable.columns);
		copy(clonedTable.nonDisplayColumns, nonDisplayColumns, clonedTable.columns);
		clonedTable.nullAreHigh = nullAreHigh;

		clonedTable.sortedBy.addAll(sortedBy);

		clonedTable.subTable = subTable;

		clonedTable.generated = generated;

		clonedTable.defaultSorted = defaultSorted;

		clonedTable.sortedReverse.addAll(sortedReverse);

		// genericObject and both config beans are shared by reference with the original.
		clonedTable.genericObject = genericObject;

		clonedTable.tableConfigAttributesBean = tableConfigAttributesBean;

		clonedTable.pagingConfigAttributesBean = pagingConfigAttributesBean;

		clonedTable.cloned = true;

		return clonedTable;
	}

	/**
	 * Clones each column in order into newList and registers the clone in newMap under its key,
	 * which clone() keeps equal to the source's key.
	 */
	private void copy(List newList, List fromList, Map newMap) {
		Iterator iterator = fromList.iterator();
		while (iterator.hasNext()) {
			AbstractColumn column = (AbstractColumn) iterator.next();
			AbstractColumn newColumn = (AbstractColumn) column.clone(); 
			newList.add(newColumn);
			newMap.put(newColumn.getKey(), newColumn);
		}
	}
}
