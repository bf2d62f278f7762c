/*
 * Reads and writes backup and reminder preferences in the private "user_remind_info"
 * SharedPreferences file and schedules the daily reminder alarm. The save methods keep related
 * keys consistent: Wi-Fi and network backup are written as opposites, and a disabled reminder
 * resets its time to "21:00". scheduleRemind reads the stored flag and time, so callers save first
 * and schedule afterwards. When a key was never written, the getters return true, or "21:00" for
 * the time.
 */
package com.galsaza;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Toast;

import com.e.AppConstants;

import java.util.Calendar;
import java.util.TimeZone;

public final class ReminderSettings
{
  Context context;

  public ReminderSettings(Context context)
  {
    this.context = context;
  }

  /**
   * Restores defaults: auto backup by network rather than Wi-Fi, a daily reminder at 21:00 and
   * weekly sync, all in one commit.
   */
  public final void resetDefaults()
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("AUTO_BACKUP", Boolean.valueOf(true).booleanValue());
    localEditor.putBoolean("AUTO_BACKUP", Boolean.valueOf(true).booleanValue());
    localEditor.putBoolean("AUTO_WIFI_BACKUP", Boolean.valueOf(false).booleanValue());
    localEditor.putBoolean("AUTO_NET_BACKUP", Boolean.valueOf(true).booleanValue());
    localEditor.putBoolean("REMIND_EVERYDAY", Boolean.valueOf(true).booleanValue());
    localEditor.putString("REMIND_TIME", "21:00");
    localEditor.putBoolean("SYNC_EVERYWEEK", Boolean.valueOf(true).booleanValue());
    localEditor.commit();
  }

  /**
   * With autoBackup false only AUTO_BACKUP is written, and the Wi-Fi and network keys keep their
   * old values. With it true, exactly one of AUTO_WIFI_BACKUP and AUTO_NET_BACKUP ends up true. A
   * null argument throws when unboxed.
   */
  public final void saveBackupSettings(Boolean autoBackup, Boolean wifiBackup)
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    if (autoBackup.booleanValue())
    {
      localEditor.putBoolean("AUTO_BACKUP", autoBackup.booleanValue());
      if (wifiBackup.booleanValue())
      {
        localEditor.putBoolean("AUTO_WIFI_BACKUP", wifiBackup.booleanValue());
        localEditor.putBoolean("AUTO_NET_BACKUP", Boolean.valueOf(false).booleanValue());
      }
      else
      {
        localEditor.putBoolean("AUTO_WIFI_BACKUP", Boolean.valueOf(false).booleanValue());
        localEditor.putBoolean("AUTO_NET_BACKUP", Boolean.valueOf(true).booleanValue());
      }
    }
    else
    {
      localEditor.putBoolean("AUTO_BACKUP", autoBackup.booleanValue());
    }
    localEditor.commit();
  }

  /**
   * Turning the reminder off ignores remindTime and resets the stored time to "21:00".
   */
  public final void saveRemindSettings(Boolean remindEveryday, String remindTime)
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    if (remindEveryday.booleanValue())
    {
      localEditor.putBoolean("REMIND_EVERYDAY", remindEveryday.booleanValue());
      localEditor.putString("REMIND_TIME", remindTime);
    }
    else
    {
      localEditor.putBoolean("REMIND_EVERYDAY", remindEveryday.booleanValue());
      localEditor.putString("REMIND_TIME", "21:00");
    }
    localEditor.commit();
  }

  public final Boolean isAutoBackup()
  {
    return Boolean.valueOf(this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).getBoolean("AUTO_BACKUP", true));
  }

  public final Boolean isWifiBackup()
  {
    // Defaults to true while resetDefaults stores false, so the value read before any save differs
    // from the value after a reset.
    return Boolean.valueOf(this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).getBoolean("AUTO_WIFI_BACKUP", true));
  }

  public final Boolean isRemindEveryday()
  {
    return Boolean.valueOf(this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).getBoolean("REMIND_EVERYDAY", true));
  }

  public final String getRemindTime()
  {
    return this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).getString("REMIND_TIME", "21:00");
  }

  /**
   * Cancels the alarm when the reminder is off. Otherwise it sets a daily repeating alarm for the
   * stored hour and minute, read as GMT+8. Both paths use the same request code and receiver, so a
   * new schedule replaces the old one.
   */
  public final void scheduleRemind()
  {
    if (!isRemindEveryday().booleanValue())
    {
      // Cancel finds the alarm only if request code 1000 and AlarmReceiver match the scheduling
      // intent. Extras such as Alarm_type do not affect the match.
      PendingIntent localPendingIntent = PendingIntent.getBroadcast(this.context, 1000, new Intent(this.context, AlarmReceiver.class), 0);
      ((AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE)).cancel(localPendingIntent);
      return;
    }
    long l1 = SystemClock.elapsedRealtime();
    long l2 = System.currentTimeMillis();
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.get(11);
    localCalendar.get(12);
    localCalendar.setTimeInMillis(System.currentTimeMillis());
    // Setting the zone after the time keeps the same instant. The hour and minute set below are
    // therefore GMT+8 fields whatever the device zone is.
    localCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    String str = getRemindTime();
    int i = 21;
    int j = 0;
    // An empty time keeps 21:00. Otherwise "H:M" is split and parsed, so "7:05" gives hour 7 and
    // minute 5. A value without a colon or with non-digits throws.
    if (!str.equalsIgnoreCase(""))
    {
      String[] arrayOfString = str.split(":");
      i = Integer.valueOf(arrayOfString[0]).intValue();
      j = Integer.valueOf(arrayOfString[1]).intValue();
      saveRemindSettings(Boolean.valueOf(true), str);
    }
    localCalendar.set(12, j);
    localCalendar.set(11, i);
    localCalendar.set(13, 0);
    localCalendar.set(14, 0);
    long l3 = localCalendar.getTimeInMillis();
    // Time already passed today: start from tomorrow
    if (l2 > l3)
    {
      Toast.makeText(this.context, "设置的时间小于当前时间", Toast.LENGTH_SHORT).show();
      // Field 5 is DAY_OF_MONTH. At 22:30 with a 21:00 setting, the first alarm moves to 21:00 the
      // next day.
      localCalendar.add(5, 1);
      l3 = localCalendar.getTimeInMillis();
    }
    // Convert the wall-clock trigger time to elapsed realtime
    long l4 = l1 + (l3 - l2);
    Intent localIntent = new Intent(this.context, AlarmReceiver.class);
    localIntent.putExtra("Alarm_type", "remind_everyday");
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(this.context, 1000, localIntent, 0);
    AlarmManager localAlarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
    localAlarmManager.cancel(localPendingIntent);
    // Type 2 is ELAPSED_REALTIME_WAKEUP, which matches l4. At 20:00 for 21:00, l4 is the current
    // elapsed time plus 3,600,000 ms. The alarm then repeats every AppConstants.oneDayMillis.
    localAlarmManager.setRepeating(2, l4, AppConstants.oneDayMillis, localPendingIntent);
  }
}
