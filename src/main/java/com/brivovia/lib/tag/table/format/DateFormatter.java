package com.brivovia.lib.tag.table.format;

import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * This is a direct implementation of
 * {@link java.text.SimpleDateFormat java.text.SimpleDateFormat} class. More
 * information can be found there.
 * 
 * 
 * <h4>Example</h4>
 * 
 * <pre>
 * 
 *   &lt;column filterable=&quot;false&quot; role=&quot;textual&quot; format=&quot;date(yyyyMMdd mm)&quot; title=&quot;Uri&quot; width=&quot;100&quot;&gt;link_id&lt;/column&gt; &lt;column
 * filterable=&quot;false&quot; role=&quot;textual&quot; format=&quot;date(yyyyMMdd mm)&quot; title=&quot;Agent&quot; width=&quot;100&quot;&gt;last_seen_date&lt;/column&gt;
 * 
 * </pre>
 */

public class DateFormatter extends PatternBasedFormatter {
	public DateFormatter() {
	}

	public DateFormatter(String pattern) {
		super(pattern);
	}

	public Format getFormat(String pattern) {
		// A new SimpleDateFormat is built for each call, so no instance is shared across requests.
		// It formats a Date, or a Number as milliseconds; any other value throws
		// IllegalArgumentException.
		return new SimpleDateFormat(pattern);
	}
}
