/*
 * Robolectric tests that start the app through StartApp.launch, which runs the splash and then the
 * main screen SalaryRecordNewActivity, and check that screen. They cover the splash's holiday
 * import and first-start preferences, the circle figures from a month seeded with
 * StartRulesTest.putMonth, the pager and side-menu switches, the screens its buttons open, and the
 * cover the splash downloads for the next start. Each test begins on a fresh database.
 */
package com.dalvario.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.app.bill.CreateFactoryActivity;
import com.dalvario.app.comprehensive.R;
import com.e.PrefsHelper;
import com.galsaza.AccountSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher's splash hands on to the main screen, which shows this month's figures. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
	/**
	 * The raw database, used both to seed rows before launch and to query what the splash wrote.
	 */
	SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		db = StartRulesTest.freshDatabase().getDatabase();
	}

	@Test
	public void splashImportsHolidaysAndMainScreenShowsTheMonthsFigures() throws Exception {
		// Seeded before launch so the main screen reads it. The wage 3480 over 174 standard hours
		// gives 20 per hour, and days of 8 and 10 hours give 18h x 20 = 360.
		StartRulesTest.putMonth(db, 3480, 174, 8, 10);
		SalaryRecordNewActivity main = (SalaryRecordNewActivity) StartApp.launch();

		Cursor c = db.rawQuery("select count(*) from sys_holiday", null);
		c.moveToFirst();
		// Counted after launch because the splash does the import. The isfirst flag and the 21:00
		// reminder show that its first-start pass ran.
		assertEquals(22, c.getInt(0));
		c.close();
		assertFalse(new PrefsHelper(main).getBoolean("isfirst", true));
		assertEquals("21:00", main.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).getString("REMIND_TIME", ""));

		String shown = StartApp.describe(main);
		assertTrue(shown, shown.contains("(本月总收入) " + main.circleView0.dateRange + "  3480.0元\n")); // the wage covers the standard hours
		// The hours and overtime circles show their hint (hours), while circle 0 shows the wage
		// alone.
		assertTrue(shown, shown.contains("(本月工时总收入) " + main.circleView1.dateRange + "  360.0元  18.0小时"));
		assertTrue(shown, shown.contains("(本月加班总收入) " + main.circleView2.dateRange + "  0.0元  0.0小时"));
		assertTrue(shown, shown.contains("txt_sal_times: 本月工时总收入"));
		assertEquals(1, main.keyBoard.getChildCount()); // one hour panel
	}

	@Test
	public void pagerButtonsTurnTheCirclesAndTheSwitchOpensAndClosesTheMenu() throws Exception {
		SalaryRecordNewActivity main = (SalaryRecordNewActivity) StartApp.launch();
		// Two right clicks move from page 0 to page 2; the title text follows the page, and one
		// left click returns to page 1.
		main.findViewById(R.id.main_pager_btn_r).performClick();
		main.findViewById(R.id.main_pager_btn_r).performClick();
		assertEquals(2, main.circlePager.getCurrentItem());
		assertEquals("本月加班总收入", main.salaryTimesText.getText().toString());
		main.findViewById(R.id.main_pager_btn_l).performClick();
		assertEquals("本月工时总收入", main.salaryTimesText.getText().toString());

		// The red dot stays visible while promoteRankingRedDot is non-zero. Clearing it before
		// closing proves the close listener rereads it.
		View slideSwitch = main.findViewById(R.id.iv_slide_sw);
		slideSwitch.performClick();
		assertTrue(main.userManagerView.isShown());
		assertEquals(View.VISIBLE, main.slideRedDot.getVisibility());
		new PrefsHelper(main).setInt("promoteRankingRedDot", 0); // the ranking was seen
		slideSwitch.performClick();
		assertFalse(main.userManagerView.isShown());
		assertEquals(View.INVISIBLE, main.slideRedDot.getVisibility()); // the close listener refreshed the dot
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		SalaryRecordNewActivity main = (SalaryRecordNewActivity) StartApp.launch();
		// Buttons and screen names are paired by index. getNextStartedActivity consumes each
		// intent, so every pass sees only its own click.
		int[] buttons = { R.id.record_btn, R.id.btn_detail, R.id.btn_statistic, R.id.btn_setup, R.id.ib_salary_set, R.id.btn_bbs };
		String[] screens = { "Hour_select", "SalaryInDetailCalendarActivity", "dataSummaryActivity", "SetupActivity",
				"userDataSetActivity", "BBSWebview" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + screens[i]));
			// Only the record button passes the main screen's currentDate as txt_date.
			if (i == 0)
				assertEquals(main.currentDate, next.getStringExtra("txt_date"));
		}
		main.circleView0.performClick();
		assertEquals("from_circleView", shadowOf(main).getNextStartedActivity().getStringExtra("from_circleView_statistic"));
	}

	@Test
	public void sideMenuOpensTheSalaryBill() throws Exception {
		SalaryRecordNewActivity main = (SalaryRecordNewActivity) StartApp.launch();
		main.findViewById(R.id.iv_slide_sw).performClick();
		main.userManagerView.findViewById(R.id.rl_user_manager_layout_salary_bill).performClick();
		// 还没有账目: 先建工厂, 页面打开时开始 GPS 定位
		assertFalse(AccountSteps.next(main, CreateFactoryActivity.class).isFinishing());
	}

	@Test
	public void splashShowsTheServersCoverOnTheNextStart() throws Exception {
		// The first launch fetches the cover in the background; await polls the flag until it is
		// cached, then a splash built directly shows it.
		StartApp.launch();
		PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
		AccountSteps.await(() -> prefs.getBoolean("FrontCover_ImageShow", false)); // 封面已下载到缓存
		frontCoverActivity splash = Robolectric.buildActivity(frontCoverActivity.class).setup().get();
		Bitmap cover = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.iv_shoufa)).getDrawable()).getBitmap();
		assertEquals("48x32", cover.getWidth() + "x" + cover.getHeight()); // 服务器的封面, 不是布局的占位图
	}
}
