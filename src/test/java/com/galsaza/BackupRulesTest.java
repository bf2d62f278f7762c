/*
 * Checks the rules under backup directly, without signing up through the screens. These are which
 * ot_detail rows count as pending and what marking them backed up does, when the NO_RUN alarm
 * posts its reminder, how the daily reminder switch treats the alarm and the stored time, and the
 * update check when no newer release exists. newDevice runs before each test so the database
 * helper singletons reopen.
 */
package com.galsaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.dalredex.OvertimeDataStore;
import com.dalredex.OvertimeDatabase;
import com.dalvario.app.SetupActivity;
import com.dalvario.app.comprehensive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 备份所依的规则: 哪些记录还要备份, 7 天和 14 天未打开的提醒, 已是最新版本 */
@RunWith(RobolectricTestRunner.class)
public class BackupRulesTest {
	Application app;

	@Before
	public void freshInstall() throws Exception {
		AccountSteps.newDevice();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void rowsStillToBackUp() {
		OvertimeDataStore store = new OvertimeDataStore(app);
		SQLiteDatabase db = OvertimeDatabase.getInstance(app).getDatabase();
		String cols = "insert into ot_detail(ot_date,ot_hour,ot_minute,shift,remark,leave_mins,leave_remark,backup) values ";
		// The last value is the backup flag: 0 is new, 1 is backed up, 2 is changed. 2026-12-04
		// has zero hours.
		db.execSQL(cols + "('2026-12-01',2,120,0,'',0,'',0)");
		db.execSQL(cols + "('2026-12-02',3,180,0,'',0,'',1)");
		db.execSQL(cols + "('2026-12-03',1,60,0,'',0,'',2)");
		db.execSQL(cols + "('2026-12-04',0,0,0,'',0,'',0)");
		// 新记录 (0) 和改过的记录 (2) 要备份, 已备份的 (1) 不要
		String dump = store.getOvertimeDetailDump();
		assertTrue(dump.startsWith("ot_date;ot_type;ot_hour;"));
		assertTrue(dump.contains("2026-12-01") && dump.contains("2026-12-03") && dump.contains("2026-12-04"));
		assertFalse(dump.contains("2026-12-02"));
		// 红点的数目: 未登录时算有加班时数的记录, 已登录时算 backup=0 的记录
		assertEquals(3, store.getNeedBackupQty());
		db.execSQL("update sys_user set islogin=1");
		assertEquals(2, store.getNeedBackupQty());
		// 备份成功后: 空记录删掉, 其余标为已备份, 不再导出
		store.markOvertimeBackedUp();
		assertEquals("", store.getOvertimeDetailDump());
		assertEquals(0, store.getNeedBackupQty());
		// Of four rows, the zero-hour 12-04 is deleted by the marking, leaving 3.
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "ot_detail"));
	}

	@Test
	public void unopenedRemindersComeOnTheSeventhAndFourteenthDay() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent noRun = new Intent(app, AlarmReceiver.class).putExtra("Alarm_type", "NO_RUN");
		// Each NO_RUN delivery counts one more day unopened; only deliveries 7 and 14 post
		// notification 1.
		for (int day = 1; day <= 15; day++) {
			new AlarmReceiver().onReceive(app, noRun);
			Notification n = shadowOf(nm).getNotification(1);
			if (day == 7 || day == 14) {
				assertEquals(day + "天没有登录记加班了！", n.tickerText.toString());
			} else {
				assertNull("day " + day, n);
			}
			// Clearing after each day keeps the day-7 notification from being seen on day 8.
			nm.cancelAll();
		}
	}

	@Test
	public void turningTheDailyReminderOffCancelsTheAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Schedules an alarm first, so there is one for switching the reminder off to cancel.
		new ReminderSettings(app).scheduleRemind();
		assertNotNull(alarms.peekNextScheduledAlarm());
		ActivityController<Backup_remind_setup_Activity> c = Robolectric.buildActivity(Backup_remind_setup_Activity.class).setup();
		c.get().findViewById(R.id.RL_remind_everyday).performClick();
		assertEquals(View.GONE, c.get().remindTimeLayout.getVisibility());
		c.pause().stop().destroy();
		assertFalse(new ReminderSettings(app).isRemindEveryday());
		// Turning the reminder off keeps the stored time at its 21:00 default.
		assertEquals("21:00", new ReminderSettings(app).getRemindTime());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void turningTheDailyReminderBackOnKeepsTheShownTime() {
		new ReminderSettings(app).saveRemindSettings(true, "7:30");
		Backup_remind_setup_Activity setup = Robolectric.buildActivity(Backup_remind_setup_Activity.class).setup().get();
		// Off and then on again: the screen keeps showing and storing 7:30 rather than going back
		// to the default.
		setup.findViewById(R.id.RL_remind_everyday).performClick();
		setup.findViewById(R.id.RL_remind_everyday).performClick();
		assertEquals("7:30", setup.alarmTime.getText().toString());
		assertEquals("7:30", new ReminderSettings(app).getRemindTime());
	}

	@Test
	public void latestVersionIsNotDownloaded() throws Exception {
		// This class has no @BeforeClass, so the server is started inside the test.
		StubServer.startOnce();
		// 已是最新版本: 设置界面给出提示, 不打开下载界面
		Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.RL_check_update).performClick();
		AccountSteps.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("你已经是最新版本了。", ShadowToast.getTextOfLatestToast());
		// No started activity means the download screen was not opened.
		assertNull(shadowOf(setup).getNextStartedActivity());
	}
}
