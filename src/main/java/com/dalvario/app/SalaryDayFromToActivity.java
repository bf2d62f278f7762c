/*
 * Lets the user pick the first day of the monthly salary cycle on a wheel of day labels, starting
 * from the saved month start day or day 1. On opening it also logs an operation and starts a
 * backup through DataSyncManager. It labels the confirm button according to the screen that opened
 * it, given in the from_activity extra. The wheel, input row and buttons each get a listener
 * holding this activity, and markDayChanged lets code outside the instance set dayChanged.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.e.AppConstants;
import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeSetting;
import com.dalvario.sync.DataSyncManager;
import com.wheel.widget.WheelView;

public class SalaryDayFromToActivity extends BaseActivity{

	//title controller
	private Button backButton;	
	private RelativeLayout inputLayout;
	
	LinearLayout startBoard;
	TextView dateView;
	Button confirmButton;

	private OvertimeDatabase dataManager;
	private DataSyncManager dayHelper;
	PrefsHelper prefs3;
	OvertimeSetting salaryInfo;
	
	String cycleType = "2", fromActivity;
	int startDay = 1;
	
	boolean scrollFlag = false, clickFlag = false, dayChanged = false;
	
	static void markDayChanged(SalaryDayFromToActivity activity)
	{
		activity.dayChanged = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_day_from_to); 
		
		SysApplication.getInstance().addActivity(this);
				
		prefs3 = new PrefsHelper(this);
		dataManager = OvertimeDatabase.getInstance(this);
        dayHelper = new DataSyncManager(this);
        salaryInfo = new OvertimeSetting(this);
		
		salaryInfo = salaryInfo.loadSettings();
		
		dataManager.logOperation("524");
		
		dayHelper.execBackup(false, null, null, false);
		
		if (salaryInfo!=null) {
			if (!salaryInfo.monthStartDay.isEmpty()) {
				// monthStartDay holds the day number as text; an empty value keeps the default of
				// 1.
				startDay = Integer.valueOf(salaryInfo.monthStartDay);
			}
		}
		
		Log.i("SalaryDayFromTOActivity", "startDate:"+startDay);
		//initclicklistener
		inputLayout = (RelativeLayout) findViewById(R.id.input_text);
		startBoard = (LinearLayout) findViewById(R.id.startInputBoard);
		startBoard.setVisibility(View.VISIBLE);

		backButton = (Button)findViewById(R.id.btn_user_day_from_to_back);
		confirmButton = (Button) findViewById(R.id.button_cycle_confirm);
		
		dateView = (TextView) findViewById(R.id.tv_cycle_date);
		dateView.setText(AppConstants.dayLabels[0]);
		
		Intent intent = getIntent();
		fromActivity = intent.getStringExtra("from_activity");		
		
		// from_activity must be present; any other value leaves the button with its layout text.
		if (fromActivity.equalsIgnoreCase("from_user_data_set_activity")) {
			// cycleType still holds its initial "2" at this point, so the button gets the
			// next-step label.
			if (cycleType.equalsIgnoreCase("1")) {
			    confirmButton.setText("开始使用");
            } else if (cycleType.equalsIgnoreCase("2")) {
                confirmButton.setText("下一步");
            }
            backButton.setVisibility(View.GONE);
        } else if (fromActivity.equalsIgnoreCase("from_setup_activity")) {
        	confirmButton.setText("确定");
        }
		
		WheelView wheel = (WheelView) findViewById(R.id.day_wheel);
		
		com.wheel.widget.adapters.ArrayWheelAdapter dayAdapter = new com.wheel.widget.adapters.ArrayWheelAdapter(this, AppConstants.dayLabels);
		wheel.a(dayAdapter,"");
		
		
		wheel.a();
		// The wheel is 0-based while days start at 1: a start day of 15 selects item 14 and shows
		// dayLabels[14], replacing the dayLabels[0] text set earlier.
		wheel.setCurrentItem(startDay-1);
		dateView.setText(AppConstants.dayLabels[startDay-1]);

 		//设置滚动和变化监听
		wheel.addClickingListener(new SalaryDayWheelClickListener(this));
		wheel.addChangingListener(new SalaryDayWheelChangeListener(this, wheel));
				
		inputLayout.setOnClickListener(new SalaryDayShowListener(this));
		confirmButton.setOnClickListener(new SalaryDayConfirmListener(this));
		backButton.setOnClickListener(new SalaryDayCloseListener(this));
	}
	
}
