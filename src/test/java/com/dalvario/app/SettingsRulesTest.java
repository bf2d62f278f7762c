/*
 * Robolectric tests that drive the settings screens through their on-screen keypads and check what
 * each screen hands back when it closes. The basic-salary and hourly screens turn a wage into
 * hourly and overtime rates. The overtime-rate screen refuses a zero multiplier and works a
 * multiplier back from a typed pay. The two PIN screens close only on matching digits. The helpers
 * keys and pin turn a character string into clicks on view ids, so each test reads as typed input.
 */
package com.dalvario.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvario.app.comprehensive.R;
import com.e.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设置部分的规则: 底薪折算时薪, 加班倍数的校验, 密码锁的对错 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

	/** 每个测试一个新用户的数据库: 两个数据库单例还指着上一个测试的库 */
	@Before
	public void newUser() throws Exception {
		StartRulesTest.freshDatabase();
	}

	/** 在数字键盘上依次按键: 数字和".", c=确定, x=清除, d=删一位 */
	static void keys(View keyboard, String keys) {
		// Indexed by digit: slot 0 is row_31, where the zero key sits in the fourth row, and 1 to
		// 9 follow rows 00 to 22 in reading order, so '7' clicks row_20.
		int[] ids = { R.id.row_31, R.id.row_00, R.id.row_01, R.id.row_02, R.id.row_10, R.id.row_11, R.id.row_12,
				R.id.row_20, R.id.row_21, R.id.row_22 };
		for (char c : keys.toCharArray()) {
			// The letters and '.' are tested before the digit lookup. Any other non-digit would
			// index ids with a number outside 0 to 9 and throw. For example, "4350c" clicks
			// row_10, row_02, row_11, row_31, then confirm.
			int id = c == 'c' ? R.id.btn_confirm : c == 'x' ? R.id.btn_clear : c == 'd' ? R.id.row_32 : c == '.' ? R.id.row_30 : ids[c - '0'];
			keyboard.findViewById(id).performClick();
		}
	}

	/** 密码键盘: 第一排或确认排的数字键 */
	static void pin(Activity a, String digits, boolean second) {
		// The first entry row, indexed by digit like ids in keys; confirm below is the same layout
		// for the repeat row.
		int[] first = { R.id.iv_pwd_zero, R.id.iv_pwd_one, R.id.iv_pwd_two, R.id.iv_pwd_three, R.id.iv_pwd_four,
				R.id.iv_pwd_five, R.id.iv_pwd_six, R.id.iv_pwd_seven, R.id.iv_pwd_eight, R.id.iv_pwd_nine };
		int[] confirm = { R.id.iv_pwd_zero2, R.id.iv_pwd_one2, R.id.iv_pwd_two2, R.id.iv_pwd_three2, R.id.iv_pwd_four2,
				R.id.iv_pwd_five2, R.id.iv_pwd_six2, R.id.iv_pwd_seven2, R.id.iv_pwd_eight2, R.id.iv_pwd_nine2 };
		for (char c : digits.toCharArray()) {
			a.findViewById((second ? confirm : first)[c - '0']).performClick();
		}
	}

	@Test
	public void hourlyPayIsMonthlyPayOverStandardDaysAndHours() {
		// The screen opens holding 100; the typed 4350 takes its place, as the 25 per hour checked
		// below can only come from 4350.
		SalaryBasicActivity a = Robolectric.buildActivity(SalaryBasicActivity.class,
				new Intent().putExtra("salary_basic", "100")).setup().get();
		a.findViewById(R.id.data_set_basic_salary_fl).performClick();
		keys(a.findViewById(R.id.data_set_cycle_num_board), "4350c");
		a.findViewById(R.id.data_set_basic_salary_title_btn_save).performClick();
		assertTrue(a.isFinishing());
		Intent r = shadowOf(a).getResultIntent();
		// 20 is this screen's result code; the hourly screen below answers with 30 and the
		// overtime-rate screen with 40.
		assertEquals(20, shadowOf(a).getResultCode());
		// 4350 / 21.75 天 / 8 小时 = 25, 加班 1.5/2/3 倍
		assertEquals(25f, r.getFloatExtra("hour_yuan_ok", 0), 0.001);
		assertEquals(37.5f, r.getFloatExtra("averagePerHour", 0), 0.001);
		assertEquals(50f, r.getFloatExtra("weekendPerhour", 0), 0.001);
		assertEquals(75f, r.getFloatExtra("holidayPerHour", 0), 0.001);

		// Saving a wage of "0" without typing anything is refused with a toast, and the screen
		// stays open.
		SalaryBasicActivity zero = Robolectric.buildActivity(SalaryBasicActivity.class,
				new Intent().putExtra("salary_basic", "0")).setup().get();
		zero.findViewById(R.id.data_set_basic_salary_title_btn_save).performClick();
		assertEquals("亲,请设置小时工资!", ShadowToast.getTextOfLatestToast());
		assertFalse(zero.isFinishing());

		// The typed hourly rate 20 is used, not one derived from salary_basic 4350: weekday pay is
		// 20 x 1.5 = 30 and holiday pay is 20 x 3 = 60.
		SalaryHourActivity h = Robolectric.buildActivity(SalaryHourActivity.class,
				new Intent().putExtra("per_hour", "").putExtra("salary_basic", "4350")).setup().get();
		h.findViewById(R.id.fl_per_hour).performClick();
		keys(h.findViewById(R.id.data_set_per_hour_num_board), "20c");
		h.findViewById(R.id.data_set_per_hour_btn_save).performClick();
		assertEquals(30, shadowOf(h).getResultCode());
		assertEquals(30f, shadowOf(h).getResultIntent().getFloatExtra("averagePerHour", 0), 0.001);
		assertEquals(60f, shadowOf(h).getResultIntent().getFloatExtra("holidayPerHour", 0), 0.001);
	}

	@Test
	public void overtimeRateZeroIsRefusedAndRateLinksToPay() {
		// The multipliers 1.5/2.0/3.0 arrive as strings, with hourly pay 20 and their matching
		// pays 30/40/60.
		Intent in = new Intent().putExtra("times_normal", "1.5").putExtra("times_weekend", "2.0")
				.putExtra("times_holiday", "3.0").putExtra("salary_per_hour", "20").putExtra("ot_type_gz1", "30.0")
				.putExtra("ot_type_gz2", "40.0").putExtra("ot_type_gz3", "60.0");
		Salary_times_setup_Activity a = Robolectric.buildActivity(Salary_times_setup_Activity.class, in).setup().get();
		View board = a.findViewById(R.id.data_set_num_board);
		a.findViewById(R.id.tv_noral_times).performClick();
		// A zero multiplier is refused and the field keeps its old 1.5.
		keys(board, "0c");
		assertEquals("加班倍数不能为0哦！", ShadowToast.getTextOfLatestToast());
		assertEquals("1.5", a.normalTimesText.getText().toString());

		a.findViewById(R.id.tv_weekend_times).performClick();
		// A new multiplier recomputes its pay from the hourly 20: 20 x 2.5 = 50.0.
		keys(board, "2.5c");
		assertEquals("50.0", a.weekendOvertimeText.getText().toString());
		// 加班费反推倍数: 45 / 20 = 2.25
		a.findViewById(R.id.tv_holiday_overtimes).performClick();
		keys(board, "45c");
		assertEquals("2.25", a.holidayTimesText.getText().toString());

		// Clicking the title saves. The revised multipliers come back as strings, with "1" marking
		// that they changed.
		a.findViewById(R.id.txt_data_set_title).performClick();
		Intent r = shadowOf(a).getResultIntent();
		assertEquals(40, shadowOf(a).getResultCode());
		assertEquals("1", r.getStringExtra("salary_times_revised"));
		assertEquals("2.5", r.getStringExtra("times_weekend"));
		assertEquals("2.25", r.getStringExtra("times_holiday"));
	}

	@Test
	public void lockOpensOnlyOnTheRightDigits() {
		SetupPasswordActivity set = Robolectric.buildActivity(SetupPasswordActivity.class).setup().get();
		// First row 1234, then a confirm row of 1235 that does not match: the activity stays open
		// and nothing is saved under "pwd".
		pin(set, "1234", false);
		pin(set, "1235", true);
		assertFalse(set.isFinishing());
		assertEquals("", new PrefsHelper(set).getString("pwd", ""));
		// Only the confirm row is typed again, so the first-row 1234 is still held after the
		// mismatch.
		pin(set, "1234", true);
		assertTrue(set.isFinishing());
		assertEquals(310, shadowOf(set).getResultCode());
		assertTrue(shadowOf(set).getResultIntent().getBooleanExtra("pwdok", false));

		// The lock screen checks against the 1234 saved just above, so it must run after the
		// set-up part. A wrong PIN empties inputPassword and keeps the screen open.
		ResumeSafeActivity lock = Robolectric.buildActivity(ResumeSafeActivity.class).setup().get();
		pin(lock, "4321", false);
		assertFalse(lock.isFinishing());
		assertEquals("", lock.inputPassword);
		pin(lock, "1234", false);
		assertTrue(lock.isFinishing());
		assertEquals(320, shadowOf(lock).getResultCode());
	}
}
