package com.dalvario.app.bill;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

/**
 * Returns the tapped city to the caller by putting the row's name and number texts into the
 * activity's own intent as "name" and "code". It sends them with result code 1001, which
 * TwoSearchFactoryActivity.onActivityResult reads to switch cities.
 */
final class SearchCityItemClickListener implements
		AdapterView.OnItemClickListener {

	SearchCityItemClickListener(SearchCityActivity cityActivity) {
		activity = cityActivity;
	}

	public final void onItemClick(AdapterView parent, View view, int i,
			long l) {
		TextView nameView = (TextView) view.findViewById(R.id.name);
		TextView numberView = (TextView) view.findViewById(R.id.number);
		String name = nameView.getText().toString();
		String code = numberView.getText().toString();
		Intent intent = activity.getIntent();
		intent.putExtra("name", name);
		intent.putExtra("code", code);
		activity.setResult(1001, intent);
		activity.finish();
	}

	final SearchCityActivity activity;
}
