/*
 * Drives day entry end to end. Each test builds SalaryRecordNewActivity, clicks a button or row,
 * and builds Hour_select from the intent that the click started for a result. It then works the
 * page's keypad, wheels and sub-pages, saves, and reads today's row back through OvertimeDetail.
 * Sub-pages are built from their captured intents, and their results are handed back with
 * receiveResult.
 */
package com.dalvario.app;

import static com.galsaza.AccountSteps.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;
import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.Hour_select;
import com.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 记一天: 从主界面打开Hour_select (OpenOvertimeClickListener/OpenHourSelectClickListener) */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayEntryTest {
	private Application app;
	private String today;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = OvertimeDatabase.getInstance(app).getDatabase();
		// Clearing these tables leaves today empty. The hourly rates are set only for account book
		// 2, which is the book the statistics checks read.
		db.execSQL("delete from ot_detail");
		db.execSQL("delete from sys_holiday");
		db.execSQL("delete from ot_type_setting_log");
		// 工作日30、休息日40、节日60元/时
		db.execSQL("update ot_type_setting set ot_h_gz=case type_id when 4 then 30 when 5 then 40 else 60 end where account_book='2'");
		// today is the date stored() loads, so each test checks the row for the current day.
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private ActivityController<SalaryRecordNewActivity> main;

	/** 主界面上点记加班按钮或今天的加班/请假栏 */
	private Hour_select open(int view) {
		main = Robolectric.buildActivity(SalaryRecordNewActivity.class).setup();
		main.get().findViewById(view).performClick();
		// The page is built from the intent the click started for a result instead of being
		// launched by the framework.
		return Robolectric.buildActivity(Hour_select.class, shadowOf(main.get()).getNextStartedActivityForResult().intent).setup().get();
	}

	/** 点类型行: 打开选择页, 点第row行, 结果交回 */
	private void pickType(Hour_select hs, int row) {
		hs.findViewById(R.id.RL_record_type).performClick();
		ShadowActivity.IntentForResult started = shadowOf(hs).getNextStartedActivityForResult();
		OT_type_select_Activity select = Robolectric.buildActivity(OT_type_select_Activity.class, started.intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.lv_list);
		// The row view comes straight from the adapter with a null convertView, so the click
		// reaches LL_list_item without the list being laid out.
		list.getAdapter().getView(row, null, list).findViewById(R.id.LL_list_item).performClick();
		shadowOf(hs).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** 在滚轴上向上拖rows行 */
	private static void drag(WheelView wheel, int rows) {
		// A row is a third of the wheel's height. The gesture starts at the third row and moves up
		// rows × row pixels: rows = 2 ends at 0, and rows = 6 ends four rows above the view.
		float row = wheel.getHeight() / 3f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 2 * row - rows * row, 0));
	}

	private OvertimeDetail stored() {
		return new OvertimeDetail(app).loadOvertimeOn(today);
	}

	@Test
	public void recordsOvertimeFromTheWheelsWithTheChosenType() {
		Hour_select hs = open(R.id.record_btn);
		hs.findViewById(R.id.iv_hour_sw).performClick();// 切到时分滚轴
		// Idling the main looper runs work queued by the switch before the wheels are dragged.
		shadowOf(Looper.getMainLooper()).idle();
		drag((WheelView) hs.findViewById(R.id.hour), 2);
		drag((WheelView) hs.findViewById(R.id.mins), 6);
		pickType(hs, 1);// 休息日
		assertEquals(40f, Float.parseFloat(((TextView) hs.findViewById(R.id.tv_yuan_per_h)).getText().toString()), 0f);
		hs.findViewById(R.id.btn_save).performClick();

		assertTrue(hs.isFinishing());
		assertEquals("2.5", shadowOf(hs).getResultIntent().getStringExtra("ot_hour"));
		OvertimeDetail day = stored();
		// 150 stored minutes are 2.5 hours, type_id 5 was priced at 40 in setUp, and 2.5 × 40
		// gives the asserted money of 100.
		assertEquals("150", day.minutes);
		assertEquals(5, day.otTypeId);
		assertEquals(100f, Float.parseFloat(day.money), 0.001f);
		// 回到主界面: 圆圈里的本期时数
		assertEquals(2.5f, OvertimeDatabase.getInstance(app).getMonthlyStatistics("2", 0).basicAmount, 0.001f);
		// Pauses and resumes the main page before circleViews is read, and the assertion expects
		// the label to show the new total.
		main.pause().resume();
		assertEquals("2.5小时", main.get().circleViews.get(1).hoursLimit);
	}

	@Test
	public void recordsLeaveWithTypeShiftAndRemark() throws Exception {
		Hour_select hs = open(R.id.table_holiday_info);
		((GridView) hs.findViewById(R.id.gv_kb)).performItemClick(null, 7, 7);// 1.5小时
		pickType(hs, 1);// 事假
		hs.findViewById(R.id.tv_shift).performClick();
		ShadowActivity.IntentForResult started = shadowOf(hs).getNextStartedActivityForResult();
		SalaryWorkTypeSelectActivity shifts = Robolectric.buildActivity(SalaryWorkTypeSelectActivity.class, started.intent).setup().get();
		shifts.findViewById(R.id.ll_night).performClick();
		await(shifts::isFinishing);// 选择页定时关闭
		shadowOf(hs).receiveResult(started.intent, shadowOf(shifts).getResultCode(), shadowOf(shifts).getResultIntent());
		hs.findViewById(R.id.btn_remark).performClick();
		((EditText) hs.findViewById(R.id.et_record_ot_remark)).setText("看病");
		hs.findViewById(R.id.btn_save).performClick();

		assertEquals("夜班", ((TextView) hs.findViewById(R.id.tv_shift)).getText().toString());
		OvertimeDetail day = stored();
		// The 1.5 hours from the keypad are stored as 90 minutes, and hours stays "0" because no
		// overtime was entered.
		assertEquals("90", day.leaveMins);
		assertEquals("事假", day.leaveType);
		assertEquals(3, day.shift);
		assertEquals("看病", day.leaveRemark);
		assertEquals("0", day.hours);
	}

	@Test
	public void editsThenDeletesTheDaysOvertime() {
		OvertimeDetail seed = stored();
		seed.hours = "2";
		seed.minutes = "120";
		seed.saveOvertime();
		// Two hours of overtime are seeded for today before the page opens, and the row's id is
		// kept for the later check.
		int id = stored().id;

		Hour_select hs = open(R.id.table_overtime_info);
		assertEquals(View.VISIBLE, hs.findViewById(R.id.btn_del).getVisibility());
		((GridView) hs.findViewById(R.id.gv_kb)).performItemClick(null, 3, 3);// 3小时
		hs.findViewById(R.id.btn_save).performClick();
		assertEquals("180", stored().minutes);
		// The id is unchanged, so saving rewrites the existing row instead of adding one.
		assertEquals(id, stored().id);

		hs = open(R.id.table_overtime_info);
		hs.findViewById(R.id.btn_del).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets work queued by the dialog click run before the page and the stored values
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hs.isFinishing());
		assertEquals(0f, Float.parseFloat(stored().hours), 0f);
		assertEquals(0f, OvertimeDatabase.getInstance(app).getMonthlyStatistics("2", 0).basicAmount, 0f);
	}
}
