package com.brivovia.lib.util.html.generic.impl;

import com.brivovia.lib.util.html.generic.TagExecute;

import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Splits value into tokens at the delimiter given as param (a plain string, "," by default),
 * keeping empty tokens. With a name, the tokens are kept as a String[] page attribute under that
 * name, so later calls on the same page may omit value, and EL can read ${name[1]}. With an option,
 * the token at that index (from 0) is written; an index out of range writes nothing. For example
 * value "a|b|c", param "|", option "1" writes "b".
 */
public class Tokenizer implements TagExecute {

	public static final String DEFAULT_DELIMITER = ",";

	public String execute(PageContext pageContext, String id, String name, Object value, Object option, String param,
			String scope) throws JspException {
		if (name == null && option == null) {
			throw new JspException("Tokenizer needs a name to keep the tokens under, or an option to write one");
		}
		String[] tokens;
		if (value != null) {
			String delimiter = param == null || param.length() == 0 ? DEFAULT_DELIMITER : param;
			tokens = value.toString().split(Pattern.quote(delimiter), -1);
			if (name != null) {
				pageContext.setAttribute(name, tokens);
			}
		} else {
			Object kept = name == null ? null : pageContext.getAttribute(name);
			if (!(kept instanceof String[])) {
				throw new JspException("No value given and no tokens kept under \"" + name + "\"");
			}
			tokens = (String[]) kept;
		}
		if (option == null) {
			return null;
		}
		int index;
		try {
			index = option instanceof Number ? ((Number) option).intValue() : Integer.parseInt(option.toString().trim());
		} catch (NumberFormatException e) {
			throw new JspException("Tokenizer option is not an index: " + option, e);
		}
		return index >= 0 && index < tokens.length ? tokens[index] : null;
	}
}
