/*
 * Edits one month's social-insurance or housing-fund deduction for an account book, with the kind
 * chosen by the "txt" extra, in one of two modes: 1 for a direct monthly amount and 2 for a
 * percentage. onCreate reads the stored mode from OvertimeDatabase and shows either the amount
 * panel or the percentage panel, filled with the stored value. onClick switches between the mode
 * picker, the custom KeyBoardNum keyboard and the two panels. Choosing a mode in the picker writes
 * it to the database at once and then reloads the matching value. Both input fields get touch
 * listeners and the keyboard gets a click listener, and each listener is given this activity.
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

public class DataSummarySocialHundingActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private TextView backTitleText;
	private TextView manualTitle;
	private TextView manualTitleText;
	private TextView manualText;
	private RelativeLayout manualLayout;
	/**
	 * Left package-private, as are manualPerNumInput and keyboard, so other classes in this
	 * package can reach them through the activity passed to the listeners.
	 */
	EditText manualNumInput;
	private RelativeLayout typeLayout;
	private TextView typeContent1;
	private TextView typeContent2;
	KeyBoardNum keyboard;
	private RelativeLayout manualPerLayout;
	EditText manualPerNumInput;
	private TextView manualPerText;

	OvertimeDatabase dataHelper;

	/**
	 * These three are filled from intent extras in onCreate, and txtType must be "social" or
	 * "housing" for any panel to be set up.
	 */
	String txtType = "";
	String month = ""; 
	String accountBook = "";
	/**
	 * Holds the amount shown in the amount panel. The extra's value is overwritten from the
	 * database whenever mode 1 is loaded, so it survives only when the stored mode is not 1.
	 */
	float socialHousingSalaryAll = 0; 
	private boolean manualEnabled = true;
	private boolean housingManualEnabled = true;
	/**
	 * Mode codes: 1 means a direct amount and 2 a percentage. Both start at 1 until the stored
	 * mode is read.
	 */
	int socialType = 1;
	int housingType = 1;
	
	private float socialPercent = 0;
	private float housingPercent = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ot_sum_two_item_social_hunding);

		backButton = (Button) this.findViewById(R.id.btn_my_ot_sum_two_item_social_hunding_back_image);
		backTitleText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_item_social_hunding_back_txt);

		manualTitle = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_title);
		manualTitleText = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt);
		manualText = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_txt);
		manualLayout = (RelativeLayout) this.findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_manual);
		manualNumInput = (EditText) this.findViewById(R.id.et_ot_sum_two_item_social_hunding_manual_num);

		typeLayout = (RelativeLayout) this.findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_type);
		typeContent1 = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_content1);
		typeContent2 = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_content2);
		keyboard = (KeyBoardNum) this.findViewById(R.id.kbn_my_ot_sum_two_item_social_hunding);
		manualPerLayout = (RelativeLayout) this.findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_manual_per);
		manualPerText = (TextView) this.findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_txt_per);
		manualPerNumInput = (EditText) this.findViewById(R.id.et_ot_sum_two_item_social_hunding_manual_num_per);
		

		// Shared database instance, and every mode read and write in this class goes through it.
		dataHelper = OvertimeDatabase.getInstance(DataSummarySocialHundingActivity.this);
		
		Intent intent = getIntent();
		txtType = intent.getStringExtra("txt");
		month = intent.getStringExtra("month");
		accountBook = intent.getStringExtra("account_book");
		socialHousingSalaryAll = intent.getFloatExtra("social_housing_salary_all", 0);

		// The txt extra must be present, because equalsIgnoreCase is called on it directly. A
		// value other than social or housing sets up neither panel.
		if (txtType.equalsIgnoreCase("social")) {
			backTitleText.setText("社保编辑");
			manualTitle.setText("社保设定方式");
			socialType = dataHelper.getSocialInputAuto(month,accountBook);
			// Any stored mode other than 1 or 2 leaves both panels with the visibility defined in
			// the layout file.
			if (socialType == 1) {
				//手动设置
				manualLayout.setVisibility(View.VISIBLE);
				manualPerLayout.setVisibility(View.GONE);
				manualEnabled = true;
				manualTitleText.setText("直接输入社保金额");
				manualText.setText("社保总金额（元/月）");
				socialHousingSalaryAll = dataHelper.getSocialSecurity(month,accountBook);
				// Float concatenation gives text such as "350.0" for a stored amount of 350.
				manualNumInput.setText(socialHousingSalaryAll+"");
			}else if (socialType == 2) {
				//百分比设置
				manualLayout.setVisibility(View.GONE);
				manualPerLayout.setVisibility(View.VISIBLE);
				manualEnabled = false;
				manualTitleText.setText("自定义百分比");
				manualPerText.setText("自定义百分比");
				// The mode is passed in along with month and account book, and on this branch it
				// is always 2.
				socialPercent = dataHelper.getSocialPercentage(socialType, month,
						accountBook);
				manualPerNumInput.setText(socialPercent+"");
			}

		}else if (txtType.equalsIgnoreCase("housing")) {
			backTitleText.setText("公积金编辑");
			manualTitle.setText("公积金设定方式");
			housingType = dataHelper.getHousingInputAuto(month,accountBook);
			if (housingType == 1) {
				//手动设置
				manualLayout.setVisibility(View.VISIBLE);
				manualPerLayout.setVisibility(View.GONE);
				housingManualEnabled = true;
				manualTitleText.setText("直接输入公积金金额");
				manualText.setText("公积金总金额（元/月）");
				socialHousingSalaryAll = dataHelper.getHousingFund(month,accountBook);
				manualNumInput.setText(socialHousingSalaryAll+"");
			}else if (housingType == 2) {
				//百分比设置
				manualLayout.setVisibility(View.GONE);
				manualPerLayout.setVisibility(View.VISIBLE);
				housingManualEnabled = false;
				manualTitleText.setText("自定义百分比公积金");
				manualPerText.setText("自定义百分比公积金");
				housingPercent = dataHelper.getHousingPercentage(housingType, month,
						accountBook);
				manualPerNumInput.setText(housingPercent+"");
			}
			// Runs for every housing mode and replaces the amount label set above with a shorter
			// form.
			manualText.setText("公积金总额(元/月)");

		}
		
		// Hides the system soft keyboard for this window. The custom KeyBoardNum view is shown
		// instead, through the click handlers below.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(manualNumInput.getWindowToken(), 0); // 强制隐藏键盘
		// Puts the cursor after the last character, for example at offset 5 for "350.0".
		manualNumInput.setSelection(manualNumInput.getText().toString().trim().length());
		manualNumInput.setOnTouchListener(new SocialHundingFieldTouchListener(DataSummarySocialHundingActivity.this));
		
		InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm2.hideSoftInputFromWindow(manualPerNumInput.getWindowToken(), 0); // 强制隐藏键盘
		manualPerNumInput.setSelection(manualPerNumInput.getText().toString().trim().length());
		manualPerNumInput.setOnTouchListener(new SocialHundingSecondFieldTouchListener(DataSummarySocialHundingActivity.this));
		
		keyboard.setOnClickListener(new SocialHundingKeypadListener(DataSummarySocialHundingActivity.this));

		// manualNumInput is registered too, but no case in onClick matches its id, so its clicks
		// fall through to default.
		backButton.setOnClickListener(this);
		manualTitleText.setOnClickListener(this);
		typeContent1.setOnClickListener(this);
		typeContent2.setOnClickListener(this);
		manualLayout.setOnClickListener(this);
		manualNumInput.setOnClickListener(this);
		manualPerLayout.setOnClickListener(this);

	}

	/**
	 * Routes clicks by view id, and the three toggles behave differently. The mode title shows
	 * either the picker or the keyboard, the amount panel shows or hides both together, and the
	 * percentage panel toggles only the keyboard.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//返回
		case R.id.btn_my_ot_sum_two_item_social_hunding_back_image:
			finish();
			break;
		case R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt:
			// Picker and keyboard are kept opposite here, so showing one hides the other.
			if (typeLayout.getVisibility() == View.VISIBLE) {
				typeLayout.setVisibility(View.GONE);
				keyboard.setVisibility(View.VISIBLE);
			}else {
				typeLayout.setVisibility(View.VISIBLE);
				keyboard.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_my_ot_sum_two_item_social_hunding_manual:
			//可设置
			if (keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
				typeLayout.setVisibility(View.GONE);
			}else {
				keyboard.setVisibility(View.VISIBLE);
				typeLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_my_ot_sum_two_item_social_hunding_manual_per:
			//可设置
			if (keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
			}else {
				keyboard.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_ot_sum_two_item_social_hunding_type_content1:
			//直接输入金额
			typeLayout.setVisibility(View.GONE);
            if (txtType.equalsIgnoreCase("social")) {
            	socialType = 1;
       		 	dataHelper.setSocialInputAuto(month, socialType,accountBook);
       		 	
				manualTitleText.setText("直接输入社保金额");
				manualText.setText("社保总金额（元/月）");
				
				manualLayout.setVisibility(View.VISIBLE);
				manualPerLayout.setVisibility(View.GONE);
				
				keyboard.setVisibility(View.VISIBLE);
				
				socialHousingSalaryAll = dataHelper.getSocialSecurity(month,accountBook);
				manualNumInput.setText(socialHousingSalaryAll+"");
			}else if (txtType.equalsIgnoreCase("housing")) {
				housingType = 1;
       		 	dataHelper.setHousingInputAuto(month, housingType,accountBook);
       		 	
				manualTitleText.setText("直接输入公积金金额");
				manualText.setText("公积金总金额（元/月）");
				
				manualLayout.setVisibility(View.VISIBLE);
				manualPerLayout.setVisibility(View.GONE);
				
				keyboard.setVisibility(View.VISIBLE);
				
				socialHousingSalaryAll = dataHelper.getHousingFund(month,accountBook);
				manualNumInput.setText(socialHousingSalaryAll+"");
			}
			break;
		case R.id.tv_ot_sum_two_item_social_hunding_type_content2:
			//百分比设置
			typeLayout.setVisibility(View.GONE);
			if (txtType.equalsIgnoreCase("social")) {
				socialType = 2;
				dataHelper.setSocialInputAuto(month, socialType,accountBook);
				
				manualTitleText.setText("自定义百分比社保");
				manualPerText.setText("自定义百分比");
				
				manualLayout.setVisibility(View.GONE);
				manualPerLayout.setVisibility(View.VISIBLE);
				
				keyboard.setVisibility(View.VISIBLE);

				socialPercent = dataHelper.getSocialPercentage(socialType, month,accountBook);
				manualPerNumInput.setText(socialPercent+"");
			}else if (txtType.equalsIgnoreCase("housing")) {
				housingType = 2;
				dataHelper.setHousingInputAuto(month, housingType,accountBook);
				
				manualTitleText.setText("自定义百分比公积金");
				manualPerText.setText("自定义百分比公积金");
				
				manualLayout.setVisibility(View.GONE);
				manualPerLayout.setVisibility(View.VISIBLE);
				
				keyboard.setVisibility(View.VISIBLE);

				socialPercent = dataHelper.getHousingPercentage(housingType, month,accountBook);
				manualPerNumInput.setText(socialPercent+"");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Returns the selection start, which is the cursor offset when nothing is selected.
	 */
	public static int getCursorPosition(EditText editText) {
		int index = editText.getSelectionStart();
		return index;
	}

	/**
	 * EditText.setSelection throws IndexOutOfBoundsException when position is outside 0 to the
	 * text length.
	 */
	public static void setCursorPosition(EditText editText, int position) {
		editText.setSelection(position);
	}

}
