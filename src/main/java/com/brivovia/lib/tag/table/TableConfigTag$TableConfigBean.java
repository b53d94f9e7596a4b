package com.brivovia.lib.tag.table;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.PagingConfigTag$PagingConfigBean;
import com.brivovia.lib.tag.table.bean.TableConfigAttributesBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * @tag.type="jsp"
 * @tag.description="A bean containing table configuration information"
 */
public class TableConfigTag$TableConfigBean extends TableConfigAttributesBean {

    /**
     * These package-private fields are set directly by TableConfigTag.
     */
    PagingConfigTag$PagingConfigBean pagingConfigBean;
    HttpServletRequest req;
    private boolean sorted;
    protected boolean scoped;
    private String configLink;
    private Map columnConfigBeans;
	TableSelectionConfigTag$TableSelectionBean tableSelectionBean;
	final TableConfigTag tag;

    /**
     * Registers this config in the request-scoped TABLE_CONFIGS list, matching config keys
     * case-insensitively. With newDataKey, an existing entry is replaced in place. Without it, a
     * match throws. Only the first match is considered.
     */
    public void save(boolean newDataKey) throws JspException {
        TableConfigTag$TableConfigBean me;
        List l = (List) req.getAttribute(TagConstants.TABLE_CONFIGS);
        if (l == null) l = new ArrayList();
        for (Iterator i = l.iterator(); i.hasNext();) {
            me = (TableConfigTag$TableConfigBean) i.next();
            if (me.getPagingConfigBean().getConfigKey().equalsIgnoreCase(getPagingConfigBean().getConfigKey())) {
                if (newDataKey) {
                    l.set(l.indexOf(me), this);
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
     * For a non-default key, the five parameter names get the key and SCOPER prefixed, so several
     * tables on one page read separate parameters. The default key leaves the names and the scoped
     * flag unchanged.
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


    public PagingConfigTag$PagingConfigBean getPagingConfigBean() {
        return pagingConfigBean;
    }


	public TableSelectionConfigTag$TableSelectionBean getTableSelectionBean() {
		return tableSelectionBean;
	}


	public void setTableSelectionBean(
			TableSelectionConfigTag$TableSelectionBean tableSelectionBean) {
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


    public String getSortLink(boolean isNameChoice) {

        String link;
        // The first result is cached, and later calls return it even if isNameChoice differs.
        if (configLink != null) return configLink;
        else
            link = pagingConfigBean.getPageLink();

        if (isNameChoice) {
            // replaceAll treats the search text as a regular expression. For example, with paging
            // param "p", index 3 and page number 2, "p=3" becomes "p=1" here, or "p=2" below.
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
     * Same rewrite as getSortLink without the first-page choice, and the result is not cached.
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
        TableConfigTag$TableConfigBean object2;
        if (pObject instanceof TableConfigTag$TableConfigBean) {
            object2 = (TableConfigTag$TableConfigBean) pObject;
        } else {
            return false;
        }

        // Equality compares config keys case-sensitively, while save() matches them
        // case-insensitively. A null key on either side is never equal, not even to itself.
        if (this.pagingConfigBean.getConfigKey() != null && object2.getPagingConfigBean().getConfigKey() != null)
            return this.pagingConfigBean.getConfigKey().equals(object2.getPagingConfigBean().getConfigKey());
        else
            return false;
    }
	
	TableConfigTag$TableConfigBean(TableConfigTag argThis) {
		// Keeps the owning tag for the lifetime of this bean.
		tag = argThis;
	}

	
}
