/*
 * Holder for a code, a title and two further strings, two of which are passed through
 * NumberUtils.formatTwoDecimals each time they are read.
 */
package com.dalvario.entity;

import com.e.NumberUtils;

public  final class LocalizedInfo {
	
	private String code; // 单位code
	private String title;
	private String encodedTitle;
	private String encodedNote;

	public final String getCode() {
		return code;
	}

	public final void setCode(String newCode) {
		code = newCode;
	}
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String newtitle) {
		title = newtitle;
	}

	/**
	 * Reads the value stored by setNote, which is held in encodedTitle and not in title. The raw
	 * string stays as it was set; only the returned copy goes through formatTwoDecimals.
	 */
	public final String getNote() {
		return NumberUtils.formatTwoDecimals(encodedTitle);
	}

	public final void setNote(String str) {
		encodedTitle = str;
	}
	/**
	 * Reads the value stored by setDescription in the same way.
	 */
	public final String getDescription() {
		return NumberUtils.formatTwoDecimals(encodedNote);
	}

	public final void setDescription(String str) {
		encodedNote = str;

	}
}
