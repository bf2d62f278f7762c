/*
 * Renders a month as a fixed grid of 42 cells, six rows of seven, for a GridView. The constructor
 * adds jumpMonth to the given month, works out the month length and first-day offset, then
 * fillCells writes one semicolon-separated record per cell. Each record holds the day number
 * followed by the text from LunarInfo.getDayRecord; leading cells take the end of the previous
 * month and trailing cells the start of the next. getView splits each record to draw overtime,
 * leave, remark, day-off and shift markers. The Boolean list selected parallels the cells:
 * selectRow and getView read and flip it, and getSelectedDates turns the true entries into date
 * strings.
 */
package com.dalvario.calender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CalendarAdapter extends BaseAdapter
{
	private Context context;

	private GridView gridView;

	/**
	 * Computed once in the constructor from the shown year and reused for the previous month's
	 * length as well.
	 */
	private boolean leapYear = false;

	private int daysInMonth = 0;

	/**
	 * Index of the cell holding day 1; every cell before it shows a day of the previous month.
	 */
	private int firstDayOffset = 0;

	private int prevMonthDays = 0;

	/**
	 * When true, getView hides every cell outside the row chosen by selectRow and fixes the height
	 * at 90 px; otherwise rows share the grid height.
	 */
	private boolean limitToMonth;

	// 每格格式：日期;加班;请假;备注;休息类型;班次
	private String[] cells = new String[42];

	private CalendarHelper dateMath = null;

	private LunarInfo lunarInfo = null;

	private String year = "";

	private String month = "";

	private String day = "";

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	/**
	 * Cell index of today when the shown month contains it, otherwise -1; set by fillCells.
	 */
	public int todayIndex = -1;

	private int[] marks = null;

	/**
	 * Year and month of the shown month, written by fillCells and used to build every string in
	 * getSelectedDates.
	 */
	private String selectedYear = "";

	private String selectedMonth = "";

	private String lunarDate = "";

	private String holiday = "";

	private String festival = "";

	private String today = "";

	private String todayYear = "";

	private String todayMonth = "";

	private String todayDay = "";

	/**
	 * One Boolean per cell. fillCells appends all of them, so list index and cell index match only
	 * because the constructor clears the list first.
	 */
	List selected = new ArrayList();

	/**
	 * First and last cell index of the week row that contains the last index passed to selectRow.
	 */
	public int rangeStart;
	public int rangeEnd;

	private boolean multiSelect;

	/**
	 * Net count of flags turned on minus flags turned off by selectRow in multi-select mode.
	 */
	public int selectedCount = 0;

	// 所选的所有日期
	private ArrayList selectedDates = new ArrayList();

	private int selectedIndex = -1;

	/**
	 * One-shot flag: the next getView of the selected cell attaches a slide-up animation and
	 * resets it to false.
	 */
	public boolean animate = false;

	/**
	 * Integer division rounds down to the row start: index 17 gives rangeStart 14 and rangeEnd 20.
	 * In multi-select mode the cell's flag flips and the count follows, so tapping the same cell
	 * twice leaves the count unchanged. An index outside the list only moves the row.
	 */
	public final void selectRow(int selectedIndex) {
		this.selectedIndex = selectedIndex;

		rangeStart = selectedIndex / 7 * 7;
		rangeEnd = (rangeStart + 6);

		if (multiSelect && selectedIndex >= 0 && selectedIndex < selected.size())
		{
			selected.set(selectedIndex, !((Boolean) selected.get(selectedIndex)));

			if ((Boolean) selected.get(selectedIndex))
				selectedCount++;
			else
				selectedCount--;
		}
	}

	public final void setMultiSelect(Boolean val) {
		multiSelect = val;
	}

	/**
	 * The date is formatted without zero padding, so month three splits to "3" and matches the
	 * String.valueOf comparison in fillCells.
	 */
	public CalendarAdapter()
	{
		today = dateFormat.format(new Date());

		todayYear = today.split("-")[0];
		todayMonth = today.split("-")[1];
		todayDay = today.split("-")[2];

	}

	public CalendarAdapter(Context context, int jumpMonth, int year, int month, int day, boolean limitToMonth, GridView gridView)
	{
		// this() must run first so today's year, month and day are set before fillCells compares
		// against them.
		this();
		this.context = context;
		this.limitToMonth = limitToMonth;
		this.gridView = gridView;

		selectedCount = 0;

		dateMath = new CalendarHelper();

		lunarInfo = new LunarInfo(jumpMonth, context);
		selected.clear();

		String year1 = null;
		String month1 = null;

		// 跳转后的月份，可能跨年
		int monthTemp = month + jumpMonth;

		// Examples: month 11 with jump 1 gives 12, so December of the same year; jump 3 gives 14,
		// so month 2 of the next year. Month 1 with jump -1 gives 0, so year - 1 and month 12;
		// jump -2 gives -1, so year - 1 and month 11.
		if (monthTemp > 0)
		{
			if (monthTemp % 12 == 0)
			{
				year1 = String.valueOf(monthTemp / 12 + year - 1);
				month1 = String.valueOf(12);
			}
			else
			{
				year1 = String.valueOf(monthTemp / 12 + year);
				month1 = String.valueOf(monthTemp % 12);
			}
		}
		else
		{
			year1 = String.valueOf(year - 1 + monthTemp / 12);
			month1 = String.valueOf(monthTemp % 12 + 12);
		}

		this.year = year1;
		this.month = month1;
		this.day = String.valueOf(day);
		int intYear = Integer.parseInt(this.year);
		int intMonth = Integer.parseInt(this.month);

		// Century years are leap only when divisible by 400; other years are leap when divisible
		// by 4.
		leapYear = ((intYear % 100 == 0) && (intYear % 400 == 0)) || ((intYear % 100 != 0) && (intYear % 4 == 0));

		daysInMonth = dateMath.getDaysInMonth(leapYear, intMonth);

		firstDayOffset = dateMath.getFirstWeekday(intYear, intMonth);

		prevMonthDays = dateMath.getDaysInMonth(leapYear, intMonth - 1);
		Log.d("DAY", leapYear + " ======  " + daysInMonth + "  ============  " + firstDayOffset + "  =========   " + prevMonthDays);

		// fillCells reads daysInMonth, firstDayOffset and prevMonthDays, so it must come after
		// they are set.
		fillCells(intYear, intMonth);
	}

	@Override
	public final int getCount()
	{
		// Always 42, whatever the month length; unused cells hold neighbouring months' days.
		return cells.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	public final int getSelectedCount()
	{
		Log.i("selectedItem", "count----" + selectedCount);
		return selectedCount;

	}

	/** 获得所选的所有日期 */
	public final ArrayList getSelectedDates()
	{
		// The same list is cleared and refilled on each call, so a list returned earlier changes
		// too. Month and day are padded to two digits: day 5 of month 3 gives "-03-05" after the
		// year.
		selectedDates.clear();

		for (int i = 0; i < this.selected.size(); i++)
		{
			if ((Boolean) this.selected.get(i))
			{
				String day = cells[i].split("\\;")[0];
				String y1 = selectedYear;
				String m1 = selectedMonth;
				if (m1.length() == 1)
				{
					m1 = "0" + m1;
				}
				if (day.length() == 1)
				{
					day = "0" + day;
				}

				String date = y1 + "-" + m1 + "-" + day;
				selectedDates.add(date);
			}
		}

		return selectedDates;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Views are recycled, so the resets that follow must clear every marker a previous cell
		// may have set.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
		}
		LinearLayout weekView = (LinearLayout) convertView.findViewById(R.id.LL_Cell);
		ImageView remar_iV = (ImageView) convertView.findViewById(R.id.iv_remark);
		ImageView shift_iV = (ImageView) convertView.findViewById(R.id.iv_shift);
		ImageView selected_iV = (ImageView) convertView.findViewById(R.id.iv_selected);
		TextView dateV = (TextView) convertView.findViewById(R.id.tv_date);
		LinearLayout holidayV = (LinearLayout) convertView.findViewById(R.id.LL_holiday);
		LinearLayout leaveV = (LinearLayout) convertView.findViewById(R.id.LL_leave);
		TextView overtimeV = (TextView) convertView.findViewById(R.id.tv_ot_hour);
		TextView leaveTimeV = (TextView) convertView.findViewById(R.id.tv_leave_hour);

		// Each record must yield six fields. String.split drops trailing empty strings, so field 5
		// (the shift) must be non-empty, and it must parse as an int.
		String n = cells[position].split("\\;")[0];// 此天的阳历日期
		String ot = cells[position].split("\\;")[1];
		String leave = cells[position].split("\\;")[2];
		String remark = cells[position].split("\\;")[3];
		String day_off = cells[position].split("\\;")[4];
		int shift_record = Integer.parseInt(cells[position].split("\\;")[5]);

		SpannableString ss_days =

		new SpannableString(n);
		ss_days.setSpan(new StyleSpan(Typeface.NORMAL), 0, n.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss_days.setSpan(new RelativeSizeSpan(1.0f), 0, n.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		dateV.setText(ss_days);
		dateV.setTextColor(Color.GRAY);

		overtimeV.setText(ot);
		leaveTimeV.setText(leave);
		remar_iV.setVisibility(View.INVISIBLE);
		selected_iV.setVisibility(View.INVISIBLE);
		holidayV.setVisibility(View.INVISIBLE);
		leaveV.setVisibility(View.INVISIBLE);
		shift_iV.setBackgroundResource(0);
		weekView.setBackgroundColor(Color.WHITE);
		weekView.setVisibility(View.VISIBLE);

		// In single-select mode each flag is cleared as its cell is drawn, so only multi-select
		// keeps flags across redraws.
		if (!multiSelect)
		{
			selected.set(position, false);
		}

		if (this.limitToMonth) {
			if (position < rangeStart) {
				weekView.setVisibility(View.GONE);
			}
			if (position > rangeEnd) {
				weekView.setVisibility(View.GONE);
			}
		}

		// Only days of the shown month turn black; padding days stay grey.
		if (position < (daysInMonth + firstDayOffset) && position >= firstDayOffset)
		{
			dateV.setTextColor(Color.BLACK);
		}

		if (this.marks != null && this.marks.length > 0)
		{
			for (int i = 0; i < marks.length; i++)
			{
				if (marks[i] == position)
				{

					overtimeV.setBackgroundResource(R.drawable.mark);

				}
			}
		}

		// Day-off values 2 and 5 get the weekend background, and 3 and 6 show the holiday
		// indicator. Any other value changes nothing.
		if (day_off.equals("2") || day_off.equals("5"))
		{

			weekView.setBackgroundResource(R.color.cal_weekend);

		}

		if (day_off.equals("3") || day_off.equals("6"))
		{

			holidayV.setVisibility(View.VISIBLE);

		}
		if (leave.trim().toString().length() > 0)
		{
			leaveV.setVisibility(View.VISIBLE);
		}
		// Shift values 1, 2 and 3 pick an icon; any other value leaves the background cleared
		// above.
		switch (shift_record)
		{
		case 1:
			shift_iV.setBackgroundResource(R.drawable.detail_set_day_selected);
			break;
		case 2:
			shift_iV.setBackgroundResource(R.drawable.detail_set_middle_selected);
			break;
		case 3:
			shift_iV.setBackgroundResource(R.drawable.detail_set_ngith_selected);
			break;
		default:
			break;
		}

		// Backgrounds are set in order, and the last one wins. Today overrides the weekend colour,
		// and in single-select mode the border on the selected cell overrides both.
		if (todayIndex == position)
		{

			weekView.setBackgroundResource(R.color.cal_currentDay);

		}

		if (selectedIndex == position)
		{

			// In multi-select mode the flag and selectedCount change once, in selectRow.
			if (!multiSelect)
			{
				weekView.setBackgroundResource(R.drawable.bg_border);
			}

			if (animate)
			{

				AnimationSet set = new AnimationSet(false);

				Animation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(300);
				set.addAnimation(animation);

				// Relative to the parent, Y goes from 1.0 to 0, so the row's children slide up
				// from one parent height below while fading in.
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
						0.0f

						);
				animation.setDuration(300);
				set.addAnimation(animation);
				LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
				controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

				weekView.setLayoutAnimation(controller);
				animate = false;
			}

		}

		if ((Boolean) selected.get(position))
		{
			selected_iV.setVisibility(View.VISIBLE);
			// An alpha of 170 out of 255 leaves the selection icon partly transparent.
			selected_iV.getBackground().setAlpha(170);
			Log.i("selectedList" + position, ((Boolean) selected.get(position)).toString() + "count----" + selectedCount);

		}

		if (remark.equals("1"))
		{
			remar_iV.setVisibility(View.VISIBLE);
		}

		// Dividing the grid height by six makes the six rows fill the grid; before layout
		// getHeight returns 0.
		if (!limitToMonth)
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridView.getHeight() / 6));
		else
		{
			ViewGroup.LayoutParams params = weekView.getLayoutParams();
			params.height = 90;
			weekView.setLayoutParams(params);
		}

		return convertView;
	}

	/**
	 * Example: firstDayOffset 3 and prevMonthDays 30 give prevDay 28, so cells 0 to 2 read 28, 29
	 * and 30. Cell 3 is day 1, and after the last day j restarts at 1.
	 */
	private void fillCells(int year, int currentMonth)
	{
		int j = 1;

		for (int i = 0; i < cells.length; i++)
		{
			selected.add(false);
			if (i < firstDayOffset)
			{
				int prevDay = prevMonthDays - firstDayOffset + 1;
				String prevLunar = lunarInfo.getDayRecord(year, currentMonth - 1, prevDay + i);
				cells[i] = (prevDay + i) + ";" + prevLunar;
			}
			else if (i < daysInMonth + firstDayOffset)
			{

				String day = String.valueOf(i - firstDayOffset + 1);
				String lunar = lunarInfo.getDayRecord(year, currentMonth, i - firstDayOffset + 1);
				cells[i] = (i - firstDayOffset + 1) + ";" + lunar;
				// A match needs year, month and day all equal as strings, which works because both
				// sides are unpadded.
				if (todayYear.equals(String.valueOf(year)) && todayMonth.equals(String.valueOf(currentMonth)) && todayDay.equals(day))
					todayIndex = i;
				selectedYear = String.valueOf(year);
				selectedMonth = String.valueOf(currentMonth);

				lunarDate = LunarInfo.getLunarDate(year);
				holiday = lunarInfo.holiday == 0 ? "" : String.valueOf(lunarInfo.holiday);
				festival = LunarInfo.getFestival(year);
			}
			else
			{
				String nextLunar = lunarInfo.getDayRecord(year, currentMonth + 1, j);
				cells[i] = j + ";" + nextLunar;
				j++;
			}
		}

	}

	public final String getCell(int index)
	{
		return cells[index];
	}

	/**
	 * Position of day 1 plus seven, one row: an offset of 3 gives 10.
	 */
	public final int getFirstCellPosition()
	{
		return firstDayOffset + 7;
	}

	/**
	 * Position of the last day plus seven: an offset of 3 with 31 days gives 3 + 31 + 7 - 1 = 40.
	 */
	public final int getLastCellPosition()
	{
		return firstDayOffset + daysInMonth + 7 - 1;
	}

	public final String getSelectedYear()
	{
		return selectedYear;
	}

	public final String getSelectedMonth()
	{
		return selectedMonth;
	}
}
