/*
 * Renders a ranking list of PromoteItem entries. The first three positions use a medal layout with
 * gold, silver and bronze labels over the start drawable, later positions show plain ranking text,
 * and every row shows the item's name and head count.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.PromoteItem;

import java.util.List;

public final class PromoteChartsAdapter extends BaseAdapter {
	private List<PromoteItem> items;
	private Context context;

	public PromoteChartsAdapter(List<PromoteItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem returns the position itself, not the PromoteItem.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PromoteChartsHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.promote_charts_items, null);
			holder = new PromoteChartsHolder();
			convertView.setTag(holder);
		} else {
			holder = (PromoteChartsHolder) convertView.getTag();
		}
		holder.topThreeLayout = (LinearLayout)convertView.findViewById(R.id.ll_promote_charts_items_top_three);
		holder.rankingImgText = (TextView) convertView
				.findViewById(R.id.tv_promote_charts_items_ranking_img);
		holder.rankingTopThreeText = (TextView)convertView.findViewById(R.id.tv_promote_charts_items_ranking_top_three);
		holder.rankingText = (TextView) convertView
				.findViewById(R.id.tv_promote_charts_items_ranking);
		holder.contentText = (TextView) convertView
				.findViewById(R.id.tv_promote_charts_items_content);
		holder.numberText = (TextView) convertView
				.findViewById(R.id.tv_promote_charts_items_number);

		if (!items.isEmpty()) {
			// The medal comes from the position alone, not from any item field: position 0 shows
			// 金牌, 1 银牌, 2 铜牌, and 3 onward the plain ranking text.
			if(position==0){
				// Each branch sets the visibility of both topThreeLayout and rankingText, so a
				// recycled row from another rank is fully switched over.
				holder.topThreeLayout.setVisibility(View.VISIBLE);
				holder.rankingText.setVisibility(View.GONE);
				// The item's id is the text drawn over the start background.
				holder.rankingImgText.setText(items.get(position).id);
				holder.rankingImgText.setBackgroundResource(R.drawable.start);
				holder.rankingTopThreeText.setText("金牌");
				
			}else if(position==1){
				holder.topThreeLayout.setVisibility(View.VISIBLE);
				holder.rankingText.setVisibility(View.GONE);
				holder.rankingImgText.setText(items.get(position).id);
				holder.rankingImgText.setBackgroundResource(R.drawable.start);
				holder.rankingTopThreeText.setText("银牌");
			}else if(position==2){
				holder.topThreeLayout.setVisibility(View.VISIBLE);
				holder.rankingText.setVisibility(View.GONE);
				holder.rankingImgText.setText(items.get(position).id);
				holder.rankingImgText.setBackgroundResource(R.drawable.start);
				holder.rankingTopThreeText.setText("铜牌");
			}else{
				// From position 3 on, id goes into rankingText instead of the medal views.
				holder.topThreeLayout.setVisibility(View.GONE);
				holder.rankingText.setVisibility(View.VISIBLE);
				holder.rankingText.setText(items.get(position).id);
			}
			holder.contentText.setText(items.get(position).name);
			// qty gets the 人 suffix, so 25 shows as 25人.
			holder.numberText.setText(items.get(position).qty+"人");
		}

		return convertView;
	}
}
