/*
 * Screen where the user enters a base salary and an hourly rate and sees the overtime pay that
 * each overtime multiplier gives. onCreate loads an OvertimeSetting into salaryData and shapes the
 * layout by its usrSet flag: 0 hides the back button and the hourly row, and any other value fills
 * the rows from stored values. onHourlyKeyPressed turns hourly key values into hourlyInput and
 * hourlyValue, and refreshes the overtime texts through applyHourlyRate. New multipliers come back
 * in onActivityResult from the setup screen that openOvertimeSetup opens. Saving, by tv_save or
 * button_next, checks the base salary and fromDate, then copies the fields into salaryData and
 * calls saveSettings, but only when dataChanged is set.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeSetting;
import com.e.NumberUtils;
import com.e.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for the save, back, next, row and date views registered at the end of
 * onCreate.
 */
public class userDataSetActivity extends BaseActivity implements OnClickListener{

	/**
	 * Read once in onCreate from salaryData.usrSet. It also decides whether back asks about saving
	 * and whether saveSalary opens SalaryDayFromToActivity.
	 */
	int mode;
	Context context;
	private TextView saveView;
	TextView tipView;
	TextView hintView ;
	KeyBoardNum keyBoard;
	private OvertimeDatabase dataHelper;
	RelativeLayout fromWhenLayout ;
	TextView fromWhenBg;
	TextView fromWhenText;
	
	Calendar calendar;
	private DatePickerDialog datePicker;
	OvertimeSetting salaryData;
	String fromDate; 
	PrefsHelper calculator;
	TextView basicSalaryText;
	TextView hourlyText;
	RelativeLayout basicLayout;
	RelativeLayout inHourLayout;
	/**
	 * Both save paths write only when this equals "2", ignoring case. In edit mode,
	 * openOvertimeSetup and the hourly confirm key show the date row for "1" and hide it for "2".
	 */
	String payMode = "2";
	private int index = 0;
	int salaryStep = 0;
	/**
	 * Set by opening the hourly row, by hourly digit keys and by an applied multiplier result. The
	 * base-salary row does not set it.
	 */
	boolean dataChanged = false;  //标记该标签是不是有数据变化
	/**
	 * Passed to logOperation on every onCreate.
	 */
	String pageId = "502";
	
	private TextView hourSalaryText = null;
	private RelativeLayout normalOvertimeLayout = null;
	private RelativeLayout weekendOvertimeLayout = null;
	private RelativeLayout holidayOvertimeLayout = null;
	
	private TextView normalOvertimeText = null;
	private TextView weekendOvertimeText = null;
	private TextView holidayOvertimeText = null;
	
	private TextView normalTimesText = null;
	private TextView weekendTimesText = null;
	private TextView holidayTimesText = null;
	
	LinearLayout salaryDisplayLayout  = null;
	ImageView salaryDisplayBg = null;
	
	private float hourlyRate = 0; // 小时工资
	
	float basicSalary = 0; // 底薪
	/**
	 * Set by digit keys in onHourlyKeyPressed, and in edit mode from the stored rate. This, not
	 * hourlyRate, is what button_next and saveSalary copy into holidayRate.
	 */
	float hourlyValue = 0;
	/**
	 * Stays 1 in first-time mode, and edit mode loads it from monthStartDay. It is only shown in
	 * the saveSalary toast.
	 */
	private int startMonth = 1;
	
