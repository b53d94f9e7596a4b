/*
 * Renders each data cell as an HTML input element whose attributes come from the key and value
 * pairs parsed in setArgs, and can render the header as a check-all checkbox. setArgs must run
 * before either format method, since both read the args map. A key or value shaped like a
 * formatter call is looked up through FormatterHelper, applied to the cell value, and escaped with
 * escapeAttribute, which XMLExporter also uses for its attributes.
 */
package com.brivovia.lib.tag.table.format;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.util.TableHelper;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * Renders a cell as an HTML input element built from the formatter arguments.
 * Argument keys and values that look like formatter calls are formatted first.
 */
public class InputFieldFormatter implements Formatter {

	/**
	 * Null until setArgs runs, so a format call before that throws NullPointerException.
	 */
	private Map args;

	public String formatHeaderCell(TableConfigBean tcb, PageContext pageContext, String value, boolean empty) {
		// The header becomes a toggle-all checkbox only when type is checkbox in any case and an
		// onclick or onClick argument exists; that argument's own value is not used here, and
		// every other case returns the header text unchanged.
		if (args.get("type") != null) {
			if ("checkbox".equalsIgnoreCase((String) args.get("type"))) {
				if (args.get("onclick") != null || args.get("onClick") != null) {
					StringBuffer sb = new StringBuffer();
					sb
							.append("<input type=\"checkbox\" name=\""
									+ TagConstants.JS_METHOD_CHECK_BOX_TOGGLE
									+ "\" value=\""
									+ TagConstants.JS_METHOD_CHECK_BOX_TOGGLE
									+ "\" onclick=\""
									+ TagConstants.JS_METHOD_CHECK_UNCHECK_ALL
									+ "(this)\"/>");
					return sb.toString();
				} else {
					return value;
				}
			} else {
				return value;
			}
		} else {
			return value;
		}
	}

	public String formatCell(TableConfigBean tcb, PageContext pageContext, Object value, boolean empty, boolean scroll) {
		StringBuffer sb = new StringBuffer();

		sb.append("<input");
		// Attributes come out in the map's iteration order. For example, a value of decimal(#.00)
		// with cell value 3.5 writes value="3.50".
		for (Iterator i = args.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			sb.append(" " + format((String) e.getKey(), tcb, pageContext, value, empty, scroll) + "=\"");
			sb.append(format((String) e.getValue(), tcb, pageContext, value, empty, scroll) + "\"");
		}
		sb.append("/>");
		return sb.toString();
	}

	public void setArgs(String args) {
		this.args = TableHelper.getParamsMap(args);
	}

	private String format(String value, TableConfigBean tcb, PageContext pageContext, Object v, boolean empty, boolean scroll) {
		int start = value.indexOf("(");
		int end = value.lastIndexOf(")");
		// The "(" must not be the first character and a ")" must follow it. For example,
		// "date(yyyy)" gives start 4 and end 9, so the whole string is passed to the lookup, but
		// "(x)" stays literal.
		if (start > 0 && end > start) {
			return escapeAttribute(FormatterHelper.getFormatter(value).formatCell(tcb, pageContext, v, empty, scroll));
		} else {
			return value;
		}
	}

	/**
	 * Replaces & < > " and ' with entities so the text can sit inside a quoted attribute; null
	 * stays null. For example, a<"b becomes a&lt;&quot;b, and an existing &amp; becomes &amp;amp;.
	 */
	public static String escapeAttribute(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
