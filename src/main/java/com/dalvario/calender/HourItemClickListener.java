package com.dalvario.calender;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a click on Hour_select's hour grid. It turns the clicked cell's decimal hours into
 * separate hour and minute strings, highlights the cell and marks a result as pending.
 */
final class HourItemClickListener implements AdapterView.OnItemClickListener {
	final Hour_select owner;

	HourItemClickListener(Hour_select hourSelect) {
		this.owner = hourSelect;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String hourText = this.owner.gridAdapter.getHour(position).split("\\;")[1];
		this.owner.selectItem(position);
		// Example: "5.5" gives 330 minutes, so hours 5 and minutes 30; the int cast drops any
		// fraction of a minute.
		int minutes = (int) (Float.parseFloat(hourText) * 60.0F);
		int hours = minutes / 60;
		minutes %= 60;
		this.owner.hourValue = (new StringBuilder(String.valueOf(hours))).toString();
		this.owner.minValue = (new StringBuilder(String.valueOf(minutes))).toString();
		this.owner.hasResult = true;
	}
}
