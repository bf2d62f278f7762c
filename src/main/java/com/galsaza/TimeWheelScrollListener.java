/*
 * Tracks scrolling of the hour and minute wheels. The activity's timeChanged flag is set while a
 * scroll runs. When the scroll ends, the chosen time is shown with a two-digit minute and saved
 * with the reminder turned on.
 */
package com.galsaza;

import com.wheel.widget.WheelView;

final class TimeWheelScrollListener implements com.wheel.widget.WheelScrollCallback
{
  private final WheelView hourWheel, minuteWheel;

  TimeWheelScrollListener(Backup_remind_setup_Activity paramBackup_remind_setup_Activity, WheelView hourWheel, WheelView minuteWheel1)
  {
	  activity = paramBackup_remind_setup_Activity;
      this.hourWheel = hourWheel;
      this.minuteWheel = minuteWheel1;
  }

  @Override
  public final void onScrollStarted()
  {
	activity.timeChanged = true;
  }

  @Override
  public final void onScrollFinished()
  {
    activity.timeChanged = false;
    String str1 = Integer.toString(hourWheel.getCurrentItem());
    String str2 = Integer.toString(minuteWheel.getCurrentItem());
    if (minuteWheel.getCurrentItem() < 10)
      activity.alarmTime.setText(str1 + ":0" + str2);
    else
      activity.alarmTime.setText(str1 + ":" + str2);
    // The saved minute is not zero-padded: hour 9 and minute 5 display "9:05" but store "9:5".
    // scheduleRemind parses both to the same time.
    activity.settings.saveRemindSettings(Boolean.valueOf(true), str1 + ":" + str2);
  }

  final Backup_remind_setup_Activity activity;
}
