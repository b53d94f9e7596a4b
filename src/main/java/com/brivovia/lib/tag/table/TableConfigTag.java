/*
 * Configures one data table on a JSP page and prepares its data for the rendering tags. doStartTag
 * numbers the table within the request. When the tag sits inside a ColumnConfigTag, doStartTag
 * hands its bean to that column and the tag does not act as a top-level table. The body then lets
 * sub-tags, such as the selection tag, write into the shared TableConfigBean. For a top-level
 * table, doEndTag finds or creates the paging configuration, gets the data from a scoped attribute
 * or the session copy, lets the event handler adjust it, scopes parameter names, registers both
 * configurations in the request, applies user options and column selection, and stores the table
 * in the session under the paging data key.
 */
package com.brivovia.lib.tag.table;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;
import com.brivovia.lib.tag.paging.bean.PagingConfigAttributesBean;
import com.brivovia.lib.tag.table.bean.TableConfigAttributesBean;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.event.TableEventHandler;
import com.brivovia.lib.tag.table.event.TableEventHelper;
import com.brivovia.lib.tag.table.util.TableHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Determines a table's configuration information. This tag should enclose any other table sub-tags. 
 */
public class TableConfigTag extends TagSupport {

    /**
     * The tag's attribute setters write into this bean. It is replaced in setPageContext() and
     * release(), so a reused tag instance does not carry values over from a previous table.
     */
    private TableConfigBean config = new TableConfigBean(this);      
    /**
     * True only when no ColumnConfigTag encloses this tag. It decides whether doEndTag does the
     * full data lookup or only makes sure a paging configuration exists.
     */
    private boolean isTopLevel;
    /**
     * This table's number within the request, starting at 1. It becomes the suffix of the
     * selection form name and element ids built by TableSelectionBean.
     */
    private Integer count;   
    protected HttpServletRequest req;
    protected JspWriter out;

    /**
     * Reads the per-request table counter and advances it, so the first table in a request gets 1,
     * the next gets 2, and so on. It must run before doEndTag, which uses req, out and count.
     */
    public void init() {
        out=pageContext.getOut();
        req = (HttpServletRequest) pageContext.getRequest();
        count = (Integer) pageContext.getAttribute(TagConstants.TABLE_REPORT_FORM_COUNT_ATTR, PageContext.REQUEST_SCOPE);
        // No counter yet means this is the first table tag in the request.
        if (count == null) count = new Integer(1);
        pageContext.setAttribute(TagConstants.TABLE_REPORT_FORM_COUNT_ATTR, new Integer(count.intValue() + 1), PageContext.REQUEST_SCOPE);
    }

