package com.brivovia.lib.tag.table;

import com.brivovia.lib.tag.constants.TagConstants;

/**
 * @tag.type="jsp"
 * @tag.description="A bean containing table selection configuration information"
 */
public class TableSelectionConfigTag$TableSelectionBean {

    /**
     * count is set by TableConfigTag. Until then, the getters that append it throw
     * NullPointerException, and getHtmlFormName does too when FORM_NAME is null.
     */
    protected Integer count;
       
 	protected String SELECTION_PARAM = "selection";
	protected String SELECTABLE_PARAM = "selectable";
	
	protected String RESET_ID = "reset";
	protected String FORM_NAME;
	
	protected String TABLE_SELECTION_ID = "tableSelectionId";
	protected String TABLE_SELECTION_SHOW_ID = "tableSelectionShowId";
	protected String TABLE_SELECTION_HIDE_ID = "tableSelectionHideId";
	protected String configKey = TagConstants.DEFAULT_CONFIG_KEY; 	 
	protected String selectables = "";
	protected String selections = "";

	public String getHtmlFormName() {
		// An explicit form name wins over the prefix plus count.
		if(FORM_NAME!=null) return FORM_NAME;
		return TagConstants.TABLE_REPORT_FORM_PREFIX + count.intValue();
	}

	/**
	 * @return the selectables
	 */
	public String getSelectables() {
		return this.selectables;
	}
	

	/**
	 * @return the selections
	 */
	public String getSelections() {
		return this.selections;
	}

	public String getTableSelectionHideId() {
		// The count suffix keeps ids unique per table. For example, count 2 gives
		// "tableSelectionHideId2".
		return TABLE_SELECTION_HIDE_ID + count.intValue();
	}

	public String getTableSelectionId() {
		return TABLE_SELECTION_ID + count.intValue();
	}

	public String getTableSelectionShowId() {
		return TABLE_SELECTION_SHOW_ID + count.intValue();
	}
	
	
}
