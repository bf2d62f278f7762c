/*
 * Pulls a user's overtime records and invitation-ranking data from a SOAP web service, then writes
 * the overtime data to local storage and keeps the ranking data in public fields for callers to
 * read. pullData sends Pull_OT_Data and passes the JSON reply to applyOvertimeData twice: first
 * with saveMode false, which only parses every section, then, if that pass returned true, with
 * saveMode true, which clears the database and writes each row. pullPromoteData and
 * pullPromoteWeekData fill promoteStats, the two rank lists and rankTitles in memory only. Each
 * pull sets errorCode and message, and sets errorCode to "1" when it catches an exception. step
 * names the section being parsed, so an error message shows where parsing stopped.
 */
package com.dalvario.sync;

import android.content.Context;
import android.util.Log;

import com.e.PrefsHelper;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.entity.MonthlySummary;
import com.dalvario.entity.PromoteItem;
import com.dalvario.entity.ScheduleInfo;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDatabase2;
import com.dalredex.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OvertimeSync
{
  /**
   * Holds "0" when the server reports success, which is the value each pull checks. Set to "1"
   * locally whenever a pull catches an exception.
   */
  public String errorCode;
  /**
   * Either the server's msg text or a built error string that includes step and userId.
   */
  public String message;
  /**
   * Read from data_rev only after a successful Pull_OT_Data reply, then compared with "1.0.24" to
   * decide whether to migrate rates after saving.
   */
  private String dataRev = "";
  /**
   * App version name from DeviceInfo, sent as APP_Rev with every request.
   */
  private String appRev = "";
  /**
   * Label of the section currently being parsed, used in error messages and in the "030" operation
   * log. If a request fails before "Start" is assigned, it still holds the previous pull's last
   * label, or "" on the first pull.
   */
  private String step = "";
  /**
   * false means applyOvertimeData only parses. true means it also clears local data and writes
   * each row.
   */
  private boolean saveMode = false;
  /**
   * Default text for not being ranked this week. pullPromoteWeekData replaces it with a longer
   * text when MyRecord is empty, and nothing sets it back.
   */
  public String rankOutTip = "你排到500名之后了";
  /**
   * Number of rows in the last MyRecord array. 0 means the reply had no entry for this user.
   */
  public int weekRecordCount = 0;
  /**
   * Same as weekRecordCount, but for MyRecord_Last.
   */
  public int lastWeekRecordCount = 0;
  public String notOnRankTip = "你未登榜";
  /**
   * Shared database instance from getInstance. Used for clearing data, monthly rows, standards,
   * sub and deduction items, and the operation log.
   */
  private OvertimeDatabase databaseHelper;
  /**
   * Its public fields act as a staging record: each OT_Detail row is copied into them before
   * insertDetail is called.
   */
  private OvertimeDatabase2 settingsStore;
  /**
   * One object reused for every MS_Detail row instead of a new object per month.
   */
  private MonthlySummary monthlySummary;
  // 推广统计: 日/周/月活跃 dayOfWeek/type/status; 周标签 startTime/endTime/breakTime, 活跃/未活跃 hourStart/minuteStart, hourEnd/minuteEnd,
  // breakMinutes/overtimeMinutes; 月标签 shiftName/shiftCode/shiftColor, 活跃/未活跃 priority/sortOrder, repeatCount/tagId, colorIndex/extra
  public ScheduleInfo promoteStats;
  /**
   * Its fields are overwritten in place only when MyRecord has a row. Otherwise it keeps values
   * from an earlier pull.
   */
  public PromoteItem myWeekRecord;
  /**
   * PromoteItem entries for this week's ranking, rebuilt on each successful week pull.
   */
  public List weekRankList;
  public PromoteItem myLastWeekRecord;
  public List lastWeekRankList;
  /**
   * After a successful week pull it holds two titles: last week's list first, then this week's.
   */
  public List rankTitles;
  /**
   * Read once in the constructor to capture uid and userId.
   */
  UserInfo userInfoStore;
  /**
   * The stored loginKey, sent as the UID parameter on every request. It is captured at
   * construction, so a later login change is not seen by this instance.
   */
  public String uid;
  /**
   * Used only in log lines and error messages, not in requests.
   */
  public String userId;
  /**
   * Stores the Inviter string and the promote_is_show flag.
   */
  PrefsHelper preferenceStore;
  /**
   * Fetches this user's overtime data and replaces local data with it, but only if the whole reply
   * parses in the check pass first. Results are reported through errorCode and message, not a
   * return value.
   */
  public final void pullData()
  {
    try
    {
      Log.i("Jrrry", "do_Pull:" + this.userId);
      Log.i("Jrrry", "do_Pull UID:" + this.uid);
      Log.i("Jrrry", "do_Pull APP_Rev:" + this.appRev);

      // Account_book "2" matches the account book value written into every saved row.
      SoapRequest localSoapRequest = new SoapRequest(AppConfig.webServiceUrl, "Pull_OT_Data");
      localSoapRequest.addProperty("UID", this.uid);
      localSoapRequest.addProperty("APP_Rev", this.appRev);
      localSoapRequest.addProperty("Account_book", "2");
      String str5 = localSoapRequest.execute().toString();
      JSONObject localJsonObject1 = new JSONObject(str5);
      // Only the first element of Result is read; it carries the error code and msg for the whole
      // reply.
      JSONArray localJsonArray1 = localJsonObject1.getJSONArray("Result");
      JSONObject localJsonObject12 = localJsonArray1.getJSONObject(0);
      this.errorCode = localJsonObject12.getString("error");
      this.message = localJsonObject12.getString("msg");
      this.step = "Start";
      Log.i("Jerry", this.message);
      // Any code other than "0" leaves local data untouched, with message holding the server's
      // text.
      if (this.errorCode.equals("0"))
      {
        this.dataRev = localJsonObject12.getString("data_rev");
        Log.i("Jerry", "data rev:" + this.dataRev);

        // First pass only checks the payload; the second pass clears local data and stores it.
        this.saveMode = false;
        // The check pass runs with saveMode false, so nothing is cleared or written. A missing
        // section or a bad number makes it return false, and the save pass is skipped.
        this.saveMode = applyOvertimeData(localJsonObject1);

        if (this.saveMode) {
                // saveMode is now true, so this call clears local data before inserting. Its own
                // failures are recorded in errorCode and message by applyOvertimeData.
                applyOvertimeData(localJsonObject1);
          Log.i("Jerry", "chk_last_day_ot finished");
          // The rate migration runs only after a successful save and only when data_rev is exactly
          // "1.0.24".
          if (this.dataRev.equals("1.0.24")) {
            this.settingsStore.migrateOvertimeRates();
            Log.i("Jerry", "1024升级103数据成功");
          }
        }
      }
    }
    catch (Exception localException)
    {
      // Reached for request, JSON or Result failures, and for failures in the migration. Failures
      // inside applyOvertimeData are caught there instead. Logs operation code "030" with the
      // current step, as applyOvertimeData does.
      this.errorCode = "1";
      this.message = ("Pull data error:" + localException.getMessage() + ",setup:" + this.step + ",UserID:" + this.userId);

      this.databaseHelper.addOperationLog("030", "step=" + this.step);
      Log.i("Jerry", this.message);
    }
  }

  /**
   * Parses the nine sections in a fixed order, writing rows only when saveMode is true, and
   * returns true only if every section parsed. getJSONArray throws when a section key is absent,
   * so a reply missing any section fails the check pass before anything is cleared. Any exception
   * is caught here, recorded in errorCode and message with the current step, and turned into a
   * false return.
   */
  private boolean applyOvertimeData(JSONObject payload)
  {
    String prefix;
    try
    {
      // Local data is cleared only in the save pass, which pullData starts only after the check
      // pass succeeded on the same payload.
      if (saveMode) {
          Log.i("Jerry","删除本地数据");
         databaseHelper.clearAllData();

        // The prefix only marks log lines as coming from the check or the save pass.
        prefix = "Save data,";
      }
      else {
        prefix = "CHK data,";
      }
      this.step = "OT_Detail";
      JSONArray arrDetail = payload.getJSONArray("OT_Detail");
      for (int i = 0; i < arrDetail.length(); ++i) {
        JSONObject obj = arrDetail.getJSONObject(i);
        // Each detail row overwrites every staging field before insertDetail, so values from the
        // previous row do not carry over.
        this.settingsStore.date = obj.getString("ot_date");
        this.settingsStore.baseWage = obj.getString("jbgz");
        // Only jbgz gets a default: an empty string becomes "0". Other empty fields are stored as
        // they arrive.
        if (this.settingsStore.baseWage.equals("")) {
          this.settingsStore.baseWage = "0";
        }
        this.settingsStore.hourlyRate = obj.getString("h_gz");
        this.settingsStore.otType = obj.getString("ot_type");
        // Every detail row is stored under account book "2" and account id 0, whatever the server
        // sent.
        this.settingsStore.accountBook = "2";
        this.settingsStore.accountId = 0;
        this.settingsStore.otMinute = obj.getString("ot_minute");
        this.settingsStore.shift = obj.getString("shift");
        this.settingsStore.remark = obj.getString("remark");
        this.settingsStore.otHour = obj.getString("ot_hour");
        // parseInt throws on an empty or non-numeric ot_type_id or leave_type_id, failing the
        // whole pass; for example "" fails, while "3" gives 3.
        this.settingsStore.otTypeId = Integer.parseInt(obj.getString("ot_type_id"));
        this.settingsStore.leaveTypeId = Integer.parseInt(obj.getString("leave_type_id"));
        this.settingsStore.leaveMinutes = obj.getString("leave_mins");
        this.settingsStore.leaveRemark = obj.getString("leave_remark");
        this.settingsStore.leaveHourlyRate = obj.getString("leave_h_gz");
        if (this.saveMode) {
          this.settingsStore.insertDetail();
        }
      }
      this.step = "OT_Setting";
      JSONArray arrSetting = payload.getJSONArray("OT_Setting");
      // Each setting row is written with updateSettings in array order, under account book "2".
      for (int i = 0; i < arrSetting.length(); ++i) {
        JSONObject obj = arrSetting.getJSONObject(i);
        String baseWage = obj.getString("jbgz");
        String otRate = obj.getString("h_gz");
        String monthStartDay = obj.getString("m_start_day");
        if (this.saveMode) {
          this.settingsStore.updateSettings(baseWage, otRate, monthStartDay, "2");
        }
      }
      Log.i("Jerry", new StringBuilder(String.valueOf(prefix)).append("OT Setting").toString());
      this.step = "User_Info";
      JSONArray arrUser = payload.getJSONArray("User_Info");
      // Only the first User_Info row is used. An empty array leaves the nickname and the Inviter
      // preference unchanged.
      if (arrUser.length() > 0) {
        JSONObject obj = arrUser.getJSONObject(0);
        String accountBook = "2";
        String nickname = obj.getString("Nickname").toString();
        String inviter = obj.getString("Inviter").toString();
        if (this.saveMode) {
          this.settingsStore.updateUserInfo(accountBook, nickname);
          // The inviter is kept in preferences, not in the database.
          this.preferenceStore.setString("Inviter", inviter);
        }
      }
      Log.i("Jerry", new StringBuilder(String.valueOf(prefix)).append("User info").toString());
      this.step = "OT_Type_Setting";
      JSONArray arrTypeSetting = payload.getJSONArray("OT_Type_Json");
      for (int i = 0; i < arrTypeSetting.length(); ++i) {
        JSONObject obj = arrTypeSetting.getJSONObject(i);
        String guid = obj.getString("GUID");
        String typeId = obj.getString("type_id");
        String otType = obj.getString("ot_type");
        String otRate = obj.getString("ot_h_gz");
        String itemName = obj.getString("item_name");
        String addDate = obj.getString("add_date");
        String enable = obj.getString("enable");
        // remark must be present, because getString throws on a missing key, but its value is not
        // passed to insertTypeSetting.
        obj.getString("remark");
        if (this.saveMode) {
          this.settingsStore.insertTypeSetting(guid, typeId, otType, otRate, itemName, addDate, enable, "2");
        }
      }
      Log.i("Jerry", new StringBuilder(String.valueOf(prefix)).append("OT type").toString());
      this.settingsStore.insertDefaultTypes();
      this.step = "OT_Type_Setting_Log";
      // Type log rows carry their own _id and change_from_date, and are stored with account book
      // "2" in the save pass.
      JSONArray arrTypeLog = payload.getJSONArray("OT_Type_Log_Json");
      for (int i = 0; i < arrTypeLog.length(); ++i) {
        JSONObject obj = arrTypeLog.getJSONObject(i);
        String guid = obj.getString("GUID");
        String id = obj.getString("_id");
        String typeId = obj.getString("type_id");
        String otType = obj.getString("ot_type");
        String otRate = obj.getString("ot_h_gz");
        String baseWage = obj.getString("jbgz");
        String changeFromDate = obj.getString("change_from_date");
        String active = obj.getString("active");
        String updateDate = obj.getString("update_date");
        if (this.saveMode) {
          this.settingsStore.insertTypeSettingLog(guid, id, typeId, otType, otRate, baseWage, changeFromDate, active, updateDate, "2");
        }
      }
      Log.i("Jerry", new StringBuilder(String.valueOf(prefix)).append("OT type Setting Log").toString());
      this.step = "Monthly_ot_summary";
      // Each summary row must hold every key read below, or getInt, getDouble or getString throws
      // and the pass fails.
      JSONArray arrSummary = payload.getJSONArray("MS_Detail");
      // monthlySummary is a single reused object. Each row must assign every field before
      // insertMonthlySummary, or stale values from the previous month remain.
      for (int i = 0; i < arrSummary.length(); ++i) {
        JSONObject obj = arrSummary.getJSONObject(i);
        this.monthlySummary.guid = obj.getString("GUID");
        this.monthlySummary.month = obj.getString("month");
        // These string fields go through Float.parseFloat, so "12.5" gives 12.5f, while "" or a
        // non-number throws NumberFormatException.
        this.monthlySummary.monthOt = Float.parseFloat(obj.getString("month_ot"));
        this.monthlySummary.baseWage = Float.parseFloat(obj.getString("jbgz"));
        this.monthlySummary.socialSecurity = Float.parseFloat(obj.getString("social_security"));
        this.monthlySummary.housingFund = Float.parseFloat(obj.getString("housing_fund"));
        this.monthlySummary.tax = Float.parseFloat(obj.getString("tax"));
        this.monthlySummary.addSalary = Float.parseFloat(obj.getString("add_salary"));
        this.monthlySummary.dSalary = Float.parseFloat(obj.getString("D_salary"));
        this.monthlySummary.updateDate = obj.getString("update_date");
        // getInt turns a numeric string or a fractional number into an int by truncation, so 3.7
        // becomes 3.
        this.monthlySummary.autoGetBase = obj.getInt("auto_get_base");
        this.monthlySummary.autoGetOt = obj.getInt("auto_get_ot");
        this.monthlySummary.accountBook = "2";
        this.monthlySummary.accountId = 0;
        // getDouble values are narrowed to float, which keeps about seven significant digits, so
        // 1234567.89 is stored as 1234567.9.
        this.monthlySummary.allSalary = (float)obj.getDouble("all_salary");
        this.monthlySummary.autoGetArrange = obj.getInt("auto_get_arrange");
        this.monthlySummary.arrangeMins = obj.getInt("arrange_mins");
        this.monthlySummary.arrangeType = obj.getInt("arrange_type");
        this.monthlySummary.subDayShift = (float)obj.getDouble("sub_day_shift");
        this.monthlySummary.subDayShiftAuto = obj.getInt("sub_day_shift_auto");
        this.monthlySummary.subDayShiftDays = obj.getInt("sub_day_shift_days");
        this.monthlySummary.subDayShiftYuanDay = (float)obj.getDouble("sub_day_shift_yuan_day");
        this.monthlySummary.subNightShift = (float)obj.getDouble("sub_night_shift");
        this.monthlySummary.subNightShiftAuto = obj.getInt("sub_night_shift_auto");
        this.monthlySummary.subNightShiftDays = obj.getInt("sub_night_shift_days");
        this.monthlySummary.subNightShiftYuanDay = (float)obj.getDouble("sub_night_shift_yuan_day");
        this.monthlySummary.subMiddleShift = (float)obj.getDouble("sub_middle_shift");
        this.monthlySummary.subMiddleShiftAuto = obj.getInt("sub_middle_shift_auto");
        this.monthlySummary.subMiddleShiftDays = obj.getInt("sub_middle_shift_days");
        this.monthlySummary.subMiddleShiftYuanDay = (float)obj.getDouble("sub_middle_shift_yuan_day");
        this.monthlySummary.subFullAward = (float)obj.getDouble("sub_full_award");
        this.monthlySummary.subPost = (float)obj.getDouble("sub_post");
        this.monthlySummary.subFood = (float)obj.getDouble("sub_food");
        this.monthlySummary.subLiving = (float)obj.getDouble("sub_living");
        this.monthlySummary.subHighTemper = (float)obj.getDouble("sub_high_temper");
        this.monthlySummary.subStart = (float)obj.getDouble("sub_start");
        this.monthlySummary.subEnvironment = (float)obj.getDouble("sub_environment");
        this.monthlySummary.subTraffic = (float)obj.getDouble("sub_traffic");
        this.monthlySummary.subPerformance = (float)obj.getDouble("sub_performance");
        this.monthlySummary.subOther = (float)obj.getDouble("sub_other");
        this.monthlySummary.subDayShiftIsChecked = obj.getInt("sub_day_shift_is_checked");
        this.monthlySummary.subNightShiftIsChecked = obj.getInt("sub_night_shift_is_checked");
        this.monthlySummary.subMiddleShiftIsChecked = obj.getInt("sub_middle_shift_is_checked");
        this.monthlySummary.subFullAwardIsChecked = obj.getInt("sub_full_award_is_checked");
        this.monthlySummary.subPostIsChecked = obj.getInt("sub_post_is_checked");
        this.monthlySummary.subFoodIsChecked = obj.getInt("sub_food_is_checked");
        this.monthlySummary.subLivingIsChecked = obj.getInt("sub_living_is_checked");
        this.monthlySummary.subHighTemperIsChecked = obj.getInt("sub_high_temper_is_checked");
        this.monthlySummary.subStartIsChecked = obj.getInt("sub_start_is_checked");
        this.monthlySummary.subEnvironmentIsChecked = obj.getInt("sub_environment_is_checked");
        this.monthlySummary.subTrafficIsChecked = obj.getInt("sub_traffic_is_checked");
        this.monthlySummary.subPerformanceIsChecked = obj.getInt("sub_performance_is_checked");
        this.monthlySummary.subOtherIsChecked = obj.getInt("sub_other_is_checked");
        this.monthlySummary.subItem1 = (float)obj.getDouble("sub_item1");
        this.monthlySummary.subItem2 = (float)obj.getDouble("sub_item2");
        this.monthlySummary.subItem3 = (float)obj.getDouble("sub_item3");
        this.monthlySummary.subItem4 = (float)obj.getDouble("sub_item4");
        this.monthlySummary.subItem5 = (float)obj.getDouble("sub_item5");
        this.monthlySummary.subItem1IsChecked = obj.getInt("sub_item1_is_checked");
        this.monthlySummary.subItem2IsChecked = obj.getInt("sub_item2_is_checked");
        this.monthlySummary.subItem3IsChecked = obj.getInt("sub_item3_is_checked");
        this.monthlySummary.subItem4IsChecked = obj.getInt("sub_item4_is_checked");
        this.monthlySummary.subItem5IsChecked = obj.getInt("sub_item5_is_checked");
        this.monthlySummary.dedCompassionateLeave = (float)obj.getDouble("ded_compassionate_leave");
        this.monthlySummary.dedCompassionateLeaveAuto = obj.getInt("ded_compassionate_leave_auto");
        this.monthlySummary.dedCompassionateLeaveMins = obj.getInt("ded_compassionate_leave_mins");
        this.monthlySummary.dedCompassionateLeaveYuanHour = (float)obj.getDouble("ded_compassionate_leave_yuan_hour");
        this.monthlySummary.dedCompassionateLeavePercentage = (float)obj.getDouble("ded_compassionate_leave_percentage");
        this.monthlySummary.dedSickLeave = (float)obj.getDouble("ded_sick_leave");
        this.monthlySummary.dedSickLeaveAuto = obj.getInt("ded_sick_leave_auto");
        this.monthlySummary.dedSickLeaveMins = obj.getInt("ded_sick_leave_mins");
        this.monthlySummary.dedSickLeaveYuanHour = (float)obj.getDouble("ded_sick_leave_yuan_hour");
        this.monthlySummary.dedSickLeavePercentage = (float)obj.getDouble("ded_sick_leave_percentage");
        this.monthlySummary.dedCanteen = (float)obj.getDouble("ded_canteen");
        this.monthlySummary.dedWaterElectric = (float)obj.getDouble("ded_water_electric");
        this.monthlySummary.dedAccommodation = (float)obj.getDouble("ded_accommodation");
        this.monthlySummary.dedOther = (float)obj.getDouble("ded_other");
        this.monthlySummary.dedCompassionateLeaveIsChecked = obj.getInt("ded_compassionate_leave_is_checked");
        this.monthlySummary.dedSickLeaveIsChecked = obj.getInt("ded_sick_leave_is_checked");
        this.monthlySummary.dedCanteenIsChecked = obj.getInt("ded_canteen_is_checked");
        this.monthlySummary.dedWaterElectricIsChecked = obj.getInt("ded_water_electric_is_checked");
        this.monthlySummary.dedAccommodationIsChecked = obj.getInt("ded_accommodation_is_checked");
        this.monthlySummary.dedOtherIsChecked = obj.getInt("ded_other_is_checked");
        this.monthlySummary.dedItem1 = (float)obj.getDouble("ded_item1");
        this.monthlySummary.dedItem2 = (float)obj.getDouble("ded_item2");
        this.monthlySummary.dedItem3 = (float)obj.getDouble("ded_item3");
        this.monthlySummary.dedItem4 = (float)obj.getDouble("ded_item4");
        this.monthlySummary.dedItem5 = (float)obj.getDouble("ded_item5");
        this.monthlySummary.dedItem1IsChecked = obj.getInt("ded_item1_is_checked");
        this.monthlySummary.dedItem2IsChecked = obj.getInt("ded_item2_is_checked");
        this.monthlySummary.dedItem3IsChecked = obj.getInt("ded_item3_is_checked");
        this.monthlySummary.dedItem4IsChecked = obj.getInt("ded_item4_is_checked");
        this.monthlySummary.dedItem5IsChecked = obj.getInt("ded_item5_is_checked");
        this.monthlySummary.socialInputAuto = obj.getInt("social_input_auto");
        this.monthlySummary.socialPercentage = (float)obj.getDouble("social_percentage");
        this.monthlySummary.housingInputAuto = obj.getInt("housing_input_auto");
        this.monthlySummary.housingPercentage = (float)obj.getDouble("housing_percentage");
        this.monthlySummary.autoGetIncome = obj.getInt("auto_get_income");
        this.monthlySummary.monthOtMins = obj.getInt("month_ot_mins");
        // The same object is passed on every iteration; insertMonthlySummary gets whatever values
        // this row just assigned.
        if (this.saveMode) {
          this.databaseHelper.insertMonthlySummary(this.monthlySummary);
        }
      }
      Log.i("Jerry", new StringBuilder(String.valueOf(prefix)).append("data_monthly_summary").toString());
      this.step = "monthly_standard";
      // Each standard row gives a month and its working minutes as an int, for example month M
      // with working_mins 10560.
      JSONArray arrStandard = payload.getJSONArray("Monthly_Standard");
      for (int i = 0; i < arrStandard.length(); ++i) {
        JSONObject obj = arrStandard.getJSONObject(i);
        String guid = obj.getString("GUID");
        String month = obj.getString("month");
        int workingMins = obj.getInt("working_mins");
        if (this.saveMode) {
          this.databaseHelper.insertStandard(guid, month, workingMins);
        }
      }
      this.step = "monthly_salary_summary_sub_item";
      // Salary sub items are keyed by GUID and carry item number, item name, month and an
      // is_checked int. They are passed to updateSubItem under account book "2".
      JSONArray arrSubItem = payload.getJSONArray("monthly_salary_summary_sub_item");
      for (int i = 0; i < arrSubItem.length(); ++i) {
        JSONObject obj = arrSubItem.getJSONObject(i);
        String guid = obj.getString("GUID");
        String itemNo = obj.getString("item");
        String itemName = obj.getString("item_name");
        String month = obj.getString("month");
        int isChecked = obj.getInt("is_checked");
        if (this.saveMode) {
          this.databaseHelper.updateSubItem(guid, itemNo, itemName, month, "2", isChecked);
        }
      }
      this.step = "monthly_salary_summary_ded_item";
      JSONArray arrDedItem = payload.getJSONArray("monthly_salary_summary_ded_item");
      for (int i = 0; i < arrDedItem.length(); ++i) {
        JSONObject obj = arrDedItem.getJSONObject(i);
        String guid = obj.getString("GUID");
        String itemNo = obj.getString("item");
        String itemName = obj.getString("item_name");
        String month = obj.getString("month");
        int isChecked = obj.getInt("is_checked");
        // Skips the write in the check pass, just as the if guards in the other sections do.
        if (!(this.saveMode)) { continue; }
        this.databaseHelper.updateDedItem(guid, itemNo, itemName, month, "2", isChecked);
      }
      // true is reached only after all nine sections parsed, and in the save pass after all rows
      // were written.
      return true;
    }
    catch (Exception e) {
      this.errorCode = "1";
      this.message = ("Pull data error:" + e.getMessage() + ",setup:" + this.step + ",UserID:" + this.userId);

      // Operation code "030" with the step gives a persistent record of which section failed.
      this.databaseHelper.addOperationLog("030", "step=" + this.step);
    }
    return false;
  }

  /**
   * Builds the database helpers and the reused holder objects, then reads the login key and user
   * id once. Every pull method depends on these fields, so an instance must be built before any
   * pull.
   */
  public OvertimeSync(Context paramContext)
  {
    this.databaseHelper = OvertimeDatabase.getInstance(paramContext);
    this.appRev = DeviceInfo.getVersionName();
    this.settingsStore = new OvertimeDatabase2(paramContext);

    // Created once and reused for every monthly row in each pull.
    monthlySummary = new MonthlySummary();

    // Empty holders are created here so that screens can read them before the first pull
    // completes.
    this.promoteStats = new  ScheduleInfo();
    this.myWeekRecord = new PromoteItem();
    this.weekRankList = new ArrayList();
    this.myLastWeekRecord = new PromoteItem();
    this.lastWeekRankList = new ArrayList();
    this.rankTitles = new ArrayList();

    userInfoStore = new UserInfo(paramContext);
    uid = userInfoStore.loginKey;
    userId = userInfoStore.userId;

    preferenceStore = new PrefsHelper(paramContext);

  }

  /**
   * Fetches invitation-activity statistics into promoteStats: activity counts, three weekly rows,
   * three monthly rows and the registration list. If the reply is not "0" or parsing fails,
   * promoteStats keeps whatever it held before.
   */
  public final void pullPromoteData()
  {
    try
    {
      Log.i("Jrrry", "do_Pull:" + this.userId);
      Log.i("Jrrry", "do_Pull UID:" + this.uid);
      Log.i("Jrrry", "do_Pull APP_Rev:" + this.appRev);

      SoapRequest localSoapRequest = new SoapRequest(AppConfig.webServiceUrl, "Promote_By_ID");
      localSoapRequest.addProperty("UID", this.uid);
      localSoapRequest.addProperty("APP_Rev", this.appRev);

      String str5 = localSoapRequest.execute().toString();
      JSONObject localJsonObject = new JSONObject(str5);

      JSONArray localJsonArray = localJsonObject.getJSONArray("Result");
      JSONObject localJsonObject1 = localJsonArray.getJSONObject(0);
      this.errorCode = localJsonObject1.getString("error");
      this.message = localJsonObject1.getString("msg");
      this.step = "Start";

      if (this.errorCode.equals("0")) {

        this.step = "DayActive";
        JSONArray entryA = localJsonObject.getJSONArray("DayActive");

        // Only the first DayActive row is read, and its three string values go through parseInt,
        // so a non-numeric value ends the pull in the catch block.
        if (entryA.length() > 0) { JSONObject jsonObject = entryA.getJSONObject(0);
          this.promoteStats.setDayOfWeek(Integer.parseInt(jsonObject.getString("DayActive")));
          this.promoteStats.setType(Integer.parseInt(jsonObject.getString("WeekActive")));
          this.promoteStats.setStatus(Integer.parseInt(jsonObject.getString("MonActive")));
        }

        this.step = "Week_Data";
        JSONArray entryB = localJsonObject.getJSONArray("Week_Data");
        for (int i = 0; i < entryB.length(); ++i) {
          JSONObject entryItem = entryB.getJSONObject(i);
          // Rows map to fields by position: row 0 gives the start fields, row 1 the end fields,
          // row 2 the break fields. Rows past index 2 match no case and are ignored. With fewer
          // than three rows, the later fields keep their old values.
          switch (i)
          {
          case 0:
            this.promoteStats.setStartTime(entryItem.getString("week"));
            this.promoteStats.setHourStart(Integer.parseInt(entryItem.getString("Active")));
            this.promoteStats.setMinuteStart(Integer.parseInt(entryItem.getString("inActive")));
            break;
         case 1:
           this.promoteStats.setEndTime(entryItem.getString("week"));
           this.promoteStats.setHourEnd(Integer.parseInt(entryItem.getString("Active")));
           this.promoteStats.setMinuteEnd(Integer.parseInt(entryItem.getString("inActive")));
           break;
         case 2:
           this.promoteStats.setBreakTime(entryItem.getString("week"));
           this.promoteStats.setBreakMinutes(Integer.parseInt(entryItem.getString("Active")));
           this.promoteStats.setOvertimeMinutes(Integer.parseInt(entryItem.getString("inActive")));
         }
        }
       this.step = "Month_Data";
       JSONArray entryC= localJsonObject.getJSONArray("Month_Data");
       for (int i = 0; i < entryC.length(); ++i) {
         JSONObject entryRowNew = entryC.getJSONObject(i);
         // Same positional mapping as Week_Data: row 0 gives name, priority and sort order; row 1
         // gives code, repeat count and tag id; row 2 gives color, color index and extra.
         switch (i)
         {
         case 0:
           this.promoteStats.setShiftName(entryRowNew.getString("mon"));
           this.promoteStats.setPriority(Integer.parseInt(entryRowNew.getString("Active")));
           this.promoteStats.setSortOrder(Integer.parseInt(entryRowNew.getString("inActive")));
           break;
        case 1:
          this.promoteStats.setShiftCode(entryRowNew.getString("mon"));
          this.promoteStats.setRepeatCount(Integer.parseInt(entryRowNew.getString("Active")));
          this.promoteStats.setTagId(Integer.parseInt(entryRowNew.getString("inActive")));
          break;
        case 2:
          this.promoteStats.setShiftColor(entryRowNew.getString("mon"));
          this.promoteStats.setColorIndex(Integer.parseInt(entryRowNew.getString("Active")));
          this.promoteStats.setExtra(Integer.parseInt(entryRowNew.getString("inActive")));
        }
       }
      this.step = "Day_Data";
      JSONArray entryD= localJsonObject.getJSONArray("Day_Data");
      // Cleared first, so a second pull lists each registration once.
      this.promoteStats.items.clear();
      for (int i = 0; i < entryD.length(); ++i) {
        JSONObject entryRowD = entryD.getJSONObject(i);
        String entryRowRegDate = entryRowD.getString("Reg_Date");
        String entryRowUid = entryRowD.getString("Usr_ID");
        String entryRowMol = entryRowD.getString("Model");
        int entryRowAct = entryRowD.getInt("IsActive");
        ScheduleInfo scheduleStats = this.promoteStats;
        // Each registration becomes a map keyed "Date", "User_ID", "Model" and "isActive".
        // isActive is stored as a boxed Integer, and readers must use these exact keys.
        Map dataMap = new HashMap();
        dataMap.put("Date", entryRowRegDate);
        dataMap.put("User_ID", entryRowUid);
        dataMap.put("Model", entryRowMol);
        dataMap.put("isActive", Integer.valueOf(entryRowAct));
        scheduleStats.items.add(dataMap);
      }
      }

    } catch (Exception localException) {
      // Unlike pullData, this catch writes no operation log. Fields already set before the failure
      // keep their new values.
      this.errorCode = "1";
      this.message = ("Pull promote data error:" + localException.getMessage() + ",setup:" + this.step + ",UserID:" + this.userId);

      Log.i("Jerry", this.message);
    }
  }

  /**
   * Fetches this week's and last week's invitation rankings, the user's own entries and the two
   * list titles. It also sets the promote_is_show preference from the server's code.
   */
  public final void pullPromoteWeekData()
  {
    try
    {
      Log.i("Jrrry", "do_Pull:" + this.userId);
      Log.i("Jrrry", "do_Pull UID:" + this.uid);
      Log.i("Jrrry", "do_Pull APP_Rev:" + this.appRev);

      SoapRequest localSoapRequest = new SoapRequest(AppConfig.webServiceUrl, "Promote_By_Week");
      localSoapRequest.addProperty("UID", this.uid);
      localSoapRequest.addProperty("APP_Rev", this.appRev);

      String str5 = localSoapRequest.execute().toString();
      JSONObject localJsonObject = new JSONObject(str5);

      JSONArray localJsonArray = localJsonObject.getJSONArray("Result");
      JSONObject localJsonObject1 = localJsonArray.getJSONObject(0);
      this.errorCode = localJsonObject1.getString("error");
      this.message = localJsonObject1.getString("msg");
      this.step = "Start";

      // This check uses equalsIgnoreCase, while the other pulls use equals. For a value like "0"
      // the two give the same result.
      if (this.errorCode.equalsIgnoreCase("0")) {

        this.step = "Week_Data";
        JSONArray entryA = localJsonObject.getJSONArray("Week_Data");
        // The list is cleared before it is filled, so it mirrors this reply. If parsing fails
        // partway, it holds only the rows read before the failure.
        this.weekRankList.clear();
        for (int i = 0; i < entryA.length(); ++i) {
          JSONObject entryA_Week = entryA.getJSONObject(i);
          // Each row gets a new PromoteItem, so list entries share no state, unlike myWeekRecord,
          // which is reused.
          PromoteItem item = new PromoteItem();

          item.userId = entryA_Week.getString("Usr_ID");
          item.id = entryA_Week.getString("ID");
          item.name = entryA_Week.getString("Name");
          item.qty = entryA_Week.getString("Qty");
          this.weekRankList.add(item);
        }

        this.step = "MyRecord";
        JSONArray entryB = localJsonObject.getJSONArray("MyRecord");
        // The count is set before the branch, so callers can test for 0 to learn that the user had
        // no entry this week.
        this.weekRecordCount = entryB.length();
       if (entryB.length() > 0) {
         JSONObject myRecordNew = entryB.getJSONObject(0);
         this.myWeekRecord.id = myRecordNew.getString("ID");
         this.myWeekRecord.name = myRecordNew.getString("Name");
         this.myWeekRecord.qty = myRecordNew.getString("Qty");
       } else {
         this.rankOutTip = "你排到500名之后了,加油哦！";
       }

        this.step = "Week_DataLast";
        JSONArray entryC= localJsonObject.getJSONArray("Week_Data_Last");
        // Rebuilt the same way as weekRankList, from Week_Data_Last.
        this.lastWeekRankList.clear();
        for (int i = 0; i < entryC.length(); ++i) {
          JSONObject entryLastRank = entryC.getJSONObject(i);
          PromoteItem lastItem = new PromoteItem();

          lastItem.userId = entryLastRank.getString("Usr_ID");
          lastItem.id = entryLastRank.getString("ID");
          lastItem.name = entryLastRank.getString("Name");
          lastItem.qty = entryLastRank.getString("Qty");
          this.lastWeekRankList.add(lastItem);
        }

      this.step = "MyRecordLast";
      JSONArray entryLastArray = localJsonObject.getJSONArray("MyRecord_Last");
      this.lastWeekRecordCount = entryLastArray.length();
      if (entryLastArray.length() > 0) {
        JSONObject myRecordLast = entryLastArray.getJSONObject(0);
        this.myLastWeekRecord.id = myRecordLast.getString("ID");
        this.myLastWeekRecord.name = myRecordLast.getString("Name");
        this.myLastWeekRecord.qty = myRecordLast.getString("Qty");
      } else {
        // Resets the tip to the same text as its initial value.
        this.notOnRankTip = "你未登榜";
      }

      this.step = "WeekStr";
      JSONArray entryRowWeeStr= localJsonObject.getJSONArray("WeekStr");
      // Cleared first, so the list always ends with exactly two titles. When WeekStr has a row,
      // the period text is added in brackets: if last_week is "A", the first title becomes
      // "上周获奖榜单(A)".
      rankTitles.clear();
      if (entryRowWeeStr.length() > 0) {
        JSONObject entryRowWeeStrLast = entryRowWeeStr.getJSONObject(0);
        rankTitles.add("上周获奖榜单(" + entryRowWeeStrLast.getString("last_week") + ")");
        rankTitles.add("本周邀请排行榜(" + entryRowWeeStrLast.getString("this_week") + ")");
      } else {
        rankTitles.add("上周获奖榜单");
        rankTitles.add("本周邀请排行榜");
      }
        // Set to true only after every section above parsed. The server code "1" sets it to false.
        // Any other code, and any caught exception, leaves the stored flag unchanged.
        this.preferenceStore.setBoolean("promote_is_show", true);
      } else if (this.errorCode.equalsIgnoreCase("1")) {
        this.preferenceStore.setBoolean("promote_is_show", false);
      }

    } catch (Exception localException) {
      this.errorCode = "1";
      // Reusing the promote error prefix with step shows which of the week sections failed.
      this.message = ("Pull promote data error:" + localException.getMessage() + ",setup:" + this.step + ",UserID:" + this.userId);

      Log.i("Jerry", this.message);
    }
  }
}
