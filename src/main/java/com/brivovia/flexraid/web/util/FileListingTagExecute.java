/*
 * Includes the tag body for every id, except that a tag with id "host" renders it only for a host
 * value.
 */
package com.brivovia.flexraid.web.util;

import com.brivovia.flexraid.web.domain.file.FSHost;
import com.brivovia.lib.util.html.generic.tag.GenericBodySupportTag;

/**
 * The Class FileListingTagExecute.
 */
public class FileListingTagExecute extends GenericBodySupportTag
{
    /*
     * (non-Javadoc)
     * 
     * @see com.brivovia.lib.util.html.generic.tag.GenericBodySupportTag#doStartTag()
     */
    @Override
    public int doStartTag()
    {
        // A null value also skips the body, since instanceof is false for null.
        if ("host".equals(this.id)) return super.getValue() instanceof FSHost ? EVAL_BODY_INCLUDE : SKIP_BODY;
        return EVAL_BODY_INCLUDE;
    }
}
