/*
 * Drives the app through its screens under Robolectric against the server that StubServer starts.
 * It signs a new user up through the login and registration screens, records overtime through the
 * hour wheel or straight into ot_detail, then checks immediate backup, the auto-backup settings,
 * restore after a reinstall, the daily reminder alarm and the update download. Each test begins
 * with newDevice, so the database singletons reopen. The helpers below share the app field: they
 * read ot_detail locally, or fetch the user's server copy with Pull_OT_Data. Uploads run on
 * background tasks, so results are polled with AccountSteps.await rather than checked right after
 * a click.
 */
package com.galsaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.galsaza.AccountSteps.*;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalredex.OvertimeDataStore;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;
import com.dalredex.UserInfo;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.SetupActivity;
import com.dalvario.app.StartApp;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.Hour_select;
import com.dalvario.sync.SoapRequest;
import com.wheel.widget.WheelView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 备份: 立即备份、自动备份设置、登录后取回; 记加班提醒; 新版本下载 (替身服务器) */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {
	/**
	 * Set anew before each test; every helper reaches the database, preferences and system
	 * services through it.
	 */
	Application app;

	@BeforeClass
	public static void server() {
		// Runs once before the class's tests, so the sign-up, backup and update calls below have a
		// server to reach.
		StubServer.startOnce();
	}

	@Before
	public void newPhone() throws Exception {
		// Drops the database helper singletons, so this test opens its own database instead of
		// keeping the previous test's.
		newDevice();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void backUpNowSendsTheRecordsThenOnlyWhatChanged() throws Exception {
		SalaryRecordNewActivity main = signUp(newMobile());
		// Yesterday is written directly and today through the wheel, giving the two pending rows
		// counted while offline.
		day(today(-1), 2);
		recordToday(main, 3);
		// 工资单上的一个月 (如工资单所存), 随备份上传
		OvertimeDatabase.getInstance(app).getDatabase().execSQL("insert into jll_wage(GUID,year,month,money,backup) values('w1',2026,11,'3000',0)");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the backup button stops at the network toast, and both overtime
		// rows stay pending.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(main, R.id.ib_backup);
		assertEquals("请检查您的网络连接！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, needBackup());

		// Restores the NetworkInfo saved above, so the second click can reach the server.
		shadowOf(cm).setActiveNetworkInfo(network);
		click(main, R.id.ib_backup);
		// The backup has finished once no overtime row is pending and getWageList returns null;
		// the wage month inserted above goes up with the same backup.
		await(() -> needBackup() == 0 && new OvertimeDataStore(app).getWageList() == null);
		// The hoursOn(JSONObject) overload strips a trailing ".0", so a server value of 3.0
		// compares as "3".
		assertEquals("3", hoursOn(pull(), today(0)));
		assertEquals("2", hoursOn(pull(), today(-1)));

		// 改了今天: 只有今天还要备份
		day(today(0), 5);
		// The dump is what the next backup would upload: after re-saving today it holds today's
		// date and not yesterday's.
		String dump = new OvertimeDataStore(app).getOvertimeDetailDump();
		assertTrue(dump.contains(today(0)) && !dump.contains(today(-1)));
		click(main, R.id.ib_backup);
		await(() -> needBackup() == 0);
		assertEquals("5", hoursOn(pull(), today(0)));
		// Still two rows on the server, so today's row was replaced rather than added.
		assertEquals(2, pull().getJSONArray("OT_Detail").length());
	}

	@Test
	public void autoBackupSettingsAreKeptAndTheMainScreenFollowsThem() throws Exception {
		signUp(newMobile());
		day(today(0), 2);
		Backup_setup_Activity setup = Robolectric.buildActivity(Backup_setup_Activity.class).setup().get();
		// The visible net-backup option shows that auto backup starts out on.
		assertEquals(View.VISIBLE, setup.netBackupButton.getVisibility());
		click(setup, R.id.btn_auto_backup);
		// Rebuilding the screen after the click checks that the off state was stored, not only
		// shown.
		setup = Robolectric.buildActivity(Backup_setup_Activity.class).setup().get();
		assertFalse(setup.autoBackupOn);
		assertEquals(View.INVISIBLE, setup.wifiBackupLayout.getVisibility());
		// A main screen opened while auto backup is off leaves the one row pending.
		Robolectric.buildActivity(SalaryRecordNewActivity.class).setup();
		settle();
		assertEquals(1, needBackup());

		// 打开, 仅 Wi-Fi: 手机网络下不备份
		click(setup, R.id.btn_auto_backup);
		click(setup, R.id.RL_auto_wifi_backup);
		// The Wi-Fi-only choice is checked in the stored settings; a new main screen still leaves
		// the row pending.
		assertTrue(new ReminderSettings(app).isWifiBackup());
		Robolectric.buildActivity(SalaryRecordNewActivity.class).setup();
		settle();
		assertEquals(1, needBackup());

		// 有网就备份
		click(setup, R.id.RL_auto_net_backup);
		assertFalse(new ReminderSettings(app).isWifiBackup());
		Robolectric.buildActivity(SalaryRecordNewActivity.class).setup();
		// With backup on any network, the main screen uploads on open, so the test waits instead
		// of settling once.
		await(() -> needBackup() == 0);
		assertEquals("2", hoursOn(pull(), today(0)));
	}

	@Test
	public void loggingInOnAFreshInstallBringsTheRecordsBack() throws Exception {
		String mobile = newMobile();
		SalaryRecordNewActivity main = signUp(mobile);
		recordToday(main, 4);
		click(main, R.id.ib_backup);
		// Today's 4 hours must be on the server before the local data is wiped.
		await(() -> needBackup() == 0);

		// 重装: 新的数据库, 从启动开始, 没登录时点备份去登录
		newDevice();
		// Together with newDevice, deleting every database file acts as a reinstall; the null from
		// hoursOn proves the local row is gone.
		for (String name : app.databaseList()) {
			app.deleteDatabase(name);
		}
		assertNull(hoursOn(today(0)));
		main = (SalaryRecordNewActivity) StartApp.launch();
		click(main, R.id.ib_backup);
		Loging_Activity login = next(main, Loging_Activity.class);
		type(login, R.id.et_login_account, mobile);
		type(login, R.id.et_pwd, "secret1");
		// secret1 is the password that AccountSteps.register set at sign-up.
		click(login, R.id.btn_login);
		main = next(login, SalaryRecordNewActivity.class);
		// After login, the pulled row is back in ot_detail and shown on the main screen as "4小时".
		assertEquals("4", hoursOn(today(0)));
		assertEquals("4小时", text(main, R.id.overtime_hour_today));
	}

	@Test
	public void reminderTimeSchedulesAlarmAndNotificationOpensMainScreen() throws Exception {
		SetupActivity menu = Robolectric.buildActivity(SetupActivity.class).setup().get();
		click(menu, R.id.RL_back_remind);
		Backup_remind_Activity remind = next(menu, Backup_remind_Activity.class);
		click(remind, R.id.RL_remind_setup);
		ActivityController<Backup_remind_setup_Activity> c = Robolectric.buildActivity(Backup_remind_setup_Activity.class,
				started(remind, Backup_remind_setup_Activity.class)).setup();
		Backup_remind_setup_Activity setup = c.get();
		// A new install shows 21:00 as the reminder time.
		assertEquals("21:00", setup.alarmTime.getText().toString());
		setup.findViewById(R.id.FL_remind_time).performClick();
		assertEquals(View.VISIBLE, setup.timePicker.getVisibility());
		// 点下一行: 时 21 -> 22, 分 0 -> 1
		tapLowerRow((WheelView) setup.findViewById(R.id.hour));
		tapLowerRow((WheelView) setup.findViewById(R.id.mins));
		setup.findViewById(R.id.button_confirm).performClick();
		assertEquals(View.INVISIBLE, setup.timePicker.getVisibility());
		// The screen pads the minute ("22:01"), but the stored value is not padded ("22:1").
		assertEquals("22:01", setup.alarmTime.getText().toString());
		assertEquals("22:1", new ReminderSettings(app).getRemindTime());
		// Tearing the screen down comes first; the alarm is only looked for afterwards.
		c.pause().stop().destroy();

		// 离开时按设定的时间 (东八区) 每天提醒一次
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		assertEquals(24 * 3600 * 1000L, alarm.interval);
		// The alarm counts elapsed realtime, so the wait is added to wall-clock time and read in
		// GMT+8. At 23:00 there the wait is 23h01m, which is within the one-day bound.
		long wait = alarm.triggerAtTime - SystemClock.elapsedRealtime();
		assertTrue(wait > 0 && wait <= 24 * 3600 * 1000L);
		Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		at.setTimeInMillis(System.currentTimeMillis() + wait);
		assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(1, at.get(Calendar.MINUTE));

		// Firing the alarm and idling the main looper lets the receiver post notification 1, whose
		// content intent opens the main screen.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("到了记加班的时间了！", n.tickerText.toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SalaryRecordNewActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void newerVersionIsDownloadedWithProgress() throws Exception {
		// Tells the download server that 2.4.0 is the current release; the finally block sets
		// 2.3.1 back even when an assertion fails.
		release("2.4.0");
		try {
			SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
			setup.findViewById(R.id.RL_check_update).performClick();
			New_RevActivity rev = next(setup, New_RevActivity.class);
			await(() -> rev.revText.getText().length() > 0);
			assertEquals("2.4.0", rev.revText.getText().toString());
			// Mounted external storage is needed, since the APK is written to the external storage
			// directory checked below.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			rev.downloadButton.performClick();
			await(() -> "文件下载完成".contentEquals(rev.downloadButton.getText()));
			assertEquals(100, rev.downloadBar.getProgress());
			File apk = new File(Environment.getExternalStorageDirectory(), "com.dalvario.app.comprehensive.apk");
			// newVersion is compared with the file length, so it holds the expected byte count of
			// the download.
			assertEquals(rev.newVersion, apk.length());
			Intent install = shadowOf(rev).getNextStartedActivity();
			// Skips any other started activities until the ACTION_VIEW install intent, whose data
			// must be the downloaded file.
			while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
				install = shadowOf(rev).getNextStartedActivity();
			}
			assertEquals(Uri.fromFile(apk), install.getData());
		} finally {
			release("2.3.1");
		}
	}

	/** 新用户: 首次运行, 没登录时点备份去登录, 用短信验证码注册手机号 */
	SalaryRecordNewActivity signUp(String mobile) throws Exception {
		// A logged-out tap on backup leads to the login screen; registering there returns to a
		// signed-in main screen.
		SalaryRecordNewActivity main = (SalaryRecordNewActivity) StartApp.launch();
		click(main, R.id.ib_backup);
		Loging_Activity login = next(main, Loging_Activity.class);
		SalaryRecordNewActivity signedIn = next(register(login, mobile), SalaryRecordNewActivity.class);
		// 主界面一打开就自动备份: 备份按钮停转后才记新的加班
		await(() -> signedIn.findViewById(R.id.ib_backup).getAnimation() == null);
		return signedIn;
	}

	/** 主界面点记加班, 在时滚轴上拖过 hours 行, 保存 */
	void recordToday(SalaryRecordNewActivity main, int hours) {
		click(main, R.id.record_btn);
		Hour_select hs = next(main, Hour_select.class);
		// Idling afterwards lays the wheel out, so getHeight below is not zero.
		click(hs, R.id.iv_hour_sw);
		shadowOf(Looper.getMainLooper()).idle();
		WheelView wheel = (WheelView) hs.findViewById(R.id.hour);
		// The wheel shows three rows. The drag starts on the lower row and moves up by hours rows:
		// with a row of 40 px and hours 3, it goes from y=80 to y=-40.
		float row = wheel.getHeight() / 3f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 2 * row - hours * row, 0));
		click(hs, R.id.btn_save);
	}

	/** 一天的加班, 存入记加班界面所用的表 */
	void day(String date, int hours) {
		// Loads the existing row for the date, or an empty one. Minutes are hours times 60 (2
		// gives 120). Saving marks the row as pending, as the backup tests rely on.
		OvertimeDetail d = new OvertimeDetail(app).loadOvertimeOn(date);
		d.date = date;
		d.hours = String.valueOf(hours);
		d.minutes = String.valueOf(hours * 60);
		d.otTypeId = 4;
		d.saveOvertime();
	}

	int needBackup() {
		return new OvertimeDataStore(app).getNeedBackupQty();
	}

	String hoursOn(String date) {
		Cursor c = OvertimeDatabase.getInstance(app).getDatabase().rawQuery("select ot_hour from ot_detail where ot_date=?", new String[] { date });
		// Returns the first matching row's ot_hour, or null when the date has no row; the cursor
		// is closed either way.
		String hours = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return hours;
	}

	/** 服务器上这个用户的备份 */
	JSONObject pull() throws Exception {
		UserInfo user = new UserInfo(app);
		// loadUser fills loginKey, which Pull_OT_Data takes as UID.
		user.loadUser();
		SoapRequest r = new SoapRequest(AppConfig.webServiceUrl, "Pull_OT_Data");
		r.addProperty("UID", user.loginKey);
		return new JSONObject(r.execute());
	}

	static String hoursOn(JSONObject backup, String date) throws Exception {
		JSONArray rows = backup.getJSONArray("OT_Detail");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("ot_date").equals(date)) {
				// Only a trailing ".0" is removed: "3.0" gives "3", and "3.5" stays as it is.
				return rows.getJSONObject(i).getString("ot_hour").replaceAll("\\.0$", "");
			}
		}
		return null;
	}

	static String today(int days) {
		// Today's date in yyyy-MM-dd shifted by the given days, so -1 is yesterday.
		return OvertimeDatabase.addDaysToDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), days);
	}

	private static void tapLowerRow(WheelView wheel) {
		// 2.5 rows down is the middle of the lower of three rows. Integer division applies, so a
		// height of 100 gives 33 × 2.5 = 82.5; Math.max keeps the row at least 1 px before layout.
		float y = Math.max(1, wheel.getHeight() / 3) * 2.5f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}

	static void release(String rev) throws Exception {
		// Sets the server's current release; requiring 200 makes an unreachable server fail here.
		HttpURLConnection c = (HttpURLConnection) new URL("http://download.worktime.example/admin?release=" + rev).openConnection();
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}
}
