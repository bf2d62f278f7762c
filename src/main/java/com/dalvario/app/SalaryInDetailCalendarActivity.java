/*
 * Shows one month of overtime hours as a grid and lets the user change months, mark days and open
 * the hour editor. onCreate binds the views and calls refreshCalendar. refreshCalendar,
 * showNextMonth and showPreviousMonth each reattach the GridView listeners, build a fresh
 * CalendarAdapter from the shared offset and today's date, retitle the month and highlight today's
 * weekday. Horizontal flings change the month, and so do taps on cells beyond the month outside
 * batch mode; other taps open Hour_select for one day or, in batch mode, collect days until the OK
 * button opens it for all of them. onActivityResult ends batch mode and rebuilds the adapter with
 * the last tapped index reselected.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.AnimationFactory;
import com.dalvario.calender.CalendarAdapter;
import com.dalvario.calender.Hour_select;
import com.e.PrefsHelper;
import com.dalredex.OvertimeDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 整月加班工时管理日历视图
 *         加班日历设置，点击日期弹出加班工时设置窗口
 */
public class SalaryInDetailCalendarActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {
	private TextView weekdayLabel0, weekdayLabel1, weekdayLabel2, weekdayLabel3;
	private TextView weekdayLabel4, weekdayLabel5, weekdayLabel6;
	OvertimeDatabase statisticsHelper;
	Context context;
	private Button backButton;
	private ImageView redDotImage;
	RelativeLayout topTitleLayout;
	LinearLayout okLayout;
	Button okButton, floatButton;
	private boolean calendarDetailRed; // 是否显示详情红点
	private TextView leaveHourText, detailText, goTodayText;
	String selectedDate; // 选中的日期
	GestureDetector gestureDetector = null;
	CalendarAdapter adapter = null;
	private GridView gridView = null;
	private TextView monthText = null; // 显示月历
	ViewGroup.LayoutParams layoutParams;
	private RelativeLayout calendarLayout;
	/**
	 * Static, so the value is shared by every instance of this activity within the process;
	 * showNextMonth adds one, showPreviousMonth subtracts one, refreshCalendar resets it to 0, and
	 * each new adapter receives it.
	 */
	private static int yearOffset = 0; // 显示上月的偏移量
	private static int monthOffset = 0;
	private int currentYear = 0, currentMonth = 0, currentDay = 0; // 今天日期year/month/day
	private String todayString = "";
	private PrefsHelper preferenceHelper;
	private int screenWidth, screenHeight;
	/**
	 * Holds the raw grid index of the last tap, even when that tap switched the month;
	 * onActivityResult reselects this index after rebuilding the adapter.
	 */
	int selectedPosition = -1; // 记录选中的pos_clicked
	/**
	 * True while batch editing; onActivityResult clears it whenever a non-null result intent
	 * arrives.
	 */
	boolean multiSelect = false; // 批量设置工时
	/**
	 * Passed to the adapters built in onActivityResult; each month builder resets it to false.
	 */
	private boolean adapterReloadFlag; // adapter销毁与重构标示
	/**
	 * The same listener instance is attached to the grid every time initGridView runs.
	 */
	View.OnTouchListener touchListener = new CalendarTouchListener(this); // 处理滑动事件

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		context = this;
		backButton = (Button) findViewById(R.id.btn_back);
		redDotImage = (ImageView) findViewById(R.id.iv_calendar_detail_red_dot);
		topTitleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
		okLayout = (LinearLayout) findViewById(R.id.LL_ok); // 确定按钮布局
		okButton = (Button) findViewById(R.id.btn_ok); // 确定按钮
		calendarLayout = (RelativeLayout) findViewById(R.id.LL_cal); // 日历模块
		goTodayText = (TextView) findViewById(R.id.tv_goToday);
		leaveHourText = (TextView) findViewById(R.id.tv_leave_hour);
		detailText = (TextView) findViewById(R.id.tv_detail);

