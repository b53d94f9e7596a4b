/*
 * Holds the column-selection settings of one table. The tag's attributes fill a
 * TableSelectionBean, which doStartTag hands to the enclosing TableConfigTag. There,
 * initializeColumnSelection later adds the config key, the table number and the option lists.
 */
package com.brivovia.lib.tag.table;

import com.brivovia.lib.tag.constants.TagConstants;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class  TableSelectionConfigTag extends TagSupport { 
    private TableSelectionBean config = new TableSelectionBean();

    public void setFormName(String pFormName){
    	config.FORM_NAME=pFormName;
    }
    
    public void setSelectionParam(String selection){
    	config.SELECTION_PARAM=selection;
    }
    
    public void setSelectableParam(String pSelectable){
    	config.SELECTABLE_PARAM=pSelectable;
    }
    
    public void setResetId(String pResetId){
    	config.RESET_ID=pResetId;
    }
    
    public void setTableSelectionHideId(String pTableSelectionHideId){
    	config.TABLE_SELECTION_HIDE_ID=pTableSelectionHideId;
    }
    
    public void setTableSelectionId(String pTableSelectionId){
    	config.TABLE_SELECTION_ID=pTableSelectionId;
    }
    
    public void setTableSelectionShowId(String pTableSelectionShowId){
    	config.TABLE_SELECTION_SHOW_ID=pTableSelectionShowId;
    }
    
    public int doStartTag() throws JspException {
        TableConfigTag ancestor = (TableConfigTag) findAncestorWithClass(this, TableConfigTag.class);
        // Outside a table configuration there is no bean to attach the settings to, so the page
        // fails.
        if (ancestor == null) throw new JspException("Invalid tag location - A table selection configuration must be enclosed within a table configuration!");
        ancestor.getConfig().setTableSelectionBean(config);        
        // The tag has no body to evaluate; its whole job is the handoff above.
        return SKIP_BODY;
    } 
  
    public void setPageContext(PageContext pageContext){
        // Called first on every use, before the attribute setters, so a reused tag hands each
        // table a bean of its own.
        config = new TableSelectionBean();
        super.setPageContext(pageContext);
    }

    public void release(){
		config = new TableSelectionBean();
    	super.release();    	
    }
    
    

    /**
     * @tag.type="jsp"
     * @tag.description="A bean containing table selection configuration information"
     */
    public static class TableSelectionBean {

        /**
         * Table number set by TableConfigTag. The getters below call intValue on it, so it must be
         * set before they are used.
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
		/**
		 * Empty until the table tag fills them with option elements.
		 */
		protected String selectables = "";
		protected String selections = "";

		/**
		 * An explicit form name wins. Otherwise the prefix plus the table number is used, so each
		 * table in a request gets its own form name.
		 */
		public String getHtmlFormName() {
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
			return TABLE_SELECTION_HIDE_ID + count.intValue();
		}

		/**
		 * Appends the table number, e.g. count 3 with the default id gives tableSelectionId3.
		 */
		public String getTableSelectionId() {
			return TABLE_SELECTION_ID + count.intValue();
		}

		public String getTableSelectionShowId() {
			return TABLE_SELECTION_SHOW_ID + count.intValue();
		}
	
	
    }
}
