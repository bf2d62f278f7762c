/*
 * Lets the user enter a base hourly wage and the day the change starts, then returns it to the
 * caller with derived overtime rates. onCreate fills the wage field from the "per_hour" extra and
 * reads the stored settings. It then either hides the date row and shows today's date, or shows
 * the stored month start day in a visible date row. Clicks are handled by separate listener
 * classes that receive this activity. A save goes through saveHourWage, which validates, derives
 * the rates and ends in returnHourWage. Both saving and cancelling finish with result code 30.
 */
package com.dalvario.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeSetting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时薪设置页面
 */
public class SalaryHourActivity extends BaseActivity {

	private Button backButton;
	private TextView saveButton;
	private Calendar calendar;
	private OvertimeSetting salaryRecord;
	private String salaryTypeFlag = "2";
	private String pageId = "522";
	OvertimeDatabase dataManager;
	int dateMode;
	String dateStr;

	// 返回得时薪数据
	float basePerHour = (float) 0;
	float averagePerHour = (float) 0;
	float weekendPerHour = (float) 0;
	float holidayPerHour = (float) 0;

	TextView whereView;
	TextView basePerHourView;
	KeyBoardNum keyBoard;
	FrameLayout dateLayout;
	FrameLayout perHourLayout;
	DatePickerDialog datePicker;

	float basicSalary = (float) 0;
	
