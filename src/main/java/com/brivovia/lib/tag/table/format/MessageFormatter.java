package com.brivovia.lib.tag.table.format;

import java.text.Format;
import java.text.MessageFormat;

/**
 * This is a direct implementation of
 * {@link java.text.MessageFormat java.text.MessageFormat} class. More
 * information can be found there.
 * 
 * 
 * <h4>Example</h4>
 * 
 * <pre>
 * 
 *   &lt;td filterable=&quot;false&quot; role=&quot;textual&quot; format=&quot;message(Hello, {0,number,.00}&quot; title=&quot;Agent&quot; width=&quot;100&quot;&gt;this is the item&lt;/td&gt;
 * 
 * </pre>
 * 
 */

public class MessageFormatter extends PatternBasedFormatter {
	public MessageFormatter() {
	}

	public MessageFormatter(String pattern) {
		super(pattern);
	}

	public Format getFormat(String pattern) {
		// With the pattern "Hello, {0,number,.00}", the value 3.5 renders as "Hello, 3.50".
		return new MessageFormat(pattern);
	}
}
