/*
 * Makes Hour_select's remark edit field visible on click; this handler only ever shows it.
 */
package com.dalvario.calender;

import android.view.View;

final class RemarkClickListener implements View.OnClickListener {
	final Hour_select owner;

	RemarkClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		this.owner.remarkEdit.setVisibility(View.VISIBLE);
	}
}
