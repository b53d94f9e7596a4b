/*
 * Converts JDBC result sets, collections of maps or beans, and plain maps into Table elements by
 * way of a TableBean that holds column names, captions aligned with them, and one map per row.
 * getTableBean takes the column list from the first row only, and getTable(TableBean) turns each
 * column into a SimpleColumn, optionally changing the caption's case. Table and paging
 * configuration is kept in the request: a config is found by key, or built from attribute beans
 * through the config tags. Column configs are applied to a table once, guarded by its processed
 * flag, and then used to reorder its columns. Nested values in a row are turned into sub-tables,
 * each with its own paging computed over its rows.
 */
package com.brivovia.lib.tag.table.util;

import com.brivovia.lib.common.beans.KeyValue;
import com.brivovia.lib.common.beans.TableBean;
import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.PagingConfigTag;
import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;
import com.brivovia.lib.tag.paging.bean.PagingConfigAttributesBean;
import com.brivovia.lib.tag.paging.util.PagingHelper;
import com.brivovia.lib.tag.table.ColumnConfigTag.ColumnConfigBean;
import com.brivovia.lib.tag.table.TableConfigTag;
import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.bean.TableConfigAttributesBean;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.ColumnHelper;
import com.brivovia.lib.tag.table.element.SimpleColumn;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.format.Formatter;
import com.brivovia.lib.tag.table.format.FormatterHelper;
import com.brivovia.lib.util.bean.BeanHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;

import org.apache.commons.beanutils.BeanMap;

/**
 * Helper utility class containing methods to build the table data
 * and also convert some data structures into table elements.
 *
 */
public class TableHelper extends PagingHelper{

	
	/**
	 * No change of column name
	 */
	public static final int CASE_NO_CASE_CHANGE = 0;
	
	/**
	 * Make all column name lower case
	 */
	public static final int CASE_LOWER_CASE = 1;
	
	/**
	 * Make all column name upper case
	 */
	public static final int CASE_UPPER_CASE = 2;
	

	/**
	 * Returns a table bean.  The table bean contains a List of the 
	 * column names and a List of Maps that contain data for each row.
	 */
	public static TableBean getTableBean(ResultSet rs ) throws SQLException {
		// Passing no captions map makes each caption the column name itself.
		return getTableBean(rs, null);
	}


	
	/**
	 * Returns a table bean.  The table bean contains a List of the 
	 * column names and a List of Maps that contain data for each row.
	 */
	public static TableBean getTableBean(ResultSet rs, Map captionsMap) throws SQLException {
		
		TableBean table = new TableBean();
		
		ResultSetMetaData md = rs.getMetaData();
		int numberOfColumns = md.getColumnCount();
		
		List columns = new ArrayList();	
		List rows = new ArrayList();
		// The flag limits column collection to the first row, so an empty result set gives empty
		// column and row lists.
		boolean firstRowDone=false;
		while (rs.next()) {
			Map row = new HashMap();
			// JDBC column indexes are 1-based, so i runs from 1 through the column count
			// inclusive.
			for (int i=1; i<=numberOfColumns; i++) {
				String name = md.getColumnName(i);
				Object value = rs.getObject(i);
				if (firstRowDone==false) {
					columns.add(name);
				}
				// Each row is a HashMap keyed by column name. If two result columns share a name,
				// the later value overwrites the earlier one in the row, while the name is listed
				// twice in columns.
				row.put(name, value);
			}
			firstRowDone=true;
			rows.add(row);
		}
	
		table.setColumns(columns);
		// Captions line up with columns by index, which getTable(TableBean) relies on when it
		// walks both lists together.
		table.setCaptions(getCaptions(columns,captionsMap));
		table.setRows(rows);
		return table;
	}

	
	/**
	 * Returns a table bean.  The table bean contains a List of the 
	 * column names and a List of Maps that contain data for each row.
	 */
	public static TableBean getTableBean(Collection collection ) {
		return getTableBean(collection, null);
	}
	

