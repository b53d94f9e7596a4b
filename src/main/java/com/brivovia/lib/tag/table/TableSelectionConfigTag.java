package com.brivovia.lib.tag.table;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Attributes are written straight into a bean that doStartTag hands to the enclosing
 * TableConfigTag. The body is skipped.
 */
public class  TableSelectionConfigTag extends TagSupport { 
    private TableSelectionConfigTag$TableSelectionBean config = new TableSelectionConfigTag$TableSelectionBean();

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
        // The tag must be enclosed in a TableConfigTag. Otherwise it throws.
        if (ancestor == null) throw new JspException("Invalid tag location - A table selection configuration must be enclosed within a table configuration!");
        ancestor.getConfig().setTableSelectionBean(config);        
        return SKIP_BODY;
    } 
  

    public void release(){
		// A new bean is needed because the previous one now belongs to the table config it was
		// handed to.
		config = new TableSelectionConfigTag$TableSelectionBean();
    	super.release();    	
    }
    
    
}
