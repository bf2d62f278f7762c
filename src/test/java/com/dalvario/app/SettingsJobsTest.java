/*
 * Walks the settings screens end to end under Robolectric: wage setup and edits, overtime
 * multipliers, work time type and pay period start. It also covers standard monthly hours, the
 * lock password, reset, and the help and tool pages. Each test starts from
 * SettingsRulesTest.newUser, and most open screens as a user would, from StartApp.launch, getting
 * each opened screen with next. Numbers are typed through SettingsRulesTest.keys and passwords
 * through pin. Screens started for a result hand it back with receiveResult, so the caller acts on
 * it.
 */
package com.dalvario.app;

import static com.dalvario.app.SettingsRulesTest.keys;
import static com.dalvario.app.SettingsRulesTest.pin;
import static com.galsaza.AccountSteps.await;
import static com.galsaza.AccountSteps.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeSetting;
import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.Hour_select;
import com.e.AppConstants;
import com.e.PrefsHelper;
import com.galsaza.AboutActivity;
import com.galsaza.AgreementActivity;
import com.galsaza.QuestionActivity;
import com.wheel.widget.WheelView;

import java.io.File;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 设置部分的各项工作, 从设置页面或主页面按代码的方式打开各个页面 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/** 从应用启动到主页面, 再点"设置" */
	static SetupActivity setup() throws Exception {
		Activity main = StartApp.launch();
		main.findViewById(R.id.area_setup).performClick();
		return next(main, SetupActivity.class);
	}

	@Before
	public void newUser() throws Exception {
		// Reuses the other class's new-user setup, so both classes start from the same state.
		new SettingsRulesTest().newUser();
	}

	static MainCircleView circle(Activity main, int i) {
		// Index 0 is read as the month's total income and index 2 as its overtime.
		return (MainCircleView) ((SalaryRecordNewActivity) main).circleViews.get(i);
	}

	static OvertimeSetting settings(Activity a) {
		// Reloaded on every call, so each read sees what the last save wrote.
		return new OvertimeSetting(a).loadSettings();
	}

	@Test
	public void wageSetFirstTimeThenEdited() throws Exception {
		Activity main = StartApp.launch();
		main.findViewById(R.id.ib_salary_set).performClick();
		userDataSetActivity first = next(main, userDataSetActivity.class);
		// A hidden back button marks the first-time setup.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.data_set_title_btn_back).getVisibility());
		first.findViewById(R.id.rl_basic).performClick();
		keys(first.keyBoard, "4350c");
		// A base of 4350 gives an hourly wage of 25.0.
		assertEquals("25.0", first.hourlyText.getText().toString());
		first.findViewById(R.id.button_next).performClick();
		// button_next stores the base 4350, the hourly 25.0 in holidayRate and usrSet 1, then
		// opens the pay period screen.
		assertEquals("4350.0", settings(first).baseRate);
		assertEquals("25.0", settings(first).holidayRate);
		assertEquals(1, settings(first).usrSet);
		assertNotNull(next(first, SalaryDayFromToActivity.class));
		// 今天记 3 小时: 加班费按底薪折算 (25 x 1.5) 计入本月加班收入
		Activity day = StartApp.launch();
		day.findViewById(R.id.record_btn).performClick();
		// Keypad item 3 of the hour picker records 3 hours for today.
		Hour_select hs = Robolectric.buildActivity(Hour_select.class, shadowOf(day).getNextStartedActivityForResult().intent).setup().get();
		((GridView) hs.findViewById(R.id.gv_kb)).performItemClick(null, 3, 3);
		hs.findViewById(R.id.btn_save).performClick();
		MainCircleView overtime = circle(StartApp.launch(), 2);
		// 3 hours at 25 × 1.5 make 112.5; the expected text joins hoursValue, moneyValue and
		// hoursLimit with the separators shown.
		assertEquals("112.5元 3.0小时", overtime.hoursValue + "." + overtime.moneyValue + " " + overtime.hoursLimit);

		userDataSetActivity edit = Robolectric.buildActivity(userDataSetActivity.class).setup().get();
		// Built again after the first setup, the page opens in edit mode with the back button
		// shown.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.data_set_title_btn_back).getVisibility());
		edit.findViewById(R.id.rl_in_hour).performClick();
		keys(edit.keyBoard, "30c");
		edit.findViewById(R.id.tv_save).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("30.0", settings(edit).holidayRate);
		// 主页面的本月总收入随底薪而来
		assertNotEquals("0", circle(StartApp.launch(), 0).hoursValue);
	}

	@Test
	public void overtimeRatesAndWorkTimeType() {
		userDataSetActivity a = Robolectric.buildActivity(userDataSetActivity.class).setup().get();
		a.findViewById(R.id.rl_basic).performClick();
		keys(a.keyBoard, "4350c");
		weekendTimes(a, "2.5c");
		a.findViewById(R.id.tv_save).performClick();
		// weekendTimes typed 2.5 on the multiplier screen, and saving stored it as weekendType.
		assertEquals("2.5", settings(a).weekendType);

		SalaryTypeSelectionActivity type = Robolectric.buildActivity(SalaryTypeSelectionActivity.class).setup().get();
		type.findViewById(R.id.rl_comprehensive).performClick();
		type.findViewById(R.id.rl_standard).performClick();
		type.findViewById(R.id.button_confirm).performClick();
		// 工时类型即账本: 1 标准工时, 2 综合工时
		assertEquals("1", OvertimeDatabase.getInstance(type).getDatabase()
				.compileStatement("select account_book from sys_user").simpleQueryForString());
		// Tapping comprehensive then standard leaves standard chosen; confirming sets account_book
		// to 1 and set_type_standard to false, then opens the main screen.
		assertFalse(new PrefsHelper(type).getBoolean("set_type_standard", true));
		assertEquals(SalaryRecordNewActivity.class.getName(),
				shadowOf(type).getNextStartedActivity().getComponent().getClassName());
	}

	/** 加班倍数页: 改周末倍数, 结果交回设置页 */
	private static void weekendTimes(userDataSetActivity a, String typed) {
		a.findViewById(R.id.FL_overtime_weekend_times).performClick();
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		Salary_times_setup_Activity times = Robolectric.buildActivity(Salary_times_setup_Activity.class, asked).setup().get();
		times.findViewById(R.id.tv_weekend_times).performClick();
		keys(times.findViewById(R.id.data_set_num_board), typed);
		// Tapping the title bar ends the multiplier screen; its result code and intent are then
		// delivered to the settings page as Android would.
		times.findViewById(R.id.txt_data_set_title).performClick();
		shadowOf(a).receiveResult(asked, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
	}

	/** 首次设置底薪 4350 (小时工资 25.0), 再以修改模式打开设置页 */
	private static userDataSetActivity editAfterFirstSetup() {
		userDataSetActivity first = Robolectric.buildActivity(userDataSetActivity.class).setup().get();
		first.findViewById(R.id.rl_basic).performClick();
		keys(first.keyBoard, "4350c");
		first.findViewById(R.id.button_next).performClick();
		// button_next completes the first setup, so a new instance built afterwards opens in edit
		// mode.
		return Robolectric.buildActivity(userDataSetActivity.class).setup().get();
	}

	/** 修改设置: 只改加班倍数, 小时工资照旧 */
	@Test
	public void overtimeTimesEditedKeepTheHourlyWage() {
		userDataSetActivity edit = editAfterFirstSetup();
		weekendTimes(edit, "2.5c");
		edit.findViewById(R.id.tv_save).performClick();
		assertEquals("2.5", settings(edit).weekendType);
		// Changing only the multipliers keeps the hourly wage at 25.0.
		assertEquals("25.0", settings(edit).holidayRate);
	}

	/** 修改设置: 调整日期晚于今天, 不保存也不关闭 */
	@Test
	public void changeFromTomorrowIsRefused() {
		userDataSetActivity edit = editAfterFirstSetup();
		edit.findViewById(R.id.rl_in_hour).performClick();
		keys(edit.keyBoard, "30c");
		// 明天 (日期对话框只收到今天为止, 这里直接给页面的调整日期)
		edit.fromDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
		edit.findViewById(R.id.tv_save).performClick();
		assertEquals("25.0", settings(edit).holidayRate);
		assertFalse(edit.isFinishing());
	}

	@Test
	public void payPeriodStartsOnTheChosenDay() throws Exception {
		SetupActivity s = setup();
		s.findViewById(R.id.RL_Salary_day_from).performClick();
		SalaryDayFromToActivity day = next(s, SalaryDayFromToActivity.class);
		((WheelView) day.findViewById(R.id.day_wheel)).setCurrentItem(14, true);
		// Wheel items start at zero, so item 14 is day 15, shown as dayLabels[14].
		assertEquals(AppConstants.dayLabels[14], day.dateView.getText().toString());
		day.findViewById(R.id.button_cycle_confirm).performClick();
		assertTrue(day.isFinishing());
		assertEquals("15", settings(day).monthStartDay);
		// The current period reads start--end, and its start ends in -15.
		assertTrue(OvertimeDatabase.getInstance(day).getCurrentOtPeriod(0).split("--")[0].endsWith("-15"));
		String range = circle(StartApp.launch(), 0).dateRange;
		// The main screen shows the range as MM月15-MM月14.
		assertTrue(range, range.matches("\\d\\d月15-\\d\\d月14"));
	}

	@Test
	public void standardHoursOfOneMonthAndOfAllMonths() throws Exception {
		SetupActivity s = setup();
		s.findViewById(R.id.RL_months_hours).performClick();
		SetupMonthsHoursActivity months = next(s, SetupMonthsHoursActivity.class);
		// Dismisses the dialog the screen opens with, using its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		months.findViewById(R.id.rl_setup_months_hours_one).performClick();
		Intent asked = shadowOf(months).getNextStartedActivityForResult().intent;
		SetupMonthsHoursDialogActivity dialog = Robolectric.buildActivity(SetupMonthsHoursDialogActivity.class, asked)
				.setup().get();
		keys(dialog.keyboard, "x200c");
		// Typing x200c ends the dialog with result 401 and saves 200.00 for January of the passed
		// year.
		assertEquals(401, shadowOf(dialog).getResultCode());
		String year = asked.getStringExtra("year");
		assertEquals("200.00", OvertimeDatabase.getInstance(dialog).getMonthWorkHoursText(year + "-01"));
		shadowOf(months).receiveResult(asked, 401, shadowOf(dialog).getResultIntent());
		// Once 401 is received, the screen shows 200小时.
		assertEquals("200小时", ((TextView) months.findViewById(R.id.tv_setup_months_hours_one_two)).getText().toString());

		SetupAllMonthsHoursActivity all = Robolectric.buildActivity(SetupAllMonthsHoursActivity.class,
				new Intent().putExtra("from_activity", "from_setup_activity")).setup().get();
		all.findViewById(R.id.rl_setup_all_months_hours_guding).performClick();
		all.findViewById(R.id.rl_setup_all_months_hours_zidingyi).performClick();
		keys(all.keyboard, "180c");
		String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
		// Choosing fixed, then custom, then typing 180 sets this month's standard to 180.00.
		assertEquals("180.00", OvertimeDatabase.getInstance(all).getMonthWorkHoursText(thisMonth));
		all.findViewById(R.id.rl_setup_all_months_hours_guding).performClick();// 固定工时: 自定义行打开每月工时
		all.findViewById(R.id.rl_setup_all_months_hours_zidingyi).performClick();
		months = next(all, SetupMonthsHoursActivity.class);
		// The monthly screen still shows January's 200 hours set above.
		assertEquals("200小时", ((TextView) months.findViewById(R.id.tv_setup_months_hours_one_two)).getText().toString());
	}

	@Test
	public void passwordAskedOnReturnAndTurnedOff() throws Exception {
		SetupActivity s = setup();
		s.findViewById(R.id.RL_password).performClick();
		Intent asked = shadowOf(s).getNextStartedActivityForResult().intent;
		SetupPasswordActivity set = Robolectric.buildActivity(SetupPasswordActivity.class, asked).setup().get();
		pin(set, "2580", false);
		// 2580 entered twice, the second time as confirmation, sets the password; default_close
		// then reads false.
		pin(set, "2580", true);
		shadowOf(s).receiveResult(asked, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		assertFalse(new PrefsHelper(s).getBoolean("default_close", true));

		// A fresh launch now shows the lock screen; a wrong pin leaves it open and the right one
		// closes it.
		ResumeSafeActivity lock = next(StartApp.launch(), ResumeSafeActivity.class);
		pin(lock, "1111", false);
		assertFalse(lock.isFinishing());
		pin(lock, "2580", false);
		assertTrue(lock.isFinishing());

		SetupActivity again = setup();
		again.findViewById(R.id.btn_close_password).performClick();
		asked = shadowOf(again).getNextStartedActivityForResult().intent;
		ResumeSafeActivity off = Robolectric.buildActivity(ResumeSafeActivity.class, asked).setup().get();
		pin(off, "2580", false);
		shadowOf(again).receiveResult(asked, shadowOf(off).getResultCode(), shadowOf(off).getResultIntent());
		// Turning the password off asks for the pin on a lock screen started for a result; that
		// result sets default_close to true.
		assertTrue(new PrefsHelper(again).getBoolean("default_close", false));
	}

	@Test
	public void resetClearsAllDataAfterConfirmation() throws Exception {
		SetupActivity s = setup();
		OvertimeDatabase db = OvertimeDatabase.getInstance(s);
		// Monthly hours, a base rate and an Inviter preference are seeded, so the reset's effect
		// can be seen on each.
		db.saveMonthlyStandard("2026-01", "170");
		OvertimeSetting wage = settings(s);
		wage.baseRate = "4324.5";
		wage.saveSettings();
		new PrefsHelper(s).setString("Inviter", "someone");
		// Six taps on the title reveal the hidden reset panel.
		for (int i = 0; i < 6; i++) {
			s.findViewById(R.id.salary_in_detail_title).performClick();
		}
		assertEquals(View.VISIBLE, s.findViewById(R.id.LL_INIT).getVisibility());
		s.findViewById(R.id.btn_reset1).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels, and the monthly hours survive.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("170.00", db.getMonthWorkHoursText("2026-01"));
		s.findViewById(R.id.btn_reset1).performClick();
		SecurityManager old = System.getSecurityManager();
		// The reset ends by exiting the process. checkExit throws, turning System.exit into a
		// SecurityException the test catches, while checkPermission allows everything else; the
		// old manager comes back in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(Permission p) {
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reached only if no exit was attempted.
			fail("the app exits after the reset");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		// After the reset the hours read 0.00, Inviter is empty and the splash screen is started.
		assertEquals("0.00", db.getMonthWorkHoursText("2026-01"));
		assertEquals("", new PrefsHelper(s).getString("Inviter", ""));
		assertEquals(frontCoverActivity.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		// 重新启动如新装: 没有底薪, 工资设置页按首次设置打开
		Activity again = StartApp.launch();
		// With no base rate, total income is 0 and the wage setup opens in first-time mode.
		assertEquals("0", circle(again, 0).hoursValue);
		again.findViewById(R.id.ib_salary_set).performClick();
		assertEquals(View.INVISIBLE, next(again, userDataSetActivity.class).findViewById(R.id.data_set_title_btn_back).getVisibility());
	}

	@Test
	public void helpAboutAgreementQuestionsAndTreasureBox() throws Exception {
		SetupActivity s = setup();
		s.findViewById(R.id.RL_help).performClick();
		HelpActivity help = next(s, HelpActivity.class);
		help.findViewById(R.id.rl_help_about).performClick();
		AboutActivity about = next(help, AboutActivity.class);
		// The about page shows version 2.3.1.
		assertEquals("2.3.1", ((TextView) about.findViewById(R.id.textViewRev)).getText().toString());
		help.findViewById(R.id.rl_help_question).performClick();
		assertTrue(shadowOf(help).getNextStartedActivity().getStringExtra("loadurl").contains("forum.php"));

		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		// The agreement and question pages load HTML files bundled as assets.
		assertEquals("file:///android_asset/agreement/agreement.html",
				shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
		QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		assertEquals("file:///android_asset/question/question.html",
				shadowOf((WebView) question.findViewById(R.id.wv_question)).getLastLoadedUrl());

		// 百宝箱: 已装的应用直接打开, 没装的确认后经服务器下载
		TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.qihoo.appstore";
		shadowOf(box.getPackageManager()).installPackage(installed);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.qihoo.appstore");
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = "com.qihoo.appstore";
		main.activityInfo.name = "com.qihoo.appstore.Main";
		// The installed package plus a launcher entry make the tool box treat that app as
		// installed, so its button launches it.
		shadowOf(box.getPackageManager()).addResolveInfoForIntent(launcher, main);
		box.findViewById(R.id.tv_treasure_box_360_download).performClick();
		assertEquals("com.qihoo.appstore", shadowOf(box).getNextStartedActivity().getComponent().getPackageName());
		box.findViewById(R.id.tv_treasure_box_comprehensive_download).performClick();
		// The other app is not installed; confirming downloads it in the background.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		await(() -> (install[0] = shadowOf(box).getNextStartedActivity()) != null);// 下载线程结束后打开安装
		// After the download, an install intent starts for an APK whose file is not empty.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}
}
