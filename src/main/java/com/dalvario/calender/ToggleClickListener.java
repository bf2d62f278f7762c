package com.dalvario.calender;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final Hour_select owner;

	ToggleClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onClick(View view) {
		// Toggle state is applied before the flag flips, so switchPanel sees the old value in
		// owner.enabled.
		if (this.owner.enabled) {
			this.owner.switchPanel(false);
			this.owner.enabled = false;
		} else {
			this.owner.switchPanel(true);
			this.owner.enabled = true;
		}

	}
}
