package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.bean.PagingBean;
import com.brivovia.lib.tag.paging.util.PagingHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Defines the basic functionality of an paging tag.
 * It provides a startTag which evaluates the body depending on your index
 * method and the "on" flag, and an endTag which removes the exported paging
 * information.
 *
 */
public abstract class BasePagingTag extends TagSupport {

    /**
     * Marks "no page index". doStartTag treats any other value as a match.
     */
    protected static final int INDEX_NA = -1;
    private String configKey = TagConstants.DEFAULT_CONFIG_KEY;
    private boolean on;
    protected JspWriter out;
    protected HttpServletRequest req;
    protected PagingConfigTag.PagingConfigBean config;

    protected abstract int getIndex();

    protected void init() throws JspException {
        this.out = pageContext.getOut();
        this.req = (HttpServletRequest) pageContext.getRequest();

        // get the config key from this tag
        // get the config key from the scoped context
        // if the config key from this tag is set, we take precendence

        String scopedConfigKey = (String) pageContext.
                getAttribute(TagConstants.SCOPE_CONFIG_KEY, PageContext.REQUEST_SCOPE);

        // A key set on this tag always wins. The key inherited from the request is used only while
        // this tag's key still equals the default, compared ignoring case.
        String key = this.configKey;
        if (TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(this.configKey) &&
            scopedConfigKey != null) {
            key = scopedConfigKey;
        }

        // pull it from the request
        this.config = PagingHelper.getPagingConfigBean(this.req, key);

        // Fail here, because doStartTag and doEndTag both dereference config.
        if (this.config == null) {
            throw new JspException("Paging configuration not found for key: \"" +
                                   key + "\"");
        }
    }

    /**
     * Helper for subclasses. When notApplicable is true, the index is reported as not applicable.
     */
    protected int getIndex(boolean notApplicable,
                           int index) {
        if (notApplicable) {
            return INDEX_NA;
        } else {
            return index;
        }
    }

    protected PagingConfigTag.PagingConfigBean getPagingConfigBean() {
        return this.config;
    }

    public int doStartTag() throws JspException {
        init();

        // mark all configs to be closed
        pageContext.setAttribute(TagConstants.CLOSE_ALL_CONFIGS,
                                 TagConstants.CLOSE_ALL_CONFIGS,
                                 PageContext.REQUEST_SCOPE);

        int index = getIndex();
        // The index is stored on the config before the PagingBean below is built from it, so the
        // exported bean sees this index.
        this.config.setIndex(index);

        // set me up in my export
        // before doing an index check
        if (this.config.getExport() != null) {
            pageContext.setAttribute(this.config.getExport(),
                                     new PagingBean(this.config),
                                     PageContext.REQUEST_SCOPE);
        }

        // we end up being run if "on" is true AND
        // the current page matches the index
        // or if "on" is false and the current page
        // does not match the index
        if ((on && (index != INDEX_NA)) ||
            (!on && (index == INDEX_NA))) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }

    @Override
    public int doEndTag() throws JspException {
        // removing field from page context
        pageContext.removeAttribute(this.config.getExport(),
                                    PageContext.REQUEST_SCOPE);
        // Removes the exported bean so it does not stay in the request after this tag ends.
        return super.doEndTag();
    }

    @Override
    public void release() {
        // Resets the attributes to their defaults so a reused tag instance starts clean. out and
        // req are reassigned by init on every start.
        this.on = false;
        this.configKey = TagConstants.DEFAULT_CONFIG_KEY;
        this.config = null;
        super.release();
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }


    public void setOn(boolean on) {
        this.on = on;
    }

}
