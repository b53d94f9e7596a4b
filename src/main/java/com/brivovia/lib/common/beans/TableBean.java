package com.brivovia.lib.common.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal tag structure to store row collections
 * from parameter value given by user.
 *
 */
public class TableBean {
    private List columns, rows, captions;
    
    public TableBean() {
    	columns = new ArrayList();
    	rows = new ArrayList();
    }

    public List getColumns() {
        return columns;
    }
    
    public List getRows() {
    	return rows;
    }

    /**
     * Captions in column order, or null when the column names serve as captions.
     */
    public List getCaptions() {
        return captions;
    }

    /**
     * Stores the given list itself, not a copy. A null list makes size throw.
     */
    public void setColumns(List columns) {
        this.columns = columns;
    }
    
    public void setRows(List rows) {
    	this.rows = rows;
    }

    public void setCaptions(List captions) {
        this.captions = captions;
    }
    
    /**
     * @return the number of columns in this table.
     */
    public int size() {
    	// Counts columns only. Rows have no effect on the result.
    	return columns.size();
    }
}
