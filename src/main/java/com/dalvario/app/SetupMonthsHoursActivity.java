/*
 * Lets the user view and edit the standard working hours for each month of a year, shown as twelve
 * month tiles. onCreate saves the two yearly standard tables to the database. It then picks the
 * year and month from the stored overtime period, or from the current date, fills the twelve hour
 * labels and highlights that month's tile. Tapping a tile opens SetupMonthsHoursDialogActivity
 * with the tile's hours and the shown year, and onActivityResult rewrites only that tile's label
 * from the reply. The arrow buttons move currentYear between 2014 and 2015 and reload all twelve
 * labels through showYearHours.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.AppConstants;
import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalvario.sync.DataSyncManager;

import java.text.SimpleDateFormat;
import java.util.List;

public class SetupMonthsHoursActivity extends BaseActivity implements View.OnClickListener{
	private TextView backText,yearText,howSetText,monthNameOne,monthNameTwo,monthNameThree,monthNameFour,monthNameFive,monthNameSix,monthNameSeven,monthNameEight,monthNameNine,monthNameTen,monthNameEleven,monthNameTwelve;
	private RelativeLayout monthLayoutOne,monthLayoutTwo,monthLayoutThree,monthLayoutFour,monthLayoutFive,monthLayoutSix,monthLayoutSeven,monthLayoutEight,monthLayoutNine,monthLayoutTen,monthLayoutEleven,monthLayoutTwelve;
	private Button backButton,yearLeftButton,yearRightButton;
	private Button startUseButton;
	private LinearLayout startUseLayout;
	/**
	 * Hour labels run parallel to the tiles and name labels: the same ordinal word (One to Twelve)
	 * is the same calendar month in all three sets.
	 */
	private TextView monthHoursOne,monthHoursTwo,monthHoursThree,monthHoursFour,monthHoursFive,monthHoursSix,monthHoursSeven,monthHoursEight,monthHoursNine,monthHoursTen,monthHoursEleven,monthHoursTwelve;
	/**
	 * Raw list from getYearlyWorkHours; showYearHours reads indexes 0 to 11 as January to December
	 * and casts each item to CharSequence, so the list must hold at least twelve text items.
	 */
	private List monthHours;
	/**
	 * Year the arrow buttons step from; onClick keeps it between 2014 and 2015 inclusive.
	 */
	private int currentYear=2014;
	private OvertimeDatabase monthHoursManager;
	private boolean isFirstSet;
	private String selectedYear;
	private String selectedMonth;
	/**
	 * Hours text of the tapped tile with its two-character unit suffix removed; this is what the
	 * dialog receives.
	 */
	private String selectedHours; 
	PrefsHelper prefs6;
	
	private DataSyncManager loadingHelper;//记录同步变量

  	 String categoryCode = "563";
	// 起始时间和结束时间
	private String rangeStart = "", rangeEnd = "",savedRange="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_months_hours);
		
		backButton=(Button) findViewById(R.id.btn_setup_months_hours_back);
		startUseButton=(Button) findViewById(R.id.btn_setup_months_hours_start_use);
		startUseLayout=(LinearLayout) findViewById(R.id.ll_setup_months_hours_start_use);
		backText=(TextView) findViewById(R.id.tv_setup_months_hours_back);
		yearText=(TextView) findViewById(R.id.tv_setup_months_hours_year);
		howSetText=(TextView) findViewById(R.id.tv_setup_months_hours_how_set);
		yearLeftButton=(Button) findViewById(R.id.btn_year_left);
		yearRightButton=(Button) findViewById(R.id.btn_year_right);
		
		monthLayoutOne=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_one);
		monthLayoutTwo=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_two);
		monthLayoutThree=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_three);
		monthLayoutFour=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_four);
		monthLayoutFive=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_five);
		monthLayoutSix=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_six);
		monthLayoutSeven=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_seven);
		monthLayoutEight=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_eight);
		monthLayoutNine=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_nine);
		monthLayoutTen=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_ten);
		monthLayoutEleven=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_eleven);
		monthLayoutTwelve=(RelativeLayout) findViewById(R.id.rl_setup_months_hours_twelve);
		
		monthNameOne=(TextView) findViewById(R.id.tv_setup_months_hours_one_one);
		monthNameTwo=(TextView) findViewById(R.id.tv_setup_months_hours_two_one);
		monthNameThree=(TextView) findViewById(R.id.tv_setup_months_hours_three_one);
		monthNameFour=(TextView) findViewById(R.id.tv_setup_months_hours_four_one);
		monthNameFive=(TextView) findViewById(R.id.tv_setup_months_hours_five_one);
		monthNameSix=(TextView) findViewById(R.id.tv_setup_months_hours_six_one);
		monthNameSeven=(TextView) findViewById(R.id.tv_setup_months_hours_seven_one);
		monthNameEight=(TextView) findViewById(R.id.tv_setup_months_hours_eight_one);
		monthNameNine=(TextView) findViewById(R.id.tv_setup_months_hours_nine_one);
		monthNameTen=(TextView) findViewById(R.id.tv_setup_months_hours_ten_one);
		monthNameEleven=(TextView) findViewById(R.id.tv_setup_months_hours_eleven_one);
		monthNameTwelve=(TextView) findViewById(R.id.tv_setup_months_hours_twelve_one);
		
		monthHoursOne=(TextView) findViewById(R.id.tv_setup_months_hours_one_two);
		monthHoursTwo=(TextView) findViewById(R.id.tv_setup_months_hours_two_two);
		monthHoursThree=(TextView) findViewById(R.id.tv_setup_months_hours_three_two);
		monthHoursFour=(TextView) findViewById(R.id.tv_setup_months_hours_four_two);
		monthHoursFive=(TextView) findViewById(R.id.tv_setup_months_hours_five_two);
		monthHoursSix=(TextView) findViewById(R.id.tv_setup_months_hours_six_two);
		monthHoursSeven=(TextView) findViewById(R.id.tv_setup_months_hours_seven_two);
		monthHoursEight=(TextView) findViewById(R.id.tv_setup_months_hours_eight_two);
		monthHoursNine=(TextView) findViewById(R.id.tv_setup_months_hours_nine_two);
		monthHoursTen=(TextView) findViewById(R.id.tv_setup_months_hours_ten_two);
		monthHoursEleven=(TextView) findViewById(R.id.tv_setup_months_hours_eleven_two);
		monthHoursTwelve=(TextView) findViewById(R.id.tv_setup_months_hours_twelve_two);
		
		monthHoursManager=OvertimeDatabase.getInstance(this);
		//记录同步
		monthHoursManager.logOperation(categoryCode);
			loadingHelper=new DataSyncManager(this);
			loadingHelper.execBackup(false,null,null,false);
		


		
		// The caller names the opening screen in from_activity; any other value leaves the
		// start-use row and the back button as the layout sets them.
		Intent fromActivity6 = getIntent();
		String from6 = fromActivity6.getStringExtra("from_activity");
		
		if(from6.equalsIgnoreCase("from_user_data_set_activity")){//从user_data_set跳来的则显示开始使用按钮，隐藏返回按钮
			
			startUseLayout.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			
		}else if(from6.equalsIgnoreCase("from_setup_activity")){//不显示开始使用按钮

			startUseLayout.setVisibility(View.GONE);
			
		}
		// Both standard tables are saved on every onCreate, keyed by the first month of 2014 and
		// of 2015, the only two years the arrow buttons reach.
		monthHoursManager.saveYearlyStandards("2014-01",
				AppConstants.monthlyBaseAmounts);
		monthHoursManager.saveYearlyStandards("2015-01",
				AppConstants.monthlyAltAmounts);
		
		// 判断数据中间是否存在调整起始结束时间,有就根据这些时间加载工时,没有就默认为当前时间
		savedRange = monthHoursManager.getCurrentOtPeriod(0);
		// An empty stored period falls back to the current date. Otherwise the period is read as
		// start--end, where start begins with yyyy-MM, so its first four and first seven
		// characters give the year and the year-month.
		if (savedRange.equalsIgnoreCase(null) || savedRange.equalsIgnoreCase("")) {
			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM");			
			selectedYear = simpleDateFormat1.format(new java.util.Date());// 默认为当前年份
			selectedMonth = simpleDateFormat2.format(new java.util.Date());// 默认为当前年份和月份
		} else {
			String[] str = savedRange.split("--");
			rangeStart = str[0].toString();
			rangeEnd = str[1].toString();
			selectedYear = savedRange.substring(0, 4);// 取起始时间的年份
			selectedMonth = savedRange.substring(0, 7);// 取起始时间的年份和月份
		}
		// Two-digit month after the "yyyy-" prefix, so a value of yyyy-07 gives "07", which
		// selects the tile to highlight below.
		String month=selectedMonth.substring(5, selectedMonth.length());
		monthHours=monthHoursManager.getYearlyWorkHours(selectedYear);
		
		
		prefs6 = new PrefsHelper(this);
		// The flag is cleared before the dialog is shown, so the help appears on the first visit
		// only, even if the screen is left before confirming.
		isFirstSet = prefs6.getBoolean("is_first_set_months", true);
		if(isFirstSet){
			prefs6.setBoolean("is_first_set_months", false);
			showHelpDialog();
		}
		
		showYearHours(selectedYear, monthHours);
		
		// Only the month taken from the stored period or the current date is highlighted;
		// switching years with the arrows does not move this highlight.
		if(month.equalsIgnoreCase("01")){
			highlightMonth(monthLayoutOne, monthNameOne);
		}else if(month.equalsIgnoreCase("02")){
			highlightMonth(monthLayoutTwo, monthNameTwo);
		}else if(month.equalsIgnoreCase("03")){
			highlightMonth(monthLayoutThree, monthNameThree);
		}else if(month.equalsIgnoreCase("04")){
			highlightMonth(monthLayoutFour, monthNameFour);
		}else if(month.equalsIgnoreCase("05")){
			highlightMonth(monthLayoutFive, monthNameFive);
		}else if(month.equalsIgnoreCase("06")){
			highlightMonth(monthLayoutSix, monthNameSix);
		}else if(month.equalsIgnoreCase("07")){
			highlightMonth(monthLayoutSeven, monthNameSeven);
		}else if(month.equalsIgnoreCase("08")){
			highlightMonth(monthLayoutEight, monthNameEight);
		}else if(month.equalsIgnoreCase("09")){
			highlightMonth(monthLayoutNine, monthNameNine);
		}else if(month.equalsIgnoreCase("10")){
			highlightMonth(monthLayoutTen, monthNameTen);
		}else if(month.equalsIgnoreCase("11")){
			highlightMonth(monthLayoutEleven, monthNameEleven);
		}else if(month.equalsIgnoreCase("12")){
			highlightMonth(monthLayoutTwelve, monthNameTwelve);
		}
			
		
		
		backButton.setOnClickListener(this);
		startUseButton.setOnClickListener(this);
		howSetText.setOnClickListener(this);
		yearLeftButton.setOnClickListener(this);
		yearRightButton.setOnClickListener(this);
		monthLayoutOne.setOnClickListener(this);
		monthLayoutTwo.setOnClickListener(this);
		monthLayoutThree.setOnClickListener(this);
		monthLayoutFour.setOnClickListener(this);
		monthLayoutFive.setOnClickListener(this);
		monthLayoutSix.setOnClickListener(this);
		monthLayoutSeven.setOnClickListener(this);
		monthLayoutEight.setOnClickListener(this);
		monthLayoutNine.setOnClickListener(this);
		monthLayoutTen.setOnClickListener(this);
		monthLayoutEleven.setOnClickListener(this);
		monthLayoutTwelve.setOnClickListener(this);
	}
	/**
	 * Marks one tile as the current month with the blue background and blue name text; no code
	 * here resets a tile that was highlighted earlier.
	 */
	private void highlightMonth(RelativeLayout monthLayout,TextView nameText){
		monthLayout.setBackgroundResource(R.drawable.months_hours_background_blue);
		nameText.setTextColor(getResources().getColor(R.color.blue2));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_setup_months_hours_back:
			finish();
			break;
		case R.id.btn_year_left:
			// At the lower bound the click does nothing. Otherwise the year drops by one and all
			// twelve labels are reloaded from the database, so 2015 becomes 2014.
			if(currentYear==2014){
				
			}else{
				currentYear=currentYear-1;//每点击一次，当前显示年份减1，如果点击后为2014，则左按钮不可再点击
				List yearHours=monthHoursManager.getYearlyWorkHours(currentYear+"");
				showYearHours(currentYear+"", yearHours);
				
				
			}
			break;
		case R.id.btn_year_right:
			// Mirror of the left button: at 2015 nothing happens, otherwise the year rises by one
			// and the labels are reloaded for the new year.
			if(currentYear==2015){
				
			}else{
				currentYear=currentYear+1;//每点击一次，当前展示年份加1，如果点击后为2015，则右按钮不可再点击
				List yearHours=monthHoursManager.getYearlyWorkHours(currentYear+"");
				showYearHours(currentYear+"", yearHours);
				
				
			}
			break;
		case R.id.tv_setup_months_hours_how_set:
			showHelpDialog();
			break;
		// Each tile passes its hours label and its month as an English word; onActivityResult
		// reads the reply back under that same word.
		case R.id.rl_setup_months_hours_one:
			openHoursDialog(monthHoursOne, "one");
			break;
		case R.id.rl_setup_months_hours_two:
			openHoursDialog(monthHoursTwo, "two");
			break;
		case R.id.rl_setup_months_hours_three:
			openHoursDialog(monthHoursThree, "three");
			break;
		case R.id.rl_setup_months_hours_four:
			openHoursDialog(monthHoursFour, "four");
			break;
		case R.id.rl_setup_months_hours_five:
			openHoursDialog(monthHoursFive, "five");
			break;
		case R.id.rl_setup_months_hours_six:
			openHoursDialog(monthHoursSix, "six");
			break;
		case R.id.rl_setup_months_hours_seven:
			openHoursDialog(monthHoursSeven, "seven");
			break;
		case R.id.rl_setup_months_hours_eight:
			openHoursDialog(monthHoursEight, "eight");
			break;
		case R.id.rl_setup_months_hours_nine:
			openHoursDialog(monthHoursNine, "nine");
			break;
		case R.id.rl_setup_months_hours_ten:
			openHoursDialog(monthHoursTen, "ten");
			break;
		case R.id.rl_setup_months_hours_eleven:
			openHoursDialog(monthHoursEleven, "eleven");
			break;
		case R.id.rl_setup_months_hours_twelve:
			openHoursDialog(monthHoursTwelve, "twelve");
			break;
			
		case R.id.btn_setup_months_hours_start_use:
			// Opens SalaryRecordNewActivity without finishing this screen, so back returns here.
			Intent goToSalaryRecordIntent=new Intent();
			goToSalaryRecordIntent.setClass(this, SalaryRecordNewActivity.class);
			startActivity(goToSalaryRecordIntent);
			break;
		
		}
		
	}
	/**
	 * Drops the last two characters of the label, the 小时 unit, so "176小时" becomes "176". The label
	 * must therefore end with that two-character suffix and be at least two characters long.
	 */
	private void openHoursDialog(TextView textNumber,String month){
		selectedHours=textNumber.getText().toString().trim();
		
		selectedHours=selectedHours.substring(0,selectedHours.length()-2);//去掉“小时”二字
		Intent intent=new Intent(SetupMonthsHoursActivity.this,SetupMonthsHoursDialogActivity.class);
		intent.putExtra("txt", month);
		intent.putExtra("month_hours", selectedHours);
		// Sends the year currently shown in the year label.
		intent.putExtra("year", yearText.getText().toString().replace("年", ""));
		// Request code 400 is the same for every tile; the reply is matched in onActivityResult by
		// its result code, not by this request code.
		startActivityForResult(intent, 400);
		overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
	
	}
	@Override
	protected void onActivityResult(int from,int back,Intent intent){
		if(intent!=null){
			switch(back){
			case 401:
				String resultOne=intent.getStringExtra("one");
				monthHoursOne.setText(resultOne+"小时");
				break;
			case 402:
				String resultTwo=intent.getStringExtra("two");
				monthHoursTwo.setText(resultTwo+"小时");
				break;
			case 403:
				String resultThree=intent.getStringExtra("three");
				monthHoursThree.setText(resultThree+"小时");
				break;
			case 404:
				String resultFour=intent.getStringExtra("four");
				monthHoursFour.setText(resultFour+"小时");
				break;
			case 405:
				String resultFive=intent.getStringExtra("five");
				monthHoursFive.setText(resultFive+"小时");
				break;
			case 406:
				String resultSix=intent.getStringExtra("six");
				monthHoursSix.setText(resultSix+"小时");
				break;
			case 407:
				String resultSeven=intent.getStringExtra("seven");
				monthHoursSeven.setText(resultSeven+"小时");
				break;
			case 408:
				String resultEight=intent.getStringExtra("eight");
				monthHoursEight.setText(resultEight+"小时");
				break;
			case 409:
				String resultNine=intent.getStringExtra("nine");
				monthHoursNine.setText(resultNine+"小时");
				break;
			case 410:
				String resultTen=intent.getStringExtra("ten");
				monthHoursTen.setText(resultTen+"小时");
				break;
			case 411:
				String resultEleven=intent.getStringExtra("eleven");
				monthHoursEleven.setText(resultEleven+"小时");
				break;
			case 412:
				String resultTwelve=intent.getStringExtra("twelve");
				monthHoursTwelve.setText(resultTwelve+"小时");
				break;
			}
    		
    		super.onActivityResult(from, back, intent);
    		}
    	}
	/**
	 * Back and outside taps cannot dismiss this dialog, so the positive button is the only way to
	 * close it.
	 */
	private void showHelpDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(SetupMonthsHoursActivity.this);
		builder.setIcon(android.R.drawable.btn_star);
		builder.setTitle("如何设置月工作小时数");
		builder.setMessage("点击月份，设置每月公司规定的月工作小时(默认为 月工作天数x8小时)，当前月记录的累计工时超过您所设置的小时数时，超过部分算加班。");
		builder.setPositiveButton("确定", new SetupMonthsHoursCancelListener(SetupMonthsHoursActivity.this));
		builder.setCancelable(false);
		builder.create().show();
		
	}
	/**
	 * Sets the year label with the 年 suffix that openHoursDialog later removes, then copies list
	 * items 0 to 11 into the January to December labels in order.
	 */
	private void showYearHours(String theYear,List listMonthHours){
		yearText.setText(theYear+"年");
		monthHoursOne.setText((CharSequence) listMonthHours.get(0));
		monthHoursTwo.setText((CharSequence) listMonthHours.get(1));
		monthHoursThree.setText((CharSequence) listMonthHours.get(2));
		monthHoursFour.setText((CharSequence) listMonthHours.get(3));
		monthHoursFive.setText((CharSequence) listMonthHours.get(4));
		monthHoursSix.setText((CharSequence) listMonthHours.get(5));
		monthHoursSeven.setText((CharSequence) listMonthHours.get(6));
		monthHoursEight.setText((CharSequence) listMonthHours.get(7));
		monthHoursNine.setText((CharSequence) listMonthHours.get(8));
		monthHoursTen.setText((CharSequence) listMonthHours.get(9));
		monthHoursEleven.setText((CharSequence) listMonthHours.get(10));
		monthHoursTwelve.setText((CharSequence) listMonthHours.get(11));
	}

}
