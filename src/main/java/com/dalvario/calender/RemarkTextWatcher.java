/*
 * Marks Hour_select as having an unsaved result when a remark edit changes the text length.
 */
package com.dalvario.calender;

import android.text.Editable;
import android.text.TextWatcher;

final class RemarkTextWatcher implements TextWatcher {
	final Hour_select owner;

	RemarkTextWatcher(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// before differs from count only when the replaced span changes length, so swapping one
		// character for another does not set the flag.
		if (before != count) {
			this.owner.hasResult = true;
		}

	}
}
