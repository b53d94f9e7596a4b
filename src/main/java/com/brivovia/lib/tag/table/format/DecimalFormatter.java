package com.brivovia.lib.tag.table.format;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * This is a direct implementation of
 * {@link java.text.DecimalFormat java.text.DecimalFormat} class. More
 * information can be found there.
 */

public class DecimalFormatter extends PatternBasedFormatter {
	public DecimalFormatter() {
	}

	public DecimalFormatter(String pattern) {
		super(pattern);
	}

	public Format getFormat(String pattern) {
		// DecimalFormat accepts only Number values; anything else throws IllegalArgumentException.
		return new DecimalFormat(pattern);
	}
}
