/*
 * Shows one pay period of per-day overtime and leave records on two swipeable pages, each holding
 * a CCalender. onCreate builds the pager, sizes the tab cursor, starts ContentInitThread to load
 * data and shows the period range. initContentView and reload both query OvertimeDatabase, expand
 * the rows into one DayRecord per day with fillDayList, and split that list into overtime days and
 * leave days. The page listener swaps currentList and currentCalender between the two, while
 * onResume and reload post message 101 to the handler.
 */
package com.dalvario.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 加班时间总览
 */
public class SalaryInDetailActivity extends BaseActivity {

	ProgressDialog loadingDialog = null;

	String from = "504";

	TextView tabOvertime, tabHoliday;
	ViewPager viewPager;// 页卡对象
	ImageView cursor;
	private List pages;// 页卡列表对象
	/**
	 * pageOffset and cursorWidth are read by the page listener to place the cursor; currentPage is
	 * the page the cursor sits on.
	 */
	int pageOffset = 0;// 游标偏移量
	int currentPage = 0;// 当前页卡编号
	int cursorWidth;
	CCalender allCalender, overtimeCalender, holidayCalender, currentCalender;
	List allList, overtimeList, holidayList, currentList;
	View layout1, layout2, layout3;

	private final int defaultCode = 98;
	private int requestCode = defaultCode;

	TextView dateView, countView;
	Button arrowLeft, arrowRight;
	OvertimeDatabase dataManager;
	OvertimeDetail salaryCalc;
	Context context;
	int monthOffset = 0;
	final int headerPadding = 0, footerPadding = 0;
	String dateRange;
	private boolean debugEnabled = false;
	String salaryType = "2";
	boolean firstLoad = true;
	boolean visible = false;// 排序方向，点击排序时翻转
	Button backButton;

	/**
	 * Only when debugEnabled, logs the milliseconds since the previous call and resets the clock.
	 * lastTime starts at 0, so the first figure is the full epoch time.
	 */
	private void logTime(String msg) {
		if (debugEnabled) {
			Log.i("zhy", msg + (System.currentTimeMillis() - lastTime));
			lastTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.salary_in_detail_activity);

		logTime("before oncreate = ");
		dataManager = OvertimeDatabase.getInstance(this);
		salaryCalc = new OvertimeDetail(this);
		dateView = (TextView) findViewById(R.id.salary_in_detail_date);
		arrowLeft = (Button) findViewById(R.id.salary_in_detail_btn_arrow_l);
		arrowRight = (Button) findViewById(R.id.salary_in_detail_btn_arrow_r);
		backButton = (Button) findViewById(R.id.salary_in_detail_btn_back);
		
		// calendar is a field set at construction, so it already holds the current time here;
		// fillDayList reuses the year read now.
		year = calendar.get(Calendar.YEAR);
		tabOvertime = (TextView) findViewById(R.id.text2);
		tabHoliday = (TextView) findViewById(R.id.text3);
		tabOvertime.setOnClickListener(new TabClickListener(this, 0));
		tabHoliday.setOnClickListener(new TabClickListener(this, 1));
		
		// While salaryType keeps its initial "2", the first tab is labelled "工时".
		if(salaryType.equalsIgnoreCase("1")) 
			tabOvertime.setText("加班");
		else 
			tabOvertime.setText("工时");	
			
		countView = (TextView) findViewById(R.id.salary_in_detail_txt_count);
		countView.setOnClickListener(new SortClickListener(this));
		arrowRight.setOnClickListener(new PrevPeriodClickListener(this));
		arrowLeft.setOnClickListener(new NextPeriodClickListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));

		viewPager = (ViewPager) findViewById(R.id.vPager);
		pages = new ArrayList();

		LayoutInflater inflater = getLayoutInflater();
		layout1 = inflater.inflate(R.layout.detail_lay1, null);
		layout2 = inflater.inflate(R.layout.detail_lay2, null);
		layout3 = inflater.inflate(R.layout.detail_lay3, null);

