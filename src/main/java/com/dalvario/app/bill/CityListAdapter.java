/*
 * Adapter for the city list that also builds the alphabet index. The constructor records, in the
 * activity's cityIndexMap and sections array, the first row of each run of equal initial letters,
 * and getView shows the letter header only on those first rows. Both passes compare a row's
 * getAlpha value with the previous row's, using " " as the previous value for row 0, so the first
 * row always starts a section. A letter that appears in two separate runs maps to the start of the
 * later run, because put overwrites the earlier entry.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.TextRecord;

import java.util.HashMap;
import java.util.List;

final class CityListAdapter extends BaseAdapter {

	public CityListAdapter(SearchCityActivity cityActivity,
			Context context, List list) {
		activity = cityActivity;
		inflater = LayoutInflater.from(context);
		cityList = list;
		cityActivity.cityIndexMap = new HashMap();
		// sections has one slot per row; slots for rows that do not start a section stay null.
		cityActivity.sections = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String letter = SearchCityActivity
					.getAlpha(((TextRecord) list.get(i)).address
							.toString());
			String previousLetter;
			if (i - 1 >= 0)
				previousLetter = SearchCityActivity
						.getAlpha(((TextRecord) list.get(i - 1)).address
								.toString());
			else
				previousLetter = " ";
			// 首字母变化处记录分组位置
			if (!previousLetter.equals(letter)) {
				String sectionArray[] = activity.sections;
				String section = SearchCityActivity
						.getAlpha(((TextRecord) list.get(i)).address
								.toString());
				activity.cityIndexMap.put(section, Integer
						.valueOf(i));
				// For addresses whose letters are A, A, B, the map gets A→0 and B→2, and sections
				// becomes {A, null, B}.
				sectionArray[i] = section;
			}
		}

	}

	public final int getCount() {
		return cityList.size();
	}

	public final Object getItem(int i) {
		return cityList.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup parent) {
		CityViewHolder cityviewholder;
		// A row is inflated only when no recycled view is given; the holder stored as the tag
		// spares later findViewById calls on reuse.
		if (view == null) {
			view = inflater.inflate(R.layout.my_city_list_item, null);
			cityviewholder = new CityViewHolder(this, (byte) 0);
			cityviewholder.alphaView = (TextView) view
					.findViewById(R.id.alpha);
			cityviewholder.nameView = (TextView) view
					.findViewById(R.id.name);
			cityviewholder.numberView = (TextView) view
					.findViewById(R.id.number);
			view.setTag(cityviewholder);
		} else {
			cityviewholder = (CityViewHolder) view.getTag();
		}
		TextRecord textrecord = (TextRecord) cityList.get(i);
		cityviewholder.nameView.setText(textrecord.name);
		cityviewholder.numberView.setText(textrecord.phone);
		String letter = SearchCityActivity
				.getAlpha(((TextRecord) cityList.get(i)).address
						.toString());
		String previousLetter;
		if (i - 1 >= 0) {
			previousLetter = SearchCityActivity
					.getAlpha(((TextRecord) cityList.get(i - 1)).address
							.toString());
		} else {
			previousLetter = " ";
		}
		if (!previousLetter.equals(letter)) {
			cityviewholder.alphaView.setVisibility(View.VISIBLE);
			cityviewholder.alphaView.setText(letter);
		} else {
			cityviewholder.alphaView.setVisibility(View.GONE);
		}
		// Runs after the header text is set, so a section whose letter is "#" is labelled 热门城市
		// instead.
		if (cityviewholder.alphaView.getText().toString().equalsIgnoreCase("#")) {
			cityviewholder.alphaView.setText("热门城市");
		}
		return view;
	}

	final SearchCityActivity activity;
	private List cityList;
	private LayoutInflater inflater;

}
