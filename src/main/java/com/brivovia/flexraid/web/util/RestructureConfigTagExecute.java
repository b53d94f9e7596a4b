package com.brivovia.flexraid.web.util;

import com.brivovia.flexraid.web.lang.Keys;
import com.brivovia.lib.util.html.generic.tag.GenericBodySupportTag;

import java.util.List;
import java.util.Map;

/**
 * The Class RestructureConfigTagExecute.
 */
public class RestructureConfigTagExecute extends GenericBodySupportTag
{

    /*
     * (non-Javadoc)
     * 
     * @see com.brivovia.lib.util.html.generic.tag.GenericBodySupportTag#doStartTag()
     */
    @Override
    public int doStartTag()
    {
        // The session map goes from param to the config's restructures. The list is exposed under
        // name at page scope, and a missing map or entry skips the body.
        Map map = (Map) pageContext.getSession().getAttribute(Keys.RAID_CONFIG_RESTRUCTURE_MAP);
        if (map == null) return SKIP_BODY;
        List restructures = (List) map.get(getParam());
        if (restructures == null) return SKIP_BODY;
        pageContext.setAttribute(getName(), restructures);
        return EVAL_BODY_INCLUDE;
    }
}
