/*
 * Splash screen that sets up the app before handing off through splashHandler. onCreate shows any
 * cached cover image, logs an operation, schedules a daily 19:00 reminder on first launch, starts
 * JPush, syncs its tags and alias, and starts a cover download when online. A build check may also
 * queue message 2 for three seconds later. The first exception in the try block skips the rest of
 * setup, but message 1 is still posted after one second. Alias and tag changes go through
 * aliasTagHandler as messages 1001 and 1002, and Umeng and JPush are told about every resume and
 * pause.
 */
package com.dalvario.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.application.SysApplication;
import com.e.AppConstants;
import com.e.PrefsHelper;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalvario.sync.HomeImageLoader;
import com.dalvario.sync.UserAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.c_2;
import com.net.ImageUtils;
import com.galsaza.AlarmReceiver;
import com.galsaza.ReminderSettings;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class frontCoverActivity extends Activity {

	String pollInterval = "500";
	Context context = null;
	PrefsHelper preferenceStore;
	ReminderSettings userInfo;
	OvertimeDatabase dataStore;
	String jpushAlias = "";
	boolean pendingFlag = false;
	boolean initialized;
	HomeImageLoader imageCache;
	private ImageView shoufaImage;
	boolean networkReady = false;
	boolean isPirated = false;
	/**
	 * The app version name with its dots removed, e.g. "2.1.0" becomes "210"; it becomes the
	 * single JPush tag.
	 */
	String jpushTags = DeviceInfo.getVersionName().replace(".", "");
	UserAccount pushAliasStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.front_cover);
		SysApplication.getInstance().addActivity(this);
		try {
			// For a build reported as not the comprehensive app, a long toast is shown and message
			// 2 is queued for three seconds later, while the rest of setup still runs.
			isPirated = DeviceInfo.isNotComprehensiveApp();
			if (isPirated) {
				Toast.makeText(this,
						"你所安装的是盗版记加班-综合工时软件，\n请到官方"
								+ "(www.worktime.example)"
								+ "下载正版保证数据安全。", Toast.LENGTH_LONG).show();
				Message msg1 = new Message();
				msg1.what = 2;
				splashHandler.sendMessageDelayed(msg1, 3000);
			}// end if

			shoufaImage = (ImageView) findViewById(R.id.iv_shoufa);

			// 初始化设置
			userInfo = new ReminderSettings(context);
			dataStore = OvertimeDatabase.getInstance(context);
			preferenceStore = new PrefsHelper(context);
			// 封面: FrontCoverUpdateTask 下载到缓存的图片
			if (preferenceStore.getBoolean("FrontCover_ImageShow", false)) {
				shoufaImage.setImageBitmap(ImageUtils.loadBitmap(preferenceStore.getString("FrontCover_Image", "")));
			}
			dataStore.logOperation(this.pollInterval);
			imageCache = new HomeImageLoader(context);
			pushAliasStore = new UserAccount(context);
			// NO_OPEN_SET_FLG records that the first-launch reminder was scheduled; it is
			// committed before the alarm is set, so a later launch won't schedule it again.
			Boolean set_remind = context.getSharedPreferences(
					"user_remind_info", 0).getBoolean("NO_OPEN_SET_FLG", false);
			if (!set_remind) {
				SharedPreferences.Editor prefWriter = context
						.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).edit();
				prefWriter.putBoolean("NO_OPEN_SET_FLG", true);
				prefWriter.commit();
				// The target is 19:00:00.000 today, moved to tomorrow if that time has passed;
				// e.g. launching at 20:00 gives a target 23 hours ahead.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.HOUR_OF_DAY, 19);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				long firstTime = cal.getTimeInMillis();
				long systemTime = System.currentTimeMillis();
				long selectTime = SystemClock.elapsedRealtime();
				if (systemTime > firstTime) {
					cal.add(Calendar.DAY_OF_MONTH, 1);
					firstTime = cal.getTimeInMillis();
				}
				// The alarm runs on ELAPSED_REALTIME_WAKEUP, which counts from boot, so the
				// wall-clock gap is added to elapsedRealtime; 23 hours ahead means elapsedRealtime
				// + 82,800,000 ms.
				long startTime = selectTime + (firstTime - systemTime);
				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.putExtra("Alarm_type", "NO_RUN");
				// Request code 1001 with the same intent lets cancel match any earlier alarm, so
				// the repeating alarm is replaced, not stacked.
				PendingIntent sender = PendingIntent.getBroadcast(context,
						1001, intent, 0);
				// The first argument to cancel an alarm it contains a matching
				// intent .
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(sender);
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						startTime, AppConstants.oneDayMillis, sender);
			}
			c_2.c(this);
			// Init JPush
			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);

			// Both calls depend on preferenceStore and pushAliasStore being created earlier in
			// this block; tags are queued before the alias.
			updateJPushTags();
			updateJPushAlias();

			networkReady = DeviceInfo.isNetworkConnected(context);
			if (networkReady) {
				new FrontCoverUpdateTask(this).execute();
			}
		} catch (Exception e) {
			Log.i("init err", "init err-----------");
		}// end try
		// Queued outside the try, so the splash always moves on after one second, even when setup
		// failed part-way.
		Message msg1 = new Message();
		msg1.what = 1;
		splashHandler.sendMessageDelayed(msg1, 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Message queue for alias/tag changes
	 */
	final Handler aliasTagHandler = new JPushAliasTagHandler(this);

	/**
	 * Alias callback
	 */
	final TagAliasCallback aliasCallback = new AliasResultCallback(this);

	/**
	 * Tag callback
	 */
	final TagAliasCallback tagCallback = new TagResultCallback(this);

	Handler splashHandler = new FrontCoverHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Push SDK resume
		JPushInterface.onResume(frontCoverActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Push SDK pause
		JPushInterface.onPause(frontCoverActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Update the alias for JPush
	 */
	final void updateJPushAlias() {
		// Only registered accounts get an alias. Message 1001 with the userId is sent only when
		// that id is non-empty and differs, ignoring case, from the stored JPushAlias, so an
		// unchanged alias is not sent again on every launch.
		if (pushAliasStore.registered) {
			this.jpushAlias = pushAliasStore.userId;
			String proposedAlias = this.jpushAlias;
			if (!TextUtils.isEmpty(proposedAlias)
					&& !this.preferenceStore.getString("JPushAlias", "")
							.equalsIgnoreCase(this.jpushAlias)) {
				aliasTagHandler.sendMessage(aliasTagHandler.obtainMessage(
						1001, proposedAlias));
			}
		}
	}

	/**
	 * 设置好账号的标签
	 */
	private void updateJPushTags() {
		// Skips the update when the version tag equals the stored JPushTag, ignoring case, or is
		// empty. Otherwise it splits the tag on commas and sends the pieces as message 1002 in a
		// LinkedHashSet, which keeps their order and drops duplicates.
		String currentTag = this.preferenceStore.getString("JPushTag", "");
		String versionTag = jpushTags;
		if (currentTag.equalsIgnoreCase(versionTag)) {
			return;
		}
		if (TextUtils.isEmpty(versionTag))
			return;
		String[] sArray = versionTag.split(",");
		Set<String> tags = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			// Each piece may hold only CJK ideographs, ASCII letters, digits, "_" or "-", and the
			// pattern also accepts an empty piece. One invalid piece aborts the whole update, so
			// no tags are sent.
			Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
			Matcher m = p.matcher(sTagItme);
			if (!m.matches()) {
				Log.i("frontCoverActivity", "Jpush invalid tag");
				return;
			}
			tags.add(sTagItme);
		}
		aliasTagHandler.sendMessage(aliasTagHandler.obtainMessage(
				1002, tags));
	}
}
