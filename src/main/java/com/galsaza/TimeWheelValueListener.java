/*
 * Handles wheel value changes outside a scroll. While timeChanged is false, it refreshes the time
 * label and saves the hour and minute with the reminder on, the same way TimeWheelScrollListener
 * does at scroll end.
 */
package com.galsaza;

import android.util.Log;

import com.wheel.widget.WheelView;

final class TimeWheelValueListener implements com.wheel.widget.WheelChangeCallback
{
  private final WheelView hourWheel, minuteWheel;

  TimeWheelValueListener(Backup_remind_setup_Activity paramBackup_remind_setup_Activity, WheelView hourWheel, WheelView minuteWheel1)
  {
	  activity = paramBackup_remind_setup_Activity;
      this.hourWheel = hourWheel;
      this.minuteWheel = minuteWheel1;
  }

  @Override
  public final void onChanged(int oldValue, int newValue)
  {
    // Changes made during a scroll are skipped, so only the scroll listener saves the time once
    // the scroll finishes.
    if (!activity.timeChanged)
    {
      String str1 = Integer.toString(hourWheel.getCurrentItem());
      String str2 = Integer.toString(minuteWheel.getCurrentItem());
      if (minuteWheel.getCurrentItem() < 10)
        activity.alarmTime.setText(str1 + ":0" + str2);
      else
        activity.alarmTime.setText(str1 + ":" + str2);
      activity.settings.saveRemindSettings(Boolean.valueOf(true), str1 + ":" + str2);
      Log.i("wheel", "oldValue == " + oldValue + "  newValue == " + newValue);
    }
  }

  final Backup_remind_setup_Activity activity;
}
