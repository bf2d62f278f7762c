/*
 * Posts a reminder notification when an alarm broadcast arrives, and tapping it opens
 * SalaryRecordNewActivity. The Alarm_type extra picks the behaviour. For "NO_RUN", a counter
 * stored in the user_remind_info preferences goes up by one on each alarm, and a notification with
 * other texts is posted only when the counter reaches 7 or 14. Every other type posts the default
 * reminder texts.
 */
package com.galsaza;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.comprehensive.R;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		String remindMsg = "到了记加班的时间了！"; 
		String remindTitle = "点我记加班啦"; 
		String remindDetail = "主银加班很累，让我来帮忙记住加班吧!";
		
		long when = System.currentTimeMillis(); 
		Context notiContext = context.getApplicationContext();
		// The type is compared without regard to case, so "no_run" takes the NO_RUN branch too.
		String type = intent.getStringExtra("Alarm_type");
		Log.i("zhy"," alarm recieved ----type == "+type);
		
		if (type.equalsIgnoreCase("NO_RUN")) {
			Log.i("zhy","NO_RUN alarm recieved -----------------------------------");
			SharedPreferences appPreferences =
		    		notiContext.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE); 
		    SharedPreferences.Editor editor =
		    		notiContext.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).edit();
		
			// The counter starts at 0 when missing and is committed before the switch, so calls
			// that return early still advance it. For example, the seventh NO_RUN alarm reads 6,
			// stores 7 and notifies.
			int counter = appPreferences.getInt("NO_OPEN_COUNTER", 0);
			counter++;
		    editor.putInt("NO_OPEN_COUNTER", counter);
		    editor.commit();
		    switch (counter) {
			case 7:
				remindDetail = "主银，偶都一周没见你啦，你快来看看我！";
				remindTitle = "记加班玩论坛咯";
				remindMsg = "7天没有登录记加班了！";
				break;
			case 14:
				remindDetail = "快点带我记加班论坛玩啦，精彩不容错过!";
				remindTitle = "坏主银，记加班想你啦";
				remindMsg = "14天没有登录记加班了！";
				break;
			default:
				// Counts other than 7 and 14 leave the receiver without posting anything.
				return;
				}
		    editor.putInt("NO_OPEN_COUNTER", counter);
		    editor.commit();
		}
			
		    Notification notification = new Notification(R.drawable.ic_launcher,remindMsg, when); 
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent it = new Intent(notiContext, SalaryRecordNewActivity.class);
			// CLEAR_TOP together with NEW_TASK is needed to start an activity from a receiver's
			// context. It also brings back an existing SalaryRecordNewActivity rather than
			// stacking a copy.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pi = PendingIntent.getActivity(notiContext, 0, it, 0);
			notification.setLatestEventInfo(notiContext, remindTitle, remindDetail, pi);
			// The fixed id 1 makes a later reminder replace an earlier one still shown, rather
			// than adding a second entry.
			mNotificationManager.notify(1, notification);
			} 
	}
