/*
 * Shows one text field that either adds a custom subsidy or deduction item name or renames an
 * existing one, as chosen by the "sub_ded_add" extra. OK trims the input, falls back to a default
 * name when it is empty, and then calls the matching OvertimeDatabase fill or rename method. A
 * rename also returns the new name with result code 101. Both buttons hide the soft keyboard
 * before finishing.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;

public class DataSummarySubDedAddOneActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	EditText itemInput;
	private TextView cancelText;
	private TextView okText;

	private OvertimeDatabase dataHelper;

	private String addType;
	private String itemName;
	private String itemKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_ot_sum_two_sub_ded_add_one_item);

		titleText = (TextView) this
				.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_txt);
		itemInput = (EditText) this
				.findViewById(R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt);
		cancelText = (TextView) this
				.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel);
		okText = (TextView) this
				.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok);

		dataHelper = OvertimeDatabase
				.getInstance(DataSummarySubDedAddOneActivity.this);

		Intent intent = getIntent();
		addType = intent.getStringExtra("sub_ded_add");

		if (addType.equalsIgnoreCase("sub_add")) {
			titleText.setText("自定义补贴项目");
		} else if (addType.equalsIgnoreCase("ded_add")) {
			titleText.setText("自定义扣款项目");
		} else if (addType.equalsIgnoreCase("sub_ded_modify_name")) {
			itemName = intent.getStringExtra("item_name");
			itemKey = intent.getStringExtra("item");
			// Keys starting with ded_item, in any case, get the deduction title, while a null or
			// any other key gets the subsidy title.
			if (itemKey != null && itemKey.toLowerCase().startsWith("ded_item")) {
				titleText.setText("修改自定义扣款项目");
			} else {
				titleText.setText("修改自定义补贴项目");
			}
			itemInput.setText(itemName);
		}

		itemInput.setOnTouchListener(new SubDedAddOneTouchListener(
				DataSummarySubDedAddOneActivity.this));

		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel:
			hideKeyboard();
			finish();
			break;
		case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok:
			hideKeyboard();
			String itemInputString = itemInput.getText().toString().trim();
			// Input that is empty after trim, such as "   ", gets the default name instead of a
			// blank one being stored.
			if (itemInputString.equalsIgnoreCase("")) {
				itemInputString = "我添加的自定义";
			}

			// Stays 0 for renames, so the limit toast below can only follow an add.
			int addItemState = 0;
			if (addType.equalsIgnoreCase("sub_add")) {
				addItemState = dataHelper.fillSubItemName(itemInputString);
			} else if (addType.equalsIgnoreCase("ded_add")) {
				addItemState = dataHelper.fillDedItemName(itemInputString);
			} else if (addType.equalsIgnoreCase("sub_ded_modify_name")) {
				// Only the keys sub_item1 to sub_item5 and ded_item1 to ded_item5 are renamed, and
				// the item extra must not be null here. Any other key still sets the result below,
				// with no rename or toast.
				if (itemKey.equalsIgnoreCase("sub_item1") || itemKey.equalsIgnoreCase("sub_item2") || 
						itemKey.equalsIgnoreCase("sub_item3") || itemKey.equalsIgnoreCase("sub_item4") || 
						itemKey.equalsIgnoreCase("sub_item5")) {
					dataHelper.renameSubItem(itemKey, itemInputString);
					Toast.makeText(DataSummarySubDedAddOneActivity.this, "亲，更新成功!", Toast.LENGTH_SHORT)
					.show();
				}else if (itemKey.equalsIgnoreCase("ded_item1") || itemKey.equalsIgnoreCase("ded_item2") || 
						itemKey.equalsIgnoreCase("ded_item3") || itemKey.equalsIgnoreCase("ded_item4") || 
						itemKey.equalsIgnoreCase("ded_item5")) {
					dataHelper.renameDedItem(itemKey, itemInputString);
					Toast.makeText(DataSummarySubDedAddOneActivity.this, "亲，更新成功!", Toast.LENGTH_SHORT)
					.show();
				}
				//返回修改结果
				Intent intent = new Intent();
				intent.putExtra("item_name2", itemInputString);
				setResult(101, intent);
			}

			// A fill result of 18 or 11 shows the five-item limit toast, and the screen finishes
			// either way.
			if (addItemState == 18 || addItemState == 11) {
				Toast.makeText(DataSummarySubDedAddOneActivity.this,
						"亲，最多只能自定义5个!", Toast.LENGTH_SHORT).show();
			}
			finish();
			break;

		default:
			break;
		}

	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(itemInput.getWindowToken(), 0); // 强制隐藏键盘
	}

	// 强制弹出键盘
	static void showKeyboard(DataSummarySubDedAddOneActivity activity) {
		// Static, so it is called with the activity rather than on it. It requests the soft input
		// for itemInput, then toggles the soft input with SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.itemInput, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