		weekdayLabel0 = (TextView) findViewById(R.id.tv_weekday0); // 日历周
		weekdayLabel1 = (TextView) findViewById(R.id.tv_weekday1);
		weekdayLabel2 = (TextView) findViewById(R.id.tv_weekday2);
		weekdayLabel3 = (TextView) findViewById(R.id.tv_weekday3);
		weekdayLabel4 = (TextView) findViewById(R.id.tv_weekday4);
		weekdayLabel5 = (TextView) findViewById(R.id.tv_weekday5);
		weekdayLabel6 = (TextView) findViewById(R.id.tv_weekday6);
		monthText = (TextView) findViewById(R.id.tv_month);
		floatButton = (Button) findViewById(R.id.btn_float);
		gestureDetector = new GestureDetector(this);
		// Must follow the view lookups above because it writes the month title and the weekday
		// label backgrounds; todayString is already set by the instance initializer, which runs
		// before onCreate.
		refreshCalendar(); // 刷新日历
		// 记录用户行为
		statisticsHelper = OvertimeDatabase.getInstance(context);
		statisticsHelper.logOperation("534");
		// Created here and first read in onResume, which runs after onCreate.
		preferenceHelper = new PrefsHelper(context);
		// 悬浮按钮放在右下角
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE, so these two rules pin the button to the right
		// and bottom edges of its parent.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// These margins are in raw pixels, not dp.
		params.bottomMargin = 50;
		params.rightMargin = 50;
		floatButton.setLayoutParams(params);
		// 进入批量编辑加班模式
		floatButton.setOnClickListener(new BatchModeClickListener(this));
		// These four views share onClick, which dispatches on view id; the floating button has its
		// own listener.
		okButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		goTodayText.setOnClickListener(this);
		detailText.setOnClickListener(this);
	}

	/**
	 * 设置红点提示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Defaults to true, so the dot shows until the detail entry in onClick has stored false.
		calendarDetailRed = preferenceHelper.getBoolean("isCalendarDetailRed", true);
		if (calendarDetailRed) {
			redDotImage.setVisibility(View.VISIBLE);
		} else {
			redDotImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.tv_goToday:
			// Returns to today's month by resetting the offsets.
			refreshCalendar();
			break;
		case R.id.tv_detail:
			Intent intent = new Intent();
			intent.setClass(context, SalaryInDetailActivity.class);
			startActivity(intent);
			// Stored after starting the detail screen, so the onResume that follows the return
			// hides the red dot.
			preferenceHelper.setBoolean("isCalendarDetailRed", false);
			break;
		case R.id.btn_ok:// 工作类型选择
			// -1 stands for no single cell; the adapter's selected dates travel with it, as on
			// every call.
			openHourSelect(-1);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新日历
	 */
	final void refreshCalendar() {
		RelativeLayout currentLayout = calendarLayout;
		// Fades the whole calendar in over 500 ms; order 0 is
		// LayoutAnimationController.ORDER_NORMAL, so the children animate in index order.
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(500L);
		LayoutAnimationController controller = new LayoutAnimationController(
				animation);
		controller.setOrder(0);
		currentLayout.setLayoutAnimation(controller);
		int lastYearOffset = yearOffset;
		int lastMonthOffset = monthOffset;
		// Zeroing the offsets makes the adapter show today's month however far the user had paged.
		yearOffset = 0;
		monthOffset = 0;
		initGridView();
		// Parses the unpadded yyyy-M-d string, so for month 3 the middle field is 3, not 03.
		currentYear = Integer.parseInt(todayString.split("-")[0]);
		currentMonth = Integer.parseInt(todayString.split("-")[1]);
		currentDay = Integer.parseInt(todayString.split("-")[2]);
		adapter = new CalendarAdapter(this, yearOffset, currentYear,
				currentMonth, currentDay, false, gridView);
		this.adapterReloadFlag = false;
		gridView.setAdapter(adapter);
		// Reads the year and month from the adapter, so it must follow the adapter assignment
		// above.
		this.updateMonthTitle(monthText);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Replaces the calendar's layout params with LinearLayout params that fill both
		// dimensions.
		calendarLayout.setLayoutParams(layoutParams);
		highlightCurrentWeekday();
	}

	/**
	 * Same rebuild as refreshCalendar, but with a slide-in-right animation and the offset raised
	 * by one; today's fields are passed unchanged, so only the offset differs.
	 */
	final void showNextMonth() {
		LayoutAnimationController animation = AnimationFactory.createSlideInRight();
		RelativeLayout currentLayout = calendarLayout;
		currentLayout.setLayoutAnimation(animation);
		// Runs before the adapter is built so that the adapter is given the grid reference just
		// looked up.
		initGridView();
		++yearOffset;
		adapter = new CalendarAdapter(this, yearOffset, currentYear,
				currentMonth, currentDay, false, gridView);
		this.adapterReloadFlag = false;
		gridView.setAdapter(adapter);
		this.updateMonthTitle(monthText);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		currentLayout.setLayoutParams(layoutParams);
		highlightCurrentWeekday();
	}

	/**
	 * Mirror of showNextMonth: a slide-in-left animation and the offset lowered by one.
	 */
	final void showPreviousMonth() {
		LayoutAnimationController animation = AnimationFactory.createSlideInLeft();
		RelativeLayout currentLayout = calendarLayout;
		currentLayout.setLayoutAnimation(animation);
		initGridView();
		--yearOffset;
		adapter = new CalendarAdapter(this, yearOffset, currentYear,
				currentMonth, currentDay, false, gridView);
		this.adapterReloadFlag = false;
		gridView.setAdapter(adapter);
		this.updateMonthTitle(monthText);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		currentLayout.setLayoutParams(layoutParams);
		highlightCurrentWeekday();
	}

	/**
	 * Today's weekday, 0 for Sunday through 6 for Saturday; set once by the initializer below and
	 * read by highlightCurrentWeekday.
	 */
	private int currentWeekday = 0; // 今天是周几

	// 计算今天的日期和星期
	{
		// Instance initializer: it runs while the object is constructed, before onCreate, so
		// todayString and the today fields are ready when refreshCalendar first runs.
		Date todayDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		todayString = sdf.format(todayDate);
		this.currentYear = Integer.parseInt(todayString.split("-")[0]);
		this.currentMonth = Integer.parseInt(todayString.split("-")[1]);
		this.currentDay = Integer.parseInt(todayString.split("-")[2]);
		Calendar calDate = Calendar.getInstance();
		calDate.setTime(todayDate);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6; a
		// Wednesday (4) becomes 3.
		int weekday = calDate.get(Calendar.DAY_OF_WEEK) - 1;
		currentWeekday = weekday >= 0 ? weekday : 0;
	}

	/**
	 * 高亮今天所在的星期
	 */
	private void highlightCurrentWeekday() {
		// All seven backgrounds are cleared before one is set, so the highlight from an earlier
		// call does not remain.
		weekdayLabel0.setBackgroundResource(0);
		weekdayLabel1.setBackgroundResource(0);
		weekdayLabel2.setBackgroundResource(0);
		weekdayLabel3.setBackgroundResource(0);
		weekdayLabel4.setBackgroundResource(0);
		weekdayLabel5.setBackgroundResource(0);
		weekdayLabel6.setBackgroundResource(0);
		// The index picks the matching label, for example 3 highlights weekdayLabel3.
		switch (currentWeekday) {
		case 0:
			weekdayLabel0.setBackgroundResource(R.drawable.bg_currentweekday);
			weekdayLabel0.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			weekdayLabel1.setBackgroundResource(R.drawable.bg_currentweekday);
			weekdayLabel1.setTextColor(getResources().getColor(R.color.black));
			break;
		case 2:
			weekdayLabel2.setBackgroundResource(R.drawable.bg_currentweekday);
			weekdayLabel2.setTextColor(getResources().getColor(R.color.black));
			break;
		case 3:
			weekdayLabel3.setBackgroundResource(R.drawable.bg_currentweekday);
			weekdayLabel3.setTextColor(getResources().getColor(R.color.black));
			break;
		case 4:
			weekdayLabel4.setBackgroundResource(R.drawable.bg_currentweekday);
			weekdayLabel4.setTextColor(getResources().getColor(R.color.black));
			break;
		case 5:
			weekdayLabel5.setBackgroundResource(R.drawable.bg_currentweekday);
			weekdayLabel5.setTextColor(getResources().getColor(R.color.black));
			break;
		case 6:
			weekdayLabel6.setBackgroundResource(R.drawable.bg_currentweekday);
			weekdayLabel6.setTextColor(getResources().getColor(R.color.black));
			break;
		default:
			break;
		}
	}

	/**
	 * 滑动切换月份
	 * 
	 * @param beginSlideGesture
	 * @param slideNowGesture
	 * @param velocityX
	 *            x轴移动的速度
	 * @param velocityY
	 *            y轴移动的速度
	 * @return 滑动事件响应，方向判断
	 */
	@Override
	public boolean onFling(MotionEvent beginSlideGesture,
			MotionEvent slideNowGesture, float velocityX, float velocityY) {
		// Only the horizontal distance between the two events decides, and the velocities are not
		// read; starting at x 400 and ending at 250 gives 150, which is over 100, so the next
		// month is shown.
		boolean b = false;
		// 滑动起始点大于终点，向左滑动
		if ((beginSlideGesture.getX() - slideNowGesture.getX()) > 100) {
			showNextMonth();
			b = true; // 向下切换月
		}
		// 滑动起始点小于终点，向右滑动
		else if ((beginSlideGesture.getX() - slideNowGesture.getX()) < -100) {
			showPreviousMonth();
			b = true;
		} // 向上切换月
		// True only when the month changed, which reports the fling as handled.
		return b;
	}

	/**
	 * 手势识别
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector was built with this activity as its listener, so onFling above receives the
		// swipes that reach the activity.
		return gestureDetector.onTouchEvent(ev);
	}

	/**
	 * The other gesture callbacks do nothing and report their events as not handled.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * 接受返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent leaves batch mode and the grid untouched; any non-null result ends batch
		// mode and restores the title bar, whatever its result code.
		if (intent != null) {
			multiSelect = false;
			floatButton.setBackgroundResource(R.drawable.batch_click);
			okButton.setVisibility(View.GONE);
			topTitleLayout.setVisibility(View.VISIBLE);
			// Codes 100 and 400 both rebuild the adapter with the last tapped index reselected and
			// differ only in the animate flag; other codes only reset the batch controls.
			switch (resultCode) {
			case 100:
				adapter = new CalendarAdapter(this, yearOffset, currentYear,
						currentMonth, currentDay, this.adapterReloadFlag,
						gridView);
				adapter.selectRow(selectedPosition); // 选中刚点过
				adapter.animate = true;
				gridView.setAdapter(adapter);
				break;
			case 400:
				adapter = new CalendarAdapter(this, yearOffset, currentYear,
						currentMonth, currentDay, this.adapterReloadFlag,
						gridView);
				adapter.selectRow(selectedPosition); // 选中刚点过
				adapter.animate = false;
				gridView.setAdapter(adapter);
				break;
			}
		}
	}

	/**
	 * 更新月份
	 * 
	 * @param view
	 *            月份标题
	 */
	private void updateMonthTitle(TextView view) {
		// Builds year, 年, month, 月 and a trailing tab from the adapter's values, so the adapter
		// must already be set.
		StringBuffer textDate = new StringBuffer();
		textDate.append(adapter.getSelectedYear()).append("年")
				.append(adapter.getSelectedMonth()).append("月").append("	");
		view.setText(textDate);
		view.setTextColor(Color.WHITE);
	}

	/**
	 * 进入加班工时编辑模式
	 * 
	 * @param mPosition
	 *            点击的pos_clicked
	 */
	private void openHourSelect(int mPosition) {
		// Sends the editor the batch flag, the cell position under both position and pos_clicked,
		// the last selected date (null before any day is tapped) and the adapter's selected dates;
		// request code 0 brings the answer back to onActivityResult.
		Intent intent = new Intent();
		intent.setClass(context, Hour_select.class);
		intent.putExtra("type", "overtime");
		intent.putExtra("isMultiSelect", multiSelect);
		intent.putExtra("position", mPosition);
		intent.putExtra("txt_date", selectedDate);
		intent.putStringArrayListExtra("selectDayStr",
				adapter.getSelectedDates());
		intent.putExtra("week_day", "");
		intent.putExtra("IsFormDetail", true);
		intent.putExtra("pos_clicked", mPosition);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * 点击日历中的某一天：点到上月或下月的日期时切换月份，
	 * 批量模式下更新确定按钮，否则进入工时编辑
	 * 
	 * @param position
	 *            点击的位置
	 */
	final void onCalendarItemClick(int position) {
		int startPosition = adapter.getFirstCellPosition();
		int endPosition = adapter.getLastCellPosition();
		// Records the raw index even when the tap lands beyond the month and the month switches.
		selectedPosition = position;
		Log.i("pos", "position:" + position);
		Log.i("pos", "startPosition:" + startPosition);
		Log.i("pos", "endPosition:" + endPosition);
		// Outside batch mode, taps before the first or after the last in-month cell switch the
		// month; in batch mode those taps fail the range check below and do nothing.
		if (!multiSelect) {
			// Example: with startPosition 10, a tap at 2 is below 3, so the previous month opens
			// and row 30 is selected.
			if (position < startPosition - 7) {
				showPreviousMonth();
				adapter.selectRow(position + 28);
				adapter.notifyDataSetChanged();
				return;
			}
			if (position > endPosition - 7) {
				showNextMonth();
				// The step back depends on the old last cell: with endPosition 43 (43 - 7 = 36, at
				// least 34) a tap at 40 selects 5; with endPosition 38 (31, below 34) a tap at 33
				// selects 28 less, also 5.
				int nextPosition = endPosition - 7 >= 34 ? position - 35 : position - 28;
				adapter.selectRow(nextPosition);
				adapter.notifyDataSetChanged();
				return;
			}
		}
		// Accepts positions from startPosition - 7 up to endPosition - 7, both ends included.
		if (startPosition <= position + 7 && position <= endPosition - 7) {
			// The day number is the part of the cell text before the first ';'.
			String day = adapter.getCell(position).split("\\;")[0];
			String year = adapter.getSelectedYear();
			String month = adapter.getSelectedMonth();
			adapter.selectRow(position);
			adapter.notifyDataSetChanged();
			// Single-digit month and day are zero-padded, so month 3 and day 5 give a selectedDate
			// ending in -03-05.
			String paddedMonth = month.length() == 1 ? "0" + month : month;
			String paddedDay = day.length() == 1 ? "0" + day : day;
			selectedDate = new StringBuilder(String.valueOf(year)).append("-")
					.append(paddedMonth).append("-").append(paddedDay).toString();
			if (multiSelect) {
				// The OK button shows while at least one day is selected, and the title bar hides;
				// the button's label is set only when the count is exactly 1.
				int selectedCount = adapter.getSelectedCount();
				if (selectedCount > 0) {
					okButton.setVisibility(View.VISIBLE);
					if (selectedCount == 1) {
						okButton.setText("选好了,点我批量记 ");
					}
					topTitleLayout.setVisibility(View.GONE);
				} else {
					okButton.setVisibility(View.GONE);
					topTitleLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Outside batch mode the editor opens at once for this cell's position.
				openHourSelect(position);
			}
		}
	}

	/**
	 * 初始化GridView
	 */
	private void initGridView() {
		// Looks up the grid view on every call and reattaches the touch and item listeners; each
		// month builder calls this before it creates its adapter.
		this.gridView = (GridView) this.findViewById(R.id.gridview);
		gridView.setOnTouchListener(touchListener);
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
	}
}
