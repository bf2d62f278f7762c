/*
 * Shows wage deduction rows from WageAmount items, with guid as the row title. Items whose month
 * code is ded_compassionate_leave or ded_sick_leave get an hours column and an hourly rate, and
 * their amount is computed from total and average. Every other item shows its stored amount as a
 * negative figure.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e.NumberUtils;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.WageAmount;

import java.util.List;

public final class OvertimeSumTwoAdapter extends BaseAdapter {
	private Context context;
	private List<WageAmount> items;

	public OvertimeSumTwoAdapter(Context context, List<WageAmount> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OvertimeSumTwoHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.my_ot_sum_two_sub_item, null);
			holder = new OvertimeSumTwoHolder();
			convertView.setTag(holder);
		} else {
			holder = (OvertimeSumTwoHolder) convertView.getTag();
		}

		holder.titleText = (TextView) convertView
				.findViewById(R.id.tv_ot_sum_two_sub_item_txt);
		holder.valueText = (TextView) convertView
				.findViewById(R.id.tv_ot_sum_two_sub_item_value);
		holder.yuanDayValues = (TextView) convertView
				.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_values);
		holder.yuanDayText = (TextView) convertView
				.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_txt);
		holder.dayText = (TextView) convertView
				.findViewById(R.id.tv_ot_sum_two_sub_item_day_txt);
		holder.dayValues = (TextView) convertView
				.findViewById(R.id.tv_ot_sum_two_sub_item_day_values);

		if (items.get(position).month
				.equalsIgnoreCase("ded_compassionate_leave")
				|| items.get(position).month.equalsIgnoreCase("ded_sick_leave")) {// 如果是病假或者事假，添加小时数
			// The item code, held in month, is matched ignoring case and must not be null.
			holder.yuanDayValues.setVisibility(View.VISIBLE);
			holder.yuanDayText.setVisibility(View.VISIBLE);
			holder.yuanDayText.setText("元/时");
			holder.dayText.setVisibility(View.VISIBLE);
			holder.dayText.setText("时");
			holder.dayValues.setVisibility(View.VISIBLE);
			// A null or empty total or average is replaced by 0 or 0.0 in the item itself, so the
			// list keeps the defaults and Float.parseFloat below never sees empty text.
			if(items.get(position).total == null || items.get(position).total.equalsIgnoreCase("")){
				items.get(position).total = "0";
			}
			if(items.get(position).average == null || items.get(position).average.equalsIgnoreCase("")){
				items.get(position).average = "0.0";
			}
			holder.yuanDayValues.setText(NumberUtils.formatTwoDecimals(items.get(position).average));
			// total is divided by 60 to give the hours shown with the 时 unit: a total of 90 gives
			// 1.5, which then passes through roundTwo.
			float days = Float.parseFloat(items.get(position).total)/60;
			days = NumberUtils.roundTwo(days);
			holder.dayValues.setText(days+"");
			// The amount is average times the rounded hours, shown with a leading minus: average
			// 20 and 1.5 hours give 30 before roundTwo, displayed as -30.0.
			float money = Float.parseFloat(items.get(position).average) * days;
			money = NumberUtils.roundTwo(money);
			String moneyStr = money+"";
			
			holder.valueText.setText("-" + moneyStr);
		} else {
			// Hiding the four extra views with GONE also clears them from rows recycled from a
			// leave item.
			holder.yuanDayValues.setVisibility(View.GONE);
			holder.yuanDayText.setVisibility(View.GONE);
			holder.dayText.setVisibility(View.GONE);
			holder.dayValues.setVisibility(View.GONE);
			holder.valueText.setText("-"
					+ items.get(position).amount);
		}

		holder.titleText.setText(items.get(position).guid);
		return convertView;
	}
}