		// layout1's calendar is looked up, but only layout2 and layout3 go into the pager. So page
		// 0 is overtime and page 1 is leave, matching the indices the page listener checks.
		allCalender = (CCalender) layout1.findViewById(R.id.CCalender_all);
		overtimeCalender = (CCalender) layout2.findViewById(R.id.CCalender_overtime);
		holidayCalender = (CCalender) layout3.findViewById(R.id.CCalender_holiday);
		currentCalender = overtimeCalender;//默认为加班

		pages.add(layout2);
		pages.add(layout3);
		viewPager.setAdapter(new SalaryInDetailActivity$MyViewPagerAdapter(this, pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new SalaryInDetailActivity$MyOnPageChangeListener(this));
		
		cursor = (ImageView) findViewById(R.id.cursor);

		// The cursor width starts as the drawable's pixel width. It is replaced by the view's own
		// width only if the view has already been measured.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.detail_cursor).getWidth();// 获取图片宽度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;

		if (cursor.getWidth() > 0) cursorWidth = cursor.getWidth();
		// Centres the cursor within one half-screen tab: a 720 px display and a 60 px cursor give
		// (360 - 60) / 2 = 150.
		pageOffset = (displayWidth / 2 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(pageOffset, 0);
		
		android.widget.LinearLayout.LayoutParams para1;
		para1 = new android.widget.LinearLayout.LayoutParams(displayWidth / 2, 4);
		cursor.setLayoutParams(para1);
		cursor.setImageMatrix(matrix);// 设置动画初始位置

		allList = new ArrayList();
		overtimeList = new ArrayList();
		holidayList = new ArrayList();

		currentList = overtimeList;
		// initContentView on this thread reassigns the four lists that are also assigned above.
		new ContentInitThread(this).start();

		dataManager.logOperation(from);
		// The period string holds fields joined by "--": a start date, an end date and a count.
		// The yyyy-MM-dd dates become a label of the form MM.dd-MM.dd.
		String result = dataManager.getCurrentOtPeriod(0);
		String[] timeInfo = result.split("--");
		String period = timeInfo[0];
		String[] date1 = period.split("-");
		period = timeInfo[1];
		String[] date2 = period.split("-");
		dateRange = date1[1] + "." + date1[2] + "-" + date2[1] + "." + date2[2];
		dateView.setText(dateRange);
	}

	// 在后台线程中加载明细数据
	static void initContentView(SalaryInDetailActivity activity) {
		// fillDayList reads dataManager.detailList, so the query result must be stored there
		// before createDayList runs. loadingDialog is dismissed only if something assigned it.
		Log.i("zhy", "start of initContentView ==== mgr == " + activity.dataManager);
		activity.dataManager.detailList = activity.dataManager.getOvertimeDetails(0, activity.salaryType);
		Log.i("zhy", "after mgr ot lis ==== ");
		List list = activity.dataManager.detailList;
		activity.allList = activity.createDayList();
		activity.overtimeList = filterOvertime(activity.allList);
		activity.holidayList = filterLeaves(activity.allList);
		activity.currentList = activity.overtimeList;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	Handler handler = new SalaryInDetailHandler(this);

	private Calendar calendar = Calendar.getInstance();//获取当前系统时间
	int monthIndex = 0; 
	private int year = 0; //当前年份
	long lastTime;
	private int posClicked = -1;

	/**
	 * Refills mList with one DayRecord per day of the period chosen by monthIndex, newest first.
	 * The loop runs from the period's count down to 0, so a count of 2 yields three records: the
	 * end date, then one and two days before it, with dayNumber 3, 2 and 1. A day with no matching
	 * row gets defaults, with weekends as date type "2", and a holiday forces type "3".
	 */
	private void fillDayList(List mList) {
		SimpleDateFormat curTime = new SimpleDateFormat("yyyy-MM-dd");
		mList.clear();
		calendar = Calendar.getInstance();
		int currYear = calendar.get(Calendar.YEAR);
		int currMonth = calendar.get(Calendar.MONTH);
		int currDate = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int numberOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//本月几天
		
		// Moves to the month monthIndex away from today, in the year captured in onCreate.
		calendar.set(Calendar.MONTH, currMonth + monthIndex); 
		calendar.set(Calendar.YEAR, year);

		Date d8 = calendar.getTime();
		String result = dataManager.getCurrentOtPeriod(monthIndex);
		
		String[] timeInfo = result.split("--");
		int total = 0;
		
	    total = Integer.valueOf(timeInfo[2]);
	    
	    Calendar ca = Calendar.getInstance();
		ca.setTime(d8);
		// Adding a month and then subtracting the new day-of-month lands on the last day of d8's
		// month. From day 15 of month M, one month later is day 15 of M+1, and going back 15 days
		// gives M's last day.
		ca.add(Calendar.MONTH, 1);
		ca.add(Calendar.DAY_OF_MONTH, -ca.get(Calendar.DAY_OF_MONTH));
		Date d88 = ca.getTime();
	    
	    String time1 = timeInfo[1];

		float totalHours = 0;

		for (int i = total; i >= 0; i--) {	
			DayRecord temp = new DayRecord();
			temp.dayNumber = i + 1;
			Calendar c = Calendar.getInstance();
			c.setTime(parseDate(time1));
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekday is "0" for Sunday
			// and "6" for Saturday.
			int mIntDay = c.get(Calendar.DAY_OF_WEEK) - 1;
			if (mIntDay < 0) mIntDay = 0;
			temp.weekday =  Integer.toString(mIntDay);
			temp.date = time1;
			int k = dataManager.detailList.size();
			boolean hasData = false;
			// detailList is scanned from its last row, and the first row that qualifies wins, so
			// higher-indexed rows take precedence.
			for (int j = k - 1; j >= 0; j--) {
				if ((dataManager.detailList.get(j).get("ot_date").equalsIgnoreCase(time1)&&(dataManager.detailList.get(j).get("leave_times")!=null)&&!dataManager.detailList.get(j).get("leave_times").equals("0"))||(dataManager.detailList.get(j).get("ot_hour")!=null&&dataManager.detailList.get(j).get("ot_hour").equalsIgnoreCase(""))) {
					temp.id = Integer.parseInt(dataManager.detailList.get(j).get("_id"));
					temp.otType = dataManager.detailList.get(j).get("ot_type");
					temp.otHour = dataManager.detailList.get(j).get("ot_hour");
					temp.shift = dataManager.detailList.get(j).get("shift");
					temp.otRemark = dataManager.detailList.get(j).get("ot_remark");
					temp.leaveRemark = dataManager.detailList.get(j).get("leave_remark");
					temp.leaveTimes = dataManager.detailList.get(j).get("leave_times");
					temp.otTimes = dataManager.detailList.get(j).get("ot_times");
					temp.leaveType = dataManager.detailList.get(j).get("leave_type");
					temp.dateType = dataManager.detailList.get(j).get("date_type");
					// totalHours accumulates across the loop, so each record holds the running sum
					// of hours in this newest-first order.
					totalHours += Float.valueOf(dataManager.detailList.get(j).get("ot_hour"));
					temp.totalHours = totalHours;
					hasData = true;
					break;
				}
			}
			// A day without a row gets an id equal to the loop index, zero hours and empty leave
			// fields, which keeps it out of both filtered lists.
			if (hasData == false) {
				temp.id = i;
				temp.otType = "1.5";
				temp.otHour = "0";
				temp.shift = "0";
				temp.otRemark = "";
				temp.leaveRemark = "";
				temp.leaveTimes = "";
				temp.otTimes = "";
				temp.leaveType = "";
				if (temp.weekday.equalsIgnoreCase("0")) {
					temp.dateType = "2";
				}else if (temp.weekday.equalsIgnoreCase("6")) {
					temp.dateType = "2";
				} else {
					temp.dateType = "1";
				}
				totalHours += 0;
				temp.totalHours = totalHours;
			}
			
			if (salaryCalc.isHoliday(time1)) {
				temp.dateType = "3";
			}
			
			mList.add(temp);
			c.setTime(d88);
			c.add(Calendar.DATE, -1);
			d88 = c.getTime();
			time1 = OvertimeDatabase.addDaysToDate(time1, -1);
		}

	}
	
	/**
	 * Returns null when the text is not in yyyy-MM-dd form, after printing the stack trace.
	 */
	private static Date parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dd = null;
		try {
			dd = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dd;
	}

	/**
	 * Keeps days whose leaveTimes is neither null nor empty. The result holds the same DayRecord
	 * objects as the input, not copies.
	 */
	private static List filterLeaves(List list) {
		List mList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			String leaveTimes = ((DayRecord) list.get(i)).leaveTimes;
			if ((leaveTimes == null) || (leaveTimes.equals(""))) {
				continue;
			}
			mList.add(((DayRecord) list.get(i)));
		}
		return mList;
	}

	/**
	 * Keeps days whose otHour parses to more than zero, so defaulted "0" days drop out;
	 * Float.valueOf throws on non-numeric text.
	 */
	private static List filterOvertime(List list) {
		List mList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			String overtime = ((DayRecord) list.get(i)).otHour;
			if ((overtime == null) || (overtime.equals(""))) {
				continue;
			} else if (Float.valueOf(overtime) > 0) {
				mList.add(((DayRecord) list.get(i)));
			}

		}

		return mList;
	}

