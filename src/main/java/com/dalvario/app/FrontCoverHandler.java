/*
 * Moves the start screen on. Message 1 registers the device when the user is not active and a
 * network is present, imports the 2014 and 2015 holiday tables once each, then opens either the
 * salary record screen or the update screen and finishes the start activity. Message 2 exits the
 * app. Pending messages of the handled code are removed afterwards.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.application.SysApplication;
import com.e.AppConstants;
import com.dalvario.app.base.DeviceInfo;
import com.dalredex.UserInfo;
import com.galsaza.New_RevActivity;

final class FrontCoverHandler extends Handler
{
  final frontCoverActivity activity;

  FrontCoverHandler(frontCoverActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
      // A pirated build stops here with no navigation, so the start screen stays shown.
      if (this.activity.isPirated)
      {
        removeMessages(message.what);
        return;
      }
      this.activity.networkReady = DeviceInfo.isNetworkConnected(this.activity.context);
      UserInfo userInfo = new UserInfo(this.activity.context);
      if ((!userInfo.active) && (this.activity.networkReady))
      {
        Log.i("Alex", "创建ID");
        new DeviceRegisterTask(this.activity).execute(new String[0]);
      }
      Log.i("frontCoverActivity", "初始化数据库");
      if (!this.activity.preferenceStore.getBoolean("holiday_str_2014", false))
      {
        boolean imported2014 = this.activity.dataStore.insertHolidays(AppConstants.holidays2014);
        // The flag stores the result of insertHolidays, so a failed import is tried again on the
        // next start.
        this.activity.preferenceStore.setBoolean("holiday_str_2014", imported2014);
      }
      if (!this.activity.preferenceStore.getBoolean("holiday_str_2015", false))
      {
        boolean imported2015 = this.activity.dataStore.insertHolidays(AppConstants.holidays2015);
        this.activity.preferenceStore.setBoolean("holiday_str_2015", imported2015);
      }
      Intent intent = new Intent();
      // isfirst defaults to true, so a fresh install takes the first branch; that branch writes
      // false, so later starts skip the reset.
      this.activity.initialized = this.activity.preferenceStore.getBoolean("isfirst", true);
      if (this.activity.initialized)
      {
        this.activity.preferenceStore.setBoolean("isfirst", false);
        this.activity.userInfo.resetDefaults();
        this.activity.userInfo.scheduleRemind();
        intent.setClass(this.activity.context, SalaryRecordNewActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
      }
      else if ((userInfo.needUpdate) && (this.activity.networkReady))
      {
        intent.setClass(this.activity.context, New_RevActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
      }
      else
      {
        intent.setClass(this.activity.context, SalaryRecordNewActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
      }
      break;
    case 2:
      removeMessages(message.what);
      SysApplication.getInstance().exitApp();
      break;
    default:
      break;
    }
    removeMessages(message.what);
  }
}
