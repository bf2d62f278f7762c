/*
 * Lets the user edit overtime multipliers and overtime pay for normal days, weekends and holidays,
 * and keeps each multiplier and its pay in step through the hourly salary. onCreate fills six text
 * views from intent extras and attaches separate listener classes, which work on this activity's
 * package-private fields. selectView records which view is being edited and whether it holds a
 * multiplier, highlights it and reveals the number keypad. updateLinkedValue reads that selection
 * and rewrites the paired view, so selectView must have run first, since selectedView and
 * isTimesMode are read without checks.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class Salary_times_setup_Activity extends BaseActivity {

	
	LinearLayout notesLayout;
	String timesNormal,timesWeekend,timesHoliday,salaryPerHour,dayFrom,normalOvertimePay,weekendOvertimePay,holidayOvertimePay;
	TextView normalTimesText,weekendTimesText,holidayTimesText;
	TextView normalOvertimeText,weekendOvertimeText,holidayOvertimeText;
	private TextView cancelText;
	private TextView titleText;
	Context context;
	KeyBoardNum keyboard;
	/**
	 * selectedView is the field that receives keypad input; previousView is the last highlighted
	 * field, kept so its highlight can be removed and its text restored when another field is
	 * picked.
	 */
	TextView selectedView,previousView;
	/**
	 * True while a multiplier field is selected and false for a pay field; it stays null until the
	 * first selectView call.
	 */
	Boolean isTimesMode;
	int defaultLimit=40;
	/**
	 * Every selection clears isEditing; selectView sets selectionActive and deactivateSelection
	 * clears it.
	 */
	boolean isEditing=false,selectionActive=false;
	/**
	 * Text of the selected field at the moment it was selected, used to refill that field if it is
	 * left empty when the user moves on.
	 */
	String lastText="";
	InputFilter[] inputFilters = new InputFilter[1];
	// 整数部分由 1-3 组成，可带小数点及最多两位小数
	String regex = "^[1-3]+\\.{0,1}[0-9]{0,2}$";
	
	/**
	 * Static and package-private, so listener classes in this package can clear the flag through
	 * it.
	 */
	static void deactivateSelection(Salary_times_setup_Activity activity) {
		activity.selectionActive = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		 
		setContentView(R.layout.salary_times_setup_activity);
		SysApplication.getInstance().addActivity(this);
		
		// FILL_PARENT is the older name for MATCH_PARENT, so the window spans the screen both
		// ways.
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
			
			
			
		//绑定 UI
		titleText=(TextView) findViewById(R.id.txt_data_set_title );
		normalTimesText=(TextView) findViewById(R.id.tv_noral_times);			
		weekendTimesText=(TextView) findViewById(R.id.tv_weekend_times);
		holidayTimesText=(TextView) findViewById(R.id.tv_holiday_times);
		normalOvertimeText=(TextView) findViewById(R.id.tv_normal_overtimes);			
		weekendOvertimeText=(TextView) findViewById(R.id.tv_weekend_overtimes);
		holidayOvertimeText=(TextView) findViewById(R.id.tv_holiday_overtimes);
		notesLayout=(LinearLayout) findViewById(R.id.ll_notes);
		
		
		
		//获取 启动该界面的 activity 传进来的 数据
		Intent intent=getIntent();
		dayFrom=intent.getStringExtra("day_from");
		timesNormal=intent.getStringExtra("times_normal");
		timesWeekend=intent.getStringExtra("times_weekend");
		timesHoliday=intent.getStringExtra("times_holiday");
		salaryPerHour=intent.getStringExtra("salary_per_hour");
		// The pay extras ot_type_gz1 to ot_type_gz3 map to normal, weekend and holiday pay, in the
		// same order as the multiplier extras above.
		normalOvertimePay=intent.getStringExtra("ot_type_gz1");
		weekendOvertimePay=intent.getStringExtra("ot_type_gz2");
		holidayOvertimePay=intent.getStringExtra("ot_type_gz3");
		
		Log.i("ot_type_gz", normalOvertimePay+weekendOvertimePay);
		
		//绑定 数据
		normalTimesText.setText(timesNormal);			
		weekendTimesText.setText(timesWeekend);
		holidayTimesText.setText(timesHoliday);
		normalOvertimeText.setText(normalOvertimePay);			
		weekendOvertimeText.setText(weekendOvertimePay);
		holidayOvertimeText.setText(holidayOvertimePay);
		
		//正常日加班倍数
		normalTimesText.setOnClickListener(new SalaryTimesNormalClickListener(this));
		
		
		//周末加班倍数
		weekendTimesText.setOnClickListener(new SalaryTimesWeekendClickListener(this));
		
		
		//节假日加班倍数 
		holidayTimesText.setOnClickListener(new SalaryTimesHolidayClickListener(this));
		
		
		//正常日加班加班费
		normalOvertimeText.setOnClickListener(new OtTypeGz1ClickListener(this));
		
		//周末日加班加班费
		weekendOvertimeText.setOnClickListener(new OtTypeGz2ClickListener(this));
		//假期日加班加班费
		holidayOvertimeText.setOnClickListener(new OtTypeGz3ClickListener(this));
		
		//绑定 键盘
		keyboard = (KeyBoardNum) findViewById(R.id.data_set_num_board);		
		// The keypad stays hidden until selectView shows it for a chosen field.
		keyboard.setVisibility(View.INVISIBLE);
		keyboard.setOnClickListener(new SalaryTimesKeypadClickListener(this));
		
		//标题点击事件
		titleText.setOnClickListener(new SalaryTimesSaveClickListener(this));
		
		//“取消”事件
		cancelText=(TextView) findViewById(R.id.tv_data_set_title_cancel);
		cancelText.setOnClickListener(new SalaryTimesCancelClickListener(this));
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can time each visible session of
		// this screen.
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	//选中输入框：恢复上一个输入框的状态，高亮当前输入框并显示键盘
	static void selectView(Salary_times_setup_Activity activity, TextView view, Boolean isTimes) {
		// Selecting any field hides the notes block.
		activity.notesLayout.setVisibility(View.GONE);
		if (activity.isEditing) {
			activity.isEditing = false;
		}
		activity.isTimesMode = isTimes;
		activity.selectedView = view;
		// On the first selection there is nothing to restore, so the view simply becomes
		// previousView.
		if (activity.previousView == null) {
			activity.previousView = view;
		} else if (activity.previousView != view) {
			// Example: a weekend field showing 2.0 is selected, so lastText becomes 2.0; the user
			// empties it and taps the holiday field, and the weekend field gets 2.0 back before
			// lastText is overwritten below.
			if (activity.previousView.getText().equals("")) {
				activity.previousView.setText(activity.lastText);
			}
			activity.previousView.setBackgroundResource(R.drawable.button_times);
			activity.previousView = view;
		}
		activity.selectionActive = true;
		// Taken after any restore above, so lastText now belongs to the newly selected view.
		activity.lastText = (String) view.getText();
		view.setBackgroundResource(R.drawable.button_times_pressed);
		activity.keyboard.setVisibility(View.VISIBLE);
	}

	//根据时薪，在加班倍数与加班费之间换算，结果保留两位小数
	static void updateLinkedValue(Salary_times_setup_Activity activity) {
		// Both salaryPerHour and the selected text must parse as numbers, or valueOf throws before
		// any view changes.
		double hourly = Double.valueOf(activity.salaryPerHour);
		if (activity.isTimesMode) {
			double times = Double.valueOf((String) activity.selectedView.getText());
			// Multiplier to pay: the product is formed with BigDecimal, scaled by 100, cast to int
			// and divided back, which truncates rather than rounds. Example: hourly 20.333 times
			// 1.5 gives 30.4995, then 3049.95, then 3049, so 30.49 is shown.
			String result = Float.toString((int) (BigDecimal.valueOf(hourly).multiply(BigDecimal.valueOf(times))
					.floatValue() * 100.0F) / 100.0F);
			// Only the pay view of the same day type is written; a selection that matches none of
			// the three changes no view.
			if (activity.selectedView == activity.normalTimesText) {
				activity.normalOvertimeText.setText(result);
			} else if (activity.selectedView == activity.weekendTimesText) {
				activity.weekendOvertimeText.setText(result);
			} else if (activity.selectedView == activity.holidayTimesText) {
				activity.holidayOvertimeText.setText(result);
			}
		} else {
			float pay = Float.valueOf((String) activity.selectedView.getText());
			// A zero hourly rate is skipped, so no infinite multiplier is written into the view.
			if (hourly != 0.0) {
				// Pay to multiplier, truncated the same way: pay 50 at hourly 30 gives 1.666…,
				// then 166 after scaling and the cast, shown as 1.66.
				String result = Float.toString((int) (pay / hourly * 100.0) / 100.0F);
				if (activity.selectedView == activity.normalOvertimeText) {
					activity.normalTimesText.setText(result);
				} else if (activity.selectedView == activity.weekendOvertimeText) {
					activity.weekendTimesText.setText(result);
				} else if (activity.selectedView == activity.holidayOvertimeText) {
					activity.holidayTimesText.setText(result);
				}
			}
		}
	}
	
}
