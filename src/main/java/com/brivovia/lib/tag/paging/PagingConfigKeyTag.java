package com.brivovia.lib.tag.paging;

import com.brivovia.lib.tag.constants.TagConstants;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Sets the configKey to context for sub-tags
 * to use so they don't have to set them
 *
 */
public class PagingConfigKeyTag extends TagSupport {

    private String configKey;
    private String outerKey;


    public int doStartTag() {
        outerKey = (String) pageContext.getAttribute(TagConstants.SCOPE_CONFIG_KEY,
                                                     PageContext.REQUEST_SCOPE);
        // Nested paging tags read this key only while their own key is left at the default.
        pageContext.setAttribute(TagConstants.SCOPE_CONFIG_KEY,
                                 this.configKey,
                                 PageContext.REQUEST_SCOPE);

        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws javax.servlet.jsp.JspException {
        // Restores an outer key tag's value, or removes the key when there is none (a null value
        // removes the attribute).
        pageContext.setAttribute(TagConstants.SCOPE_CONFIG_KEY,
                                 outerKey,
                                 PageContext.REQUEST_SCOPE);
        return super.doEndTag();
    }

    @Override
    public void release() {
        this.configKey = null;
        super.release();
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
