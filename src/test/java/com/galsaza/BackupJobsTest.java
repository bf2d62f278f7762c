package com.galsaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalredex.ComprehensiveDatabaseHelper;
import com.dalredex.OvertimeDataStore;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;
import com.dalredex.UserInfo;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.SetupActivity;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.SoapRequest;
import com.dalvario.sync.UserAccount;
import com.sms.VerifyCodeApi;
import com.wheel.widget.WheelView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
	static int nextMobile = 1;
	Application app;

	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	@BeforeClass
	public static void server() {
		StubServer.startOnce();
	}

	@Before
	public void freshInstall() throws Exception {
		// 两个数据库单例指向上一个测试的库
		for (Class<?> c : new Class<?>[] { OvertimeDatabase.class, ComprehensiveDatabaseHelper.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void backUpNowSendsRecordsThenOnlyChanges() throws Exception {
		String mobile = signUp();
		day(today(-1), "2");
		day(today(0), "3");
		SalaryRecordNewActivity main = Robolectric.buildActivity(SalaryRecordNewActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		main.findViewById(R.id.ib_backup).performClick();
		assertEquals("请检查您的网络连接！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, new OvertimeDataStore(app).getNeedBackupQty());

		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
		main.findViewById(R.id.ib_backup).performClick();
		waitFor(() -> new OvertimeDataStore(app).getNeedBackupQty() == 0);
		assertEquals(0, new OvertimeDataStore(app).getNeedBackupQty());
		assertEquals(2, pull().getJSONArray("OT_Detail").length());

		// 改一天: 只有这一天还要备份
		OvertimeDetail d = new OvertimeDetail(app).loadOvertimeOn(today(0));
		d.hours = "5";
		d.saveOvertime();
		String dump = new OvertimeDataStore(app).getOvertimeDetailDump();
		assertTrue(dump.contains(today(0)) && !dump.contains(today(-1)));
		main.findViewById(R.id.ib_backup).performClick();
		waitFor(() -> new OvertimeDataStore(app).getNeedBackupQty() == 0);
		JSONArray rows = pull().getJSONArray("OT_Detail");
		assertEquals(2, rows.length());
		assertEquals("5", hoursOn(rows, today(0)));
	}

	@Test
	public void autoBackupSettingsAreKeptAndTheMainScreenFollowsThem() throws Exception {
		signUp();
		day(today(0), "2");
		Backup_setup_Activity setup = Robolectric.buildActivity(Backup_setup_Activity.class).setup().get();
		setup.autoBackupButton.performClick();
		setup = Robolectric.buildActivity(Backup_setup_Activity.class).setup().get();
		assertFalse(setup.autoBackupOn);
		assertFalse(setup.wifiBackupLayout.isShown());
		Robolectric.buildActivity(SalaryRecordNewActivity.class).setup();
		waitFor(20, () -> false);
		assertEquals(1, new OvertimeDataStore(app).getNeedBackupQty());

		// 打开, 仅 Wi-Fi: 手机网络下不备份
		setup.autoBackupButton.performClick();
		setup.wifiBackupLayout.performClick();
		assertTrue(new ReminderSettings(app).isWifiBackup());
		Robolectric.buildActivity(SalaryRecordNewActivity.class).setup();
		waitFor(20, () -> false);
		assertEquals(1, new OvertimeDataStore(app).getNeedBackupQty());

		// 有网就备份
		setup.netBackupLayout.performClick();
		assertFalse(new ReminderSettings(app).isWifiBackup());
		Robolectric.buildActivity(SalaryRecordNewActivity.class).setup();
		waitFor(() -> new OvertimeDataStore(app).getNeedBackupQty() == 0);
		assertEquals(1, pull().getJSONArray("OT_Detail").length());
	}

	@Test
	public void loggingInOnAFreshInstallBringsTheRecordsBack() throws Exception {
		String mobile = signUp();
		day(today(0), "4");
		Robolectric.buildActivity(SalaryRecordNewActivity.class).setup().get().findViewById(R.id.ib_backup).performClick();
		waitFor(() -> new OvertimeDataStore(app).getNeedBackupQty() == 0);

		// 重装: 关掉并删除本地数据库
		OvertimeDatabase.getInstance(app).getDatabase().close();
		freshInstall();
		for (String name : app.databaseList()) {
			app.deleteDatabase(name);
		}
		Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class).setup().get();
		login.accountEdit.setText(mobile);
		login.pwdEdit.setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(SalaryRecordNewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", new OvertimeDetail(app).loadOvertimeOn(today(0)).hours);
	}

	@Test
	public void reminderTimeSchedulesAlarmAndNotificationOpensMainScreen() {
		Backup_remind_Activity remind = Robolectric.buildActivity(Backup_remind_Activity.class).setup().get();
		remind.findViewById(R.id.RL_remind_setup).performClick();
		Intent next = shadowOf(remind).getNextStartedActivity();
		assertEquals(Backup_remind_setup_Activity.class.getName(), next.getComponent().getClassName());

		ActivityController<Backup_remind_setup_Activity> c = Robolectric.buildActivity(Backup_remind_setup_Activity.class, next).setup();
		Backup_remind_setup_Activity setup = c.get();
		assertEquals("21:00", setup.alarmTime.getText().toString());
		setup.findViewById(R.id.FL_remind_time).performClick();
		assertEquals(View.VISIBLE, setup.timePicker.getVisibility());
		// 点下一行: 时 21 -> 22, 分 0 -> 1
		tapLowerRow((WheelView) setup.findViewById(R.id.hour));
		tapLowerRow((WheelView) setup.findViewById(R.id.mins));
		setup.findViewById(R.id.button_confirm).performClick();
		assertEquals(View.INVISIBLE, setup.timePicker.getVisibility());
		assertEquals("22:01", setup.alarmTime.getText().toString());
		assertEquals("22:1", new ReminderSettings(app).getRemindTime());
		c.pause().stop().destroy();

		// 离开时按设定的时间 (东八区) 每天提醒一次
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
		assertEquals(24 * 3600 * 1000L, alarm.interval);
		long wait = alarm.triggerAtTime - SystemClock.elapsedRealtime();
		assertTrue(wait > 0 && wait <= 24 * 3600 * 1000L);
		Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		at.setTimeInMillis(System.currentTimeMillis() + wait);
		assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(1, at.get(Calendar.MINUTE));

		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("到了记加班的时间了！", n.tickerText.toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SalaryRecordNewActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void newerVersionIsDownloadedWithProgress() throws Exception {
		release("2.4.0");
		try {
			SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
			setup.findViewById(R.id.RL_check_update).performClick();
			waitFor(() -> shadowOf(setup).peekNextStartedActivity() != null);
			Intent next = shadowOf(setup).getNextStartedActivity();
			assertEquals(New_RevActivity.class.getName(), next.getComponent().getClassName());

			New_RevActivity rev = Robolectric.buildActivity(New_RevActivity.class, next).setup().get();
			waitFor(() -> rev.revText.getText().length() > 0);
			assertEquals("2.4.0", rev.revText.getText().toString());
			rev.downloadPath = sdcard.getRoot().getPath();
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			rev.downloadButton.performClick();
			waitFor(() -> "文件下载完成".contentEquals(rev.downloadButton.getText()));
			assertEquals(100, rev.downloadBar.getProgress());
			File apk = new File(sdcard.getRoot(), "com.dalvario.app.comprehensive.apk");
			assertEquals(rev.newVersion, apk.length());
			Intent install = shadowOf(rev).getNextStartedActivity();
			while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
				install = shadowOf(rev).getNextStartedActivity();
			}
			assertEquals(Uri.fromFile(apk), install.getData());
		} finally {
			release("2.3.1");
		}
	}

	/** 新用户: 首次运行注册, 再用短信验证码注册手机号 (已登录) */
	String signUp() throws Exception {
		String mobile = String.format("139%08d", nextMobile++);
		UserAccount account = new UserAccount(app);
		account.registerFirstRun();
		VerifyCodeApi sms = new VerifyCodeApi();
		sms.type = "0";
		assertEquals("0", sms.sendVerifyCode(mobile));
		String code = get("http://sms.worktime.example/inbox?mobile=" + mobile);
		account.registerByMobile(mobile, "123456", "测试", code);
		assertEquals("0", account.errorCode);
		return mobile;
	}

	/** 一天的加班, 如记加班界面所存 */
	void day(String date, String hours) {
		OvertimeDetail d = new OvertimeDetail(app);
		d.date = date;
		d.hours = hours;
		d.minutes = String.valueOf(Integer.parseInt(hours) * 60);
		d.otType = "1.5";
		d.baseRate = "3000";
		d.holidayRate = "20";
		d.remark = "";
		d.leaveMins = "0";
		d.leaveRemark = "";
		d.leaveHolidayRate = "0";
		d.otTypeId = 1;
		d.accountBook = "2";
		d.saveOvertime();
	}

	JSONObject pull() throws Exception {
		UserInfo user = new UserInfo(app);
		user.loadUser();
		SoapRequest r = new SoapRequest(AppConfig.webServiceUrl, "Pull_OT_Data");
		r.addProperty("UID", user.loginKey);
		return new JSONObject(r.execute());
	}

	static String hoursOn(JSONArray rows, String date) throws Exception {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("ot_date").equals(date)) {
				return rows.getJSONObject(i).getString("ot_hour").replaceAll("\\.0$", "");
			}
		}
		return null;
	}

	static String today(int days) {
		return OvertimeDatabase.addDaysToDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), days);
	}

	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		waitFor(200, done);
	}

	static void waitFor(int tries, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tapLowerRow(WheelView wheel) {
		float y = Math.max(1, wheel.getHeight() / 3) * 2.5f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}

	static void release(String rev) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://download.worktime.example/admin?release=" + rev).openConnection();
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}
}
