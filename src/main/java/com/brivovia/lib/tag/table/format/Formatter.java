package com.brivovia.lib.tag.table.format;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.aware.ArgsAware;

import javax.servlet.jsp.PageContext;

/**
 * Defines the implementation requirements for
 * <code>java.text.Format</code> based formatting classes. The header cell
 * and data cell formatting methods receive flags such as "empty" and "scroll".
 */
public interface Formatter extends ArgsAware {

	/**
	 * Implementor should provide a formatter method for a header cell.
	 * 
	 * @param tcb
	 *          a reference to the configured {@link TableTag} bean
	 * @param pageContext
	 *          a reference to the{@link PageContext} object
	 * @param value
	 *          the value to be format
	 * @param empty
	 *          is the value of the argument <code>value</code> empty at
	 *          processing time ?
	 * @return a formated string
	 */
	String formatHeaderCell(TableConfigBean tcb, PageContext pageContext, String value, boolean empty);

	/**
	 * Implementor should provide a formatter method for the an output. The object
	 * passed as method can be casted to the appropiate java representation.
	 * 
	 * @param tcb
	 *          a reference to the configured {@link TableTag} bean
	 * @param pageContext
	 *          a reference to the{@link PageContext} object
	 * @param value
	 *          the value to be format
	 * @param empty
	 *          is the value of the argument <code>value</code> empty at
	 *          processing time ?
	 * @param scroll
	 *          is the {@link TableTag} in scrolling mode ?
	 * @return a formated string
	 */
	String formatCell(TableConfigBean tcb, PageContext pageContext, Object value, boolean empty, boolean scroll);
}
