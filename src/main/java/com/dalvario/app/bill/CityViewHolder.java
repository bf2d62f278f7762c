/*
 * Caches the header, name and number text views of one city row, so CityListAdapter.getView can
 * rebind a recycled row without looking them up again.
 */
package com.dalvario.app.bill;

import android.widget.TextView;

final class CityViewHolder {

	TextView alphaView;
	TextView nameView;
	TextView numberView;
	final CityListAdapter adapter;

	private CityViewHolder(CityListAdapter listAdapter) {
		adapter = listAdapter;
	}

	CityViewHolder(CityListAdapter listAdapter, byte unused) {
		this(listAdapter);
	}
}
