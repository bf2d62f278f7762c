/*
 * On each text change, compares the typed text with every label in the activity's items, ignoring
 * case, and switches to the empty-result layout whenever a label differs.
 */
package com.dalvario.app.bill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvario.entity.CountRecord;

final class CreatePositionTextWatcher implements TextWatcher {

	CreatePositionTextWatcher(
			CreatePositionNameAcitivty positionActivity) {
		activity = positionActivity;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence text, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence text, int i, int j,
			int k) {
		int l = 0;
		do {
			// With an empty items list the loop exits at once and leaves the layout unchanged;
			// with labels Cook and Chef, typing "cook" still switches the layout, because Chef
			// differs.
			if (l >= activity.items.size()) {
				break;
			}
			if (!((CountRecord) activity.items.get(l)).label
					.equalsIgnoreCase(text.toString())) {
				activity.nameContainer.setVisibility(View.GONE);
				activity.resultList.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
			}
			l++;
		} while (true);
	}

	final CreatePositionNameAcitivty activity;
}
