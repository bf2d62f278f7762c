/*
 * Drives the month calendar opened from the main screen, its month detail list, and the overtime
 * type picker under Robolectric, using the app's own SQLite database. setUp empties the detail,
 * holiday and type-setting-log tables and fixes the hourly wages of account book 2's overtime
 * types. Each test therefore starts with known rates, no records, and three fresh yyyy-MM-dd days
 * taken from the clock. Tests write rows through OvertimeDetail and open screens by clicking the
 * real buttons and building the intent that was started. Results go back through receiveResult, so
 * the calling screen refreshes as it would on a device.
 */
package com.dalvario.app;

import static com.galsaza.AccountSteps.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;
import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.Hour_select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/** 月历(主界面打开)、明细列表、加班类型选择 */
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthTest {
	private Application app;
	private SQLiteDatabase db;
	/**
	 * Reset for every test from the current clock; other is a second day used by the month list
	 * test.
	 */
	private String today, tomorrow, other;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		db = OvertimeDatabase.getInstance(app).getDatabase();
		db.execSQL("delete from ot_detail");
		db.execSQL("delete from sys_holiday");
		db.execSQL("delete from ot_type_setting_log");
		// Type 4 gets 30, type 5 gets 40 and every other type 60 in book 2;
		// choosesTheOvertimeTypeInUse expects the 30 back for type 4.
		db.execSQL("update ot_type_setting set ot_h_gz=case type_id when 4 then 30 when 5 then 40 else 60 end where account_book='2'");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		today = format.format(c.getTime());
		// On day 1 of a month, going back would leave the month, so other becomes tomorrow. On day
		// 1, tomorrow and other are both day 2. On day 10, tomorrow is day 11 and the -2 step
		// brings other to day 9.
		int firstDay = c.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 0;
		c.add(Calendar.DATE, 1);
		tomorrow = format.format(c.getTime());
		c.add(Calendar.DATE, firstDay == 1 ? 0 : -2);
		other = format.format(c.getTime());// 本期内的另一天
	}

	/**
	 * Rewrites the day's record through OvertimeDetail, with minutes taken from the hours: "2.5"
	 * gives 150, and the int cast drops any fraction of a minute.
	 */
	private void record(String date, String hours, String remark) {
		OvertimeDetail day = new OvertimeDetail(app).loadOvertimeOn(date);
		day.hours = hours;
		day.minutes = String.valueOf((int) (Float.parseFloat(hours) * 60));
		day.remark = remark;
		day.saveOvertime();
	}

	/** 主界面的明细按钮 (OpenDetailCalendarClickListener) */
	private SalaryInDetailCalendarActivity openCalendar() {
		SalaryRecordNewActivity main = Robolectric.buildActivity(SalaryRecordNewActivity.class).setup().get();
		main.findViewById(R.id.btn_detail).performClick();
		// The click only records the calendar intent on the main activity's shadow. Building the
		// calendar from that intent gives it the extras the main screen sent.
		return Robolectric.buildActivity(SalaryInDetailCalendarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Throws ClassCastException if the id belongs to a view that is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void monthCalendarMarksDaysMovesAndRecordsABatch() {
		// Today gets 2.5 hours with a remark and tomorrow gets a holiday row of ot_type 3, so
		// today's cell and the cell after it can be checked.
		record(today, "2.5", "夜里");
		db.execSQL("insert into sys_holiday(h_date,ot_type,remark) values (?,3,'')", new Object[]{tomorrow});
		SalaryInDetailCalendarActivity cal = openCalendar();
		Calendar now = Calendar.getInstance();
		// Calendar months start at zero, hence the +1; the month label only has to start with this
		// year-and-month text.
		String title = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
		assertTrue(text(cal.getWindow().getDecorView(), R.id.tv_month).startsWith(title));
		GridView grid = (GridView) cal.findViewById(R.id.gridview);
		// Cells are built straight from the adapter at todayIndex, not from the laid-out grid; the
		// check below assumes tomorrow sits at the next index.
		int todayCell = cal.adapter.todayIndex;
		View cell = cal.adapter.getView(todayCell, null, grid);
		assertEquals("2.5h", text(cell, R.id.tv_ot_hour));
		assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_remark).getVisibility());
		assertEquals(View.VISIBLE, cal.adapter.getView(todayCell + 1, null, grid).findViewById(R.id.LL_holiday).getVisibility());

		// 左滑到下月, 再回今天
		cal.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0), MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 10, 0), -1000, 0);
		// The fling from x=300 to x=100 with a negative x velocity moved to another month.
		// tv_goToday must bring the current month back.
		assertFalse(text(cal.getWindow().getDecorView(), R.id.tv_month).startsWith(title));
		cal.findViewById(R.id.tv_goToday).performClick();
		assertTrue(text(cal.getWindow().getDecorView(), R.id.tv_month).startsWith(title));

		// 批量: 选两天, 记2小时
		cal.findViewById(R.id.btn_float).performClick();
		// first is seven cells, one grid row, before getFirstCellPosition; the loop taps that cell
		// and the one after it.
		int first = cal.adapter.getFirstCellPosition() - 7;
		for (int pos = first; pos < first + 2; pos++) {
			grid.performItemClick(null, pos, pos);
			// Idling the main looper runs whatever the click posted, so the ok button's state is
			// settled before the next tap.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, cal.okButton.getVisibility());
		cal.okButton.performClick();
		ShadowActivity.IntentForResult started = shadowOf(cal).getNextStartedActivityForResult();
		// The chosen days reach the hour picker as the selectDayStr list, so two taps must give
		// exactly two entries.
		ArrayList<String> days = started.intent.getStringArrayListExtra("selectDayStr");
		assertEquals(2, days.size());
		// The picker is built from the same intent, so it knows the chosen days. Keypad item 2
		// gives 120 minutes, and saving writes that value for each chosen day.
		Hour_select hs = Robolectric.buildActivity(Hour_select.class, started.intent).setup().get();
		((GridView) hs.findViewById(R.id.gv_kb)).performItemClick(null, 2, 2);
		hs.findViewById(R.id.btn_save).performClick();
		for (String day : days)
			assertEquals("120", new OvertimeDetail(app).loadOvertimeOn(day).minutes);
		// Handing the picker's result back makes the calendar reload, after which the first tapped
		// cell reads 2h.
		shadowOf(cal).receiveResult(started.intent, shadowOf(hs).getResultCode(), shadowOf(hs).getResultIntent());
		assertEquals("2h", text(cal.adapter.getView(first, null, grid), R.id.tv_ot_hour));
	}

	/** 批量: 点一天出现确定按钮, 再点同一天取消, 按钮收起 */
	@Test
	public void batchDayTappedTwiceIsUnselected() {
		SalaryInDetailCalendarActivity cal = openCalendar();
		GridView grid = (GridView) cal.findViewById(R.id.gridview);
		cal.findViewById(R.id.btn_float).performClick();
		int day = cal.adapter.getFirstCellPosition() - 7;
		grid.performItemClick(null, day, day);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, cal.okButton.getVisibility());
		assertEquals("选好了,点我批量记", cal.okButton.getText().toString().trim());
		// A second tap on the same cell deselects it; with nothing selected the button goes back
		// to GONE.
		grid.performItemClick(null, day, day);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, cal.okButton.getVisibility());
	}

	@Test
	public void monthListShowsTheRecordsAndSorts() throws Exception {
		// Two records in one pay period, so the month list holds exactly two rows.
		record(today, "2.5", "");
		record(other, "1", "");
		SalaryInDetailCalendarActivity cal = openCalendar();
		cal.findViewById(R.id.tv_detail).performClick();
		SalaryInDetailActivity detail = Robolectric.buildActivity(SalaryInDetailActivity.class, shadowOf(cal).getNextStartedActivity()).setup().get();
		await(() -> detail.overtimeCalender.adapter != null && detail.overtimeCalender.adapter.getCount() == 2);// 明细在后台线程读取
		ShiftListAdapter list = detail.overtimeCalender.adapter;
		assertEquals(2, list.getCount());
		// The list opens latest first; yyyy-MM-dd strings sort as text in date order, so compareTo
		// finds the later day.
		String later = today.compareTo(other) > 0 ? today : other;
		assertEquals(later, ((DayRecord) list.getItem(0)).date);
		// 在列表里改班次
		list.getView(0, null, detail.overtimeCalender.listView).findViewById(R.id.LL_time1).performClick();
		// Tapping LL_time1 on row 0 asks for a shift with a started-for-result intent, and the
		// shift picker is built from that intent.
		ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
		SalaryWorkTypeSelectActivity shifts = Robolectric.buildActivity(SalaryWorkTypeSelectActivity.class, started.intent).setup().get();
		shifts.findViewById(R.id.ll_day).performClick();
		// await polls isFinishing until the picker has closed after the ll_day choice.
		await(shifts::isFinishing);
		shadowOf(detail).receiveResult(started.intent, shadowOf(shifts).getResultCode(), shadowOf(shifts).getResultIntent());
		// The ll_day choice is stored as shift 1 on the later date.
		assertEquals(1, new OvertimeDetail(app).loadOvertimeOn(later).shift);
		detail.findViewById(R.id.text3).performClick();// 请假页, 再回工时页
		detail.findViewById(R.id.text2).performClick();
		detail.findViewById(R.id.salary_in_detail_txt_count).performClick();// 排序
		shadowOf(Looper.getMainLooper()).idle();
		// Sorting flips the order, so the earlier date comes first.
		assertEquals(later.equals(today) ? other : today, ((DayRecord) detail.overtimeCalender.adapter.getItem(0)).date);
		// Today's 2.5 hours show as 2小时30分. After the flip, today is at index 1 when it is the
		// later date and at index 0 otherwise.
		assertEquals("2小时30分", text(list.getView(later.equals(today) ? 1 : 0, null, detail.overtimeCalender.listView), R.id.list_item_hours));
	}

	@Test
	public void choosesTheOvertimeTypeInUse() {
		// Overtime list for today with type 6 preselected; three rows are expected, and the third
		// is the holiday type at 3.0 times.
		Intent intent = new Intent(app, OT_type_select_Activity.class).putExtra("list_type", "overtime")
				.putExtra("ot_date", today).putExtra("select_type_id", 6);
		OT_type_select_Activity select = Robolectric.buildActivity(OT_type_select_Activity.class, intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.lv_list);
		assertEquals(3, list.getAdapter().getCount());
		View holiday = list.getAdapter().getView(2, null, list);
		assertEquals("节日", text(holiday, R.id.tv_itme_name));
		assertEquals("3.0倍", text(holiday, R.id.tv_ot_type));
		list.getAdapter().getView(0, null, list).findViewById(R.id.LL_list_item).performClick();
		// Choosing row 0 returns code 200 with type_id 4 and the hourly wage of 30 that setUp
		// wrote.
		assertEquals(200, shadowOf(select).getResultCode());
		assertEquals("4", shadowOf(select).getResultIntent().getStringExtra("type_id"));
		assertEquals(30f, Float.parseFloat(shadowOf(select).getResultIntent().getStringExtra("ot_h_gz")), 0f);
	}
}
