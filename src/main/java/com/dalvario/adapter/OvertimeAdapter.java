/*
 * Adapts a list of WageAmountEntry objects into list rows built from one row layout. getView
 * reuses a ViewHolder kept in each row's tag. For the three shift-allowance labels it shows a
 * per-day rate and a day count and computes the amount as their product. For every other label it
 * shows the entry's stored amount.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e.NumberUtils;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.WageAmountEntry;

import java.util.List;

public final class OvertimeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list: getView casts every element to WageAmountEntry, so any other element type fails
	 * with a ClassCastException when its row is drawn.
	 */
	private List items;

	public OvertimeAdapter(Context c,List items) {
		this.context = c;
		this.items=items;
	}


	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// Ids are just positions, so they do not stay stable across list changes.
		return i;
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_ot_sum_two_sub_item,
					null);
			holder = new ViewHolder();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The six views are looked up again on every call, recycled rows included, so the holder
		// always matches the current row view.
		holder.titleText= (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_txt);
		holder.valueText= (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_value);
		holder.yuanDayValues=(TextView) convertView.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_values);
		holder.yuanDayText=(TextView) convertView.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_txt);
		holder.dayText=(TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_day_txt);
		holder.dayValues=(TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_day_values);

		if((((WageAmountEntry) items.get(i)).label).equalsIgnoreCase("白班补贴")||(((WageAmountEntry) items.get(i)).label).equalsIgnoreCase("夜班补贴")||(((WageAmountEntry) items.get(i)).label).equalsIgnoreCase("中班补贴"))
		{
			holder.yuanDayValues.setVisibility(View.VISIBLE);
			holder.yuanDayText.setVisibility(View.VISIBLE);
			holder.dayText.setVisibility(View.VISIBLE);
			holder.dayValues.setVisibility(View.VISIBLE);
			// Missing values are written back into the entry itself, so later reads of the list
			// see "0" and "0.0" instead of null or empty.
			if(((WageAmountEntry) items.get(i)).total==null||((WageAmountEntry) items.get(i)).total.equalsIgnoreCase("")){
				((WageAmountEntry) items.get(i)).total="0";
			}
			if(((WageAmountEntry) items.get(i)).average==null||((WageAmountEntry) items.get(i)).average.equalsIgnoreCase("")){
				((WageAmountEntry) items.get(i)).average="0.0";
			}

			holder.yuanDayValues.setText(NumberUtils.formatTwoDecimals(((WageAmountEntry) items.get(i)).average));
			holder.dayValues.setText(((WageAmountEntry) items.get(i)).total);
			// The day count must parse as an int, so a value like "2.5" throws; for example total
			// "3" and average "120.5" give 361.5, shown through roundTwo.
			float total=Integer.parseInt(((WageAmountEntry) items.get(i)).total);
			float average= Float.parseFloat(((WageAmountEntry) items.get(i)).average);
			float amount=total*average;
			holder.valueText.setText(String.valueOf(NumberUtils.roundTwo(amount)));
		}else{
			holder.yuanDayValues.setVisibility(View.GONE);
			holder.yuanDayText.setVisibility(View.GONE);
			holder.dayText.setVisibility(View.GONE);
			holder.dayValues.setVisibility(View.GONE);
			holder.valueText.setText(String.valueOf(((WageAmountEntry) items.get(i)).amount));
		}
		holder.titleText.setText(((WageAmountEntry) items.get(i)).label);

		return convertView;
	}


}
