/*
 * Holds names and defaults shared by the table and paging tags: request attribute keys, short
 * parameter names, user messages, HTML attribute defaults, JavaScript function names and formatter
 * keys. Every member is public static and not final, so code anywhere can reassign one at runtime
 * and all later readers see the new value. The class is abstract and has only fields, so it is
 * used through its statics, not instances.
 */
package com.brivovia.lib.tag.constants;

/**
 * Here are constants, class names and default values used by tags.
 *
 */
public abstract class TagConstants {
	    public static boolean NULL_ARE_HIGH = true;

	    public static String PAGE_CONTEXT_KEY = "PAGE_CONTEXT_KEY";

	    public static String SCOPER             = ".";
	    public static boolean SEARCH_REQUEST_ATTRIBUTES = false;

	    /**
	     * Fully qualified class names kept as strings, not as Class references.
	     */
	    public static String CLASS_TABLE_CONFIG          = "com.brivovia.lib.tag.table.TableConfigTag";
	    public static String CLASS_COLUMN_CONFIG         = "com.brivovia.lib.tag.table.ColumnConfigTag";
	    /**
	     * BasePagingTag.doStartTag stores this string as both the name and the value of a request
	     * attribute.
	     */
	    public static String CLOSE_ALL_CONFIGS           = "CLOSE_ALL_CONFIGS";
	    public static String PAGING_CONFIGS              = "PAGING_CONFIGS";
	    public static String TABLE_CONFIGS               = "TABLE_CONFIGS";
	    /**
	     * Name of the request attribute where PagingConfigKeyTag puts its configKey for nested
	     * tags, putting any outer value back when it ends.
	     */
	    public static String SCOPE_CONFIG_KEY            = "SCOPE_CONFIG_KEY";
	    /**
	     * A paging tag whose own configKey equals this value, ignoring case, uses the key found
	     * under SCOPE_CONFIG_KEY when one is set.
	     */
	    public static String DEFAULT_CONFIG_KEY          = "";
	    public static String DEFAULT_COLUMN_CONFIG_NAME  = "DEFAULT_COLUMN_CONFIG_NAME";

	    public static String DEFAULT_EXPORT           	 = "paging";
	    /**
	     * Built once when the class initialises, giving "cfg.k"; reassigning SCOPER later leaves
	     * this value unchanged.
	     */
	    public static String CONFIG_KEY          		 = "cfg" + SCOPER + "k";
	    public static String PAGING_PARAM         		 = "p";
	    public static String SORT_PARAM         		 = "s";
	    public static String SORT_ORDER_PARAM            = "so";
	    public static String RESET_SELECTION         	 = "r";
	    public static String ORDER_ASC         		 	= "a" ;
	    public static String ORDER_DESC         		 	= "d";
	    public static String DATA_KEY         		 	= "dk";
	    public static String SUB_SORT_PARAM         	 = "ss";
	    public static String NO_REPEAT_PARAM		 	= "no";
	    /**
	     * HTML entity for a non-breaking space.
	     */
	    public static String NO_REPEAT_REPLACE_VALUE		 	= "&nbsp;";

	   
	    /* System Window Alert Messages */
	    public static String DEFAULT_MESSAGE_NO_COLUMN_SELECTED = "No column selected for dispaly.";
	    public static String DEFAULT_MESSAGE_NO_DATA_AVAILABLE  = "No data available for dispaly.";
	    /**
	     * The embedded \n splits the message over two lines.
	     */
	    public static String DEFAULT_MESSAGE_SESSION_TIMEOUT    = "Data display error!\n Your session has problably expired.";
	    

	    /* Some defaults (if not defined elsewhere) */
	    public static String DEFAULT_CAPTION_ATTRIBUTES           = "";
	    public static String DEFAULT_TABLE_ATTRIBUTES             = "";
	    public static String DEFAULT_TABLE_HEADER_ATTRIBUTES      = "";
	    public static String DEFAULT_TABLE_BODY_ATTRIBUTES        = "";
	    public static String DEFAULT_ROW_HEADER_ATTRIBUTES        = "";
	    public static String DEFAULT_ROW_ON_ATTRIBUTES            = "";
	    public static String DEFAULT_ROW_OFF_ATTRIBUTES           = "";
	    /**
	     * Unlike the neighbouring defaults, these four start as null instead of an empty string.
	     */
	    public static String DEFAULT_COLUMN_ON_ATTRIBUTES         = null;
	    public static String DEFAULT_COLUMN_OFF_ATTRIBUTES        = null;
	    public static String DEFAULT_COLUMN_HEADER_ON_ATTRIBUTES  = null;
	    public static String DEFAULT_COLUMN_HEADER_OFF_ATTRIBUTES = null;
	    public static String DEFAULT_HEADER_CELL_ATTRIBUTES       = "";
	    public static String DEFAULT_HEADER_CELL_HYPERLINK        = "";
	    public static String DEFAULT_HEADER_CELL_HYPERLINK_JAVASCRIPT= "";
	    public static String DEFAULT_CELL_ATTRIBUTES              = "";
	    public static String DEFAULT_CELL_HYPERLINK               = "";
	    public static String DEFAULT_CELL_HYPERLINK_JAVASCRIPT    = "";

	    /* ReportTableForm Constants */
	    public static String TABLE_REPORT_FORM_PREFIX      = "TABLE_REPORT_FORM_";
	    public static String TABLE_REPORT_FORM_COUNT_ATTR  = "TABLE_REPORT_FORM_COUNT_ATTR";
	    public static String SELECTION_BEAN_ATTR           = "selectionBean";

	    /* JavaScript constants */
	    public static String JS_METHOD_SUB_SORT       = "subSortBrivoviaTableTags";
	    public static boolean JS_SORT = true;
	    
	    /* Built-in formatters keys */
	    public static String BUILT_IN_DECIMAL_FORMATTER_KEY = "decimal";
	    /**
	     * Lower-case keys naming the built-in formatters.
	     */
	    public static String BUILT_IN_DATE_FORMATTER_KEY = "date";
	    public static String BUILT_IN_CHOICE_FORMATTER_KEY = "choice";
	    public static String BUILT_IN_MESSAGE_FORMATTER_KEY = "message";
	    public static String BUILT_IN_INPUT_FORMATTER_KEY = "input";

	    /**
	     * The two delimiters differ, and neither string contains the other.
	     */
	    public static String DELIM_IMPL_PARAMS = "::";
	    public static String DELIM_PARAM_VALUE = ":=:";
	    
	    public static String JS_METHOD_CHECK_BOX_TOGGLE= "checkboxToggle";
	    public static String JS_METHOD_CHECK_UNCHECK_ALL= "checkUncheckAll";

	    /* AjaxTable Constants */
	    public static String LINK_FOR_AJAX_TABLE_KEY            = "linkForAjaxTable";
	    public static String CURRENT_PAGE_LINK_KEY              = "_currentPageLink";
	    
	    /* orientation or Angle constants */
	    public static String ROTATION_TOP      = "top";
	    public static String ROTATION_BOTTOM  = "bottom";
	    public static String ROTATION_LEFT      = "left";
	    public static String ROTATION_RIGHT   = "right";
	    
	    /* Numeration variables */
	    public static String NUM_TABLE = "t.tableNum";
	    public static String NUM_ROW = "t.rowNum";
	    public static String NUM_CELL = "t.cellNum";

}