	/**
	 * Returns a table bean.  The table bean contains a List of the 
	 * column names and a List of Maps that contain data for each row.
	 */
	public static TableBean getTableBean(Collection collection, Map captionsMap) {
		
		TableBean table = new TableBean();
		
		List columns = new ArrayList();
		List rows = new ArrayList();
		boolean firstRowDone=false;
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			Object bean = it.next();
			Map row = null;
			// A Map element is used as the row itself, so the sub-table replacement below writes
			// into the caller's map. Any other element is read through a commons-beanutils BeanMap
			// of its readable properties, copied into a new HashMap.
			if (bean instanceof Map) {
				row = (Map)bean;
			} else {
				row = new HashMap();
				row.putAll(new BeanMap(bean));
			}
			// Each value that getTable(Object) can convert (a Table, Collection, ResultSet or Map)
			// is replaced in the row by that table, flagged as a sub-table. Other values are left
			// as they are.
			Iterator itrow = row.entrySet().iterator();
			while (itrow.hasNext()) {
				Map.Entry entry = (Map.Entry)itrow.next();
				Table subTable=null;
				if ((subTable=getTable(entry.getValue())) != null) {
					subTable.setSubTable(true);
					row.put(entry.getKey(),subTable);
				}
			}
			if (firstRowDone==false) {
				// Column order is the iteration order of the first row's key set, which is
				// unspecified for HashMap rows. The "class" entry that BeanMap exposes for
				// getClass is dropped. Keys that appear only in later rows never become columns.
				columns.addAll(row.keySet());
				columns.remove("class");
			}
			firstRowDone=true;
			rows.add(row);
		}
		