	/**
	 * Returns a new list on each call, so callers replace their references instead of sharing one
	 * list.
	 */
	final List createDayList() {
		List list = new ArrayList();
		fillDayList(list);
		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		logTime("onresume = ");
		
		// POS_CLICKED is read once and reset to -1 at once, so a stored position is used by a
		// single resume; commit writes it synchronously.
		SharedPreferences sp = context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		posClicked = sp.getInt("POS_CLICKED", -1);
		SharedPreferences.Editor editor = context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).edit();
		editor.putInt("POS_CLICKED", -1);
		editor.commit();
		
		// reload ends with the same message 101; SalaryInDetailHandler handles it.
		handler.sendEmptyMessage(101);
	}

	@Override
	protected void onStart() {
		super.onStart();
		logTime("onStart = ");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Code 100 rebuilds everything. Code 300 writes the new shift to storage and patches allList at
	 * "position", which indexes the newest-first list. Both paths need a non-null data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int pos;
		switch (resultCode) {
		// 在加班/工时编辑处进行编辑，返回后就刷新UI显示
		case 100:
			reload();
			pos = data.getIntExtra("pos_clicked", -1);
			if (pos > 0) {
				Message m = new Message();
				m.arg1 = pos;
			}
			break;
		case 300:
			int result = data.getIntExtra("result", 0);
			pos = data.getIntExtra("position", 0);
			String update_date = data.getStringExtra("update_date");
			salaryCalc = salaryCalc.loadOvertimeOn(update_date);
			salaryCalc.shift = result;
			salaryCalc.saveOvertime();
			((DayRecord) allList.get(pos)).shift = Integer.toString(salaryCalc.shift);
			overtimeCalender.notifyChanged();
			holidayCalender.notifyChanged();
			break;
		default:
			break;
		}
	}

	final void reload() {

		// Clearing first and notifying both calendars empties them before the rebuild.
		allList.clear();
		overtimeList.clear();
		holidayList.clear();
		dataManager.detailList.clear();
		overtimeCalender.notifyChanged();
		holidayCalender.notifyChanged();
		// The query uses monthOffset, whereas fillDayList picks its period from monthIndex.
		dataManager.detailList = dataManager.getOvertimeDetails(monthOffset,salaryType);

		List list = dataManager.detailList;
		allList = createDayList();
		overtimeList = filterOvertime(allList);
		holidayList = filterLeaves(allList);
		// initContentView leaves currentList on the overtime list, but reload points it at the
		// full list.
		currentList = allList;

		handler.sendEmptyMessage(101);
	}

}
