/*
 * Switches Hour_select to the "leave" record type and reloads; recordType is set first because
 * loadRecord reads it.
 */
package com.dalvario.calender;

import android.view.View;

final class LeaveTabClickListener implements View.OnClickListener {
	final Hour_select owner;

	LeaveTabClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		this.owner.recordType = "leave";
		this.owner.loadRecord();
	}
}
