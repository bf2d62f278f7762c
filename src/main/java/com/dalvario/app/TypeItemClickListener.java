/*
 * Handles a tap on one row. It marks that row as the only selected entry in the adapter's
 * selectedMap and redraws the list. It then returns the row's type_id and type_desc as the
 * activity result with code 200 and asks the adapter to finish the activity after a delay.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.app.comprehensive.R;

import java.util.Map;
import java.util.Set;

//相应每个项的监听事件，当选中一项时自动切换其它项为未选中
final class TypeItemClickListener
		implements View.OnClickListener {
	/**
	 * Index into owner.items that is used for the result; position is the selectedMap key.
	 */
	private final int typeIndex;

	private final ImageView selectIcon;

	private final LinearLayout itemLayout;

	private final int position;

	TypeItemClickListener(
			OtTypeSelectAdapter paramOtTypeSelectAdapter,
			ImageView paramImageView,
			LinearLayout paramLinearLayout, int paramInt1, int paramInt2) {
		this.owner = paramOtTypeSelectAdapter;
		this.selectIcon = paramImageView;
		this.itemLayout = paramLinearLayout;
		this.position = paramInt1;
		this.typeIndex = paramInt2;
	}

	public final void onClick(View view) {
		// 将其它几项设置为未选中状态，而此次点击要选中的则在选中项的位置设置为true
		for (String position : (Set<String>) owner.selectedMap.keySet()) {
			owner.selectedMap.put(position,  false);
		}
		// 设置图片显示状态为选中
		selectIcon.setImageResource(R.drawable.select_item_true);
		// 显示边框
		itemLayout.setBackgroundResource(R.drawable.bg_border);
		// Keys are positions as strings, matching the keys the loop above cleared.
		owner.selectedMap.put(String.valueOf(position), true);// 点击项为选中状态
		owner.notifyDataSetChanged();
		Log.i("Alex", "Type ID:"
				+ ((Map) owner.items.get(typeIndex)).get("type_id"));

		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putString("type_id",
				((Map) owner.items.get(typeIndex)).get("type_id").toString());
		extras.putString("type_desc",
				((Map) owner.items.get(typeIndex)).get("type_desc").toString());
		intent.putExtras(extras);
		// Code 200 and these extras reach the caller only when the delayed task finishes the
		// activity.
		owner.activity.setResult(200, intent);

		OtTypeSelectAdapter.startDelayTask(owner);
	}

	final OtTypeSelectAdapter owner;
}
