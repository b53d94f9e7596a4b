package com.brivovia.lib.tag.table.format;

import java.text.ChoiceFormat;
import java.text.Format;

/**
 * This is a direct implementation of
 * {@link java.text.ChoiceFormat java.text.ChoiceFormat} class. More information
 * can be found there.
 */

public class ChoiceFormatter extends PatternBasedFormatter {
	public ChoiceFormatter() {
	}

	public ChoiceFormatter(String pattern) {
		super(pattern);
	}

	public Format getFormat(String pattern) {
		// ChoiceFormat rejects a malformed pattern with IllegalArgumentException when this is
		// called.
		return new ChoiceFormat(pattern);
	}
}