    public int doStartTag() throws JspException {
        // Once this request flag has been set, no further configuration tag may start, so every
        // table and paging configuration must come before any rendering.
        if(pageContext.getAttribute(TagConstants.CLOSE_ALL_CONFIGS,PageContext.REQUEST_SCOPE)!=null)
            throw new JspException("Illegal state! - All table and paging configuration tags must be executed first before any rendering tag is executed.");
        init();
        isTopLevel=false;
        // A table configuration nested in a column configuration describes a sub-table. Its bean
        // is handed to the column, and doEndTag skips the data lookup for it.
        ColumnConfigTag ancestor = (ColumnConfigTag) findAncestorWithClass(this, ColumnConfigTag.class);
        if(ancestor !=null)
            ancestor.getConfig().setTableConfigBean(config);
        else
            isTopLevel=true;
        // The body is evaluated so that enclosed sub-tags can find this tag with
        // findAncestorWithClass and write into its bean.
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {

        Table table = null;

        try {
            
            //if this table tag has a parent then find and use the parent's paging tag
            if (!isTopLevel) {
                // A nested table still gets a default paging configuration under the default key,
                // but it is neither scoped nor saved to the request here.
                if (config.pagingConfigBean == null) {
                    // Create default paging configuation
                    PagingConfigAttributesBean pagingConfigAttributes = new PagingConfigAttributesBean();
                    config.req = (HttpServletRequest) pageContext.getRequest();
                    config.pagingConfigBean = TableHelper.createPagingConfigBean(config.req, 
                            pagingConfigAttributes, TagConstants.DEFAULT_CONFIG_KEY);
                }
                return super.doEndTag();
            }
            
            
            // Locate or create a paging and table configuration for this table
            String configKey = (String) pageContext.getAttribute(TagConstants.SCOPE_CONFIG_KEY, PageContext.REQUEST_SCOPE);
            // Without a request-level key the table uses the default key. A second table under the
            // same key in one request then fails in config.save(false) below as a duplicate.
            if (configKey == null) configKey = TagConstants.DEFAULT_CONFIG_KEY;
            config.req = (HttpServletRequest) pageContext.getRequest();
            config.pagingConfigBean = TableHelper.getPagingConfigBean(config.req, configKey);            
            if (config.pagingConfigBean == null) {
                // Create default paging configuation
                PagingConfigAttributesBean pagingConfigAttributes = new PagingConfigAttributesBean();
                config.pagingConfigBean = TableHelper.createPagingConfigBean(config.req, 
                        pagingConfigAttributes, configKey);
                config.pagingConfigBean.save(false);
            }

            // Get the table object if it is mapped to a session variable
            Table sessionTable = null;
            // When the paging bean reports a new data key, the data comes from the named
            // attribute. Otherwise the copy stored in the session under the data key, at the end
            // of an earlier doEndTag, is used.
            if (config.pagingConfigBean.isNewDataKey()) {
                // Get the table object from the page, request, session, of application scope
                Object tableObject = null;
                // With no scope attribute, every scope is searched in the order page, request,
                // session, application, and the first non-null value wins. With a scope given (any
                // case), only that one is searched, e.g. scope="session" skips the other three.
                boolean anyScope = config.getScope() == null;
                if (anyScope || "page".equalsIgnoreCase(config.getScope()))
                    tableObject = pageContext.getAttribute(config.getName(), PageContext.PAGE_SCOPE);
                if (tableObject == null) {
                    if (anyScope || "request".equalsIgnoreCase(config.getScope()))
                        tableObject = pageContext.getAttribute(config.getName(), PageContext.REQUEST_SCOPE);
                    if (tableObject == null) {
                        if (anyScope || "session".equalsIgnoreCase(config.getScope()))
                            tableObject = pageContext.getAttribute(config.getName(), PageContext.SESSION_SCOPE);
                        if (tableObject == null) {
                            if (anyScope || "application".equalsIgnoreCase(config.getScope()))
                                tableObject = pageContext.getAttribute(config.getName(), PageContext.APPLICATION_SCOPE);

                        }
                    }
                }
                // Converts the found object into a Table. The handler below may still replace or
                // supply one, so a null here is not yet an error.
                table = TableHelper.getTable(tableObject);

                // If the user offers table event
                table = config.getEventHandlerImpl().handleTable(this.pageContext, this.config, table);

                // If the user returns a null table object
                if (table == null) {
                    // The handler also returned null. A found object means its type could not be
                    // converted; no object means the name matched nothing in the searched scopes.
                    if (tableObject != null)
                        throw new JspException(tableObject.getClass().getName() + 
                                " is not a supported data object type! Only Tables, Collections, and ResultSets are supported.");
                    throw new JspException("The specified object could not be found under \"" + config.getName() + "\"!");
                }

                // A table carrying its own attribute beans overrides the tag's settings.
                // doOverride returns the bean to use from here on, and that bean replaces config.
                if (table.getTableConfigAttributesBean() != null ||
                        table.getPagingConfigAttributesBean() != null)
                    config = TableHelper.doOverride(config.req, table, config);
            }
            else {
                sessionTable = (Table) pageContext.getAttribute(config.getPagingConfigBean().getDataKey(), PageContext.SESSION_SCOPE);
                
                // The handler is called even when the session copy is gone, so it gets the chance
                // to supply a table.
                if (sessionTable == null) {                    
                    table = config.getEventHandlerImpl().handleTable(this.pageContext, this.config, null);
                } else {
                    // So that if the user wants to set something on a session table, he can do it here                    
                    table = config.getEventHandlerImpl().handleTable(this.pageContext, this.config, sessionTable);
                }

                if (table == null) {
                    // With no table, the paging configuration records zero items, and doEndTag
                    // returns right after both configurations are saved.
                    config.pagingConfigBean.setTotalItemsCount(0);
                } else {
                    if (table.getTableConfigAttributesBean() != null ||
                            table.getPagingConfigAttributesBean() != null)
                        config = TableHelper.doOverride(config.req, table, config);
                }
            }
            
            if (!config.pagingConfigBean.isScoped())
                config.pagingConfigBean.scope();
            // Determine pagesize and reset parameters
            config.pagingConfigBean.compute(table);

            // First Save
            config.pagingConfigBean.save(true);
            
            // scope() adds the prefix again on every call, so this check keeps an already scoped
            // bean from getting doubled names such as key+SCOPER+key+SCOPER+sort.
            if (!config.isScoped())
                config.scope();
            // Second Save
            config.save(false);
            

            // Without a table there are no columns to configure and nothing to keep in the
            // session.
            if (table == null) return super.doEndTag();

            // Set user sub-sort and no-data-repeat options
            doUserOptions(table);

            // Set sort, hyperlinks, rotation, etc. from column config tags to table config
            TableHelper.processColumnConfigs(table, config);
            
            // Process column selections
            initializeColumnSelection( table, configKey);
            
            // This stored table is what a later request reads back through the data key when the
            // key is not new.
            pageContext.getSession().setAttribute(config.getPagingConfigBean().getDataKey(), table);

        } catch (Exception e) {
            // Every failure, including the JspExceptions thrown above, is wrapped in a new
            // JspException.
            throw new JspException(e);
        }
        
        
        // For an AJAX link request, the output is replaced by the page link alone, with the index
        // set to 1 first. SKIP_PAGE then stops the rest of the JSP from rendering.
        if("true".equals(TableHelper.getParameterOrAttribute(req, TagConstants.LINK_FOR_AJAX_TABLE_KEY)))
        {
            try {
                // clear discards the output buffered so far, and throws IOException if part of the
                // buffer was already flushed.
                out.clear();
                config.getPagingConfigBean().setIndex(1);
                out.write(config.getPagingConfigBean().getPageLink());
                return javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
                
            } catch (IOException e) {
                throw new JspException(e);
            }
        }
        else
        {
            return super.doEndTag();
        }
    }

    /**
     * The container calls this first on every use of the tag, before the attribute setters, so a
     * reused tag starts from a fresh bean and never changes the configuration of an earlier table.
     */
    public void setPageContext(PageContext pageContext) {
        config = new TableConfigBean(this);
        super.setPageContext(pageContext);
    }

    /**
     * Resets the state a pooled instance could carry over. count, req and out are reassigned by
     * init on the next doStartTag.
     */
    public void release() {
        config = new TableConfigBean(this);
        isTopLevel =false;
        super.release();
    }

    /*
     * Return a table configuration bean for this table tag
     */
    public TableConfigBean getTableConfigBean(HttpServletRequest request, PagingConfigBean pagingConfigBean) {
        // Attaches the given request and paging configuration to this tag's own bean and returns
        // that same bean, so a caller's changes show in the tag.
        config.req = request;
        config.pagingConfigBean = pagingConfigBean;
        return config;
    }
    

    public TableConfigBean getConfig() {
        return config;
    }

    /**
     * Request parameters or attributes named by the scoped subSort and noDataRepeat params
     * override the tag settings. new Boolean yields true only for "true" in any case, so e.g.
     * "yes" turns the option off. Each override is pushed to every column, and then all four
     * values are copied into the paging bean's user options.
     */
    private void doUserOptions(Table table) {
        String value;
        if ((value = TableHelper.getParameterOrAttribute(req, config.getSubSortParam())) != null) {
            config.setSubSort(new Boolean(value));
            for (Iterator i = table.getColumnsIterator(); i.hasNext();) {
                Map.Entry me = (Map.Entry) i.next();
                AbstractColumn col = (AbstractColumn) me.getValue();
                col.setSubSort(config.getSubSort());
            }
        }
        if ((value = TableHelper.getParameterOrAttribute(req, config.getNoDataRepeatParam())) != null) {
            config.setNoDataRepeat(new Boolean(value));
            for (Iterator i = table.getColumnsIterator(); i.hasNext();) {
                Map.Entry me = (Map.Entry) i.next();
                AbstractColumn col = (AbstractColumn) me.getValue();
                col.setNoDataRepeat(config.getNoDataRepeat());
            }
        }
        // Runs even without a request override, so the user options always mirror the current
        // settings and the scoped param names.
        config.getPagingConfigBean().getUserOptions().setNoDataRepeat(config.getNoDataRepeat());
        config.getPagingConfigBean().getUserOptions().setNoDataRepeatParam(config.getNoDataRepeatParam());
        config.getPagingConfigBean().getUserOptions().setSubSort(config.getSubSort());
        config.getPagingConfigBean().getUserOptions().setSubSortParam(config.getSubSortParam());
    }

    /**
     * Fills the selection bean used for the column chooser. It records the config key and table
     * number, applies a reset or a user selection from the request, then lists the selectable
     * columns as HTML option elements.
     */
    private void initializeColumnSelection(Table table,String configKey) {
       
        // initialize tableSelection bean in config to avoid null pointer
        if(config.getTableSelectionBean() == null)
        {
            // A table without a selection tag gets a bean with the default ids and param names.
            config.tableSelectionBean = new TableSelectionConfigTag.TableSelectionBean();
        }
        
        config.tableSelectionBean.configKey = configKey;
        // The bean's ids and default form name append this number, e.g. count 2 gives
        // tableSelectionId2.
        config.tableSelectionBean.count = count;
        
        if(table!=null)
        {
            // A reset value of "true" (any case) restores the display and wins over any selection
            // in the same request. Otherwise a selection is applied only when the request's
            // CONFIG_KEY names this table's key, so a form posted for one table leaves the other
            // tables unchanged.
            String reset = TableHelper.getParameterOrAttribute(req, config.getResetParam());
            // user want to reset column selection
            if (reset != null && (reset.equalsIgnoreCase("true")))
            {
                table.resetDisplay();
            }
            else if(config.getPagingConfigBean().getConfigKey().equalsIgnoreCase(TableHelper.getParameterOrAttribute(req, TagConstants.CONFIG_KEY)))
            {
                // user selected a column
                table.updateDisplay(   TableHelper.getParameterValuesOrAttributeStringArray(req, config.tableSelectionBean.SELECTION_PARAM),
                                    TableHelper.getParameterValuesOrAttributeStringArray(req, config.tableSelectionBean.SELECTABLE_PARAM));
            }
            
            // Generate the selection options
            AbstractColumn c;
            // Displayed selectable columns become the selections list and hidden ones the
            // selectables list. Each entry is an option element with the column key as value and
            // the title as text.
            StringBuffer selections = new StringBuffer();
            for (Iterator i = table.getDisplayColumns().iterator(); i.hasNext();) {
                if ((c = (AbstractColumn) i.next()).isSelectable())
                    selections.append("<option value='").append(c.getKey()).append("'>").append(c.getTitle()).append("</option>");
            }
            StringBuffer selectables = new StringBuffer();
            for (Iterator i = table.getNonDisplayColumns().iterator(); i.hasNext();) {
                if ((c = (AbstractColumn) i.next()).isSelectable())
                    selectables.append("<option value='").append(c.getKey()).append("'>").append(c.getTitle()).append("</option>");
            }
            config.tableSelectionBean.selections = selections.toString();
            config.tableSelectionBean.selectables = selectables.toString();
        }
    }

    
    public void setName(String pName) {
        config.setName(pName);
    }

    public void setCaption(String pCaption) {
        config.setCaption(pCaption);
    }

    public void setCaptionAttributes(String pCaptionAttributes) {
        config.setCaptionAttributes(pCaptionAttributes);
    }

    public void setScope(String pScope) {
        config.setScope(pScope);
    }

    public void setDisableHeader(boolean pDisableHeader) {
        config.setDisableHeader(pDisableHeader);
    }

    public void setRowHeaderAttributes(String pRowHeaderAttributes) {
        config.setRowHeaderAttributes(pRowHeaderAttributes);
    }

    public void setRowOnAttributes(String pRowOnAttributes) {
        config.setRowOnAttributes(pRowOnAttributes);
    }

    public void setRowOffAttributes(String pRowOffAttributes) {
        config.setRowOffAttributes(pRowOffAttributes);
    }

    public void setColumnOffAttributes(String pColumnOffAttributes) {
        config.setColumnOffAttributes(pColumnOffAttributes);
    }

    public void setColumnOnAttributes(String pColumnOnAttributes) {
        config.setColumnOnAttributes(pColumnOnAttributes);
    }

    public void setColumnHeaderOffAttributes(String pColumnHeaderOffAttributes) {
        config.setColumnHeaderOffAttributes(pColumnHeaderOffAttributes);
    }

    public void setColumnHeaderOnAttributes(String pColumnHeaderOnAttributes) {
        config.setColumnHeaderOnAttributes(pColumnHeaderOnAttributes);
    }

    public void setSortOrderParam(String pSortOrderParam) {
        config.setSortOrderParam(pSortOrderParam);
    }

    public void setSortParam(String pSortParam) {
        config.setSortParam(pSortParam);
    }

    public void setResetParam(String pResetParam) {
        config.setResetParam(pResetParam);
    }

    public void setSortable(boolean pSortable) {
        config.setSortable(pSortable);
    }

    public void setSortToFirstPage(boolean pSortToFirstPage) {
        config.setSortToFirstPage(pSortToFirstPage);
    }

    public void setTableAttributes(String pTableAttributes) {
        config.setTableAttributes(pTableAttributes);
    }

    public void setTablehHeaderAttributes(String pTablehHeaderAttributes) {
        config.setTablehHeaderAttributes(pTablehHeaderAttributes);
    }

    public void setTableBodyAttributes(String pTableBodyAttributes) {
        config.setTableBodyAttributes(pTableBodyAttributes);
    }

    public void setCellAttributes(String pCellAttributes) {
        config.setCellAttributes(pCellAttributes);
    }

    public void setCellHyperLink(String pCellHyperLink) {
        config.setCellHyperLink(pCellHyperLink);
    }

    public void setCellHyperLinkJavaScript(String pCellHyperLinkJavaScript) {
        config.setCellHyperLinkJavaScript(pCellHyperLinkJavaScript);
    }

    public void setHeaderCellAttributes(String pHeaderCellAttributes) {
        config.setHeaderCellAttributes(pHeaderCellAttributes);
    }

    public void setHeaderCellHyperLink(String pHeaderCellHyperLink) {
        config.setHeaderCellHyperLink(pHeaderCellHyperLink);
    }

    public void setHeaderCellHyperLinkJavaScript(String pHeaderCellHyperLinkJavaScript) {
        config.setHeaderCellHyperLinkJavaScript(pHeaderCellHyperLinkJavaScript);
    }

    public void setEmptyDataMsg(String pEmptyDataMsg) {
        config.setEmptyDataMsg(pEmptyDataMsg);
    }

    public void setTableEmptyData(boolean pTableEmptyData) {
        config.setTableEmptyData(pTableEmptyData);
    }

    public void setNoColumnSelectedMsg(String pNoColumnSelectedMsg) {
        config.setNoColumnSelectedMsg(pNoColumnSelectedMsg);
    }
    

    public void setSessionTimeOutMsg(String pSessionTimeOutMsg) {
        config.setSessionTimeOutMsg(pSessionTimeOutMsg);
    }


    public void setNoDataRepeat(Boolean pNoDataRepeat) {
        config.setNoDataRepeat(pNoDataRepeat);
    }

    public void setNoDataRepeatParam(String pNoDataRepeatParam) {
        config.setNoDataRepeatParam(pNoDataRepeatParam);
    }

    public void setNoDataRepeatReplaceValue(String pNoDataRepeatReplaceValue) {
        config.setNoDataRepeatReplaceValue(pNoDataRepeatReplaceValue);
    }

    public void setSubSort(Boolean pSubSort) {
        config.setSubSort(pSubSort);
    }

    public void setSubSortParam(String pSubSortParam) {
        config.setSubSortParam(pSubSortParam);
    }

    public void setDefaultSort(String pDefaultSort) {
        config.setDefaultSort(pDefaultSort);
    }

    public void setRotation(String pRotation) {
        config.setRotation(pRotation);
    }

    public void setNoDataReverseOnRotation(boolean pNoDataReverseOnRotation) {
        config.setNoDataReverseOnRotation(pNoDataReverseOnRotation);
    }

    public void setTableEachXRows(Integer pTableEachRow) {
        config.setTableEachXRows(pTableEachRow);
    }

    /**
     * A handler object is used as is, and a string is resolved through TableEventHelper. Any other
     * value, including null, leaves the bean's handler unchanged.
     */
    public void setEventHandlerImpl(Object pEventHandler) {
        if (pEventHandler instanceof TableEventHandler)
            config.setEventHandlerImpl((TableEventHandler) pEventHandler);
        else if (pEventHandler instanceof String)
            config.setEventHandlerImpl(TableEventHelper.getTableEventHandler((String) pEventHandler));
    }
    

    /**
     * @tag.type="jsp"
     * @tag.description="A bean containing table configuration information"
     */
    public static class TableConfigBean extends TableConfigAttributesBean {

        /**
         * Set by the tag in doEndTag or by getTableConfigBean. Most methods below dereference it,
         * so it must be set first.
         */
        PagingConfigBean pagingConfigBean;
        HttpServletRequest req;
        private boolean sorted;
        protected boolean scoped;
        /**
         * Cache filled by the first getSortLink call.
         */
        private String configLink;
        private Map columnConfigBeans;
		TableSelectionConfigTag.TableSelectionBean tableSelectionBean;
		/**
		 * The tag that created this bean.
		 */
		final TableConfigTag tag;

        /**
         * Keeps one bean per config key (ignoring case) in the request list TABLE_CONFIGS,
         * creating the list on first use. With newDataKey true, a matching entry is replaced in
         * place; with false, a match is an error. When nothing matches, this bean is appended.
         */
        public void save(boolean newDataKey) throws JspException {
            TableConfigBean existing;
            List l = (List) req.getAttribute(TagConstants.TABLE_CONFIGS);
            if (l == null) l = new ArrayList();
            for (Iterator i = l.iterator(); i.hasNext();) {
                existing = (TableConfigBean) i.next();
                if (existing.getPagingConfigBean().getConfigKey().equalsIgnoreCase(getPagingConfigBean().getConfigKey())) {
                    if (newDataKey) {
                        l.set(l.indexOf(existing), this);
                        req.setAttribute(TagConstants.TABLE_CONFIGS, l);
                    	return;
                    }
                    else throw new JspException("Duplicate table configuration! Configuration key must be unique!");
                }
            }
            l.add(this);
            req.setAttribute(TagConstants.TABLE_CONFIGS, l);
        }

        /**
         * Prefixes the five request param names with the config key and TagConstants.SCOPER, so
         * several tables on one page read separate parameters. The default key leaves the names
         * unchanged and scoped false.
         */
        public void scope() {
        	if (TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(pagingConfigBean.getConfigKey())) return;
    	
        	sortParam = pagingConfigBean.getConfigKey() + TagConstants.SCOPER + sortParam;
        	sortOrderParam = pagingConfigBean.getConfigKey() + TagConstants.SCOPER + sortOrderParam;
        	resetParam = pagingConfigBean.getConfigKey() + TagConstants.SCOPER + resetParam;
        	subSortParam = pagingConfigBean.getConfigKey() + TagConstants.SCOPER + subSortParam;
        	noDataRepeatParam = pagingConfigBean.getConfigKey() + TagConstants.SCOPER + noDataRepeatParam;
        	scoped = true;
        }


        public PagingConfigBean getPagingConfigBean() {
            return pagingConfigBean;
        }


		public TableSelectionConfigTag.TableSelectionBean getTableSelectionBean() {
			return tableSelectionBean;
		}


		public void setTableSelectionBean(
				TableSelectionConfigTag.TableSelectionBean tableSelectionBean) {
			this.tableSelectionBean = tableSelectionBean;
		}


		public boolean isScoped() {
            return scoped;
        }


        public Map getColumnConfigBeans() {
            return columnConfigBeans;
        }


        public void setColumnConfigBeans(Map pColumnConfigBeans) {
            columnConfigBeans = pColumnConfigBeans;
        }


        /**
         * Rewrites the paging parameter in the page link: "param=index" becomes "param=1" when
         * toFirstPage is set, and "param=pageNumber" otherwise. replaceAll treats the search text
         * as a regular expression.
         */
        public String getSortLink(boolean toFirstPage) {

            String link;
            // The first result is cached, and later calls return it even if toFirstPage differs.
            if (configLink != null) return configLink;
            else
                link = pagingConfigBean.getPageLink();

            if (toFirstPage) {
                // For paging param page and index 3, every page=3 in the link becomes page=1.
                configLink = link.replaceAll(pagingConfigBean.getPagingParam() 
                        + "=" 
                        + pagingConfigBean.getIndex(), 
                        pagingConfigBean.getPagingParam() 
                        + "=1");
            }
            else {
                configLink = link.replaceAll(pagingConfigBean.getPagingParam() 
                        + "=" 
                        + pagingConfigBean.getIndex(), 
                        pagingConfigBean.getPagingParam() 
                        + "=" 
                        + pagingConfigBean.getPageNumber());
            }
            return configLink;
        }

        /**
         * Same rewrite as getSortLink without toFirstPage, but recomputed on every call.
         */
        public String getFormLink() {
            String link = pagingConfigBean.getPageLink();
            return link.replaceAll(pagingConfigBean.getPagingParam() 
                    + "=" 
                    + pagingConfigBean.getIndex(), 
                    pagingConfigBean.getPagingParam() 
                    + "=" 
                    + pagingConfigBean.getPageNumber());
        }


        public boolean isSorted() {
            return sorted;
        }


        public void setSorted(boolean pSorted) {
            sorted = pSorted;
        }

        /**
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public final boolean equals(Object pObject) {
            // Two beans are equal when both config keys are non-null and match case-sensitively,
            // unlike the case-insensitive match in save. A null key on either side gives false.
            TableConfigBean other;
            if (pObject instanceof TableConfigBean) {
                other = (TableConfigBean) pObject;
            } else {
                return false;
            }

            if (this.pagingConfigBean.getConfigKey() != null && other.getPagingConfigBean().getConfigKey() != null)
                return this.pagingConfigBean.getConfigKey().equals(other.getPagingConfigBean().getConfigKey());
            else
                return false;
        }
	
		/**
		 * Package-private, so beans are created by the tag, which passes itself in.
		 */
		TableConfigBean(TableConfigTag tag) {
			this.tag = tag;
		}

	
    }
}
