/*
 * Edits one monthly amount: a subsidy or deduction item, the social insurance total, or the
 * housing fund total, chosen by the launching intent's "txt" extra. onCreate reads the extras for
 * that type into fields, fills the title, label, tip and amount field, then wires the listeners.
 * Entry goes through an in-layout numeric keyboard that tapping the amount field shows or hides.
 * Tapping the label of a user-defined item opens a rename screen, and a result code of 101
 * carrying a new name updates the title and label.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;

public class DataSummarySetValuesActivity extends BaseActivity implements 
View.OnClickListener {
	private TextView titleView,	tipView, labelView;
	EditText  manualEdit;
	KeyBoardNum keyboard;
	private Button backButton;
	private RelativeLayout manualLayout;
	OvertimeDatabase helper;
	/**
	 * Holds the "txt" extra; onCreate calls equalsIgnoreCase on it, so the launching intent must
	 * carry that extra.
	 */
	String type = "";
	/**
	 * The value extra is kept as text: 12.5f becomes "12.5", and a missing extra gives "0.0".
	 */
	private String itemValue = "", itemName = "";
	/**
	 * Stays empty for social and housing, so the user-defined item checks in onClick never match
	 * for those types.
	 */
	String itemKey = "";
	String month = "";
	String accountBook = "";
	int position = 0;
	private float socialAmount = 0.0f;
	private float housingAmount = 0.0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_ot_sum_two_set_values);
		backButton = (Button) this.findViewById(R.id.btn_my_ot_sum_two_set_values_back_image);
		titleView = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_set_values_back_txt);
		tipView = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_values_tip);
		labelView = (TextView) this.findViewById(R.id.tv_ot_sum_two_set_values_manual_txt);
		manualEdit = (EditText) this.findViewById(R.id.et_ot_sum_two_set_values_manual_num);
		keyboard = (KeyBoardNum) this.findViewById(R.id.kbn_my_ot_sum_set_values);
		manualLayout = (RelativeLayout) this.findViewById(R.id.rl_my_ot_sum_two_set_values_manual);
		helper = OvertimeDatabase.getInstance(this);
		Intent intent = getIntent();
		type = intent.getStringExtra("txt");
		// Subsidy and deduction items share this path and are the only types that read position,
		// name and key.
		if (type.equalsIgnoreCase("subsidies") || type.equalsIgnoreCase("deduction")) {
			position = intent.getIntExtra("position", 0);
			itemValue = intent.getFloatExtra("item_value", 0.0f) + "";
			itemName = intent.getStringExtra("item_name");
			itemKey = intent.getStringExtra("item");
			month = intent.getStringExtra("month");
			accountBook = intent.getStringExtra("account_book");
			titleView.setText(itemName + "编辑");
			labelView.setText(itemName + " " + "(元/月)");
			manualEdit.setText(itemValue);
			// The five sub_item and five ded_item keys mark user-defined items; they get the
			// custom tip and a renamable label, while any other key hides the tip.
			if (itemKey.equalsIgnoreCase("sub_item1") || 
					itemKey.equalsIgnoreCase("sub_item2") || 
					itemKey.equalsIgnoreCase("sub_item3") || 
					itemKey.equalsIgnoreCase("sub_item4") || 
					itemKey.equalsIgnoreCase("sub_item5") || 
					itemKey.equalsIgnoreCase("ded_item1") || 
					itemKey.equalsIgnoreCase("ded_item2") || 
					itemKey.equalsIgnoreCase("ded_item3") || 
					itemKey.equalsIgnoreCase("ded_item4") || 
					itemKey.equalsIgnoreCase("ded_item5")) {
				tipView.setText(getResources().getString(R.string.custom_tip));
			} else {
				tipView.setVisibility(View.GONE);
			}
		}else if(type.equalsIgnoreCase("social")){
			month = intent.getStringExtra("month");
			accountBook = intent.getStringExtra("account_book");
			socialAmount = intent.getFloatExtra("socialtxt", 0.0f);
			titleView.setText("社保编辑");
			labelView.setText("社保总额(元/月)");
			manualEdit.setText(socialAmount+"");
			tipView.setText(getResources().getString(R.string.social_tip));
		}else if (type.equalsIgnoreCase("housing")){
			month = intent.getStringExtra("month");
			accountBook = intent.getStringExtra("account_book");
			housingAmount = intent.getFloatExtra("housingtxt", 0.0f);
			titleView.setText("公积金编辑");
			labelView.setText("公积金总额(元/月)");
			manualEdit.setText(housingAmount+"");
			tipView.setText(getResources().getString(R.string.fund_tip));
		}
		// The keyboard starts hidden only when the amount is positive: "250.0" hides it, "0.0"
		// leaves it shown.
		if (Float.parseFloat(manualEdit.getText().toString().trim()) > 0) {
			keyboard.setVisibility(View.GONE);
		}
		labelView.setOnClickListener(this);
		manualEdit.setOnClickListener(this);
		backButton.setOnClickListener(this);
		keyboard.setOnClickListener(new KeyboardClickListener(this));
		// Puts the caret after the last character, e.g. index 5 for "250.0".
		int currentPos = manualEdit.getText().toString().trim().length();
		setCursorPosition(currentPos);
		// Hides the system soft input for the amount field's window, leaving entry to the numeric
		// keyboard view.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(manualEdit.getWindowToken(), 0);
		manualEdit.setOnTouchListener(new KeyboardTouchListener(this));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_my_ot_sum_two_set_values_back_image:
			finish();
			break;
		// Each tap on the amount field flips the numeric keyboard between shown and gone.
		case R.id.et_ot_sum_two_set_values_manual_num: 
			if (keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
			} else {
				keyboard.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_ot_sum_two_set_values_manual_txt:
			// Only user-defined items can be renamed; the extra "sub_ded_modify_name" tells the
			// add screen to rename rather than add, and request code 100 marks the call.
			if (itemKey.equalsIgnoreCase("sub_item1") || 
					itemKey.equalsIgnoreCase("sub_item2") || 
					itemKey.equalsIgnoreCase("sub_item3") || 
					itemKey.equalsIgnoreCase("sub_item4") || 
					itemKey.equalsIgnoreCase("sub_item5") || 
					itemKey.equalsIgnoreCase("ded_item1") || 
					itemKey.equalsIgnoreCase("ded_item2") || 
					itemKey.equalsIgnoreCase("ded_item3") || 
					itemKey.equalsIgnoreCase("ded_item4") || 
					itemKey.equalsIgnoreCase("ded_item5")) {
				Intent addIntent = new Intent();
				addIntent.putExtra("sub_ded_add","sub_ded_modify_name");
				addIntent.putExtra("item_name", itemName);
				addIntent.putExtra("item", itemKey);
				addIntent.setClass(DataSummarySetValuesActivity.this, DataSummarySubDedAddOneActivity.class);  
				startActivityForResult(addIntent, 100);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data, such as a plain back press, change nothing.
		if (data == null) {
			return;
		} else {
			switch (resultCode) {
			// requestCode is not checked; any result with code 101 is taken as a rename, and the
			// label is set to the bare name without the "(元/月)" suffix that onCreate adds.
			case 101:
				String item_name2 = data.getStringExtra("item_name2");
				titleView.setText(item_name2 + "编辑");
				labelView.setText(item_name2);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Returns the caret index in the amount field, or the start of a selection if text is
	 * selected.
	 */
	public final int getCursorPosition() {
		return this.manualEdit.getSelectionStart();
	}

	public final void setCursorPosition(int pos) {
		this.manualEdit.setSelection(pos);
	}
}
