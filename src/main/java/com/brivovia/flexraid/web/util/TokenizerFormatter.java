/*
 * Formats a cell by splitting its text on a delimiter and returning one token, both taken from the
 * args string; for example, ",1" turns "a,b,c" into "b".
 */
package com.brivovia.flexraid.web.util;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.format.Formatter;

import javax.servlet.jsp.PageContext;

/**
 * The Class TokenizerFormatter.
 */
public class TokenizerFormatter implements Formatter
{

    /** The args: a delimiter followed by the token index. */
    private String args = null;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.brivovia.lib.tag.table.format.Formatter#formatCell(com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean,
     * javax.servlet.jsp.PageContext, java.lang.Object, boolean, boolean)
     */
    @Override
    public String formatCell(TableConfigBean config, PageContext pageContext, Object obj, boolean odd, boolean exported)
    {
        String delim = null;
        int index = -1;
        // Args that start with two backslashes use them as the delimiter, which as a regex matches
        // one backslash; otherwise the first character alone is the delimiter, and the rest is the
        // zero-based index.
        if (args.startsWith("\\\\"))
        {
            delim = args.substring(0, 2);
            index = new Integer(args.substring(2));
        } else
        {
            delim = args.substring(0, 1);
            index = new Integer(args.substring(1));
        }
        // split treats delim as a regular expression and drops trailing empty tokens; an index at
        // or past the token count gives null.
        String[] tokens = obj.toString().split(delim);
        return tokens.length > index ? tokens[index] : null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.brivovia.lib.tag.table.format.Formatter#formatHeaderCell(com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean,
     * javax.servlet.jsp.PageContext, java.lang.String, boolean)
     */
    @Override
    public String formatHeaderCell(TableConfigBean config, PageContext pageContext, String obj, boolean exported)
    {
        return obj;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brivovia.lib.tag.table.format.Formatter#setArgs(java.lang.String)
     */
    @Override
    public void setArgs(String args)
    {
        this.args = args;
    }
}
