/*
 * Shows overtime summary rows from LocalizedInfo items, one row per item. With an empty list it
 * still reports three rows and fills them with zero placeholders for the 1.5, 2.0 and 3.0 rates.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.LocalizedInfo;

import java.util.List;

public final class OvertimeSumAdapter extends BaseAdapter {
	private Context context;
	private List<LocalizedInfo> items;

	public OvertimeSumAdapter(Context context, List<LocalizedInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// An empty list yields 3 so the placeholder rows appear; otherwise the count is the list
		// size.
		return items.size() == 0 ? 3 : items.size();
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
		OvertimeSumOneHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_ot_sum_one_item,
					null);
			holder = new OvertimeSumOneHolder();
			convertView.setTag(holder);
		} else {
			holder = (OvertimeSumOneHolder) convertView.getTag();
		}

		holder.typeText = (TextView) convertView.findViewById(R.id.tv_sum_type);
		holder.hoursText = (TextView) convertView
				.findViewById(R.id.tv_sum_hours);
		holder.moneyText = (TextView) convertView
				.findViewById(R.id.tv_sum_money);
		holder.hourMoneyText = (TextView) convertView
				.findViewById(R.id.tv_hour_money);

		// Placeholder branch: the position picks the rate label, and hours, money and hourly rate
		// all read zero.
		if (items.size() == 0) {
			if (position == 0) {
				holder.typeText.setText("1.5倍加班");
			} else if (position == 1) {
				holder.typeText.setText("2.0倍加班");
			} else if (position == 2) {
				holder.typeText.setText("3.0倍加班");
			}
			holder.hoursText.setText("0小时");// 加班时间
			holder.moneyText.setText("￥0");

			holder.hourMoneyText.setText("0元/小时");
		} else {
			// The item's fields are reused as text: code forms the rate, so a code of 1.5 shows
			// 1.5倍加班; title is the hours, note the amount after ￥, and description the hourly rate
			// before 元/小时.
			holder.typeText.setText(items.get(position).getCode().toString()
					+ "倍加班");
			holder.hoursText
					.setText(items.get(position).getTitle().toString());// 加班时间
			holder.moneyText.setText("￥"
					+ items.get(position).getNote().toString());// 加班费

			holder.hourMoneyText.setText(items.get(position).getDescription()
					.toString()
					+ "元/小时");
		}
		return convertView;
	}
}
