/*
 * Writes an HTML form with hidden fields around a table's selection controls, and closes the form
 * at the end tag. The start tag resolves the active configuration key and loads the table
 * configuration through TableHelper. It then reads the table from the session under the paging
 * data key, and when none is stored it skips the body and writes no form. Otherwise it writes the
 * form and its hidden fields, then publishes the selection bean in request scope. doEndTag writes
 * the closing form tag only while that attribute is present, and then removes it.
 */
package com.brivovia.lib.tag.table;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.util.TableHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * JSP Tag handler for
 * <code>&lt;<table:tableSelection /></code>.
 */
public class TableSelectionTag extends TagSupport {

	protected JspWriter out;
	protected HttpServletRequest req;

	/**
	 * Keeps the default unless the page sets it; release restores it, so a reused handler does not
	 * carry a previous page's key.
	 */
	private String configKey = TagConstants.DEFAULT_CONFIG_KEY;
	private String currentKey;

	/**
	 * The tag's own key wins unless it equals the default (ignoring case) and a request-scoped key
	 * attribute exists. For example, configKey left at the default with the attribute set to
	 * "orders" gives currentKey "orders".
	 */
	public void init() {
		out = pageContext.getOut();
		req = (HttpServletRequest) pageContext.getRequest();

		String sConfigKey = (String) pageContext.getAttribute(TagConstants.SCOPE_CONFIG_KEY, PageContext.REQUEST_SCOPE);
		currentKey = configKey;
		if ((TagConstants.DEFAULT_CONFIG_KEY.equalsIgnoreCase(configKey)) && (sConfigKey != null))
			currentKey = sConfigKey;
	}

	public int doStartTag() throws JspException {
		init();

		pageContext.setAttribute(TagConstants.CLOSE_ALL_CONFIGS, TagConstants.CLOSE_ALL_CONFIGS, PageContext.REQUEST_SCOPE);// to close all the configs before continuing

		TableConfigTag.TableConfigBean tableConfigAttributesBean = null;
		try {
			tableConfigAttributesBean = TableHelper.getTableConfigBean(req, currentKey);
		} catch (Exception e) {
			throw new JspException(e);
		}

		Table totalTable = (Table) pageContext.getSession().getAttribute(tableConfigAttributesBean.getPagingConfigBean().getDataKey());

		// With no table under the data key the selection bean is never published, so doEndTag also
		// writes no closing form tag.
		if (totalTable == null)
			return SKIP_BODY;

		String resetParam = tableConfigAttributesBean.getResetParam();

		TableSelectionConfigTag.TableSelectionBean tableSelectionBean = tableConfigAttributesBean.getTableSelectionBean();

		try {
			// The HTML FORM
			out.write("<form action='" + tableConfigAttributesBean.getFormLink() + "' name='" + tableSelectionBean.getHtmlFormName() + "' method='post' onmouseover=\"setFormBrivoviaTableTags(this, '" + tableConfigAttributesBean.getPagingConfigBean().getConfigKey() + "');\">\n");

			// The reset field always starts as false; its name comes from the configuration's
			// reset parameter.
			out.write("<input type='hidden' id='" + tableSelectionBean.RESET_ID + "' name='" + resetParam + "' value='false'/>\n");

			// Each of these three fields takes a fixed id from the bean, the configured value as
			// its value, and that value with "Name" appended as its name.
			out.write("<input type='hidden' id='" + tableSelectionBean.TABLE_SELECTION_ID + "' name='" + tableSelectionBean.getTableSelectionId() + "Name' value='" + tableSelectionBean.getTableSelectionId() + "'/>\n");

			out.write("<input type='hidden' id='" + tableSelectionBean.TABLE_SELECTION_SHOW_ID + "' name='" + tableSelectionBean.getTableSelectionShowId() + "Name' value='" + tableSelectionBean.getTableSelectionShowId() + "'/>\n");

			out.write("<input type='hidden' id='" + tableSelectionBean.TABLE_SELECTION_HIDE_ID + "' name='" + tableSelectionBean.getTableSelectionHideId() + "Name' value='" + tableSelectionBean.getTableSelectionHideId() + "'/>\n");
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Published only after the form was written; doEndTag treats its presence as the sign that
		// a form is open.
		pageContext.setAttribute(TagConstants.SELECTION_BEAN_ATTR, tableSelectionBean, PageContext.REQUEST_SCOPE);
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		try {
			// The form is closed only when doStartTag opened it and published the selection bean.
			if (pageContext.getAttribute(TagConstants.SELECTION_BEAN_ATTR, PageContext.REQUEST_SCOPE) != null)
				out.write("</form>");
		} catch (IOException e) {
			throw new JspException(e);
		}
		
		// Removed on every end tag, so a later selection tag in the same request does not find a
		// stale bean.
		pageContext.removeAttribute(TagConstants.SELECTION_BEAN_ATTR, PageContext.REQUEST_SCOPE);
		return super.doEndTag();
	}

	public void release() {
		configKey = TagConstants.DEFAULT_CONFIG_KEY;
		super.release();
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}
}
