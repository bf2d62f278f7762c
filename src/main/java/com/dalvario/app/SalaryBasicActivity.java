/*
 * Lets the user enter a base monthly salary and derives an hourly wage plus overtime, weekend and
 * holiday hourly rates from it, returning them to the caller with result code 20. A saved setting
 * decides the mode. Mode 0 hides the start-date row and uses today's date. Any other mode shows
 * the saved month start day and requires it to be non-empty. The keypad, date row and salary field
 * are driven by separate listeners holding this activity. calculateAndSave reads the two text
 * views and, on valid input, hands the rates to returnResult, which finishes.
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

public class SalaryBasicActivity extends BaseActivity{

	//title controller
	private Button backButton;
	private TextView saveView;
	
	private FrameLayout whereLayout;
	private Calendar calendar;
	//每月起始日期设置对话框
	DatePickerDialog datePicker;
	
	FrameLayout salaryLayout;

	OvertimeDatabase salaryStore;	
	
	private String cycleType = "2";
	/**
	 * The overtime, weekend and holiday rates are reset to zero when calculateAndSave finds no
	 * salary.
	 */
	float overtimeRate=0, weekendRate=0, holidayRate=0, basicSalary=0, hourRate=0;

	TextView salaryView, whereView;
	KeyBoardNum keyboard;
	int salaryMode;
	String dateStr;
	
	private OvertimeSetting salaryInfo;
		
    //处理月度日期回调
    private DatePickerDialog.OnDateSetListener dateListener = new SalaryBasicDateListener(this);
  
	@Override
	protected void onResume() 
	{
		super.onResume();  
	}
	@Override
	protected void onPause() 
	{
		super.onPause();  
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_data_set_basic_salary);
		
		SysApplication.getInstance().addActivity(this);
		
		salaryLayout = (FrameLayout) findViewById(R.id.data_set_basic_salary_fl);
		whereLayout = (FrameLayout) findViewById(R.id.fl_basic_salary_where);

		whereView = (TextView) findViewById(R.id.data_set_cycle_tv_where);
		salaryView = (TextView) findViewById(R.id.data_set_basic_salary_tv);		
		keyboard = (KeyBoardNum) findViewById(R.id.data_set_cycle_num_board);

		backButton = (Button)findViewById(R.id.data_set_basic_salary_title_btn_back);
		saveView = (TextView)findViewById(R.id.data_set_basic_salary_title_btn_save);		
		
		keyboard.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();
		String salaryStr = intent.getStringExtra("salary_basic");
		salaryView.setText(salaryStr);
		
		salaryStore = OvertimeDatabase.getInstance(this);

		salaryStore.logOperation("521");
		
		salaryInfo = new OvertimeSetting(this).loadSettings();
		// usrSet picks the mode used both for the start-date row here and for validation in
		// calculateAndSave.
		salaryMode = salaryInfo.usrSet;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		dateStr = format.format(new Date());
		Log.i("SalaryBasicActivity", "dateStr1："+dateStr);
		if (salaryMode==0) {
            whereLayout.setVisibility(View.INVISIBLE);
            whereView.setText(dateStr);
        } else{  
            whereLayout.setVisibility(View.VISIBLE);
            dateStr = salaryInfo.monthStartDay;
            Log.i("SalaryBasicActivity", "dateStr2："+dateStr);
            whereView.setText(dateStr);
        }
		calendar = Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, which is what DatePickerDialog expects, so the dialog opens
		// on today.
		int month=calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker=new DatePickerDialog(this,dateListener,year,month,day);
		
		whereLayout.setOnClickListener(new SalaryBasicShowKeypadListener(this));
		keyboard.setOnClickListener(new SalaryBasicKeypadListener(this));		
		salaryLayout.setOnClickListener(new SalaryBasicResetListener(this));
		
		//返回并计算
		SalaryBasicCalcListener saveListener = new SalaryBasicCalcListener(this);
		SalaryBasicConfirmListener backListener = new SalaryBasicConfirmListener(this);
		
		backButton.setOnClickListener(backListener);
		saveView.setOnClickListener(saveListener);
		
	}
	/**
	 * 键盘事件监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch(keyCode) 
		{ 
			// Back sets result 20 with no extras, and the event still passes to super, which
			// closes the screen as usual.
			case KeyEvent.KEYCODE_BACK: //关闭页面
				cancelAndClose();
			break; 
		} 
		return super.onKeyDown(keyCode, event); 
	}
	/**
	 * 关闭
	 */
	final void cancelAndClose()
	{
		Intent intent = new Intent();
		// This is the same code 20 as a saved result; the two differ only by the salary extras.
		setResult(20, intent);
		finish();
	}	
	
	/**
	 * 根据底薪计算小时工资及加班费率，并返回结果
	 */
	static void calculateAndSave(SalaryBasicActivity activity)
	{
		String salaryStr = activity.salaryView.getText().toString().trim();
		String whereStr = activity.whereView.getText().toString().trim();
		// Empty text or exactly "0" is rejected with a toast, and no result is sent. Mode 0 does
		// not check the start date, since it holds today's date.
		if (activity.salaryMode == 0) {
			if (!salaryStr.isEmpty() && !salaryStr.equals("0")) {
				activity.basicSalary = Float.parseFloat(salaryStr);
				// Hourly wage = salary / 21.75 / 8, and the three rates are 1.5, 2 and 3 times the
				// already formatted wage, each passed through formattedWageValue and parsed back.
				// For 5220: 5220 / 21.75 = 240, and 240 / 8 = 30, giving 45, 60 and 90 before
				// formatting.
				activity.hourRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.basicSalary / 21.75F / 8.0F));
				activity.overtimeRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.hourRate * 1.5F));
				activity.weekendRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.hourRate * 2.0F));
				activity.holidayRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.hourRate * 3.0F));
				activity.salaryStore = OvertimeDatabase.getInstance(activity);
				Toast.makeText(activity,
						"设置底薪【" + activity.basicSalary + "】，从【" + activity.dateStr
						+ "】开始调整，【" + activity.hourRate + "】元/小时", Toast.LENGTH_SHORT).show();
				activity.returnResult(activity.basicSalary, activity.hourRate, activity.overtimeRate, activity.weekendRate, activity.holidayRate);
			} else {
				Toast.makeText(activity, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
				activity.overtimeRate = 0;
				activity.weekendRate = 0;
				activity.holidayRate = 0;
			}
		} else if (!salaryStr.isEmpty() && !salaryStr.equals("0")) {
			// In the other modes the start day must also be filled in before anything is computed.
			if (whereStr.isEmpty()) {
				Toast.makeText(activity, "亲,请设置从哪天开始调整!", Toast.LENGTH_SHORT).show();
			} else {
				Log.i("SalaryBasicActivity", "whereCycle" + whereStr);
				activity.basicSalary = Float.parseFloat(salaryStr);
				activity.hourRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.basicSalary / 21.75F / 8.0F));
				activity.overtimeRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.hourRate * 1.5F));
				activity.weekendRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.hourRate * 2.0F));
				activity.holidayRate = Float.parseFloat(OvertimeDatabase.formattedWageValue(activity.hourRate * 3.0F));
				activity.salaryStore = OvertimeDatabase.getInstance(activity);
				Toast.makeText(activity,
						"设置底薪【" + activity.basicSalary + "】，从【" + whereStr
						+ "】开始调整，【" + activity.hourRate + "】元/小时", Toast.LENGTH_SHORT).show();
				activity.returnResult(activity.basicSalary, activity.hourRate, activity.overtimeRate, activity.weekendRate, activity.holidayRate);
			}
		} else {
			Toast.makeText(activity, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
			activity.overtimeRate = 0;
			activity.weekendRate = 0;
			activity.holidayRate = 0;
		}
	}
	
	final void returnResult(float basic, float hour, float avgRate, float weekRate, float holiRate)
	{	
		Intent intent = new Intent();
		intent.putExtra("basic_salary_ok", basic);
		intent.putExtra("hour_yuan_ok", hour);
		
		intent.putExtra("averagePerHour", avgRate);
		intent.putExtra("weekendPerhour", weekRate);
		intent.putExtra("holidayPerHour", holiRate);
		// The start date is read from the view, so it is whatever text the date row shows at save
		// time.
		intent.putExtra("change_from_date", whereView.getText().toString().trim());
		
		setResult(20, intent);
		finish();
	}
}
