/*
 * Supplies 48 hour values to a grid six columns wide and highlights one chosen cell. initHours
 * stores each cell as "index;value", and rows alternate between whole hours and half hours.
 * getView shows the value part, and getHour returns the raw string, which click handlers split
 * again.
 */
package com.dalvario.calender;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

public final class HourAdapter extends BaseAdapter {
	private Context context;

	private String[] hours = new String[48];

	public int selectedPosition = -1;

	private Resources resources = null;

	private Drawable drawable = null;

	/**
	 * Read only by initHours, which runs in the constructor, so changing it later leaves the
	 * values unchanged.
	 */
	public float hourStep = 1.0f;

	private int selected = -1;
	public int rangeStart;
	public int rangeEnd;

	/**
	 * Example: val 14 gives row start 12 and rangeEnd 17, the six cells of that row.
	 */
	public final void setSelectedPosition(int val) {
		selected = val;

		rangeStart = selected / 6 * 6;
		rangeEnd = (rangeStart + 5);
	}

	public HourAdapter(Context context) {
		this.context = context;
		initHours();
	}

	@Override
	public final int getCount() {
		return hours.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hour_select_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.tv_hour);
		LinearLayout cell = (LinearLayout) convertView
				.findViewById(R.id.LL_Cell);

		// The text after ';' is shown, so every entry must contain one.
		String hour = hours[position].split("\\;")[1];

		text.setText(hour);
		text.setTextColor(context.getResources().getColor(R.color.hour_kb_bg));
		// The defaults are reset before the highlight because recycled views keep the previous
		// cell's look.
		cell.setBackgroundResource(R.drawable.bg_kb_num);
		if (selected == position) {
			cell.setBackgroundResource(R.drawable.bg_kb_num_select);
			text.setTextColor(Color.WHITE);
		}

		return convertView;
	}

	// 每6个一行，整点行与半点行交替
	private void initHours() {

		int h = 0;
		float m = 0.5f;
		for (int n = 0; n < hours.length; n++) {

			// Even rows take whole hours and odd rows half hours. With a step of 1.0, cell 7 is in
			// row 1 and shows 0.5, and cell 12 is in row 2 and shows 6.
			if (n / 6 % 2 == 0) {

				hours[n] = n + ";" + h;

				// h is an int, so the compound assignment truncates after each step; a fractional
				// hourStep would drop its fraction.
				h += hourStep;
			} else {
				hours[n] = n + ";" + m;
				m += hourStep;
			}

		}
	}

	public final String getHour(int position) {
		return hours[position];
	}

}