	/**
	 * Created when the activity is constructed, so it already exists when onCreate hands it to the
	 * date picker.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new SalaryHourDateListener(this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_data_set_per_hour);
		SysApplication.getInstance().addActivity(this);

		dateLayout = (FrameLayout) findViewById(R.id.fl_per_hour_date_where);
		perHourLayout = (FrameLayout) findViewById(R.id.fl_per_hour);
		backButton = (Button) findViewById(R.id.data_set_per_hour_btn_back);
		whereView = (TextView) findViewById(R.id.data_set_per_hour_tv_where);
		basePerHourView = (TextView) findViewById(R.id.data_set_per_hour_tv_base);
		saveButton = (TextView) findViewById(R.id.data_set_per_hour_btn_save);
		keyBoard = (KeyBoardNum) findViewById(R.id.data_set_per_hour_num_board);

		Intent tmpIntent = getIntent();
		basePerHourView.setText(tmpIntent.getStringExtra("per_hour"));

		dataManager = OvertimeDatabase.getInstance(this);
		dataManager.logOperation(pageId);
		
		//加载用户设置
		salaryRecord = new OvertimeSetting(this).loadSettings(); 
		// usrSet 0 hides the date row and uses today's date; any other value shows the stored
		// month start day in a visible date row.
		dateMode = salaryRecord.usrSet;
		dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (dateMode == 0) {
			dateLayout.setVisibility(View.INVISIBLE);
			whereView.setText(dateStr);
		}
		else {
			dateStr = salaryRecord.monthStartDay;
			Log.i("SalaryHourActivity", "dateStr：" + dateStr);
			dateLayout.setVisibility(View.VISIBLE);
			whereView.setText(dateStr);
		}
		
		// The picker always opens on today's date, whatever date the label shows.
		calendar = Calendar.getInstance();  
		//用来将获取到的本地日期和时间分开
		int year = calendar.get(Calendar.YEAR);  
		int month = calendar.get(Calendar.MONTH);  
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		datePicker = new DatePickerDialog(this, dateSetListener, year, month, day);
		
		dateLayout.setOnClickListener(new SalaryHourShowListener(this));
		perHourLayout.setOnClickListener(new SalaryHourResetListener(this));
		backButton.setOnClickListener(new SalaryHourConfirmListener(this));
		saveButton.setOnClickListener(new SalaryHourCalcListener(this));
		keyBoard.setOnClickListener(new SalaryHourKeyListener(this));


	} // end onCreate

	// 取消
	void cancel() {
		// Uses the same result code 30 as a save, but the empty intent carries no wage extras for
		// the caller.
		Intent backIntent = new Intent();
		setResult(30, backIntent);
		finish();
	}

	// 校验输入并计算各类时薪后返回
	static void saveHourWage(SalaryHourActivity activity) {
		// Takes the activity explicitly, reads the wage text and start date from its views, and
		// writes the derived rates into its fields. The wage must be non-empty and not exactly
		// "0"; the check compares text, so "0.0" passes. Rates are fixed multiples of the base: a
		// base of 20 stores 30 for overtime, 40 for weekends and 60 for holidays.
		String perHourText = activity.basePerHourView.getText().toString().trim();
		String startDate = activity.whereView.getText().toString().trim();
		// In date-picking mode an empty start date blocks the save with a toast; in today's-date
		// mode the toast shows dateStr instead.
		if (activity.dateMode != 0) {
			if (!perHourText.isEmpty() && !perHourText.equals("0")) {
				if (startDate.isEmpty()) {
					Toast.makeText(activity, "亲,请设置从哪天开始调整!", Toast.LENGTH_SHORT).show();
				} else {
					// This logs the rate held before the parse below, not the one just entered.
					Log.i("SalaryHourActivity", "basicPerHour:" + activity.basePerHour);
					activity.basePerHour = Float.parseFloat(perHourText);
					activity.averagePerHour = activity.basePerHour * 1.5F;
					activity.weekendPerHour = activity.basePerHour * 2.0F;
					activity.holidayPerHour = activity.basePerHour * 3.0F;
					activity.dataManager = OvertimeDatabase.getInstance(activity);
					// The "salary_basic" extra must hold a number, since Float.parseFloat throws
					// on null or non-numeric text.
					activity.basicSalary = Float.parseFloat(activity.getIntent().getStringExtra("salary_basic"));
					Toast.makeText(activity, "从【" + startDate + "】开始调整，【" + activity.basePerHour + "】元/小时",
							Toast.LENGTH_SHORT).show();
					activity.returnHourWage(activity.basePerHour);
				}
			} else {
				Toast.makeText(activity, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
			}
		} else if (!perHourText.isEmpty() && !perHourText.equals("0")) {
			activity.basePerHour = Float.parseFloat(perHourText);
			activity.averagePerHour = activity.basePerHour * 1.5F;
			activity.weekendPerHour = activity.basePerHour * 2.0F;
			activity.holidayPerHour = activity.basePerHour * 3.0F;
			activity.dataManager = OvertimeDatabase.getInstance(activity);
			activity.basicSalary = Float.parseFloat(activity.getIntent().getStringExtra("salary_basic"));
			Toast.makeText(activity, "从【" + activity.dateStr + "】开始调整，【" + activity.basePerHour + "】元/小时",
					Toast.LENGTH_SHORT).show();
			activity.returnHourWage(activity.basePerHour);
		} else {
			Toast.makeText(activity, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
		}
	}

	// 返回时薪
	void returnHourWage(float hourWage) {
		// The three derived rates are read from fields set by saveHourWage, so that must run
		// first. The extra keys must be read with exactly this spelling and case.
		Intent backIntent = new Intent();
		backIntent.putExtra("hour_yuan_ok", hourWage);
		backIntent.putExtra("averagePerHour", averagePerHour);
		backIntent.putExtra("weekendPerhour", weekendPerHour);
		backIntent.putExtra("holidayPerHour", holidayPerHour);
		backIntent.putExtra("change_from_date", whereView.getText().toString().trim());
		setResult(30, backIntent);
		finish();
	}

	@Override
	protected void onResume() {
		// Hides the number keyboard every time the screen returns to the foreground, including the
		// first show after onCreate.
		keyBoard.setVisibility(View.INVISIBLE);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		switch (kCode) {
		// Back runs cancel first, so result code 30 is set before the key goes on to the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			cancel();
			break;
		} // end switch
		return super.onKeyDown(kCode, kEvent);
	}

}
