/*
 * Edits one monthly pay item for one month and account book, chosen by the "item" extra: three
 * shift items (sub_day_shift, sub_night_shift, sub_middle_shift) and two leave items
 * (ded_compassionate_leave, ded_sick_leave). onCreate reads the item's auto flag from
 * OvertimeDatabase. It then either counts shifts or sums leave minutes over the start and end
 * times cut from "m_str", or loads the stored manual value, and fills the texts and the day wheel.
 * onClick flips the auto flag and writes it back at once, and it shows or hides the keyboards and
 * picker. It also opens a rate dialog for leave items and saves the manual count when OK is
 * pressed. onActivityResult takes the new rate back from that dialog.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;
import com.e.AppConstants;
import com.e.NumberUtils;
import com.wheel.widget.WheelView;

/**
 * State is split by item kind. isDayOn, shiftDays and monthShiftDays serve the three shift items.
 * isLeaveOn, leaveMins, leaveHours and yuanHour serve the two leave items. An "item" value
 * matching none of the five names leaves the labels at their layout defaults.
 */
public class DataSummaryShiftValuesActivity extends BaseActivity implements
		View.OnClickListener{
	OvertimeDatabase dataManager;
	
	private Button backButton, arrangeOkButton;
	private TextView autoText, manualText, arrangeDaysText,	arrangeMinsText;
	private TextView titleText;
	private TextView tipText;
	private RelativeLayout autoLayout, manualLayout, arrangeNumLayout;
	private LinearLayout arrangeTimePicker;
	private TextView autoImage;
	
	KeyBoardNum keyBoardNum, leaveHoursKeyboard;
	
	private String itemTxt = "", itemValue = "", itemName = "";
	String item = "", month = "";
	/**
	 * startTime and endTime are cut from mStr in onCreate and bound every auto count and sum
	 * query.
	 */
	private String startTime = "", endTime = "", mStr = "";
	String accountBook = "1";
	int position = 0;
	
	/**
	 * Day count for a shift item: counted from records when auto is on, or read from the stored
	 * manual value when it is off.
	 */
	private int shiftDays = 0;
	private float monthShiftDays =0;
	
	/**
	 * Leave is kept in minutes (leaveMins) but shown in hours (leaveHours), so every load divides
	 * by 60 and every save multiplies by 60.
	 */
	private int leaveMins = 0;
	private float leaveHours = 0;
	private float yuanHour = 0;
	
	/**
	 * These mirror the auto switch and are flipped on each tap of autoImage. isDayOn is used only
	 * by shift items and isLeaveOn only by leave items.
	 */
	private boolean isDayOn = true;
	private boolean isLeaveOn = true;

	/**
	 * Auto flags loaded from the database. In onCreate a value of 1 selects the "on" drawable and
	 * the counted value, and any other value selects the stored manual value.
	 */
	private int dayState = 1, nightState = 1, middleState = 1, compassionateState = 1, sickState = 1;
	/**
	 * Flags written back to the database when the switch is tapped: 1 for auto, 0 for manual.
	 */
	private int shiftFlag = 1, autoGetFlag = 1;
	
	/**
	 * Both are reset to empty on the matching row clicks in onClick, and the activity itself is
	 * handed to the keyboard and wheel listeners.
	 */
	String manualInput = "", arrangeInput = "";
	WheelView dayWheel;
	TextView dayCountText;
	TextView manualNumText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ot_sum_two_shift);
		backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_shift_back_image);
		arrangeOkButton = (Button) findViewById(R.id.btn_my_ot_sum_two_shift_arrange_ok);
		titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_back_txt);

		keyBoardNum = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_shift);
		leaveHoursKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_shift_leave_hours);
		
		autoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_auto_txt);
		manualText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_manual_txt);
		tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_tip);
		
		manualNumText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_manual_num);
		
		arrangeDaysText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_arrange_num);
		arrangeMinsText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_arrange_mins_txt);
		dayCountText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_days);
		
		autoLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_auto);
		autoImage = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_auto_image);
		manualLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_manual);
		arrangeNumLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_arrange_num);
		arrangeTimePicker = (LinearLayout) findViewById(R.id.ll_my_ot_sum_two_shift_arrange_time_picker);
		dayWheel = (WheelView) findViewById(R.id.wv_my_ot_sum_two_shift_arrange_day);
		
		// A single database helper is fetched once and used by every load and update below.
		dataManager = OvertimeDatabase.getInstance(this);
		Intent intt = getIntent();
		itemTxt = intt.getStringExtra("txt");
		position = intt.getIntExtra("position", 0);
		// A missing "item_value" extra reads as 0, so itemValue becomes "0.0" rather than null.
		itemValue = String.valueOf(intt.getFloatExtra("item_value", 0));
		itemName = intt.getStringExtra("item_name");
		item = intt.getStringExtra("item");
		month = intt.getStringExtra("month");
		mStr = intt.getStringExtra("m_str");
		accountBook = intt.getStringExtra("account_book");
		// mStr must be non-null and at least 12 characters long, or substring throws. Characters
		// 10 and 11 are skipped: for a 22-character value, startTime is characters 0–9 and endTime
		// is characters 12–21.
		startTime = mStr.substring(0, 10);
		endTime = mStr.substring(12, mStr.length());

		titleText.setText(itemName + "编辑");
		// Each item loads its own auto flag, chooses between the counted and the stored value, and
		// sets the switch drawable and the visibility of the manual count row to match.
		if (item.equalsIgnoreCase("sub_day_shift")) {
			dayState = dataManager.getSubDayShiftAuto(month, accountBook);
			if (dayState == 1) {
				tipText.setText(getResources().getString(
						R.string.day_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
				isDayOn = true;
				shiftDays = dataManager.countDayShifts(startTime, endTime, accountBook);
			} else {
				tipText.setText(getResources().getString(
						R.string.day_off_tip));
				arrangeDaysText.setText("本月白班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
				isDayOn = false;
				shiftDays = dataManager.getSubDayShiftDays(month, accountBook);
			}
			// The per-day rate is loaded whether auto is on or off, because the rate row is shown
			// in both modes.
			monthShiftDays = dataManager.getSubDayShiftYuanDay(month, accountBook);
		}else if(item.equalsIgnoreCase("sub_night_shift")){
			nightState = dataManager.getSubNightShiftAuto(month, accountBook);
			if (nightState == 1) {				
				tipText.setText(getResources().getString(
						R.string.night_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
				isDayOn = true;
				shiftDays = dataManager.countNightShifts(startTime, endTime, accountBook);
			} else {				
				tipText.setText(getResources().getString(
						R.string.night_off_tip));
				arrangeDaysText.setText("本月夜班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
				isDayOn = false;
				shiftDays = dataManager.getSubNightShiftDays(month, accountBook);
			}
			monthShiftDays = dataManager.getSubNightShiftYuanDay(month, accountBook);
		}else if(item.equalsIgnoreCase("sub_middle_shift")){
			middleState = dataManager.getSubMiddleShiftAuto(month, accountBook);
			if (middleState == 1) {				
				tipText.setText(getResources().getString(
						R.string.middle_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
				isDayOn = true;
				shiftDays = dataManager.countMiddleShifts(startTime, endTime, accountBook);
			} else {				
				tipText.setText(getResources().getString(
						R.string.middle_off_tip));
				arrangeDaysText.setText("本月中班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
				isDayOn = false;
				shiftDays = dataManager.getSubMiddleShiftDays(month, accountBook);
			}
			monthShiftDays = dataManager.getSubMiddleShiftYuanDay(month, accountBook);
		}else if(item.equalsIgnoreCase("ded_compassionate_leave")){
			// Leave items have no tip text, so the tip view is hidden rather than filled.
			tipText.setVisibility(View.GONE);
			compassionateState = dataManager.getDedCompassionateLeaveAuto(month, accountBook);
			if (compassionateState == 1) {						
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
				isLeaveOn = true;
				leaveMins = dataManager.sumPersonalLeaveMins(startTime, endTime, accountBook);
			} else {				
				arrangeDaysText.setText("本月事假小时数");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
				isLeaveOn = false;
				leaveMins = dataManager.getDedCompassionateLeaveMins(month, accountBook);
			}
			// A stored rate of exactly 0 is treated as unset, so the auto-derived hourly rate is
			// used instead.
			yuanHour = dataManager.getDedCompassionateLeaveYuanHour(month, accountBook);
			if(yuanHour==0){
				yuanHour = dataManager.getCompassionateYuanHourAuto(month, accountBook);
			}
		}else if(item.equalsIgnoreCase("ded_sick_leave")){
			tipText.setVisibility(View.GONE);
			sickState = dataManager.getDedSickLeaveAuto(month, accountBook);
			if (sickState == 1) {						
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
				isLeaveOn = true;
				leaveMins = dataManager.sumSickLeaveMins(startTime, endTime, accountBook);
			} else {				
				arrangeDaysText.setText("本月病假小时数");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
				isLeaveOn = false;
				leaveMins = dataManager.getDedSickLeaveMins(month, accountBook);
			}
			yuanHour = dataManager.getDedSickLeaveYuanHour(month, accountBook);
			if(yuanHour==0){
				yuanHour = dataManager.getSickLeaveYuanHourAuto(month, accountBook);
			}		
		}
		// Labels are set apart from the loading chain: shift items show the per-day rate, and
		// leave items show the hourly rate and the leave total converted to hours.
		if(item.equalsIgnoreCase("sub_day_shift")||item.equalsIgnoreCase("sub_night_shift")||item.equalsIgnoreCase("sub_middle_shift")){
			autoText.setText("自动获取"+itemName+"天数");
			manualText.setText(itemName+"金额(元/天)");
			manualNumText.setText(String.valueOf(monthShiftDays));
		}else if(item.equalsIgnoreCase("ded_compassionate_leave")||item.equalsIgnoreCase("ded_sick_leave")){
			autoText.setText("自动获取"+itemName+"小时数");
			manualText.setText(itemName+"金额(元/时)");
			manualNumText.setText(String.valueOf(NumberUtils.roundTwo(yuanHour)));
			// For example, 90 stored minutes give 90 / 60.0f = 1.5 before NumberUtils.roundTwo, so
			// the count text reads 1.5 with the "时" unit after it.
			leaveHours = NumberUtils.roundTwo(leaveMins / 60.0f);
			dayCountText.setText(String.valueOf(leaveHours));
			arrangeMinsText.setText("时");
		}
		backButton.setOnClickListener(this);
		arrangeOkButton.setOnClickListener(this);
		autoImage.setOnClickListener(this);
		manualLayout.setOnClickListener(this);
		arrangeNumLayout.setOnClickListener(this);
		keyBoardNum.setOnClickListener(new HourInputListener(this));
		leaveHoursKeyboard.setOnClickListener(new MinuteInputListener(this));
		// Runs last because it reads item, month and accountBook set above and overwrites
		// dayCountText for shift items.
		initWheelView();
	}


	/**
	 * Fills the day wheel from AppConstants.dayOptions and selects the entry matching the stored
	 * manual day count of a shift item. Leave items keep position 0, because currIndex is never
	 * loaded for them. If no option string equals the count, the raw count itself is used as the
	 * wheel position.
	 */
	private void initWheelView() {
		dayWheel.a(
				new com.wheel.widget.adapters.ArrayWheelAdapter(this,
				AppConstants.dayOptions), "");
		int currIndex = 0;
		if(item.equalsIgnoreCase("sub_day_shift")){
			currIndex = dataManager.getSubDayShiftDays(month, accountBook);
		}else if (item.equalsIgnoreCase("sub_night_shift")){
			currIndex = dataManager.getSubNightShiftDays(month, accountBook);
		}else if(item.equalsIgnoreCase("sub_middle_shift")){
			currIndex = dataManager.getSubMiddleShiftDays(month, accountBook);
		}
		// The loop has no break, and each check compares against the current value of currIndex,
		// which changes once a match is found.
		for(int i=0;i<AppConstants.dayOptions.length;i++){
			if(AppConstants.dayOptions[i].equals(String.valueOf(currIndex))){
				currIndex = i;
			}
		}
		// For leave items the hours written earlier in onCreate are kept. Shift items show the
		// stored day count.
		if(item.equalsIgnoreCase("sub_day_shift")||item.equalsIgnoreCase("sub_night_shift")||item.equalsIgnoreCase("sub_middle_shift")){
			dayCountText.setText(String.valueOf(currIndex));
		}
		dayWheel.setCurrentItem(currIndex);
		dayWheel.a(true);
		dayWheel.a();
		dayWheel.addChangingListener(new ValueWheelListener(
				this));
		dayWheel.addClickingListener(new DataSummaryShiftValuesWheelListener(this));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Each case branches again on item, so shift and leave items share
		// rows but use different keyboards and stores.
		switch(v.getId()){
		case R.id.btn_my_ot_sum_two_shift_back_image:
			finish();
			break;
		// Tapping the switch flips between auto and manual. Manual reloads the stored count, and
		// auto recounts over startTime..endTime. The manual count row is shown only in manual
		// mode.
		case R.id.tv_my_ot_sum_two_shift_auto_image:
			if(item.equalsIgnoreCase("sub_day_shift")||item.equalsIgnoreCase("sub_night_shift")||item.equalsIgnoreCase("sub_middle_shift")){
				if (isDayOn) {
					arrangeNumLayout.setVisibility(View.VISIBLE);
					isDayOn = false;
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
					shiftFlag = 0;
					if(item.equalsIgnoreCase("sub_day_shift")){
						tipText.setText(getResources().getString(R.string.day_off_tip));
						shiftDays = dataManager.getSubDayShiftDays(month, accountBook);
					}else if(item.equalsIgnoreCase("sub_night_shift")){
						tipText.setText(getResources().getString(R.string.night_off_tip));
						shiftDays = dataManager.getSubNightShiftDays(month, accountBook);
					}else if(item.equalsIgnoreCase("sub_middle_shift")){
						tipText.setText(getResources().getString(R.string.middle_off_tip));
						shiftDays = dataManager.getSubMiddleShiftDays(month, accountBook);
					}
				} else {
					arrangeNumLayout.setVisibility(View.GONE);
					isDayOn = true;
					shiftFlag = 1;
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
					if(item.equalsIgnoreCase("sub_day_shift")){
						tipText.setText(getResources().getString(R.string.day_on_tip));
						shiftDays = dataManager.countDayShifts(startTime, endTime, accountBook);
					}else if(item.equalsIgnoreCase("sub_night_shift")){
						tipText.setText(getResources().getString(R.string.night_on_tip));
						shiftDays  = dataManager.countNightShifts(startTime, endTime, accountBook);
					}else if(item.equalsIgnoreCase("sub_middle_shift")){
						tipText.setText(getResources().getString(R.string.middle_on_tip));
						shiftDays  = dataManager.countMiddleShifts(startTime, endTime, accountBook);
					}
				}
				// The new flag is saved at once on each toggle, with no separate confirm, so
				// leaving the screen keeps the chosen mode.
				if(item.equalsIgnoreCase("sub_day_shift")){
					arrangeDaysText.setText("本月白班天数（天）");
					dataManager.updateSubDayShiftAuto(month, shiftFlag, accountBook);
				}else if(item.equalsIgnoreCase("sub_night_shift")){
					dataManager.updateSubNightShiftAuto(month, shiftFlag, accountBook);
					arrangeDaysText.setText("本月夜班天数（天）");
				}else if(item.equalsIgnoreCase("sub_middle_shift")){
					dataManager.updateSubMiddleShiftAuto(month, shiftFlag, accountBook);
					arrangeDaysText.setText("本月中班天数（天）");
				}
				// The shift count shown here replaces the wheel-derived text set by initWheelView.
				// Both input panels are hidden so a stale keyboard or picker does not stay open
				// after the mode changes.
				dayCountText.setText(String.valueOf(shiftDays));
				keyBoardNum.setVisibility(View.GONE);
				arrangeTimePicker.setVisibility(View.GONE);
			}else if(item.equalsIgnoreCase("ded_compassionate_leave")){
				if (isLeaveOn) {
					arrangeNumLayout.setVisibility(View.VISIBLE);
					arrangeDaysText.setText("本月事假小时数");
					isLeaveOn = false;
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
					autoGetFlag = 0;
					// The flag is written before the minutes are reloaded, so the stored mode and
					// the shown value switch together.
					dataManager.updateDedCompassionateAuto(month, autoGetFlag, accountBook);
					leaveMins = dataManager.getDedCompassionateLeaveMins(month, accountBook);
				} else {
					arrangeNumLayout.setVisibility(View.GONE);
					isLeaveOn = true;
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
					autoGetFlag = 1;
					dataManager.updateDedCompassionateAuto(month, autoGetFlag, accountBook);
					leaveMins = dataManager.sumPersonalLeaveMins(startTime, endTime, accountBook);
				}
				// Same minutes-to-hours step as in onCreate. Both leave keyboards are then hidden.
				leaveHours = NumberUtils.roundTwo(leaveMins / 60.0f);
				dayCountText.setText(String.valueOf(leaveHours));
				keyBoardNum.setVisibility(View.GONE);
				leaveHoursKeyboard.setVisibility(View.GONE);
			}else if(item.equalsIgnoreCase("ded_sick_leave")){
				if (isLeaveOn) {
					arrangeNumLayout.setVisibility(View.VISIBLE);
					arrangeDaysText.setText("本月病假小时数");
					isLeaveOn = false;
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
					autoGetFlag = 0;
					dataManager.updateDedSickAuto(month, autoGetFlag, accountBook);
					leaveMins = dataManager.getDedSickLeaveMins(month, accountBook);
				} else {
					arrangeNumLayout.setVisibility(View.GONE);
					isLeaveOn = true;
					autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
					autoGetFlag = 1;
					dataManager.updateDedSickAuto(month, autoGetFlag, accountBook);
					leaveMins = dataManager.sumSickLeaveMins(startTime, endTime, accountBook);
				}
				leaveHours = NumberUtils.roundTwo(leaveMins / 60.0f);
				dayCountText.setText(String.valueOf(leaveHours));
				keyBoardNum.setVisibility(View.GONE);
				leaveHoursKeyboard.setVisibility(View.GONE);
			}
			break;
			
		// For shift items this only toggles the numeric keyboard and closes the day picker. For
		// leave items it hides the hours keyboard and opens DataSummaryDialogDialogActivity with
		// the current hourly rate, so the rate is edited in that dialog instead.
		case R.id.rl_my_ot_sum_two_shift_manual:
			if(item.equalsIgnoreCase("sub_day_shift")||item.equalsIgnoreCase("sub_night_shift")||item.equalsIgnoreCase("sub_middle_shift")){
				if (keyBoardNum.getVisibility() == View.GONE) {
					keyBoardNum.setVisibility(View.VISIBLE);
				} else {
					keyBoardNum.setVisibility(View.GONE);
				}
				arrangeTimePicker.setVisibility(View.GONE);
			}else if(item.equalsIgnoreCase("ded_compassionate_leave")){
				leaveHoursKeyboard.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.putExtra("txt", "ded_compassionate_leave");
				intent.putExtra("month", month);
				intent.putExtra("account_book", accountBook);
				intent.putExtra("yuan_hour", yuanHour);
				intent.setClass(this, DataSummaryDialogDialogActivity.class);
				// Request code 200 is used for personal leave and 300 for sick leave. The reply is
				// recognised by its result code in onActivityResult.
				startActivityForResult(intent, 200);
			}else if(item.equalsIgnoreCase("ded_sick_leave")){
				leaveHoursKeyboard.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.putExtra("txt", "ded_sick_leave");
				intent.putExtra("month", month);
				intent.putExtra("account_book", accountBook);
				intent.putExtra("yuan_hour", yuanHour);
				intent.setClass(this, DataSummaryDialogDialogActivity.class);
				startActivityForResult(intent, 300);
			}
			manualInput = "";
			break;
			
		// The manual count row opens the day picker for shift items or the hours keyboard for
		// leave items. It always closes the rate keyboard so only one input panel is open.
		case R.id.rl_my_ot_sum_two_shift_arrange_num:
			if(item.equalsIgnoreCase("sub_day_shift")||item.equalsIgnoreCase("sub_night_shift")||item.equalsIgnoreCase("sub_middle_shift")){
				if(arrangeTimePicker.getVisibility()==View.GONE){
					arrangeTimePicker.setVisibility(View.VISIBLE);
				}else{
					arrangeTimePicker.setVisibility(View.GONE);
				}
				keyBoardNum.setVisibility(View.GONE);
			}else if(item.equalsIgnoreCase("ded_compassionate_leave")||item.equalsIgnoreCase("ded_sick_leave")){
				if(leaveHoursKeyboard.getVisibility()==View.GONE){
					leaveHoursKeyboard.setVisibility(View.VISIBLE);
				}else{
					leaveHoursKeyboard.setVisibility(View.GONE);
				}
				keyBoardNum.setVisibility(View.GONE);
			}
			arrangeInput = "";
			break;
			
		// Saves whatever dayCountText currently shows as the month's manual value for the item,
		// without changing the auto flag.
		case R.id.btn_my_ot_sum_two_shift_arrange_ok:
			arrangeTimePicker.setVisibility(View.GONE);
			// This local shadows the shiftDays field, so the field keeps its value. For shift items
			// the count text holds whole days. For leave items it holds hours, which are converted
			// to minutes before saving.
			String countText = dayCountText.getText().toString().trim();
			// Leave text holds hours, so "1.5" is saved as Math.round(1.5 × 60) = 90 minutes.
			// Shift text is parsed as a whole number, so "12" is saved as 12 days. Text that does
			// not parse throws NumberFormatException.
			int shiftDays   = (item.equalsIgnoreCase("ded_compassionate_leave")||item.equalsIgnoreCase("ded_sick_leave"))
					? Math.round(Float.parseFloat(countText) * 60) : Integer.parseInt(countText);
			if(item.equalsIgnoreCase("sub_day_shift")){
				dataManager.updateSubDayShiftDays(month, shiftDays, accountBook);
			}else if(item.equalsIgnoreCase("sub_night_shift")){
				dataManager.updateSubNightShiftDays(month, shiftDays, accountBook);
			}else if(item.equalsIgnoreCase("sub_middle_shift")){
				dataManager.updateSubMiddleShiftDays(month, shiftDays, accountBook);
			}else if(item.equalsIgnoreCase("ded_compassionate_leave")){
				dataManager.updateDedCompassionateMins(month, shiftDays, accountBook);
			}else if(item.equalsIgnoreCase("ded_sick_leave")){
				dataManager.updateDedSickMins(month, shiftDays, accountBook);
			}
			break;
		}
	}
	
	
	/**
	 * Matches on resultCode (201 or 301) rather than on the request codes 200 and 300. Both
	 * branches store the returned hourly rate and show it through NumberUtils.roundTwo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 201:
			yuanHour = data.getFloatExtra("yuan_hour_result", 0);
			manualNumText.setText(String.valueOf(NumberUtils.roundTwo((yuanHour))));
			break;

		case 301:
			yuanHour = data.getFloatExtra("yuan_hour_result", 0);
			manualNumText.setText(String.valueOf(NumberUtils.roundTwo((yuanHour))));
			break;
		}
		// Any other result code leaves yuanHour and the rate text unchanged and is only passed on
		// to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