		table.setColumns(columns);
		table.setCaptions(getCaptions(columns,captionsMap));
		table.setRows(rows);
		return table;
	}


	
	/**
	 * Returns a Table object
	 */
	public static Table getTable(TableBean table) {
		return getTable(table, CASE_NO_CASE_CHANGE);
	}


	/**
	 * Returns a table object
	 */
	public static Table getTable(TableBean table, int columnNameCase) {
		Table dataTable = new Table();
		Iterator it = table.getColumns().iterator();
		// Without captions, the column names double as captions. Both iterators advance together,
		// so the caption list must be at least as long as the column list, and its entries must be
		// Strings.
		Iterator captions = (table.getCaptions() != null ? table.getCaptions() : table.getColumns()).iterator();
		while (it.hasNext()) {
			String colname = (String)it.next();
			String captionName = (String)captions.next();
			// The case change touches only the caption, never the column name used as the row key.
			// For example, column "name" with caption "Name" and CASE_UPPER_CASE keeps the key
			// "name" but shows "NAME".
			if (columnNameCase==CASE_LOWER_CASE) {
				captionName = captionName.toLowerCase();
			} else if (columnNameCase==CASE_UPPER_CASE) {
				captionName = captionName.toUpperCase();
			}
			
			SimpleColumn column = new SimpleColumn(colname, captionName, true);
			dataTable.addColumn(column);
		}
		dataTable.setData(table.getRows());
		// The generated flag makes getTable(Object) hand this table back as it is instead of
		// cloning it.
		dataTable.setGenerated(true);
		return dataTable;
	}
	
	


	/**
	 * Returns a Table Object
	 */
	public static Table getTable(ResultSet rs) throws SQLException {
		return getTable(rs, null);
	}

	/**
	 * Returns a Table Object
	 */
	public static Table getTable(ResultSet rs, Map captionsMap) throws SQLException {
		return getTable(rs, captionsMap, CASE_NO_CASE_CHANGE);
	}
	
	
	/**
	 * Returns a Table Object
	 */
	public static Table getTable(ResultSet rs, int columnNameCase) throws SQLException {
		return getTable(rs, null, columnNameCase);
	}
	

	/**
	 * Returns a Table Object
	 */
	public static Table getTable(ResultSet rs, Map captionsMap, int columnNameCase) throws SQLException {
		return getTable(getTableBean(rs, captionsMap), columnNameCase);
	}

	
	/**
	 * Returns a Table Object
	 */
	public static Table getTable(Collection collection) {
		return getTable(collection, null);
	}

	/**
	 * Returns a Table Object
	 */
	public static Table getTable(Collection collection, Map captionsMap) {
		// The collection path always uses CASE_NO_CASE_CHANGE; only the ResultSet overloads accept
		// a case option.
		return getTable(getTableBean(collection, captionsMap));
	}


	/**
	 * Returns a Table Object
	 */
	public static Table getTable(Object obj) {
		
		if (obj==null) {
			return null;
		} else if (obj instanceof Table) {
			Table table = (Table)obj;
			// A Table that is neither generated nor already cloned is cloned, and the clone is
			// returned. Generated or cloned tables are returned themselves.
			if (table.isGenerated() || table.isCloned()) {
				return table;
			} else {
				return (Table)table.clone();
			}
		} else if (obj instanceof Collection) {
			return getTable((Collection)obj);
		} else if (obj instanceof ResultSet) {
			try {
				return getTable((ResultSet)obj);
			} catch (SQLException e) {
				return null;
			}
		} else if (obj instanceof Map) {
			// Each map entry becomes a KeyValue bean, so the collection path reads it through
			// BeanMap and makes one row per entry. For example, a map with keys a and b gives two
			// rows.
			List l = new ArrayList();
			Iterator it = ((Map)obj).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				l.add(new KeyValue(entry.getKey(), entry.getValue()));
			}
			
			return getTable(l);
		} else {
			return null;
		}
	}
	
	
    /**
     * If there are captions provided in the captionsMap, return a List of
     * these captions.
     */
    private static List getCaptions(List columnNames, Map captionsMap) {
        if (captionsMap == null) {
            // The same list object is returned, so without a map the captions and columns of a
            // TableBean are one shared list.
            return columnNames;
        }

        // With a captions map, each name gives its mapped caption in the same order; a name absent
        // from the map is its own caption.
        List captions = new ArrayList();
        for (Iterator it = columnNames.iterator(); it.hasNext();) {
            Object colName = it.next();
            captions.add(captionsMap.containsKey(colName) ? captionsMap.get(colName) : colName);
        }

        return captions;
    }


	/**
	 * Returns up to max elements starting at first; a negative first counts as 0. When first is
	 * past the end, the last max elements are returned instead. With 10 elements and max 3: first
	 * 4 gives indexes 4 to 6, first 12 gives start 7 and indexes 7 to 9, and first 8 gives only
	 * indexes 8 and 9. A max of 0 or less yields an empty list.
	 */
	public static List getNextData(List list, int first, int max) {
		List data = new ArrayList();
		
		if (first<0) {
			first=0;
		} 
		
		if (list==null || list.isEmpty()) {
			return data ;
		}
		
		int size = list.size();
		int start = 0;
		int end   = 0;
		
		start = first<size?first:(size>max?(size-max):0);
		end = (start+max)<size?(start+max):size;
		
		for (int i = start; i < end; i++) {
			data.add(list.get(i));
		}
		
		return data;
	}
	
	

	
	/**
	 * Initialize the <code>TableConfigBean</code> from the configKey.
	 * 
	 * @param request
	 * @param configKey
	 * @return TableConfigBean
	 */
	@SneakyThrows
	public static TableConfigBean getTableConfigBean(HttpServletRequest request, String configKey) {
		TableConfigBean tableConfig = null;

		// The request attribute holds the list of TableConfigBeans. Keys are matched
		// case-insensitively against each bean's paging config key, and the first match wins.
		List tableConfigs = (List) request.getAttribute(TagConstants.TABLE_CONFIGS);
		if (tableConfigs != null) {
			Iterator it = tableConfigs.iterator();

			while (it.hasNext()) {
				TableConfigBean config = (TableConfigBean) it.next();
				if (configKey.equalsIgnoreCase(config.getPagingConfigBean().getConfigKey())) {

					tableConfig = config;
					break;
				}
			}
		}

		if (tableConfig == null) {
			// A missing list or no match ends in this checked Exception, which @SneakyThrows lets
			// escape even though the method does not declare it.
			throw new Exception("Table configuration not found for key \"" + configKey + "\"!");
		}

		return tableConfig;
	}



	
	/**
	 * Fills a fresh PagingConfigTag from the attributes bean and turns off link encoding and the
	 * context-path prefix. The tag then builds the PagingConfigBean for this request and key.
	 */
	public static PagingConfigBean createPagingConfigBean(HttpServletRequest request, PagingConfigAttributesBean pagingConfigAttributesBean, String configKey) {
		
		PagingConfigTag pagingConfigTag = new PagingConfigTag();
		
		BeanHelper.copy(pagingConfigTag, pagingConfigAttributesBean);
		
		pagingConfigTag.setEncodeLink(false);
		pagingConfigTag.setAddContextPath(false);
		
		return pagingConfigTag.getPagingConfigBean(request, configKey);
	}

	
	
	/**
	 * Builds a table config the same way: copy the attributes onto a new TableConfigTag, set the
	 * event handler through its own setter, and let the tag build the bean around the given paging
	 * config.
	 */
	public static TableConfigBean createTableConfigBean(HttpServletRequest request, TableConfigAttributesBean tableConfigAttributesBean, PagingConfigBean pagingConfigBean) {
		
		TableConfigTag tableConfigTag = new TableConfigTag();
		BeanHelper.copy(tableConfigTag, tableConfigAttributesBean);
		tableConfigTag.setEventHandlerImpl(tableConfigAttributesBean.getEventHandlerImpl());
		return tableConfigTag.getTableConfigBean(request, pagingConfigBean);
	}


	
	/**
	 * This method create a default TableConfigBean for a sub Table, base on an existing TableConfigBean  
	 * 
	 * @param request
	 * @param tableConfigBean
	 * @param countPerPage
	 */
	public static TableConfigBean createDefaultSubTableConfigBean(HttpServletRequest request, TableConfigBean tableConfigBean, int countPerPage) {

		PagingConfigAttributesBean pagingConfigAttributesBean = new PagingConfigAttributesBean();
		BeanHelper.copy(pagingConfigAttributesBean, tableConfigBean.getPagingConfigBean());
		
		// Setting both the page size and the total item count to countPerPage puts the whole
		// sub-table on a single page.
		pagingConfigAttributesBean.setCountPerPage(countPerPage);
		pagingConfigAttributesBean.setTotalItemsCount(countPerPage);
		
		// The paging bean is built under the default config key, while table-level settings are
		// copied from the parent config itself.
		PagingConfigBean pagingConfigBean = createPagingConfigBean(request, pagingConfigAttributesBean, TagConstants.DEFAULT_CONFIG_KEY);
		return createTableConfigBean(request, tableConfigBean, pagingConfigBean);
	}


	
	
	
	/**
	 * This method override a table configuration
	 * 
	 * @param request
	 * @param table
	 * @param tableConfigBean
	 */
	public static TableConfigBean doOverride(HttpServletRequest request, Table table, TableConfigBean tableConfigBean) {
		//override pagingconfig
		if (table.getPagingConfigAttributesBean()!=null) {
			// Paging overrides are written onto the existing paging bean in place, so every holder
			// of that bean sees them.
			BeanHelper.copy(tableConfigBean.getPagingConfigBean(), table.getPagingConfigAttributesBean());
		}

		//override tableconfig
		if (table.getTableConfigAttributesBean()!=null) {
			Map columnConfigBeans = tableConfigBean.getColumnConfigBeans();
			// A table override builds a new bean, so callers must use the return value. The
			// original's column configs are carried over because the rebuilt bean does not take
			// them from the attributes.
			tableConfigBean = createTableConfigBean(request, table.getTableConfigAttributesBean(), tableConfigBean.getPagingConfigBean());
			tableConfigBean.setColumnConfigBeans(columnConfigBeans);
		}
		
		return tableConfigBean;
	}


	public static void processColumnConfigs(Table table, TableConfigBean tableConfigBean) {
		
		// The processed flag makes repeat calls for the same table do nothing.
		if (table.isProcessed()) {
			return;
		}
		
		boolean hasColConfig = tableConfigBean.getColumnConfigBeans()!=null;
		
		Iterator it = table.getColumnsIterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			AbstractColumn column = (AbstractColumn) entry.getValue();
			
			String columnName = column.getColumnName();
			
			ColumnConfigBean columnConfigBean = null;
			
			if (hasColConfig) {
				// A column uses the config stored under its name, else the default column config.
				// When neither exists, it gets only the table-level fallbacks further down.
				columnConfigBean = (ColumnConfigBean) tableConfigBean.getColumnConfigBeans().get(columnName);
				
				//default columnConfig
				if (columnConfigBean == null) {
					columnConfigBean = (ColumnConfigBean) tableConfigBean.getColumnConfigBeans().get(TagConstants.DEFAULT_COLUMN_CONFIG_NAME);
				}
			
				if (columnConfigBean != null) {
					// Each of these column values is copied only when the config sets it, so null
					// settings leave the column's current value in place.
					if (columnConfigBean.getCellAttributes()!=null) {
						column.setCellAttributes(columnConfigBean.getCellAttributes());
					}
					
					if (columnConfigBean.getCellHyperLink()!=null) {
						column.setCellHyperLink(columnConfigBean.getCellHyperLink());
					}
					
					if (columnConfigBean.getCellHyperLinkJavaScript()!=null) {
						column.setCellHyperLinkJavaScript(columnConfigBean.getCellHyperLinkJavaScript());
					}
					
					if (columnConfigBean.getHeaderCellAttributes()!=null) {
						column.setHeaderCellAttributes(columnConfigBean.getHeaderCellAttributes());
					}
					
					if (columnConfigBean.getHeaderCellHyperLink()!=null) {
						column.setHeaderCellHyperLink(columnConfigBean.getHeaderCellHyperLink());
					}
					
					if (columnConfigBean.getHeaderCellHyperLinkJavaScript()!=null) {
						column.setHeaderCellHyperLinkJavaScript(columnConfigBean.getHeaderCellHyperLinkJavaScript());
					}
					
					if (columnConfigBean.getSubSort() != null) {
						column.setSubSort(columnConfigBean.getSubSort());
					}
					
					if (columnConfigBean.getNoDataRepeat() != null) {
						column.setNoDataRepeat(columnConfigBean.getNoDataRepeat());
					}

					if (columnConfigBean.getNoDataRepeatReplaceValue() != null) {
						column.setNoDataRepeatReplaceValue(columnConfigBean.getNoDataRepeatReplaceValue());
					}

					//fall back to the table configuration
					if (column.getSubSort()==null) {
						column.setSubSort(tableConfigBean.getSubSort());
					}
					
					if (column.getNoDataRepeat()==null) {
						column.setNoDataRepeat(tableConfigBean.getNoDataRepeat());	
					}
						
					// A formatter already on the column is kept. The configured one may be a
					// Formatter instance or a value whose toString() names one for FormatterHelper
					// to resolve.
					if (columnConfigBean.getFormatterImpl()!=null && column.getFormatter()==null) {
						if (columnConfigBean.getFormatterImpl() instanceof Formatter) {
							column.setFormatter((Formatter)columnConfigBean.getFormatterImpl());
						} else {
							column.setFormatter(FormatterHelper.getFormatter(columnConfigBean.getFormatterImpl().toString()));
						}
					}
					
					// The column implementation may be an AbstractColumn used as it is, or a name
					// that ColumnHelper.getNewColumn builds from the existing column. Title and
					// the sort and select flags then go on the new column, which takes the old
					// one's place in the table.
					if (columnConfigBean.getColumnImpl()!=null) {
						AbstractColumn newColumn = null;
						if (columnConfigBean.getColumnImpl() instanceof AbstractColumn) {
							newColumn = (AbstractColumn) columnConfigBean.getColumnImpl();
						} else {
							newColumn = ColumnHelper.getNewColumn(column, columnConfigBean.getColumnImpl().toString());
						}
						
						if (columnConfigBean.getTitle()!=null) {
							newColumn.setTitle(columnConfigBean.getTitle());
						}
						
						newColumn.setSortable(columnConfigBean.isSortable());
						newColumn.setSortToFirstPage(columnConfigBean.isSortToFirstPage());
						newColumn.setSelectable(columnConfigBean.isSelectable());
	
						
						table.replace(newColumn, column);
						// The fallbacks below go to the column now in the table.
						column = newColumn;
					} else {
						if (columnConfigBean.getTitle()!=null) {
							column.setTitle(columnConfigBean.getTitle());
						} 
						
						// The sortable, sort-to-first-page and selectable flags are always copied
						// from the column config, even when they are false.
						column.setSortable(columnConfigBean.isSortable());
						column.setSortToFirstPage(columnConfigBean.isSortToFirstPage());
						column.setSelectable(columnConfigBean.isSelectable());
					}
				}
			} else {
				// With no column configs at all, every column follows the table's sortable and
				// sort-to-first-page settings and is selectable.
				column.setSortable(tableConfigBean.isSortable());
				column.setSortToFirstPage(tableConfigBean.isSortToFirstPage());
				column.setSelectable(true);
			}
			
			
			//fall back to the table configuration
			if (column.getSubSort()==null) {
				// These fallbacks also cover columns that matched no config, so the table-level
				// subSort, noDataRepeat and replace value apply to them too.
				column.setSubSort(tableConfigBean.getSubSort());
			}
			
			if (column.getNoDataRepeat()==null) {
				column.setNoDataRepeat(tableConfigBean.getNoDataRepeat());	
			}
			
			if (column.getNoDataRepeatReplaceValue()==null) {
				column.setNoDataRepeatReplaceValue(tableConfigBean.getNoDataRepeatReplaceValue());	
			}
		}
		
		if (hasColConfig) {
			// Reordering relies on the column config map, so it runs only when that map exists.
			reOrderDisplayColumns(table, tableConfigBean);
		}
		
		table.setProcessed(true);
		
	}
	
	
	public static Map getParamsMap(String implAndParam) {
		Map params = new HashMap();
		
		// The first piece of the split is skipped, so only the pieces after it become parameters;
		// both delimiters are regular expressions, since String.split is used.
		String[] prm = implAndParam.split(TagConstants.DELIM_IMPL_PARAMS);
		for (int i = 1, m = prm.length; i < m; i++) {
			String p = prm[i];
			
			// The limit of -1 keeps trailing empty strings, and a piece with no value delimiter
			// maps its key to "". For example, pieces "impl", "a<d>1" and "b" give a=1 and b="". A
			// later repeated key overwrites an earlier one.
			String[] pVal = p.split(TagConstants.DELIM_PARAM_VALUE, -1);
			String key = pVal[0];
			String value = "";
			
			if (pVal.length>1) {
				value = pVal[1];
			}
			
			params.put(key, value);
		}
		return params;
	}
	
	

	
	private static void reOrderDisplayColumns(Table table, TableConfigBean tableConfigBean) {
		ArrayList preList = new ArrayList();
		ArrayList postList = new ArrayList();
		ArrayList reOrderList = new ArrayList();

		
		boolean reachDefaultColumnConfig=false;
		
		if (!table.getNonDisplayColumns().isEmpty()) {
			// Hidden columns are first merged into the display list so that every column is placed
			// by the reordering and then re-added.
			table.getDisplayColumns().addAll(table.getNonDisplayColumns());
		}

		// Column configs are walked in the map's entry order. Columns named before the default
		// entry move to the front and those named after it move to the back, each in that order;
		// unnamed columns keep their order in the middle. For example, configs [id, default,
		// notes] and columns [name, notes, id] give [id, name, notes].
		Iterator itcc = tableConfigBean.getColumnConfigBeans().entrySet().iterator();
		while (itcc.hasNext()) {
			Map.Entry entry = (Map.Entry) itcc.next();
			ColumnConfigBean columnConfig = (ColumnConfigBean) entry.getValue();
			
			if (reachDefaultColumnConfig) {
				Object o = BeanHelper.find(table.getDisplayColumns(), "columnName", columnConfig.getName());
				if (o!=null) {
					table.getDisplayColumns().remove(o);
					postList.add(o);
				}
				continue;
			}
			
			if (TagConstants.DEFAULT_COLUMN_CONFIG_NAME.equals(columnConfig.getName())) {
				reachDefaultColumnConfig = true;
				continue;
			}
			
			Object o = BeanHelper.find(table.getDisplayColumns(), "columnName", columnConfig.getName());
			if (o!=null) {
				table.getDisplayColumns().remove(o);
				preList.add(o);
			}
			
		}
		
		reOrderList.addAll(preList);
		reOrderList.addAll(table.getDisplayColumns());
		reOrderList.addAll(postList);
		
		table.clearColumns();
		
		Iterator it = reOrderList.iterator();
		while (it.hasNext()) {
			AbstractColumn column = (AbstractColumn) it.next();
			
			ColumnConfigBean columnConfig = (ColumnConfigBean)tableConfigBean.getColumnConfigBeans().get(column.getColumnName());
			if (columnConfig==null) {
				columnConfig = (ColumnConfigBean)tableConfigBean.getColumnConfigBeans().get(TagConstants.DEFAULT_COLUMN_CONFIG_NAME);
				
			}
			
			if (columnConfig != null) {
				// Each column is re-added with the display-by-default setting of its own config or
				// the default one. A column with neither is added through the plain addColumn.
				table.addColumn(column, columnConfig.isDisplayByDefault());
			} else {
				table.addColumn(column);
			}
			
		}
		
	}

	
	
	public static Table getSubTable(HttpServletRequest request, Object value, String key, Map row, TableConfigBean tableConfig) throws javax.servlet.jsp.JspException {
		Table subTable = null;
		// A value that converts to a table is flagged as a sub-table and replaces the raw value in
		// the row under the same key; anything else makes the method return null.
		if ((subTable = getTable(value)) != null) {
			subTable.setSubTable(true);
			row.put(key, subTable);
			
			ColumnConfigBean columnConfigBean = null;
			
			if (tableConfig.getColumnConfigBeans()!=null) {
				//get the configuration tableconfigBean
				columnConfigBean = (ColumnConfigBean)tableConfig.getColumnConfigBeans().get(key);
				
				//default columnConfig
				if (columnConfigBean == null) {
					// The sub-table's config is looked up through the parent's column config for
					// this key, falling back to the default column config.
					columnConfigBean = (ColumnConfigBean)tableConfig.getColumnConfigBeans().get(TagConstants.DEFAULT_COLUMN_CONFIG_NAME);
				}
			} 
			
			TableConfigBean subTableConfig = null;
			
			if (columnConfigBean!=null && columnConfigBean.getTableConfigBean()!=null) {
				if (columnConfigBean != null && columnConfigBean.getTableConfigBean() != null) {
					
					// These setters change the column config's own table config, which every later
					// sub-table of that column shares. Page size and total are set to this
					// sub-table's row count, so all its rows show on one page.
					columnConfigBean.getTableConfigBean().getPagingConfigBean().setCountPerPage(subTable.size());
					columnConfigBean.getTableConfigBean().getPagingConfigBean().setTotalItemsCount(subTable.size());
					
					subTableConfig = columnConfigBean.getTableConfigBean();
				} else {
					PagingConfigBean pagingConfigBean = createPagingConfigBean(request, tableConfig.getPagingConfigBean(), TagConstants.DEFAULT_CONFIG_KEY);
					subTableConfig = createTableConfigBean(request, tableConfig, pagingConfigBean);
				}
			} else {
				// Without a column-level table config, a one-page config is built from the parent,
				// with the parent's caption cleared.
				subTableConfig = createDefaultSubTableConfigBean(request, tableConfig, subTable.size());
				subTableConfig.setCaption(null);
			}
			
			if (subTableConfig.getColumnConfigBeans()==null && columnConfigBean!=null && columnConfigBean.getTableConfigBean()!= null) {
				subTableConfig.setColumnConfigBeans(columnConfigBean.getTableConfigBean().getColumnConfigBeans());
			}
			
			if (subTable.getTableConfigAttributesBean()!=null || subTable.getPagingConfigAttributesBean()!=null) {
				// doOverride may return a new bean, so its result must replace subTableConfig.
				subTableConfig = doOverride(request, subTable, subTableConfig);
			}
			
			// Paging is computed against the sub-table only after any override has been applied,
			// so the counts use the final settings.
			subTableConfig.getPagingConfigBean().scope();
			subTableConfig.getPagingConfigBean().compute(subTable);
			
			subTableConfig.scope();
			
			// The finished config is attached to the sub-table itself before its columns are
			// processed.
			subTable.setTableConfigAttributesBean(subTableConfig);
			
			if (!subTable.isProcessed()) {
				processColumnConfigs(subTable, subTableConfig);
			}
			
		}
		return subTable;
	}
	
}