	private Button backButton = null;
	Button nextButton = null;
	
	
	String basicSalaryInput = "";   //底薪输入值
	/**
	 * Built key by key in onHourlyKeyPressed, and emptied when the hourly row is opened or the
	 * clear key is pressed.
	 */
	String hourlyInput = "";          // 小时工资输入值
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("userDataSetActivity", "onCreate----------------");
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.user_data_set);
		SysApplication.getInstance().addActivity(this);
		saveView = (TextView)findViewById(R.id.tv_save);
		backButton = (Button)findViewById(R.id.data_set_title_btn_back);
		basicLayout = (RelativeLayout)findViewById(R.id.rl_basic);
		inHourLayout = (RelativeLayout)findViewById(R.id.rl_in_hour);
		hintView = (TextView)findViewById(R.id.tv_text_hint);
		fromWhenLayout = (RelativeLayout)findViewById(R.id.RL_change_from_when);
		fromWhenBg  = (TextView)findViewById(R.id.TV_from_when_bg);
		fromWhenText = (TextView)findViewById(R.id.TV_from_when);
		basicSalaryText = (TextView)findViewById(R.id.tv_basic_salary);
		hourlyText = (TextView)findViewById(R.id.tv_per_inhour);
		keyBoard = (KeyBoardNum)findViewById(R.id.user_data_set_num_board);
		tipView = (TextView)findViewById(R.id.tv_tip1);
		hourSalaryText = (TextView)findViewById(R.id.txt_salary_in_hour);
		
		salaryDisplayLayout = (LinearLayout)findViewById(R.id.salary_4_start_display);
		salaryDisplayBg = (ImageView)findViewById(R.id.salary_4_start_display_bg);
		nextButton = (Button)findViewById(R.id.button_next);
		
		normalOvertimeLayout =(RelativeLayout)findViewById(R.id.FL_overtime_normal_times);
		weekendOvertimeLayout = (RelativeLayout)findViewById(R.id.FL_overtime_weekend_times);
		holidayOvertimeLayout = (RelativeLayout)findViewById(R.id.FL_overtime_holiday_times);
		normalOvertimeText = (TextView)findViewById(R.id.tv_normal_overtimes);
		weekendOvertimeText = (TextView)findViewById(R.id.tv_weekend_overtimes);
		holidayOvertimeText = (TextView)findViewById(R.id.tv_holiday_overtimes);
		normalTimesText = (TextView)findViewById(R.id.txt_overtimes_noral_times);
		weekendTimesText = (TextView)findViewById(R.id.txt_overtimes_weekend_times);
		holidayTimesText = (TextView)findViewById(R.id.txt_overtimes_holiday_times);
		calculator = new PrefsHelper(context);
		dataHelper = OvertimeDatabase.getInstance(this);
		dataHelper.logOperation(pageId);
		
		salaryData = new OvertimeSetting(context);
		// loadSettings returns the object used from here on, replacing the one just built.
		salaryData = salaryData.loadSettings();
		//竟然扯上了开始工作开始日期
		fromDate = salaryData.changeFromDate;
		fromWhenText.setText(fromDate);

		normalOvertimeText.setText(salaryData.weekdayRate);
		weekendOvertimeText.setText(salaryData.weekendRate);
		holidayOvertimeText.setText(salaryData.holidayTypeRate);
		// Each multiplier is shown followed by "倍" and two spaces.
		normalTimesText.setText(new StringBuilder().append(salaryData.weekdayType).append("倍  ").toString());
		weekendTimesText.setText(new StringBuilder().append(salaryData.weekendType).append("倍  ").toString());
		holidayTimesText.setText(new StringBuilder().append(salaryData.holidayType).append("倍  ").toString());
		
			// 0=强制设置(全新用户 无法取消),其他=主动设置(修改设置)
			mode = salaryData.usrSet;
			// 接收完毕 隐藏键盘
			keyBoard.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.INVISIBLE);
			fromWhenLayout.setVisibility(View.INVISIBLE);
			if (mode == 0) {
				// 隐藏title中的返回按钮，全新用户 无法取消
				backButton.setVisibility(View.INVISIBLE);
				salaryDisplayLayout.setVisibility(View.INVISIBLE);
				salaryDisplayBg.setVisibility(View.INVISIBLE);
				inHourLayout.setVisibility(View.GONE);
				tipView.setVisibility(View.GONE);
				nextButton.setVisibility(View.INVISIBLE);
		
			}else{
				// 显示title中的保存和返回按钮
				saveView.setVisibility(View.VISIBLE);
				inHourLayout.setVisibility(View.VISIBLE);
				salaryDisplayLayout.setVisibility(View.VISIBLE);
				salaryDisplayBg.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
				hintView.setVisibility(View.VISIBLE);
				
				// Edit mode needs baseRate, monthStartDay and holidayRate to hold numeric text.
				// Otherwise parseFloat or parseInt throws NumberFormatException and onCreate
				// fails.
				basicSalaryInput = salaryData.baseRate.toString();
				basicSalary =  Float.parseFloat(salaryData.baseRate);
				startMonth =  Integer.parseInt(salaryData.monthStartDay);
				hourlyRate = Float.parseFloat(salaryData.holidayRate);
				hourlyValue = hourlyRate;
				
				basicSalaryText.setText(salaryData.baseRate);
				// hourlyText shows the stored rate through NumberUtils.formatTwoDecimals, while
				// basicSalaryText shows baseRate unchanged.
				hourlyText.setText(NumberUtils.formatTwoDecimals(salaryData.holidayRate));
			}

			// 监听点击事件
			saveView.setOnClickListener(this);
			normalOvertimeLayout.setOnClickListener(this);
			weekendOvertimeLayout.setOnClickListener(this);
			holidayOvertimeLayout.setOnClickListener(this);
			basicLayout.setOnClickListener(this);
			backButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			inHourLayout.setOnClickListener(this);
			fromWhenLayout.setOnClickListener(this);
			keyBoard.setOnClickListener(new SalaryKeypadClickListener(this));	
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			// 保存设置
			// finish runs only when both checks in saveSalary passed.
			if (saveSalary()) this.finish();
			break;
		//返回按钮点击事件		
		case R.id.data_set_title_btn_back:
			// Only edit mode with pending changes asks before leaving, and first-time mode hides
			// this button in onCreate. The dialog's answers go to UserDataExitConfirmListener and
			// UserDataFinishListener.
			if ((mode!=0) && dataChanged) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("数据已经修改，需要保存吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("保存", new UserDataExitConfirmListener(this));
				builder.setNegativeButton("不保存",new UserDataFinishListener(this));
				builder.create().show();
				break;
			}else{
				finish();
				break;
			}
		case R.id.rl_basic:
			// Selecting the base-salary row resets basicSalaryInput and clears
			// isHourSalaryItemClicked. Unlike the hourly row, it does not set dataChanged.
			basicSalaryInput = "";
			nextButton.setVisibility(View.INVISIBLE);
			fromWhenBg.setBackgroundResource(R.drawable.xiaoshi_background);
			basicLayout.setBackgroundColor(context.getResources().getColor(R.color.set_data_fl_background));
			inHourLayout.setBackgroundResource(R.drawable.xiaoshi_background);
			// 底薪被点击，小时工资不能输入
			isHourSalaryItemClicked = false;
			fromWhenLayout.setVisibility(View.INVISIBLE);
			
			keyBoard.setVisibility(View.VISIBLE); // 显示键盘
			// First-time mode keeps the hourly row and the salary display hidden, while edit mode
			// keeps the hourly row visible beside the keypad.
			if(mode==0){
			inHourLayout.setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
			
			salaryDisplayLayout.setVisibility(View.INVISIBLE);
			salaryDisplayBg.setVisibility(View.INVISIBLE);
			basicLayout.setBackgroundColor(context.getResources().getColor(R.color.set_data_fl_background));
			}else{
			inHourLayout.setVisibility(View.VISIBLE); // 不隐藏小时工资
			hourlyText.setVisibility(View.VISIBLE);
			hourSalaryText.setVisibility(View.VISIBLE);
			Log.i("isHourSalaryItemClicked",""+ isHourSalaryItemClicked);
			}
			break;
		case R.id.rl_in_hour:
			hourlyInput = "";
			// Opening this row counts as a change at once, so back asks about saving even if no
			// key follows.
			isHourSalaryItemClicked = true;
			dataChanged = true;
			fromWhenBg.setBackgroundResource(R.drawable.xiaoshi_background);
			fromWhenLayout.setVisibility(View.INVISIBLE);
			keyBoard.setVisibility(View.VISIBLE); // 显示键盘
			hintView.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			basicLayout.setBackgroundResource(R.drawable.xiaoshi_background);
			inHourLayout.setBackgroundColor(context.getResources().getColor(R.color.set_data_fl_background));
			Log.i("isHourSalaryItemClicked",""+ isHourSalaryItemClicked);
			break;
		// All three overtime rows open the same setup screen.
		case R.id.FL_overtime_normal_times:
			// 设置加班规则
			openOvertimeSetup();
			break;
		case R.id.FL_overtime_weekend_times:
			// 设置加班规则
			openOvertimeSetup();
			break;
		case R.id.FL_overtime_holiday_times:
			// 设置加班规则
			openOvertimeSetup();
			break;
		case R.id.RL_change_from_when:
			// The picker opens on today's date, and the chosen date is handled by dateSetListener.
			calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			
			datePicker = new DatePickerDialog(this, this.dateSetListener, year, month, day);
			
			fromWhenBg.setBackgroundColor(context.getResources().getColor(R.color.set_data_fl_background));
			basicLayout.setBackgroundResource(R.drawable.xiaoshi_background);
			inHourLayout.setBackgroundResource(R.drawable.xiaoshi_background);
			
			datePicker.show();
			break;
		case R.id.button_next:
		 //调整底薪和小时工资   
	        String salaryText = basicSalaryText.getText().toString().trim();   
	        String hoursText = hourlyText.getText().toString().trim();   
	        // These are the same checks as saveSalary: a non-empty base salary and a fromDate not
	        // after today. Either failure shows a toast and stays on the page.
	        if(salaryText.isEmpty())   
	        {   
	            Toast.makeText(this, "亲,底薪不能为空!", Toast.LENGTH_SHORT).show();   
	            break;   
	        }   
	   
			 // 开始日期必须小于当前日期
	        if (!isPastOrToday(fromDate)){   
		        Toast.makeText(this, "亲,调整日期必须小于当前日期!", Toast.LENGTH_SHORT).show();   
		        break;
	        }
	          
	        // After the check above only hoursText can still be empty, and it is read as 0.
	        // hourlyText is then rewritten from the float, so "25" shows as "25.0".
	        String temp1 = (salaryText.isEmpty() ? "0" : salaryText);   
	        String temp2 = (hoursText.isEmpty() ? "0" : hoursText);   
	          
	        basicSalary =  Float.parseFloat(temp1);   
	        hourlyRate = Float.parseFloat(temp2);   
	        hourlyText.setText(new StringBuilder().append(hourlyRate).toString());
	        	
	        if(dataChanged){

		        //接下来把底薪至进数据库  
		        salaryData.baseRate = new StringBuilder().append(basicSalary).toString();  

		        //竟然扯上了开始工作日期
		        salaryData.holidayRate = new StringBuilder().append(hourlyValue).toString();
		        salaryData.changeFromDate = fromDate;
	
		        // The overtime pay fields are read back from their views, which hold the last
		        // values set by onCreate, onActivityResult or applyHourlyRate.
		        salaryData.weekdayRate  = normalOvertimeText.getText().toString().trim();
		        salaryData.weekendRate = weekendOvertimeText.getText().toString().trim();
		        salaryData.holidayTypeRate = holidayOvertimeText.getText().toString().trim();
		        
		        //把底薪存进数据库  
		        if (!payMode.equalsIgnoreCase("1") && payMode.equalsIgnoreCase("2")) {		
					// The condition reduces to payMode being "2". A failed saveSettings shows a
					// toast and keeps the user on this page.
					if (!salaryData.saveSettings()) {
						Toast.makeText(this, "更新数据失败", Toast.LENGTH_SHORT).show();
						break;
					}
				}
	        }     
	          
			// Moves on whether or not anything was written, unless a write failed.
			Intent intent = new Intent();
			// SalaryDayFromToActivity receives from_activity set to "from_user_data_set_activity".
			// This page then finishes, leaving the back stack.
			intent.putExtra("from_activity", "from_user_data_set_activity"); //设置参数
			intent.setClass(context, SalaryDayFromToActivity.class);
			startActivity(intent);  
			finish();
			break;

		default:
			break;
		}
	}
	

	//日期选择监听器
	private DatePickerDialog.OnDateSetListener dateSetListener = new UserDataDateSetListener(this);
	
	//监听页面的关闭事件，页面关闭以后，结果就回传输到这里
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){

		// A null data skips everything, including the super call.
		if(data != null){
			switch(resultCode){
			// Any request code is accepted; only result code 40 with salary_times_revised equal to
			// "1" changes anything. That extra must be present, since equals is called on it.
			case 40:
				String times_reversied = data.getStringExtra("salary_times_revised");
				
				if (times_reversied.equals("1")) {
					
					// Multipliers and overtime pay texts are replaced as a set and shown, and
					// dataChanged is set so back will ask about saving.
					salaryData.weekdayType = data.getStringExtra("times_normal");
					salaryData.weekendType = data.getStringExtra("times_weekend");
					salaryData.holidayType = data.getStringExtra("times_holiday");
					
					salaryData.weekdayRate = data.getStringExtra("ot_type_gz1");
					salaryData.weekendRate = data.getStringExtra("ot_type_gz2");
					salaryData.holidayTypeRate = data.getStringExtra("ot_type_gz3");

					normalOvertimeText.setText(salaryData.weekdayRate);
					weekendOvertimeText.setText(salaryData.weekendRate);
					holidayOvertimeText.setText(salaryData.holidayTypeRate);

					
					normalTimesText.setText(new StringBuilder().append(salaryData.weekdayType).append("倍").toString());
					weekendTimesText.setText(new StringBuilder().append(salaryData.weekendType).append("倍").toString());
					holidayTimesText.setText(new StringBuilder().append(salaryData.holidayType).append("倍").toString());		
					dataChanged = true;
				
						}
			
	 		break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Set by the row clicks and the hourly confirm key; it is true only while the hourly row has
	 * the keypad.
	 */
	boolean isHourSalaryItemClicked = false; // 标识用户是否选择了hour选项
	
	/**
	 * 设置月薪信息; false when a check or the save failed and nothing was saved
	 */
	final boolean saveSalary(){
		
		// Repeats the checks and copying of button_next, reading the two displayed texts rather
		// than the input strings. It returns true even when dataChanged is false and nothing was
		// written.
		String sal = basicSalaryText.getText().toString().trim();   
		String hour = hourlyText.getText().toString().trim();   
   
        if(sal.isEmpty())   
        {   
            Toast.makeText(this, "亲,底薪不能为空!", Toast.LENGTH_SHORT).show();   
            return false;
        }  
  
        else if (!isPastOrToday(fromDate)){   
	        Toast.makeText(this, "亲,调整日期必须小于当前日期!", Toast.LENGTH_SHORT).show();   
	        return false;
        }        
        else{ 
        // Example: base "3000" and hourly "" give basicSalary 3000.0 and hourlyRate 0.0, and
        // hourlyText then reads "0.0".
        String s1 = (sal.isEmpty() ? "0" : sal);   
        String s2 = (hour.isEmpty() ? "0" : hour);   
          
        basicSalary =  Float.parseFloat(s1);   
        hourlyRate = Float.parseFloat(s2);   
        hourlyText.setText(new StringBuilder().append(hourlyRate).toString());  
        
        if(dataChanged){

	        salaryData.baseRate = new StringBuilder().append(basicSalary).toString();  
	        
	        salaryData.holidayRate = new StringBuilder().append(hourlyValue).toString();
	        salaryData.changeFromDate = fromDate;
	        salaryData.weekdayRate  = (String) normalOvertimeText.getText();
	        salaryData.weekendRate = (String) weekendOvertimeText.getText();
	        salaryData.holidayTypeRate = (String) holidayOvertimeText.getText();
	  
	        if (!payMode.equalsIgnoreCase("1") && payMode.equalsIgnoreCase("2")) {
				
				if (!salaryData.saveSettings()) {
					Toast.makeText(this, "更新数据失败", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
	        Toast.makeText(this, "设置底薪【" + basicSalary + "】月起始【" + startMonth + "】小时工资【" + hourlyRate + "】",  
		            Toast.LENGTH_SHORT).show();  
        }

   

        // In first-time mode a successful save also opens SalaryDayFromToActivity, and the caller
        // then finishes this page.
        if(mode == 0) {   
            Intent intent = new Intent();   
            intent.setClass(context, SalaryDayFromToActivity.class);   
            startActivity(intent);   
        }   
    }   
        return true;
	}
	
// 判断字符串日期是否不晚于当天，无法解析时返回false
private static boolean isPastOrToday(String time1) {
    // Parses "yyyy-MM-dd" to local midnight and compares it with the current instant. Today's
    // string gives a midnight already passed and returns true, while tomorrow's midnight lies
    // ahead and returns false.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date currentTime = new Date();
    try {
        Date d1 = simpleDateFormat.parse(time1);
        Date d2 = currentTime;
        // 毫秒ms
        long diff = d1.getTime() - d2.getTime();
 
        // The millisecond difference decides, so any date after today is refused.
        return (diff <= 0) ? true : false;
    }  
    catch (ParseException e) {
        e.printStackTrace();
    }
	return false;
}
	

	 /**
     * 加班规则设置
     */
    private void openOvertimeSetup(){
		// Needs a non-empty base salary text; otherwise only a toast is shown.
		if(basicSalaryText.getText().toString().isEmpty())   
        {   
            Toast.makeText(this, "亲,底薪不能为空!", Toast.LENGTH_SHORT).show();     
        }  
		else{
        if(mode!=0){
        	if (payMode.equalsIgnoreCase("1")) {
				fromWhenLayout.setVisibility(View.VISIBLE);
			} else if (payMode.equalsIgnoreCase("2")) {
				fromWhenLayout.setVisibility(View.INVISIBLE);
			}
        }
        // Multipliers and overtime texts go out under the same keys onActivityResult reads back,
        // with request code 200. salary_per_hour carries salaryData.holidayRate, which
        // applyHourlyRate has already set to the last typed rate.
        Intent intent = new Intent(context, Salary_times_setup_Activity.class);
        intent.putExtra("day_from", salaryData.monthStartDay);
        intent.putExtra("times_normal", salaryData.weekdayType);
        intent.putExtra("times_weekend", salaryData.weekendType);
        intent.putExtra("times_holiday", salaryData.holidayType);
        intent.putExtra("ot_type_gz1", normalOvertimeText.getText());
        intent.putExtra("ot_type_gz2", weekendOvertimeText.getText());
        intent.putExtra("ot_type_gz3", holidayOvertimeText.getText());
        intent.putExtra("salary_per_hour", salaryData.holidayRate);
        startActivityForResult(intent, 200);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);   
		}
    }

	// 小时工资数字键盘按键处理
	static void onHourlyKeyPressed(userDataSetActivity activity, String keyValue, TextView view) {
		// Handles one hourly-rate key value, matched by substring in the order confirm, clear,
		// del, point, digit. view is the text view the entry is shown in, and the state lives in
		// the activity's hourlyInput, hourlyValue and dataChanged.
		if (keyValue.contains("confirm")) {
			activity.hourlyInput = view.getText().toString().trim();
			activity.hintView.setVisibility(View.VISIBLE);
			activity.keyBoard.setVisibility(View.INVISIBLE);
			activity.inHourLayout.setBackgroundResource(R.drawable.xiaoshi_background);
			activity.basicLayout.setBackgroundResource(R.drawable.xiaoshi_background);
			activity.isHourSalaryItemClicked = false;
			// 去掉末尾多余的小数点
			if (activity.hourlyInput.indexOf(".") > 0 && activity.hourlyInput.length() == activity.hourlyInput.indexOf(".") + 1) {
				// Example: "12." becomes "12". A point at index 0 cannot occur, because the point
				// key needs a digit first.
				activity.hourlyInput = activity.hourlyInput.substring(0, activity.hourlyInput.indexOf("."));
			}
			// First-time mode reveals the next button once a rate is confirmed, while edit mode
			// shows or hides the date row by payMode.
			if (activity.mode == 0) {
				activity.nextButton.setVisibility(View.VISIBLE);
			} else if (activity.payMode.equalsIgnoreCase("1")) {
				activity.fromWhenLayout.setVisibility(View.VISIBLE);
			} else if (activity.payMode.equalsIgnoreCase("2")) {
				activity.fromWhenLayout.setVisibility(View.INVISIBLE);
			}
			activity.hourlyText.setText(activity.hourlyInput);
			// An empty entry leaves the overtime amounts as they are.
			if (!activity.hourlyInput.isEmpty()) {
				activity.applyHourlyRate(Float.valueOf(activity.hourlyInput).floatValue());
			}
		} else if (keyValue.contains("clear")) {
			// Clear empties hourlyText rather than the passed view, and leaves hourlyValue and the
			// overtime texts as they are.
			activity.hourlyText.setText("");
			activity.hourlyInput = "";
		} else if (keyValue.contains("del")) {
			// Deleting trims hourlyInput and the view only, so hourlyValue and the overtime texts
			// keep the value from before the delete.
			if (!activity.hourlyInput.equalsIgnoreCase("")) {
				activity.hourlyInput = activity.hourlyInput.substring(0, activity.hourlyInput.length() - 1);
				view.setText(activity.hourlyInput);
			}
		} else if (keyValue.contains(".")) {
			// The point is accepted only after a digit and only once.
			if (!activity.hourlyInput.equalsIgnoreCase("") && !activity.hourlyInput.contains(".")) {
				activity.hourlyInput += ".";
				view.setText(activity.hourlyInput);
			}
		} else if (!keyValue.equalsIgnoreCase("0") || activity.hourlyInput.length() != 0) {
			// A 0 is ignored while the entry is empty, so the rate cannot start with zero.
			int dotIndex = activity.hourlyInput.indexOf(".");
			// 整数部分不超过3位，小数保留2位
			if (dotIndex < 0 || dotIndex + 3 > activity.hourlyInput.length()) {
				// Allows three integer digits and two decimals. "123" refuses a fourth digit,
				// "12.5" (point at 2, and 2 + 3 > 4) takes one more, and "12.56" is left
				// unchanged.
				if (dotIndex < 0 && activity.hourlyInput.length() > 2 || dotIndex > 3) {
					return;
				}
				activity.hourlyInput += keyValue;
				// Whole numbers starting 1 to 9 are shown as they are, while anything else, such
				// as "12.5", has any leading zeros stripped first. Both paths set hourlyValue from
				// the result.
				if (activity.hourlyInput.matches("^[1-9]\\d*$")) {
					view.setText(activity.hourlyInput);
					activity.hourlyValue = Float.valueOf(activity.hourlyInput);
				} else {
					activity.hourlyInput = activity.hourlyInput.replaceAll("^(0+)", "");
					view.setText(activity.hourlyInput);
					activity.hourlyValue = Float.valueOf(activity.hourlyInput);
				}
				// Each accepted digit refreshes all three overtime pay texts at once.
				activity.applyHourlyRate(Float.valueOf(activity.hourlyInput).floatValue());
			}
			// Also reached when the entry already had two decimals and the digit was dropped.
			activity.dataChanged = true;
		}
	}

// 计算每小时工资对应的加班费
void applyHourlyRate(float hourlyRate) {
        // Multiplies each multiplier, parsed from weekdayType, weekendType and holidayType, by the
        // rate and shows the result through NumberUtils.roundTwo. For example, "1.5" and a rate of
        // 20 give 30.0 before rounding. The multipliers must parse as floats.
        float result;
         
        result = Float.valueOf(salaryData.weekdayType) * hourlyRate;
        
        // salaryData.holidayRate is overwritten in memory here, before any save, so
        // openOvertimeSetup sends this rate.
        salaryData.holidayRate = new StringBuilder().append(hourlyRate).toString();
        // The overtime pay views now show amounts, and these texts are what button_next and
        // saveSalary copy into weekdayRate, weekendRate and holidayTypeRate.
        normalOvertimeText.setText(new StringBuilder().append(NumberUtils.roundTwo(result)).toString());
         
        result = Float.valueOf(salaryData.weekendType) * hourlyRate;
        
        weekendOvertimeText.setText(new StringBuilder().append(NumberUtils.roundTwo(result)).toString());
         
        result = Float.valueOf(salaryData.holidayType) * hourlyRate;
        
        holidayOvertimeText.setText(new StringBuilder().append(NumberUtils.roundTwo(result)).toString());
    }

}
