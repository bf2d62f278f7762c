/*
 * Stores and reports overtime, shift, leave and monthly pay data in one SQLite database shared
 * through a single instance. ot_detail holds the daily overtime, shift and leave rows,
 * monthly_salary_summary holds one pay row per yyyy-MM month and account book, and
 * monthly_standard holds the standard working minutes for each month. Most period-based methods
 * call getCurrentOtPeriod first, which turns a month offset into a "from--to--days" text that
 * callers split on "--" to bound their ot_date BETWEEN filters. The statistics methods price only
 * the overtime hours beyond the month's standard, and calculateNetSalary combines base wage,
 * overtime, allowance rows, deduction rows, social security, housing fund and tax into one figure.
 * The small getters and updaters each read or write one column of the summary row matched by month
 * and account book, so that row has to be created first by createMonthlySummary,
 * insertMonthlySummary or copyPreviousMonthSummary.
 */
package com.dalredex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.e.TaxCalculator;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.entity.ContactInfo;
import com.dalvario.entity.DetailInfo;
import com.dalvario.entity.LocalizedInfo;
import com.dalvario.entity.MonthlySummary;
import com.dalvario.entity.StatisticsWageData;
import com.dalvario.entity.WageAmount;
import com.dalvario.entity.WageAmountEntry;
import com.dalvario.entity.WageSummary;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Every method uses the one db handle opened in the constructor and runs its SQL synchronously on
 * the caller's thread. Summary-row methods find their row only when both the month text (yyyy-MM)
 * and the account book match exactly. Most of them wrap even a single read or write in
 * beginTransaction, setTransactionSuccessful and endTransaction.
 */
public final class OvertimeDatabase {
  /**
   * Replaced by a fresh list on every getOvertimeDetails call, which returns that same list, so a
   * caller holding an earlier reference keeps the earlier rows.
   */
  public ArrayList<HashMap<String, String>> detailList;
  /**
   * Account book used by getOtTypeSettings and getCurrentOtPeriod no matter which book the caller
   * works with elsewhere. It starts as "2" and no method here reassigns it; updateAccountBook
   * writes sys_user only and leaves this field unchanged.
   */
  private String accountBook = "2";
  private ComprehensiveDatabaseHelper dbHelper;
  /**
   * Opened once in the constructor. No method in this class reopens or closes it, so it stays open
   * for the life of the instance.
   */
  private SQLiteDatabase db;
  /**
   * Holds the single instance handed out by getInstance; it is created on first use.
   */
  private static OvertimeDatabase instance = null;

  /**
   * Obtains the shared helper and asks it for the database. If either call throws, the empty catch
   * swallows the exception and db stays null.
   */
  public OvertimeDatabase(Context context) {
	  try{
		  // In a constructor dbHelper has not been assigned yet, so this check always passes and
		  // the helper is always fetched.
		  if (this.dbHelper == null) {
			  this.dbHelper = ComprehensiveDatabaseHelper.getInstance(context);
			  this.db = this.dbHelper.getReadableDatabase();
		  }
	  }catch (Exception e) {
	 }	  
  }

  /**
   * Lazily creates the single instance under the class lock, so concurrent first calls cannot
   * build two. The Context from the first call opens the database; contexts passed in later calls
   * are ignored.
   */
  public static synchronized OvertimeDatabase getInstance(Context context) {
    if (instance == null)
      instance = new OvertimeDatabase(context);
    return instance;
  }
  
  
  /**
   * Exposes the shared handle so other code can run its own statements on the same connection and
   * transactions.
   */
  public SQLiteDatabase getDatabase() {
	    return this.db;
	  }

  /**
   * Expects paramString in yyyy-MM-dd form and returns the date shifted by paramInt whole days in
   * that same form. For example, the last day of a 31-day month plus 1 gives the first of the next
   * month. getOvertimeWageDetails calls it to find the day after the date where overtime first
   * passes the standard.
   */
  public static String addDaysToDate(String paramString, int paramInt) {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd");
    Date localDate = null;
    try {
      // A parse failure is only printed here; callers must pass a valid yyyy-MM-dd string.
      localDate = localSimpleDateFormat.parse(paramString);
    } catch (ParseException localParseException) {
      localParseException.printStackTrace();
    }
    // Turns whole days into milliseconds; one day is 86,400,000 ms.
    long l = paramInt * 24 * 60 * 60 * 1000;
    // A new formatter with the same pattern writes the shifted instant back out.
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(
        localDate.getTime() + l));
  }

  /**
   * Puts settings back to their initial values and empties the detail, summary, log and standard
   * tables, all in one transaction.
   */
  public final void resetDatabase() {
    try {
      // If any statement throws, the empty catch skips setTransactionSuccessful, so the
      // endTransaction below rolls every statement back and nothing is half-reset.
      this.db.beginTransaction();
      this.db.execSQL("delete from ot_detail");
      // Points the user back at account book '1' with account_id 0 and the backup flag cleared.
      this.db.execSQL("update sys_user set account_book=\'1\',account_id=0,backup=0");
      // Start day '01' makes getCurrentOtPeriod treat each pay period as a calendar month. jbgz 0
      // clears the base wage that the statistics methods read from ot_setting.
      this.db.execSQL("update ot_setting set m_start_day=\'01\',jbgz=0,usr_set=0,usr_init=1,backup=1");
      // Type ids 1 to 3 get multipliers 1.5, 2.0 and 3.0. Ids 4 to 6 reuse the same three names
      // with 1.5, 1.5 and 3.0, and every hourly wage goes back to 0.
      this.db.execSQL("update ot_type_setting set item_name=\'工作日\',ot_type=1.5,ot_h_gz=0 where type_id=1");
      this.db.execSQL("update ot_type_setting set item_name=\'休息日\',ot_type=2.0,ot_h_gz=0 where type_id=2");
      this.db.execSQL("update ot_type_setting set item_name=\'节日\',ot_type=3.0,ot_h_gz=0 where type_id=3");
      this.db.execSQL("update ot_type_setting set item_name=\'工作日\',ot_type=1.5,ot_h_gz=0 where type_id=4");
      this.db.execSQL("update ot_type_setting set item_name=\'休息日\',ot_type=1.5,ot_h_gz=0 where type_id=5");
      this.db.execSQL("update ot_type_setting set item_name=\'节日\',ot_type=3.0,ot_h_gz=0 where type_id=6");
      // The summary, type-setting log and standard tables are emptied, so later period methods
      // find no standard minutes and no pay rows until these are recreated.
      this.db.execSQL("delete from monthly_salary_summary");
      this.db.execSQL("delete from ot_type_setting_log");
      this.db.execSQL("delete from monthly_standard");
      this.db.setTransactionSuccessful();
    } catch (Exception localException) {
    }
    // Runs after both success and failure. It commits when setTransactionSuccessful was reached
    // and rolls back otherwise.
    this.db.endTransaction();
    Log.i("初始化数据库成功", "=========");
  }

  /**
   * Deletes all rows from detail, log, summary, standard, type-setting and jll_wage. It keeps the
   * custom allowance and deduction item rows but gives each of them a fresh GUID. There is no try
   * block, so an exception leaves this method before the transaction is ended.
   */
  public final void clearAllData() {
    this.db.beginTransaction();
    this.db.execSQL("delete from ot_detail");
    this.db.execSQL("delete from ot_type_setting_log");
    this.db.execSQL("delete from monthly_salary_summary");
    this.db.execSQL("delete from monthly_standard");
    this.db.execSQL("delete from ot_type_setting");
    this.db.execSQL("delete from jll_wage");
    
    // Each allowance item row gets a new value from DeviceInfo.generateUuid. The row is found by
    // its current GUID, so names, flags and the other columns stay as they are.
    Cursor localCursor1 = this.db
        .rawQuery("select * from monthly_salary_summary_sub_item", null);
    while (localCursor1.moveToNext()) {
      String str1 = localCursor1.getString(localCursor1
          .getColumnIndex("GUID"));
      this.db.execSQL("update monthly_salary_summary_sub_item set GUID=\'"
          + DeviceInfo.generateUuid() + "\' where GUID=\'" + str1 + "\'");
    }
    localCursor1.close();
    // Same regeneration for the deduction item rows.
    Cursor localCursor2 = this.db
        .rawQuery("select * from monthly_salary_summary_ded_item", null);
    while (localCursor2.moveToNext()) {
      String str2 = localCursor2.getString(localCursor2
          .getColumnIndex("GUID"));
      this.db.execSQL("update monthly_salary_summary_ded_item set GUID=\'"
          + DeviceInfo.generateUuid() + "\' where GUID=\'" + str2 + "\'");
    }
    localCursor2.close();
    // Commits the deletes and GUID changes together.
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    System.out.println("删除数据成功");
  }
  
  /**
   * Returns up to three maps with type_id, ot_type, ot_h_gz and item_name, taken from the logged
   * type settings that were in force on changeFromDate. The account book is always the accountBook
   * field, and the method returns null if a query throws.
   */
  public final List getOtTypeSettings(String changeFromDate)
  {
	ArrayList localArrayList = new ArrayList();
	// The subquery takes the update_date of the newest log entry, by highest _id, whose
	// change_from_date is on or before the given date. The outer query then joins every log row of
	// that snapshot to ot_type_setting to add the display name.
	String str = "SELECT ot_type_setting_log.type_id,ot_type_setting_log.ot_type,ot_type_setting_log.ot_h_gz,ot_type_setting.item_name FROM ot_type_setting_log INNER JOIN ot_type_setting ON ot_type_setting.type_id=ot_type_setting_log.type_id where update_date=(SELECT update_date FROM ot_type_setting_log WHERE change_from_date<=\'"+changeFromDate+"\' ORDER BY _id DESC LIMIT 1) and ot_type_setting_log.account_book=\'"+accountBook+"\' LIMIT 3";
	// Fallback that reads the current type settings directly when the log has no complete
	// snapshot.
	String sql2="SELECT type_id,ot_type,ot_h_gz,item_name FROM ot_type_setting where account_book=\'"+accountBook+"\' limit 3 ";
	try  
	{
	  Cursor localCursor =db.rawQuery(str, null);
	  // Anything other than exactly three logged rows, including none at all, switches to the live
	  // ot_type_setting rows. LIMIT 3 means the log query can never return more than three.
	  if (localCursor.getCount()!=3) {
		localCursor.close();
		localCursor=db.rawQuery(sql2, null);
		System.out.println("查询数据成功");
	  }
	while (localCursor.moveToNext()){  
		String type_id = localCursor.getString(localCursor.getColumnIndex("type_id"));  
		String ot_type = localCursor.getString(localCursor.getColumnIndex("ot_type"));  
		String ot_h_gz = localCursor.getString(localCursor.getColumnIndex("ot_h_gz"));  
		String item_name = localCursor.getString(localCursor.getColumnIndex("item_name"));
		// Normalises whole multipliers so every ot_type has a decimal point: '2' becomes '2.0'
		// while '1.5' is left as it is.
		if (ot_type.indexOf(".")<0){
			ot_type=ot_type+".0";
		}
		HashMap localHashMap = new HashMap();
		localHashMap.put("type_id", type_id);
		localHashMap.put("ot_type", ot_type);
		localHashMap.put("ot_h_gz", ot_h_gz);
		localHashMap.put("item_name", item_name);
		
		localArrayList.add(localHashMap);
	}  
	Log.i("Sam", "OT type "+localCursor.getCount()+"条数据"+sql2);
    localCursor.close();
	
      return localArrayList;
	}
	catch(Exception e)
	{
	  // Any SQL or cursor error is only logged, and the caller gets null rather than an empty
	  // list.
	  Log.i("Sam", "OT type err "+e.getMessage());
	}
	return null;  
  }

  /**
   * Lists every att_type row as a map with the id under "type_id" and the description under
   * "type_desc". Returns null if the query throws.
   */
  public final List getLeaveTypes(){
  ArrayList localArrayList = new ArrayList();
  String str = "Select * from att_type ";
	  try  
	  {
		// No WHERE or ORDER BY, so rows come back in SQLite's own order and leave types are shared
		// by all account books.
		Cursor localCursor =db.rawQuery(str, null);//逐行读取查询结果  
		  while (localCursor.moveToNext())   
	      {  
	          String att_type_id = localCursor.getString(localCursor.getColumnIndex("att_type_id"));//获得指定字段的值  
	          String type_desc = localCursor.getString(localCursor.getColumnIndex("type_desc"));  
	          
	          HashMap localHashMap = new HashMap();
	  		  localHashMap.put("type_id", att_type_id);
	  		  localHashMap.put("type_desc", type_desc);
	  		
	  		  localArrayList.add(localHashMap);
	      }  
		  Log.i("Sam", "Leave_type "+localCursor.getCount()+"条数据");
	      localCursor.close();	
	        return localArrayList;
	  }
	  catch(Exception e)
	  {
	    Log.i("Sam", "OT type err "+e.getMessage());
	  }
	 return null;  
}
    
  /**
   * Builds one display map per ot_detail row in the pay period at offset month for the given
   * account book, newest date first, and keeps the list in detailList. Returns null when the query
   * or parsing fails.
   */
  public final ArrayList getOvertimeDetails(int month, String accountBook)
  {
	  // The period text's first two parts are the inclusive start and end dates.
	  String otPeriod = getCurrentOtPeriod(month);
	  String[] otPeriodparts =otPeriod.split("--");
	  // BETWEEN includes both bounds, so rows dated on the first and last day of the period are
	  // included.
	  String otDate=" ot_date BETWEEN '"+otPeriodparts[0]+"' AND '"+otPeriodparts[1]+"' ";
	  
     this.detailList = new ArrayList();
     // weekday comes from strftime('%w'), 0 for Sunday through 6 for Saturday. leave_type is the
     // att_type description looked up through leave_type_id. accountBook is spliced in without
     // quotes, so it has to be numeric text.
     String str = "select _id,ot_date,ot_date as date_,ot_type "
             + " as ot_type,strftime('%w',ot_date) as weekday,ot_hour,shift,ot_minute,leave_mins,remark,leave_remark,ot_type_id,"
					+ "(select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type "
					+ " from ot_detail where account_book="+accountBook+" AND "+otDate
					+ " ORDER BY ot_date desc ";
     try
     {
    	 Cursor localCursor = this.db.rawQuery(str, null);
    	 while(localCursor.moveToNext()){
    		 String id = localCursor.getString(localCursor.getColumnIndex("_id"));
    		 String ot_date = localCursor.getString(localCursor.getColumnIndex("ot_date"));
    		 String ot_type = localCursor.getString(localCursor.getColumnIndex("ot_type"));
    		 String ot_hour = localCursor.getString(localCursor.getColumnIndex("ot_hour"));
    		 String ot_minute = localCursor.getString(localCursor.getColumnIndex("ot_minute"));
    		 String weekday = localCursor.getString(localCursor.getColumnIndex("weekday"));
    		 String shift = localCursor.getString(localCursor.getColumnIndex("shift"));
    		 String remark = localCursor.getString(localCursor.getColumnIndex("remark"));
    		 String leave_remark = localCursor.getString(localCursor.getColumnIndex("leave_remark"));
    		 String leave_mins = localCursor.getString(localCursor.getColumnIndex("leave_mins"));
    		 String leave_type = localCursor.getString(localCursor.getColumnIndex("leave_type"));
    		 String ot_type_id = localCursor.getString(localCursor.getColumnIndex("ot_type_id"));
    		 // Missing minute counts become "0" so the parseInt calls below cannot see null, and a
    		 // missing leave type becomes an empty string.
    		 ot_minute=ot_minute==null?"0":ot_minute;
    		 leave_mins=leave_mins==null?"0":leave_mins;
    		 leave_type=leave_type==null?"":leave_type;
    		 
    		 
          // Turns a minute count into hours plus zero-padded minutes: 125 becomes "2小时05分" and 60
          // becomes "1小时00分". Zero or negative counts leave the text empty.
          int min1 = Integer.parseInt(leave_mins);
          String min1_text="";
          int hour1;
          int minute1;
          if (min1>0){
	          hour1=min1/60;
	          minute1=min1%60;
	          min1_text=hour1+"小时";
	          min1_text=minute1<10?min1_text+"0"+minute1+"分":min1_text+minute1+"分";
          }
          
          // Same formatting for overtime minutes; the result goes under "ot_times".
          int min2 = Integer.parseInt(ot_minute);
          String min2_text="";
          int hour2;
          int minute2;
          if (min2>0){
	          hour2=min2/60;
	          minute2=min2%60;
	          min2_text=hour2+"小时";
	          min2_text=minute2<10?min2_text+"0"+minute2+"分":min2_text+minute2+"分";
          }
          
          // Adds ".0" to whole multipliers, as in getOtTypeSettings, so the UI always sees a
          // decimal such as "2.0".
          ot_type=ot_type.indexOf(".")<0?ot_type+".0":ot_type;
          // A missing shift becomes "0", which distinguishes it from the codes 1, 2 and 3 that
          // getLeaveSummary counts.
          shift=shift==null?"0":shift;
          
	    	  HashMap localHashMap = new HashMap();
				// Index is the 0-based cursor position in descending date order, so 0 is the
				// newest row in the period.
				localHashMap.put("Index", String.valueOf(localCursor.getPosition()));
				localHashMap.put("_id", id);
				localHashMap.put("ot_date", ot_date);
				localHashMap.put("ot_type", ot_type);
				localHashMap.put("ot_hour", ot_hour);
				localHashMap.put("weekday", weekday);
				localHashMap.put("shift", shift);
				localHashMap.put("ot_times", min2_text);
				localHashMap.put("leave_times", min1_text);
				localHashMap.put("ot_remark", remark);
				localHashMap.put("leave_remark", leave_remark);
				localHashMap.put("leave_type", leave_type);
				// date_type carries ot_type_id, the key that getLastHourlyWage and
				// getWageStatistics group as 1/4 or 2/5.
				localHashMap.put("date_type", ot_type_id);
				

    		this.detailList.add(localHashMap);
    	 }
    	Log.i("明细数据查询成功", localCursor.getCount()+"条数据");
    	localCursor.close();
    	// Returns the same list object stored in detailList.
    	return this.detailList;
     }catch(Exception localException)
     {
      // String.valueOf keeps the log call from receiving a null message.
      Log.e("明细数据查询失败", String.valueOf(localException.getMessage()));
     }
     return null;
  }
  //获得月统计数据
  public final WageSummary getMonthlyStatistics(String account_book,int monthIndex){
	  // Builds a WageSummary for the pay period at monthIndex. title holds the count of rows with
	  // overtime, basicAmount the total overtime hours, note and tag the period bounds,
	  // housingAmount the standard hours, debitAmount the base wage from ot_setting, socialAmount
	  // the base wage per standard hour, and overtimeAmount a money total whose formula depends on
	  // whether total hours reach the standard.
	  WageSummary monthStatistics=new WageSummary();
	  //获得当前记薪周期
	  String otPeriod = getCurrentOtPeriod(monthIndex);
	  String[] otPeriodparts =otPeriod.split("--");
	  String start_date=otPeriodparts[0];
	  String end_date=otPeriodparts[1];
	  String otDate=" ot_date BETWEEN '"+start_date+"' AND '"+end_date+"' ";
	  // Counts rows with positive ot_hour, not distinct dates, so two rows on one day count twice.
	  String sql = "select count(ot_date) as days from ot_detail where ot_hour>0 and account_book='"+account_book+"' and "+otDate;
	  // The month key is the start date minus its last three characters, so a yyyy-MM-dd start
	  // gives yyyy-MM and the standard belongs to the month in which the period starts.
	  String sql_standard = "select working_mins from monthly_standard where month='"+start_date.substring(0, start_date.length()-3)+"'";
	  String sql_jbgz="select jbgz from ot_setting where account_book='"+account_book+"'";
	  Cursor c_day = db.rawQuery(sql, null);
	  c_day.moveToFirst();
	  int sum_days=c_day.getInt(c_day.getColumnIndex("days"));
	  c_day.close();
	  monthStatistics.title=String.valueOf(sum_days);//有加班的天数
	  
	  // 获取月标准工时
	  Cursor standard = db.rawQuery(sql_standard, null);
	  // Standard minutes become hours, e.g. 10440 minutes gives 174.0. With no monthly_standard
	  // row mins1 stays 0, and any non-negative total then takes the else branch below.
	  float mins1 = 0;
	  while (standard.moveToNext()) {
		  mins1 = standard.getInt(standard.getColumnIndex("working_mins")) / 60.0F;
	  }
	  standard.close();
	  //统计当月的加班总时数
	  String sql_ot_total = "select sum(ot_hour) as all_hours from ot_detail where ot_hour>0 and account_book='"+account_book+"' and "+otDate;
	  Cursor c = db.rawQuery(sql_ot_total, null);
	  c.moveToFirst();
	  float ot_hour=c.getFloat(c.getColumnIndex("all_hours"));
	  c.close();
	  // 获取基本月工资
	  Cursor jbgz = db.rawQuery(sql_jbgz, null);
	  // Base wage read from ot_setting for this book; if several rows match, the last one read
	  // wins.
	  float salary = 0;
	  while (jbgz.moveToNext()) {
		  salary = jbgz.getFloat(jbgz.getColumnIndex("jbgz"));
	  }
	  jbgz.close();

	  String sql_detail = "select * from ot_detail where ot_hour>0 and account_book='"+account_book+"' and "+otDate;
	  Cursor c_ot_detail = db.rawQuery(sql_detail, null);
	  monthStatistics.incomeAmount=(float) 0.0;//超出月标准工时的加班时数
	  monthStatistics.subsidiesAmount=(float) 0.0;//超出月标准工时部分的加班费
	  // Cuts the hourly rate to two decimals by truncation: salary 2000 over 174 hours is 11.494,
	  // then 1149.4, then int 1149, then 11.49.
	  monthStatistics.socialAmount=(int) (salary /mins1* 100 )/ 100.0f;//按照基本月工资平摊的实际平时时薪
	  
	 // Below the standard, overtime is priced only at the base hourly rate: 100 hours, salary 2000
	 // and standard 174 give 100*2000/174 ≈ 1149.43. incomeAmount and subsidiesAmount stay 0.
	 if(ot_hour<mins1){//按照实际平时薪计算加班费
		 monthStatistics.overtimeAmount=ot_hour*salary/mins1;
		 c_ot_detail.close();
		 monthStatistics.basicAmount=ot_hour;
		 monthStatistics.note=start_date;
		 monthStatistics.tag=end_date;
	 }else{//达到或超过月标准工时，超出部分按每小时工资累计
		 // temp is the running hour total, X_tmp the money so far, and t counts the rows read at
		 // or past the standard, so only the first such row is split.
		 float temp = 0;
		 float X_tmp=0;
		 int t = 0;
		 // Rows are read in the order SQLite returns them, because the query has no ORDER BY; that
		 // order decides which row crosses the standard.
		 while (c_ot_detail.moveToNext()) {
			float xh = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("ot_hour"));
			float bl = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("ot_type"));
			float dj = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("h_gz"));
			temp += xh;
			// Example with standard 174, salary 2000 and rows of 100 h, 80 h at h_gz 20 and 30 h
			// at h_gz 25. After 100 h the money is 100*2000/174. At 180 h the first crossing row
			// gives 6 extra hours, 120 extra money and X_tmp 2120. At 210 h the result is 36 extra
			// hours, 870 extra money and overtimeAmount 2870.
			if (temp >= mins1) {
				t++;
				if (t==1){
					 // Only the part of the crossing row above the standard counts as extra hours
					 // and is priced at that row's h_gz.
					 monthStatistics.incomeAmount=monthStatistics.incomeAmount+(temp-mins1);
					 monthStatistics.subsidiesAmount=monthStatistics.subsidiesAmount+(temp-mins1)*dj;
					 // From the crossing row on, the running money restarts as the base wage plus
					 // the extra pay, replacing the proportional amount built so far.
					 X_tmp=(temp-mins1)* dj+salary;
				}else{
					 monthStatistics.incomeAmount=monthStatistics.incomeAmount+xh;
					 monthStatistics.subsidiesAmount=monthStatistics.subsidiesAmount+xh*dj;
					 X_tmp=xh* dj+X_tmp;
				}
			} else {
				// Before the crossing, the money is the hours so far scaled by salary over the
				// fixed divisor 174.0, not over mins1.
				X_tmp = temp * salary / 174.0f;
			}
		 }
		 // After the loop basicAmount is the hours summed over all rows read, which equals the SQL
		 // total above.
		 monthStatistics.overtimeAmount=X_tmp;
		 monthStatistics.basicAmount=temp;
		 monthStatistics.note=start_date;
		 monthStatistics.tag=end_date;
		 c_ot_detail.close();
	 }
	 // housingAmount carries the monthly standard in hours and debitAmount the base wage, for
	 // callers that read those fields of WageSummary.
	 monthStatistics.housingAmount=mins1;//月标准工时
	 monthStatistics.debitAmount=salary;//月基本工资	 
	 return monthStatistics;	  
  }
  
  /**超出月标准工时部分的加班费与加班小时*/ 
  public final ArrayList getOvertimeWageDetails(int month,String account_book){
	  List wageDetails=new ArrayList();
	  //获得当前记薪周期
	  String otPeriod = getCurrentOtPeriod(month);
	  String[] otPeriodparts =otPeriod.split("--");
	  String start_date=otPeriodparts[0];
	  String end_date=otPeriodparts[1];
	  String otDate=" ot_date BETWEEN '"+start_date+"' AND '"+end_date+"' ";
	  //统计当月的加班总时数
	  String sql_ot_total = "select sum(ot_hour) as all_hours from ot_detail where ot_hour>0 and account_book='"+account_book+"' and "+otDate;
	  Cursor c = db.rawQuery(sql_ot_total, null);
	  c.moveToFirst();
	  // Total positive overtime hours in the period, compared below with the standard hours.
	  float ot_hour=c.getFloat(c.getColumnIndex("all_hours"));
	  c.close();
	  //月标准工时
      String sql_standard = "select working_mins from monthly_standard where month='"+start_date.substring(0, start_date.length()-3)+"'";
      Cursor standard = db.rawQuery(sql_standard, null);
      float mins1 = 0;
      while (standard.moveToNext()) {
         mins1 = standard.getInt(standard.getColumnIndex("working_mins")) / 60.0F;
      }
      standard.close();
     
     // Strictly greater: a total equal to the standard yields an empty list, while
     // getMonthlyStatistics already treats equality as reaching it.
     if(ot_hour>mins1){//从累计加班超出月标准工时的那天起分组统计
	      // Rows are read oldest date first, so the first date where the running total passes the
	      // standard is found in date order.
	      String sql_detail = "select * from ot_detail where account_book='"+account_book+"' and "+otDate+" order by ot_date";
	      Cursor c_ot_detail = db.rawQuery(sql_detail, null);
	      float temp = 0;
	      float X_tmp=0;
	      while (c_ot_detail.moveToNext()) {
	    	 float xh = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("ot_hour"));
	    	 float bl = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("ot_type"));
	    	 float dj = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("h_gz"));
	    	 int type_id = c_ot_detail.getInt(c_ot_detail.getColumnIndex("ot_type_id"));
	    	 String date=c_ot_detail.getString(c_ot_detail.getColumnIndex("ot_date"));
	    	 temp += xh;
	    	 // X_tmp is how far the running total is above the standard; it only matters on the
	    	 // first row where it turns positive.
	    	 X_tmp = temp - mins1;
	    	if (temp > mins1) {
	    			  // The grouping query takes the crossing date at X_tmp hours plus every later
	    			  // date up to the period end, so hours before the crossing are left out.
	    			  String last_Date=addDaysToDate(date, 1);//获取下个日期
					  String date_localStr="ot_date between '"+last_Date+"' and '"+end_date+"'";
					  // In the first branch of the union, every positive row on the crossing date
					  // reports X_tmp hours. Groups are keyed by ot_type and h_gz, sum_money is
					  // rounded to 2 places, and sum_hours gets the 小时 suffix. Example: standard
					  // 10 with rows 6 h, then 6 h at 1.5×/20, then 3 h at 2.0×/25 gives a 1.5
					  // group with 2 hours and money 40 and a 2.0 group with 3 hours and money 75.
					  String grouping_sql="select ot_type as sum_type,sum(ot_hour)|| '小时' as sum_hours,round(sum(ot_hour*h_gz),2) as sum_money,h_gz from ( select  ot_date,ot_type,"+X_tmp+" as ot_hour ,h_gz from ot_detail where ot_hour >0 and ot_date='"+date+"' and account_book='"+account_book+"' union all select ot_date,ot_type,ot_hour ,h_gz from ot_detail where ot_hour > 0 and "+date_localStr+" and account_book='"+account_book+"') group by ot_type,h_gz";
					  Cursor cc=db.rawQuery(grouping_sql, null);
					  if(cc.getCount()>0){//根据加班类型与每小时工资分组统计
						  while (cc.moveToNext()){
							String sum_type = cc.getString(cc.getColumnIndex("sum_type"));
							String sum_hours = cc.getString(cc.getColumnIndex("sum_hours"));
							String sum_money = cc.getString(cc.getColumnIndex("sum_money"));
							String h_gz_1 = cc.getString(cc.getColumnIndex("h_gz"));
			    			// Whole multipliers get ".0", as elsewhere, so codes read like "2.0".
			    			sum_type=sum_type.indexOf(".")<0?sum_type+".0":sum_type;
							LocalizedInfo info=new LocalizedInfo();
							info.setCode(sum_type);
							info.setTitle(sum_hours);
							info.setNote(sum_money);
							info.setDescription(h_gz_1);
							wageDetails.add(info);
						  }
					   }else{//没有分组结果时按当天记录计算
					      LocalizedInfo info=new LocalizedInfo();
						  info.setCode(String.valueOf(bl));//加班类型
						  info.setTitle(X_tmp+"小时");
						  info.setNote(String.valueOf(X_tmp*dj));
						  info.setDescription(String.valueOf(dj));
						  wageDetails.add(info);
					   }
					  cc.close();
					  c_ot_detail.close();
					  // Returns right after the first crossing row, because the grouping query
					  // already covers every later date.
					  return (ArrayList)wageDetails;
	  	    }
	      }
      }
	 return (ArrayList)wageDetails;
 }
 /**
  * Sums the pay period's shifts and leave for one account book into a DetailInfo. Shift codes 1, 2
  * and 3 are counted as rows, and leave minutes for leave_type_id 1 to 5 are turned into hours
  * rounded to 2 decimals.
  */
 public final DetailInfo getLeaveSummary(int month,String account_book)
 {
   String str3 = getCurrentOtPeriod(month);
   String[] arrayOfString = str3.split("--");
   String str5 = " ot_date BETWEEN \'" + arrayOfString[0] + "\' AND \'"
       + arrayOfString[1] + "\' ";
   StringBuilder localStringBuilder1 = new StringBuilder();
   localStringBuilder1.append("select ");
   // Each CASE adds 1 for a row with that shift code, so the sums are row counts per shift.
   localStringBuilder1
       .append("sum(CASE WHEN shift=1 THEN 1 ELSE 0 END) as shiftDay ");
   localStringBuilder1
       .append(",sum(CASE WHEN shift=2 THEN 1 ELSE 0 END) as shiftMid ");
   localStringBuilder1
       .append(",sum(CASE WHEN shift=3 THEN 1 ELSE 0 END) as shiftNight ");
   // Each leave sum divides minutes by 60 and rounds to two places: 90 minutes gives 1.5, 100
   // gives 1.67. Leave rows of other types add 0.0.
   localStringBuilder1
       .append(",round(sum(CASE WHEN leave_type_id=1 THEN leave_mins ELSE 0.0 END)/60,2) as leavePaid ");
   localStringBuilder1
       .append(",round(sum(CASE WHEN leave_type_id=2 THEN leave_mins ELSE 0.0 END)/60,2) as leaveThings");
   localStringBuilder1
       .append(",round(sum(CASE WHEN leave_type_id=3 THEN leave_mins ELSE 0.0 END)/60,2) as leaveSick ");
   localStringBuilder1
       .append(",round(sum(CASE WHEN leave_type_id=4 THEN leave_mins ELSE 0.0 END)/60,2) as leaveTiaoxiu ");
   localStringBuilder1
       .append(",round(sum(CASE WHEN leave_type_id=5 THEN leave_mins ELSE 0.0 END)/60,2) as leaveOther ");
   localStringBuilder1.append(" from ot_detail where account_book=\'"
       + account_book + "\' and " + str5);
   String str6 = localStringBuilder1.toString();
   // An aggregate without GROUP BY always returns exactly one row, so moveToFirst is safe even for
   // an empty period. For an empty period the sums are NULL, and the values are read as text
   // before being passed to the setters.
   Cursor localCursor =db.rawQuery(str6, null);
   localCursor.moveToFirst();
   DetailInfo localDetailInfo = new DetailInfo();
   localDetailInfo.setShiftDay(localCursor.getString(localCursor
       .getColumnIndex("shiftDay")));
   localDetailInfo.setShiftMid(localCursor.getString(localCursor
       .getColumnIndex("shiftMid")));
   localDetailInfo.setShiftNight(localCursor.getString(localCursor
       .getColumnIndex("shiftNight")));
   localDetailInfo.setLeaveThings(localCursor.getString(localCursor
       .getColumnIndex("leaveThings")));
   localDetailInfo.setLeaveSick(localCursor.getString(localCursor
       .getColumnIndex("leaveSick")));
   localDetailInfo.setLeaveTiaoxiu(localCursor.getString(localCursor
       .getColumnIndex("leaveTiaoxiu")));
   localDetailInfo.setLeavePaid(localCursor.getString(localCursor
       .getColumnIndex("leavePaid")));
   localDetailInfo.setLeaveOther(localCursor.getString(localCursor
       .getColumnIndex("leaveOther")));
   localCursor.close();
 	return localDetailInfo;
 }
/** 得到指定日期的基本工资 */
 public final float getBasicWageByDate(String date,String account_book){
	 float basicWage = 0.0F;	 
	 // The subquery picks the update_date of the newest log row by highest _id. Among rows of that
	 // snapshot, the one with the latest change_from_date supplies jbgz.
	 String sql="SELECT jbgz from ot_type_setting_log where  update_date=(SELECT update_date FROM ot_type_setting_log WHERE  account_book='"+account_book+"' and change_from_date<='"+date+"' ORDER BY _id DESC LIMIT 1) order by change_from_date desc limit 1";
	 String sql2="SELECT jbgz from ot_setting where account_book='"+account_book+"' LIMIT 1";
	 db.beginTransaction();
	  Cursor localCursor=db.rawQuery(sql, null);
	    // No logged snapshot yet means no change has been recorded, so the live setting is used
	    // instead.
	    if (localCursor.getCount()>0)
	    {
	        localCursor.moveToFirst();
			basicWage=localCursor.getFloat(localCursor.getColumnIndex("jbgz"));
		}else{
			localCursor.close();
			localCursor=db.rawQuery(sql2, null);
			if(localCursor.getCount()>0){
			localCursor.moveToFirst();
			basicWage=localCursor.getFloat(localCursor.getColumnIndex("jbgz"));
			}					    				    					
		}
	 localCursor.close();
	 // The read-only work is committed like a write so the transaction ends cleanly.
	 db.setTransactionSuccessful();
	 db.endTransaction();
	return basicWage;	 
  }


 /**得到月加班工资*/
  public final float getOvertimePay(int monthIndex,String start_date,String end_date,String account_book)
  {
  // For book "2" the result is getMonthlyStatistics' money total for monthIndex minus the base
  // wage in ot_setting, and start_date and end_date are ignored. For book "1" it is the rounded
  // sum of ot_hour times h_gz over the given dates. Any other book gets 0.
  String otDate=" ot_date BETWEEN '"+start_date+"' AND '"+end_date+"' ";
  float month_ot = 0.0F;	  
  WageSummary stats=new WageSummary();
  String str;
  if (account_book.equalsIgnoreCase("2"))
  {
	  String jbgz = "select jbgz from ot_setting where account_book='"+account_book+"'";
	  Cursor jbgz1 = this.db.rawQuery(jbgz, null);
	  float salary1 = 0;
	  while (jbgz1.moveToNext()) {
		  salary1 = jbgz1.getFloat(jbgz1.getColumnIndex("jbgz"));
	  }
	  jbgz1.close();
	  stats=getMonthlyStatistics(account_book, monthIndex);//加班统计详情
	  float total=stats.overtimeAmount;//加班费加工资	  
      // Example: overtimeAmount 2870 with salary 2000 leaves 870 as the overtime pay.
      month_ot=total-salary1;//真实加班工资
      return month_ot;
  }
  else if (account_book.equalsIgnoreCase("1"))
  {
	  // Book "1" prices every overtime row at its own hourly wage, with no standard-hours
	  // threshold, and rounds the sum to two places.
	  str="SELECT round(sum(ot_hour*h_gz),2) as month_ot from ot_detail WHERE account_book='"+account_book+"' and "+otDate;
	  db.beginTransaction();
	  Cursor localCursor =db.rawQuery(str, null);
	    while (localCursor.moveToNext())
	    {
	    	 month_ot=localCursor.getFloat(localCursor.getColumnIndex("month_ot"));
	    }
	  localCursor.close();
	  db.setTransactionSuccessful();
	  db.endTransaction();
	  return month_ot;
  }
  // Reached only when the book is neither "1" nor "2"; month_ot is still 0.
  return month_ot;
  }
 
  //获得月工资管理的加班工资
  public final float getSummaryOvertime(String month,String account_book){  
	  // Reads month_ot stored in the summary row for month and account book; the last row wins if
	  // several match, and 0 is returned when none does.
	  float month_ot=0;  
	    String str;
	    str="select  month_ot from monthly_salary_summary where month='"+month+"' and account_book='"+account_book+"'";
		db.beginTransaction();
		Cursor localCursor =db.rawQuery(str, null);
		while (localCursor.moveToNext()){
			month_ot=localCursor.getFloat(localCursor.getColumnIndex("month_ot"));
		}
		localCursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		return month_ot;
  }
  
  /**
   * Reads arrange_mins, but only from a summary row whose auto_get_arrange equals the given flag,
   * so a row with the other flag yields the default 0.
   */
  public final int getAutoArrangeMins(int autoGetArrange, String monthIndex, String accountBook) {
    String str = "select arrange_mins from monthly_salary_summary where auto_get_arrange="+autoGetArrange+" and month=\'"
        + monthIndex + "\' and account_book=\'" + accountBook + "\'";
    int i = 0;
    db.beginTransaction();
    Cursor localCursor = db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("arrange_mins"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /** 得到月工资管理的基本工资 */
  public final float getSummaryBasicWage(String month, String accountBook) {
    String str = "select jbgz from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float f = 0.0F;
    db.beginTransaction();
    Cursor localCursor = db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f = localCursor.getFloat(localCursor.getColumnIndex("jbgz"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return f;
  }

  /**
   * Reads auto_get_base and defaults to 1 when no summary row exists, matching the 1 that
   * createMonthlySummary writes. getWageStatistics treats 1 as taking the wage from settings
   * rather than the row.
   */
  public final int getAutoGetBase(String month, String accountBook) {
    String str = "select auto_get_base from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("auto_get_base"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads auto_get_ot and defaults to 1 without a row. With 1, getWageStatistics computes month_ot
   * instead of using the stored value.
   */
  public final int getAutoGetOt(String month, String accountBook) {
    String str = "select auto_get_ot from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("auto_get_ot"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads auto_get_arrange with default 1. With 1, getWageStatistics sums the arrange minutes from
   * ot_detail instead of using the stored arrange_mins.
   */
  public final int getAutoGetArrange(String month, String accountBook) {
    String str = "select auto_get_arrange from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("auto_get_arrange"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads sub_day_shift_auto with default 1. With 1, getSubItemSummaryRows counts day-shift rows
   * instead of using the stored day count.
   */
  public final int getSubDayShiftAuto(String month, String accountBook) {
    String str = "select sub_day_shift_auto from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("sub_day_shift_auto"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads sub_night_shift_auto with default 1; it chooses between counted night-shift rows and
   * sub_night_shift_days in getSubItemSummaryRows.
   */
  public final int getSubNightShiftAuto(String month,
      String accountBook) {
    String str = "select sub_night_shift_auto from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("sub_night_shift_auto"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads sub_middle_shift_auto with default 1; it chooses between counted middle-shift rows and
   * sub_middle_shift_days.
   */
  public final int getSubMiddleShiftAuto(String month,
      String accountBook) {
    String str = "select sub_middle_shift_auto from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("sub_middle_shift_auto"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads ded_compassionate_leave_auto with default 1. With 1, getDedItemSummaryRows sums the
   * leave minutes whose type description is 事假.
   */
  public final int getDedCompassionateLeaveAuto(String month,
      String accountBook) {
    String str = "select ded_compassionate_leave_auto from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("ded_compassionate_leave_auto"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads ded_sick_leave_auto with default 1. With 1, getDedItemSummaryRows sums the leave minutes
   * whose type description is 病假.
   */
  public final int getDedSickLeaveAuto(String month,
      String accountBook) {
    String str = "select ded_sick_leave_auto from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 1;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("ded_sick_leave_auto"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Reads arrange_type and defaults to 2 without a row, the same value createMonthlySummary
   * stores. getWageStatistics only sums arrange minutes for types 0 and 1.
   */
  public final int getArrangeType(String month, String accountBook) {
    String str = "select arrange_type from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 2;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("arrange_type"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Stored arrange_mins for month and book, 0 without a row. It ignores auto_get_arrange, unlike
   * getAutoArrangeMins.
   */
  public final int getArrangeMins(String month, String accountBook) {
    String str = "select arrange_mins from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("arrange_mins"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Stored day-shift day count, 0 without a row; it is only used when sub_day_shift_auto is not 1.
   */
  public final int getSubDayShiftDays(String month, String accountBook) {
    String str = "select sub_day_shift_days from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("sub_day_shift_days"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Per-day day-shift rate; getSubItemSummaryRows multiplies it by the day count, and
   * calculateNetSalary then adds the product.
   */
  public final float getSubDayShiftYuanDay(String month,
      String accountBook) {
    String str = "select sub_day_shift_yuan_day from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getFloat(localCursor
          .getColumnIndex("sub_day_shift_yuan_day"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Per-day night-shift rate stored in the summary row, 0 without one.
   */
  public final float getSubNightShiftYuanDay(String month,
      String accountBook) {
    String str = "select sub_night_shift_yuan_day from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getFloat(localCursor
          .getColumnIndex("sub_night_shift_yuan_day"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Per-day middle-shift rate stored in the summary row, 0 without one.
   */
  public final float getSubMiddleShiftYuanDay(String month,
      String accountBook) {
    String str = "select sub_middle_shift_yuan_day from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getFloat(localCursor
          .getColumnIndex("sub_middle_shift_yuan_day"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Hourly rate for leave deductions. When auto_get_base is 1 it is the h_gz stored in ot_setting
   * for the book; otherwise it is the row's jbgz divided by 21.75 and then by 8, so jbgz 3480
   * gives 20. It stays 0 unless ded_compassionate_leave_is_checked is 1.
   */
  public final float getCompassionateYuanHourAuto(String month,
      String accountBook) {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(" select ");
    localStringBuilder
        .append(" case when auto_get_base=1 then (select h_gz from ot_setting where account_book=\'" + accountBook + "\') ");
    // The division uses the row's own jbgz, so it follows the manually stored wage, not
    // getBasicWageByDate.
    localStringBuilder.append(" else jbgz/21.75/8 end as yuan_hour ");
    localStringBuilder
        .append(" from monthly_salary_summary where ded_compassionate_leave_is_checked=1 and month=\'"
            + month + "\' and account_book=\'" + accountBook + "\'");
    String str = localStringBuilder.toString();
    float f1 = 0.0F;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f1 = localCursor.getFloat(localCursor.getColumnIndex("yuan_hour"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return f1;
  }

  /**
   * Stored deduction percentage for this leave, 0 without a row. Rows created by
   * createMonthlySummary start at 100, which hasPreviousMonthData treats as the default.
   */
  public final float getDedCompassionateLeavePercentage(String month,
      String accountBook) {
    String str = "select ded_compassionate_leave_percentage from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float f1 = 0.0F;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f1 = localCursor.getFloat(localCursor
          .getColumnIndex("ded_compassionate_leave_percentage"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return f1;
  }

  /**
   * Stored sick-leave deduction percentage, 0 without a row; new rows start at 100.
   */
  public final float getDedSickLeavePercentage(String month,
      String accountBook) {
    String str = "select ded_sick_leave_percentage from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float f1 = 0.0F;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f1 = localCursor.getFloat(localCursor
          .getColumnIndex("ded_sick_leave_percentage"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return f1;
  }

  /**
   * Manually stored hourly rate for this leave, returned only when the item is checked.
   * getDedItemSummaryRows uses the automatic rate instead when this stays 0.0.
   */
  public final float getDedCompassionateLeaveYuanHour(String month,
      String accountBook) {
    String str = "select ded_compassionate_leave_yuan_hour from monthly_salary_summary where ded_compassionate_leave_is_checked=1 and month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float f1 = 0.0F;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f1 = localCursor.getFloat(localCursor
          .getColumnIndex("ded_compassionate_leave_yuan_hour"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return f1;
  }

  /**
   * Same automatic rate as getCompassionateYuanHourAuto, but gated on ded_sick_leave_is_checked.
   */
  public final float getSickLeaveYuanHourAuto(String month,
      String accountBook) {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(" select ");
    localStringBuilder
        .append(" case when auto_get_base=1 then (select h_gz from ot_setting where account_book=\'" + accountBook + "\') ");
    localStringBuilder.append(" else jbgz/21.75/8 end as yuan_hour ");
    localStringBuilder
        .append(" from monthly_salary_summary where ded_sick_leave_is_checked=1 and month=\'"
            + month + "\' and account_book=\'" + accountBook + "\'");
    String str = localStringBuilder.toString();
    float f1 = 0.0F;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f1 = localCursor.getFloat(localCursor.getColumnIndex("yuan_hour"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return f1;
  }

  /**
   * Manually stored sick-leave hourly rate, 0 when the item is unchecked or no row exists.
   */
  public final float getDedSickLeaveYuanHour(String month,
      String accountBook) {
    String str = "select ded_sick_leave_yuan_hour from monthly_salary_summary where ded_sick_leave_is_checked=1 and month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    float f1 = 0.0F;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f1 = localCursor.getFloat(localCursor
          .getColumnIndex("ded_sick_leave_yuan_hour"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return f1;
  }

  /**
   * Counts day-shift rows (shift 1) in the date range. shift/shift is 1 for every matched row, so
   * the sum equals the row count.
   */
  public final int countDayShifts(String start_date, String end_date, String account_book)
  {
	String otDate=" ot_date between '"+start_date+"' and '"+end_date+"' ";
	String sql="select sum(shift/shift) as shift_all from ot_detail where shift = 1 and account_book='"+account_book+"' and "+otDate;
	db.beginTransaction();
	int i=0;
	Cursor localCursor=db.rawQuery(sql, null);
	while (localCursor.moveToNext()){
		i=localCursor.getInt(localCursor.getColumnIndex("shift_all"));
	}
	localCursor.close();
	db.setTransactionSuccessful();
	db.endTransaction();
	return i;
  }

  /**
   * Counts night-shift rows (shift 3) between the two dates inclusive, for one account book.
   */
  public final int countNightShifts(String paramString1, String paramString2,
      String accountBook)
  {
    String str1 = " ot_date between \'" + paramString1 + "\' and \'"
        + paramString2 + "\' ";
    String str2 = "select sum(shift/shift) as shift_all from ot_detail where shift = 3 and account_book=\'"
        + accountBook + "\' and " + str1;
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str2, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("shift_all"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Counts middle-shift rows (shift 2) between the two dates inclusive.
   */
  public final int countMiddleShifts(String paramString1, String paramString2,
      String accountBook)
  {
    String str1 = " ot_date between \'" + paramString1 + "\' and \'"
        + paramString2 + "\' ";
    String str2 = "select sum(shift/shift) as shift_all from ot_detail where shift = 2 and account_book=\'"
        + accountBook + "\' and " + str1;
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str2, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("shift_all"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Total leave minutes whose att_type description is exactly '事假', between the two dates, for one
   * book; the match is by description, not by a fixed id.
   */
  public final int sumPersonalLeaveMins(String paramString1,
      String paramString2, String accountBook) {
    String str1 = " ot_date between \'" + paramString1 + "\' and \'"
        + paramString2 + "\' ";
    String str2 = "select sum(leave_mins) as leave_mins  from ot_detail where leave_type_id in (select att_type_id from att_type where type_desc=\'事假\') and account_book=\'"
        + accountBook + "\' and " + str1;
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str2, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("leave_mins"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Total leave minutes whose att_type description is exactly '病假', between the two dates.
   */
  public final int sumSickLeaveMins(String paramString1, String paramString2,
      String accountBook) {
    String str1 = " ot_date between \'" + paramString1 + "\' and \'"
        + paramString2 + "\' ";
    String str2 = "select sum(leave_mins) as leave_mins  from ot_detail where leave_type_id in (select att_type_id from att_type where type_desc=\'病假\') and account_book=\'"
        + accountBook + "\' and " + str1;
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str2, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor.getColumnIndex("leave_mins"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Stored night-shift day count, 0 without a row; used when sub_night_shift_auto is not 1.
   */
  public final int getSubNightShiftDays(String month,
      String accountBook) {
    String str = "select sub_night_shift_days from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("sub_night_shift_days"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Stored middle-shift day count, 0 without a row.
   */
  public final int getSubMiddleShiftDays(String month,
      String accountBook) {
    String str = "select sub_middle_shift_days from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("sub_middle_shift_days"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Stored minutes for this leave deduction, used when ded_compassionate_leave_auto is not 1.
   */
  public final int getDedCompassionateLeaveMins(String month,
      String accountBook) {
    String str = "select ded_compassionate_leave_mins from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("ded_compassionate_leave_mins"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Stored sick-leave minutes, used when ded_sick_leave_auto is not 1.
   */
  public final int getDedSickLeaveMins(String month, String accountBook) {
    String str = "select ded_sick_leave_mins from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    int i = 0;
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext())
      i = localCursor.getInt(localCursor
          .getColumnIndex("ded_sick_leave_mins"));
    localCursor.close();
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
    return i;
  }

  /**
   * Returns the h_gz of the most recently inserted overtime row dated before date. Which type ids
   * count depends on the month's arrange_type: 1 looks at ids 2 and 5, 0 looks at ids 1 and 4, and
   * any other value or no match returns 0.
   */
  public final float getLastHourlyWage(String date,String month,String account_book)
  {
  String sql_day="select h_gz from ot_detail where ot_date<\'" + date + "\' and ot_type_id in (1,4) and account_book=\'"+ account_book + "\' order by _id desc limit 1";
  String sql_holiday ="select h_gz from ot_detail where ot_date<\'" + date + "\' and ot_type_id in (2,5) and account_book=\'"+ account_book + "\' order by _id desc limit 1";
  // month selects the summary row whose arrange_type decides which rows to search;
  // calculateNetSalary passes its begin_time here.
  String sql_arrangeType="select arrange_type from monthly_salary_summary where month='"+month+"' and account_book='"+account_book+"'";
	float h_gz=0;
	Cursor c2 = db.rawQuery(sql_arrangeType, null);
    // Without a summary row the type defaults to 1, so the ids 2 and 5 branch is taken.
    int arrange_type=1;
    while (c2.moveToNext()) {
    	arrange_type = c2.getInt(c2.getColumnIndex("arrange_type"));
	}
	c2.close();
	if(arrange_type==1){
		// "Latest" is by _id, the insertion order, not by ot_date.
		Cursor c3 = db.rawQuery(sql_holiday, null);
		if (c3.getCount()>0) {
			  c3.moveToFirst();
			  h_gz=c3.getFloat(c3.getColumnIndex("h_gz"));
			c3.close();
			return h_gz;
		}
		c3.close();
	 }else if(arrange_type==0){
		Cursor c1 = db.rawQuery(sql_day, null);
		if (c1.getCount()>0) {
			  c1.moveToFirst();
			  h_gz=c1.getFloat(c1.getColumnIndex("h_gz"));
			c1.close();
			return h_gz;
		}
		c1.close();
	}
	return 0;
  }
  /**
   * Builds the month's pay figures for the period at monthIndex. An existing summary row is read
   * with its auto flags applied. Without a row, a generated record is returned with the overtime
   * money beyond the standard (or 0), the ot_setting base wage and zero allowances and deductions.
   */
  public final StatisticsWageData getWageStatistics(int monthIndex,String account_book){
	  StatisticsWageData roll=new StatisticsWageData();		  
	  String otPeriod = getCurrentOtPeriod(monthIndex);
	  String[] otPeriodparts =otPeriod.split("--");
	  String start_date=otPeriodparts[0];
	  String end_date=otPeriodparts[1];
	  // yyyy-MM of the period start, the key of both the standard and the summary row.
	  String date_month=start_date.substring(0,7);
	  float sum_ot=0;//加班总时数
	  String otDate=" ot_date BETWEEN '"+start_date+"' AND '"+end_date+"' ";//加班日期区间
	  String sql_ot_total = "select sum(ot_hour) as all_hours from ot_detail where ot_hour>0 and account_book='"+account_book+"' and "+otDate;
	  Cursor c = db.rawQuery(sql_ot_total, null);
	  while (c.moveToNext()) 
	  {
	    sum_ot = c.getFloat(c.getColumnIndex("all_hours"));
	  }
	  c.close();
	  //月标准工时
      String sql_standard = "select working_mins from monthly_standard where month='"+date_month+"'";
      Cursor standard = db.rawQuery(sql_standard, null);
      float WMINS=0;
      while (standard.moveToNext()){
    	 // Standard minutes become hours; 0 when the month has no monthly_standard row.
    	 WMINS=standard.getInt(standard.getColumnIndex("working_mins")) / 60.0F;
      }
      standard.close();
     //基础工资
   	 String sql = "select jbgz from ot_setting where account_book='"+account_book+"'";
	 Cursor c_jbgz = db.rawQuery(sql, null);
	 float JBGZ= 0;
	 while (c_jbgz.moveToNext()) {
		JBGZ= c_jbgz.getFloat(c_jbgz.getColumnIndex("jbgz"));
	  }
	  c_jbgz.close();
	   
    // month_ot is spliced into the SQL below as text. It is either a number or, for book "1", a
    // parenthesised subquery that SQLite evaluates itself.
    String month_ot="0.0";//月加班金额
	 WageSummary stats=new WageSummary();
	  if (account_book.equalsIgnoreCase("2")){
	     // For book "2", only a total strictly above the standard gives overtime money, namely the
	     // statistics total minus the base wage; otherwise it is "0.0".
	     if (sum_ot>WMINS){//加班总时数大于月标准工时
	    	stats=getMonthlyStatistics(account_book, monthIndex);//加班统计详情
    	    month_ot=stats.overtimeAmount-JBGZ+"";
    	}else{
	    	month_ot="0.0";
	    }
	 }else if (account_book.equalsIgnoreCase("1")){
	     // For book "1" the text is a subquery summing ot_hour times h_gz row by row, so the live
	     // amount is used when auto_get_ot is 1.
	     month_ot = " (SELECT round(sum(ot_hour*h_gz),2) from ot_detail WHERE account_book='"+account_book+"' and "+otDate+")";//逐笔加班费合计
	 }
	 
	  //查找截止结束日期最近的基本工资设置
	 float jbgz = 0.0F;	 
	 // Same lookup as getBasicWageByDate, done without a transaction, using the period end as the
	 // cut-off date.
	 String sql1="SELECT jbgz from ot_type_setting_log where  update_date=(SELECT update_date FROM ot_type_setting_log WHERE  account_book='"+account_book+"' and change_from_date<='"+end_date+"' ORDER BY _id DESC LIMIT 1) order by change_from_date desc limit 1";
	 String sql2="SELECT jbgz from ot_setting where account_book='"+account_book+"' LIMIT 1";
	  Cursor localCursor=db.rawQuery(sql1, null);
	    if (localCursor.getCount()>0)
	    {
	        localCursor.moveToFirst();
			jbgz=localCursor.getFloat(localCursor.getColumnIndex("jbgz"));
		}else{
			localCursor.close();
			localCursor=db.rawQuery(sql2, null);
			if(localCursor.getCount()>0){
			localCursor.moveToFirst();
			jbgz=localCursor.getFloat(localCursor.getColumnIndex("jbgz"));
			}					    				    					
		}
	    localCursor.close();
	    
	 	// auto_get_base 1 substitutes the looked-up wage and auto_get_ot 1 substitutes month_ot.
	 	// With auto_get_arrange 1, arrange_type 0 sums leave type 4 minutes on ot_type_id 2 or 5
	 	// rows, and type 1 does the same on ot_type_id 1 or 4 rows. Anything else keeps the stored
	 	// arrange_mins.
	 	String sql_roll="select GUID,month, case when auto_get_base=1 THEN "+jbgz+" ELSE  jbgz END AS jbgz, case when auto_get_ot=1 THEN "+month_ot+" ELSE month_ot END AS month_ot, case when auto_get_arrange=1 and arrange_type=0 then (SELECT sum(leave_mins) from ot_detail  WHERE ot_type_id in (2,5) and leave_type_id=4 and account_book='"+account_book+"' and "+otDate+")  "
			 			+ "when auto_get_arrange=1 and arrange_type=1 then (SELECT sum(leave_mins) from ot_detail  WHERE ot_type_id in (1,4) and leave_type_id=4 and account_book='"+account_book+"' and "+otDate+")  else arrange_mins end as arrange_mins, social_security,"
			 			+ "Housing_Fund,tax,add_salary,  D_salary,Update_Date,backup,auto_get_base,auto_get_ot,auto_get_arrange,arrange_type  from monthly_salary_summary where month='"+date_month+"' and account_book='"+account_book+"'";
		Cursor c_salary = db.rawQuery(sql_roll, null);
			
	    // Only the first matching summary row is read.
	    if(c_salary.getCount()>0){
	    	c_salary.moveToFirst();
  				roll.setGuid( c_salary.getString(c_salary.getColumnIndex("GUID")));
   			    roll.setMonth(c_salary.getString(c_salary.getColumnIndex("month")));
   			    roll.setUpdateDate(c_salary.getString(c_salary.getColumnIndex("Update_Date")));
   			    roll.setBasicWage(c_salary.getFloat(c_salary.getColumnIndex("jbgz")));
   			    roll.setOvertimeWage(c_salary.getFloat(c_salary.getColumnIndex("month_ot")));
   			    roll.setSubsidiesWage(c_salary.getFloat(c_salary.getColumnIndex("add_salary")));
   			    roll.setDebitWage(c_salary.getFloat(c_salary.getColumnIndex("D_salary")));
   			    roll.setSocialWage(c_salary.getFloat(c_salary.getColumnIndex("social_security")));
   			    roll.setHousingFund(c_salary.getFloat(c_salary.getColumnIndex("Housing_Fund")));
   			    roll.setIncomeWage(c_salary.getFloat(c_salary.getColumnIndex("tax")));
   			    roll.setBackup(c_salary.getInt(c_salary.getColumnIndex("backup")));
   			    roll.setAutoGetBase(c_salary.getInt(c_salary.getColumnIndex("auto_get_base")));
   			    roll.setAutoGetOt(c_salary.getInt(c_salary.getColumnIndex("auto_get_ot")));
   			    roll.setAutoGetArrange(c_salary.getInt(c_salary.getColumnIndex("auto_get_arrange")));
   			    roll.setArrange_mins(c_salary.getInt(c_salary.getColumnIndex("arrange_mins")));
   			    roll.setArrange_type(c_salary.getInt(c_salary.getColumnIndex("arrange_type")));
    		   c_salary.close();		  
	    }else if(sum_ot>WMINS){//加班总时数大于月标准工时，计算加班累计金额		     
		     String sql_detail = "select * from ot_detail where ot_hour>0 and account_book='"+account_book+"' and "+otDate;
		     Cursor c_ot_detail = db.rawQuery(sql_detail, null);
		     float temp = 0;
		     float X_tmp=0;
		     int t = 0;
		     float combine_money=0;
		     while (c_ot_detail.moveToNext()) {
		    	float xh = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("ot_hour"));
		    	float dj = c_ot_detail.getFloat(c_ot_detail.getColumnIndex("h_gz"));
		    	temp += xh;
		    	X_tmp = temp - WMINS;
		    	// Example with standard 174: rows of 100 h, 80 h at 20 and 30 h at 25. The second
		    	// row crosses with 6 extra hours and 120, the third adds 750, and the total is
		    	// 870.
		    	if (temp >WMINS) {
		    		t++;
		    		if (t==1){
			    		 combine_money=dj*X_tmp;
		    		}else{
			    		combine_money=dj*xh+combine_money;
		    		}
		    	}	    	 
		    }
		    c_ot_detail.close();
		    
	    roll.setOvertimeWage(combine_money);//月评估加班金额	
		// A fresh GUID is generated, but nothing is saved here; the record exists only in memory.
		roll.setGuid(DeviceInfo.generateUuid());
		roll.setBasicWage(JBGZ);
		roll.setMonth(date_month);
		roll.setSubsidiesWage(0);
		roll.setDebitWage(0);
		roll.setSocialWage(0);
		roll.setHousingFund(0);
		roll.setIncomeWage(0);
		roll.setAutoGetBase(1);
		roll.setAutoGetOt(1);
		roll.setBackup(0);
			
	 }else{
		// Neither a summary row nor hours above the standard: every amount is 0 except the base
		// wage from ot_setting.
		roll.setGuid(DeviceInfo.generateUuid());
		roll.setBasicWage(JBGZ);
		roll.setMonth(date_month);
		roll.setOvertimeWage(0);
		roll.setSubsidiesWage(0);
		roll.setDebitWage(0);
		roll.setSocialWage(0);
		roll.setHousingFund(0);
		roll.setIncomeWage(0);
		roll.setAutoGetBase(1);
		roll.setAutoGetOt(1);
		roll.setBackup(0);
	  }
	  return roll;
  }
  
  /**
   * Makes sure the summary row for the period at offset paramInt and this account book exists. It
   * inserts a row of defaults only when none matches, so repeated calls do not duplicate it.
   */
  public final void createMonthlySummary(int paramInt, String accountBook) {
    // The month key is the first seven characters, yyyy-MM, of the period's start date.
    String monthStr = getCurrentOtPeriod(paramInt).split("--")[0].substring(0,
        7);
    String sql = "select * from monthly_salary_summary where month=\'"
        + monthStr + "\' and account_book=\'" + accountBook + "\'";
    StringBuilder sql2 = new StringBuilder(
        " insert into monthly_salary_summary( GUID,month,month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Update_Date, ");
    sql2.append(
      "backup,auto_get_base,auto_get_ot,account_book,account_id,all_salary,auto_get_arrange,arrange_mins,arrange_type, ");
    sql2.append(
      "sub_day_shift,sub_day_shift_auto,sub_day_shift_days,sub_day_shift_yuan_day, ");
    sql2.append(
      "sub_night_shift,sub_night_shift_auto,sub_night_shift_days,sub_night_shift_yuan_day, ");
    sql2.append(
      "sub_middle_shift,sub_middle_shift_auto,sub_middle_shift_days,sub_middle_shift_yuan_day, ");
    sql2
      .append(
      "sub_full_award,sub_post,sub_food, sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other, ");
    sql2
      .append(
      "sub_day_shift_is_checked,sub_night_shift_is_checked,sub_middle_shift_is_checked,sub_full_award_is_checked, ");
    sql2
      .append(
      "sub_post_is_checked,sub_food_is_checked,sub_living_is_checked,sub_high_temper_is_checked,sub_start_is_checked, ");
    sql2
      .append(
      "sub_environment_is_checked,sub_traffic_is_checked,sub_performance_is_checked,sub_other_is_checked, ");
    sql2
      .append(
      "sub_item1,sub_item2,sub_item3,sub_item4,sub_item5, ");
    sql2
      .append(
      "sub_item1_is_checked,sub_item2_is_checked,sub_item3_is_checked,sub_item4_is_checked,sub_item5_is_checked, ");
    sql2
      .append(
      "ded_compassionate_leave,ded_compassionate_leave_auto,ded_compassionate_leave_mins,ded_compassionate_leave_yuan_hour,ded_compassionate_leave_percentage, ");
    sql2
      .append(
      "ded_sick_leave,ded_sick_leave_auto,ded_sick_leave_mins,ded_sick_leave_yuan_hour,ded_sick_leave_percentage, ");
    sql2
      .append(
      "ded_canteen,ded_water_electric,ded_accommodation,ded_other, ");
    sql2
      .append(
      "ded_compassionate_leave_is_checked,ded_sick_leave_is_checked,ded_canteen_is_checked, ");
    sql2
      .append(
      "ded_water_electric_is_checked,ded_accommodation_is_checked,ded_other_is_checked, ");
    sql2
      .append(
      "ded_item1,ded_item2,ded_item3,ded_item4,ded_item5, ");
    sql2
      .append(
      "ded_item1_is_checked,ded_item2_is_checked,ded_item3_is_checked,ded_item4_is_checked,ded_item5_is_checked, ");
    sql2
      .append(
      "social_input_auto,social_percentage,housing_input_auto,housing_percentage, ");
    sql2
      .append(
      "auto_get_income,month_ot_mins ) values(\'" + DeviceInfo.generateUuid() + "\',");
    sql2
      .append(
      "\'" + monthStr + "\',0.0,0.0,0.0,0.0,0.0,0.0,0.0,DATE(\'now\',\'localtime\'), ");
    // backup, auto_get_base and auto_get_ot start at 1, account_id and all_salary at 0,
    // auto_get_arrange 1, arrange_mins 0 and arrange_type 2. Each shift block then gets amount
    // 0.0, auto 1, days 0 and rate 0.0.
    sql2
      .append(
      "1,1,1,\'" + accountBook + "\',0,0.0,1,0,2, 0.0,1,0,0.0, 0.0,1,0,0.0, 0.0,1,0,0.0, ");
    sql2
      .append(
      "0.0,0.0,0.0, 0.0,0.0,0.0,0.0,0.0,0.0,0.0, ");
    // Of the thirteen fixed allowance flags only the last, sub_other_is_checked, starts at 1.
    sql2
      .append(
      "0,0,0,0, 0,0,0,0,0, ");
    sql2
      .append(
      "0,0,0,1, ");
    // Custom items sub_item1 to sub_item5 start at 0.0 with flag 2. The two leave deduction blocks
    // start with auto 1 and percentage 100.
    sql2
      .append(
      "0.0,0.0,0.0,0.0,0.0, 2,2,2,2,2, 0.0,1,0,0.0,100, 0.0,1,0,0.0,100, 0.0,0.0,0.0, ");
    // Only ded_other_is_checked starts at 1 among the fixed deduction flags. Custom ded_item flags
    // start at 2, social and housing auto flags at 1 with percentage 0.0, and auto_get_income and
    // month_ot_mins at 0.
    sql2
      .append(
      "0.0, 0,0,0, 0,0,1, 0.0,0.0,0.0,0.0,0.0, 2,2,2,2,2, 1,0.0,1,0.0, 0,0 )");
    String sql3 = sql2.toString();
    this.db.beginTransaction();
    Cursor localCursor = this.db.rawQuery(sql, null);
    // The existence check and the insert share one transaction, so the check and the write happen
    // together on this connection.
    if (localCursor.getCount() == 0) {
      localCursor.close();
      this.db.execSQL(sql3);
    }
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Switches on the summary flags for middle shift, night shift and leave types 2 and 3 when the
   * period has at least one matching detail row. Flags are never switched off here, and the day
   * shift is not checked.
   */
  public final void markCheckedItems(String start_date, String end_date, String month, String account_book)
  {
	  String otDate=" ot_date BETWEEN '"+start_date+"' AND '"+end_date+"' ";
	  String sql_middle="select * from ot_detail where shift=2 and "+otDate+" and account_book='"+account_book+"'";//出勤记录中的中班
	  String sql_night="select * from ot_detail where shift=3 and "+otDate+" and account_book='"+account_book+"'";//出勤记录的夜班
	  String sql_compassionate="select * from ot_detail where leave_type_id=2 and "+otDate+" and account_book='"+account_book+"'";
	  String sql_sick="select * from ot_detail where leave_type_id=3 and "+otDate+" and account_book='"+account_book+"'";

	  // Each update also clears backup, marking the row as changed.
	  String sql_middle2="update monthly_salary_summary set backup=0 ,sub_middle_shift_is_checked=1 where month='"+month+"' and account_book='"+account_book+"'";
	  String sql_night2="update monthly_salary_summary set backup=0 ,sub_night_shift_is_checked=1 where month='"+month+"' and account_book='"+account_book+"'";
	  String sql_compassionate2="update monthly_salary_summary set backup=0 ,ded_compassionate_leave_is_checked=1 where month='"+month+"' and account_book='"+account_book+"'";
	  String sql_sick2="update monthly_salary_summary set backup=0 ,ded_sick_leave_is_checked=1 where month='"+month+"' and account_book='"+account_book+"'";
	 
	  db.beginTransaction();
	  try{
		  Cursor c1= db.rawQuery(sql_middle, null);//出勤记录中的中班
		  // Only a non-empty result triggers the matching flag update; an empty period leaves all
		  // four flags as they are.
		  if (c1.getCount()>0){
			  c1.moveToFirst();
			  c1.close();
			  db.execSQL(sql_middle2);
		  }

		  Cursor c2= db.rawQuery(sql_night, null);//出勤记录的夜班
		  if (c2.getCount()>0){
			  c2.moveToFirst();
			  c2.close();
			  db.execSQL(sql_night2);	
		  }

		  Cursor c3= db.rawQuery(sql_compassionate, null);//出勤记录中的事假
		  if (c3.getCount()>0){
			  c3.moveToFirst();
			  c3.close();
			  db.execSQL(sql_compassionate2);
		  }

		  Cursor c4= db.rawQuery(sql_sick, null);//出勤记录的病假
		  if (c4.getCount()>0){
			  c4.moveToFirst();
			  c4.close();
			  db.execSQL(sql_sick2);	
		  }
		 // If any statement throws, the empty catch skips this call, so the finally block rolls
		 // back every flag change together.
		 db.setTransactionSuccessful();
	  }catch(Exception e){
	  }finally{
		  db.endTransaction();
	  }
  }
/**判断上个月的工资数据中是否有非默认值*/  
  public final boolean hasPreviousMonthData(int month,String account_book){
	  boolean result = false;
	  String otPeriod = getCurrentOtPeriod(month-1);
	  String start_date=otPeriod.split("--")[0];
	  String date_month=start_date.substring(0,7);
	  String sql = "select * from monthly_salary_summary where month='"+date_month+"' and account_book='"+account_book+"'";
	  db.beginTransaction();
	  Cursor c = db.rawQuery(sql, null);
	  // No previous row: the transaction is ended without being marked successful, which changes
	  // nothing because only a read took place.
	  if(c.getCount()==0){
		  c.close();
		  db.endTransaction();
		  return result;
	  }else{
		  c.moveToFirst();
		  float social_security=c.getFloat(c.getColumnIndex("social_security"));
		  float Housing_Fund=c.getFloat(c.getColumnIndex("Housing_Fund"));
		  float tax=c.getFloat(c.getColumnIndex("tax"));
		  float old_add_salary=c.getFloat(c.getColumnIndex("add_salary"));
		  float old_D_salary=c.getFloat(c.getColumnIndex("D_salary"));		  
			  
	      float sub_day_shift_yuan_day=c.getFloat(c.getColumnIndex("sub_day_shift_yuan_day"));
		  float sub_night_shift_yuan_day=c.getFloat(c.getColumnIndex("sub_night_shift_yuan_day"));
		  float sub_middle_shift_yuan_day=c.getFloat(c.getColumnIndex("sub_middle_shift_yuan_day"));

	      float sub_full_award=c.getFloat(c.getColumnIndex("sub_full_award"));
	      float sub_post=c.getFloat(c.getColumnIndex("sub_post"));
	      float sub_food=c.getFloat(c.getColumnIndex("sub_food"));
	      float sub_living=c.getFloat(c.getColumnIndex("sub_living"));
	      float sub_high_temper=c.getFloat(c.getColumnIndex("sub_high_temper"));
	      float sub_start=c.getFloat(c.getColumnIndex("sub_start"));
	      float sub_environment=c.getFloat(c.getColumnIndex("sub_environment"));
	      float sub_traffic=c.getFloat(c.getColumnIndex("sub_traffic"));
	      float sub_performance=c.getFloat(c.getColumnIndex("sub_performance"));
	      float sub_other=c.getFloat(c.getColumnIndex("sub_other"));
	      float sub_item1=c.getFloat(c.getColumnIndex("sub_item1"));
	      float sub_item2=c.getFloat(c.getColumnIndex("sub_item2"));
	      float sub_item3=c.getFloat(c.getColumnIndex("sub_item3"));
	      float sub_item4=c.getFloat(c.getColumnIndex("sub_item4"));
	      float sub_item5=c.getFloat(c.getColumnIndex("sub_item5"));
		  
	      float ded_compassionate_leave_percentage=c.getFloat(c.getColumnIndex("ded_compassionate_leave_percentage"));
	      float ded_compassionate_leave_yuan_hour=c.getFloat(c.getColumnIndex("ded_compassionate_leave_yuan_hour"));
	      float ded_sick_leave_yuan_hour=c.getFloat(c.getColumnIndex("ded_sick_leave_yuan_hour"));
	      float ded_sick_leave_percentage=c.getFloat(c.getColumnIndex("ded_sick_leave_percentage"));
	      float ded_canteen=c.getFloat(c.getColumnIndex("ded_canteen"));
	      float ded_water_electric=c.getFloat(c.getColumnIndex("ded_water_electric"));
	      float ded_accommodation=c.getFloat(c.getColumnIndex("ded_accommodation"));
	      float ded_other=c.getFloat(c.getColumnIndex("ded_other"));
	      float ded_item1=c.getFloat(c.getColumnIndex("ded_item1"));
	      float ded_item2=c.getFloat(c.getColumnIndex("ded_item2"));
	      float ded_item3=c.getFloat(c.getColumnIndex("ded_item3"));
	      float ded_item4=c.getFloat(c.getColumnIndex("ded_item4"));
	      float ded_item5=c.getFloat(c.getColumnIndex("ded_item5"));
	      c.close();
	      
		  db.setTransactionSuccessful();
		  db.endTransaction();
		  // The leave percentages are compared with 100 rather than 0, because new rows store 100
		  // as their default.
		  result=(social_security!=0 ||  Housing_Fund!=0  || tax!=0 || old_add_salary!=0 || old_D_salary!=0
				  
	              ||sub_day_shift_yuan_day!=0 || sub_night_shift_yuan_day!=0 || sub_middle_shift_yuan_day!=0

	              || sub_full_award!=0 || sub_post!=0 || sub_food!=0 || sub_living!=0 || sub_high_temper!=0
	              || sub_start!=0 || sub_environment!=0 || sub_traffic!=0 || sub_performance!=0 || sub_other!=0
	              || sub_item1!=0 || sub_item2!=0 || sub_item3!=0 || sub_item4!=0 || sub_item5!=0
	                                                            
	              || ded_compassionate_leave_percentage!=100 || ded_compassionate_leave_yuan_hour!=0 || ded_sick_leave_yuan_hour!=0 || ded_sick_leave_percentage!=100 
	              || ded_canteen!=0 || ded_water_electric!=0 || ded_accommodation!=0 || ded_other!=0
	              || ded_item1!=0 || ded_item2!=0 || ded_item3!=0 || ded_item4!=0 || ded_item5!=0 );
	  }
   return result;
  }
  
  /***********
   * 用上月的工资条目覆盖当月，sub_day_shift_days,sub_middle_shift_days,sub_night_shift_days,arrange_mins,
   * ded_compassionate_leave_mins，ded_sick_leave_mins 等置零
   */
  public final void copyPreviousMonthSummary(int month, String account_book)
  {
	  // Replaces the current period's summary row with a copy of the previous period's row.
	  // Per-month counts and computed leave and shift amounts are reset, and stored rates,
	  // percentages, fixed amounts and flags are kept. Without a previous row, the current row is
	  // deleted and nothing is inserted.
	  String month_new = getCurrentOtPeriod(month).split("--")[0].substring(0, 7);
	      
	  // The previous month is found through the previous period offset, so it follows the
	  // configured start day.
	  String month_old = getCurrentOtPeriod(month-1).split("--")[0].substring(0, 7);
	      
	  String sql = "delete from monthly_salary_summary where month='"+month_new+"' and account_book='"+account_book+"'";
      // The copy gets one new GUID, today's date and backup 1. Shift amounts and day counts,
      // arrange_mins and both leave amounts and minutes are written as zero. month_ot, jbgz,
      // social security, housing fund, tax and every per-day or per-hour rate come from the old
      // row.
      String sql1 = "insert into monthly_salary_summary("
          + " GUID,"
          + "month,month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Update_Date, "
          + "backup,auto_get_base,auto_get_ot,account_book,account_id,auto_get_arrange,arrange_mins,arrange_type, "
          + "sub_day_shift,sub_day_shift_auto,sub_day_shift_days,sub_day_shift_yuan_day, "
          + "sub_night_shift,sub_night_shift_auto,sub_night_shift_days,sub_night_shift_yuan_day, "
          + "sub_middle_shift,sub_middle_shift_auto,sub_middle_shift_days,sub_middle_shift_yuan_day, "
          + "sub_full_award,sub_post,sub_food, sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other, "
          + "sub_day_shift_is_checked,sub_night_shift_is_checked,sub_middle_shift_is_checked,sub_full_award_is_checked, "
          + "sub_post_is_checked,sub_food_is_checked,sub_living_is_checked,sub_high_temper_is_checked,sub_start_is_checked, "
          + "sub_environment_is_checked,sub_traffic_is_checked,sub_performance_is_checked,sub_other_is_checked, "
          + "sub_item1,sub_item2,sub_item3,sub_item4,sub_item5, "
          + "sub_item1_is_checked,sub_item2_is_checked,sub_item3_is_checked,sub_item4_is_checked,sub_item5_is_checked, "
          + "ded_compassionate_leave,ded_compassionate_leave_auto,ded_compassionate_leave_mins,ded_compassionate_leave_yuan_hour,ded_compassionate_leave_percentage, "
          + "ded_sick_leave,ded_sick_leave_auto,ded_sick_leave_mins,ded_sick_leave_yuan_hour,ded_sick_leave_percentage, "
          + "ded_canteen,ded_water_electric,ded_accommodation,ded_other, "
          + "ded_compassionate_leave_is_checked,ded_sick_leave_is_checked,ded_canteen_is_checked, "
          + "ded_water_electric_is_checked,ded_accommodation_is_checked,ded_other_is_checked, "
          + "ded_item1,ded_item2,ded_item3,ded_item4,ded_item5, "
          + "ded_item1_is_checked,ded_item2_is_checked,ded_item3_is_checked,ded_item4_is_checked,ded_item5_is_checked, "
          + "social_input_auto,social_percentage,housing_input_auto,housing_percentage, "
          + "auto_get_income ) select  \'"
          + DeviceInfo.generateUuid() + "\',\'"
          + month_new 
          + "\',month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Date(\'now\',\'localtime\'), "
          + "1,auto_get_base,auto_get_ot,\'"+account_book+"\',account_id,auto_get_arrange,0,arrange_type, "
          + "0.0,sub_day_shift_auto,0,sub_day_shift_yuan_day, "
          + "0.0,sub_night_shift_auto,0,sub_night_shift_yuan_day, "
          + "0.0,sub_middle_shift_auto,0,sub_middle_shift_yuan_day, "
          + "sub_full_award,sub_post,sub_food, sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other, "
          + "sub_day_shift_is_checked,sub_night_shift_is_checked,sub_middle_shift_is_checked,sub_full_award_is_checked, "
          + "sub_post_is_checked,sub_food_is_checked,sub_living_is_checked,sub_high_temper_is_checked,sub_start_is_checked, "
          + "sub_environment_is_checked,sub_traffic_is_checked,sub_performance_is_checked,sub_other_is_checked, "
          + "sub_item1,sub_item2,sub_item3,sub_item4,sub_item5, "
          + "sub_item1_is_checked,sub_item2_is_checked,sub_item3_is_checked,sub_item4_is_checked,sub_item5_is_checked, "
          + "0.0,ded_compassionate_leave_auto,0,ded_compassionate_leave_yuan_hour,ded_compassionate_leave_percentage, "
          + "0.0,ded_sick_leave_auto,0,ded_sick_leave_yuan_hour,ded_sick_leave_percentage, "
          + "ded_canteen,ded_water_electric,ded_accommodation,ded_other, "
          + "ded_compassionate_leave_is_checked,ded_sick_leave_is_checked,ded_canteen_is_checked, "
          + "ded_water_electric_is_checked,ded_accommodation_is_checked,ded_other_is_checked, "
          + "ded_item1,ded_item2,ded_item3,ded_item4,ded_item5, "
          + "ded_item1_is_checked,ded_item2_is_checked,ded_item3_is_checked,ded_item4_is_checked,ded_item5_is_checked, "
          + "social_input_auto,social_percentage,housing_input_auto,housing_percentage, "
          + "auto_get_income  from monthly_salary_summary where month='"
          + month_old + "' and account_book=\'"+account_book+"\'";
      // The delete and the insert run in one transaction, so a failure cannot leave the month with
      // no row after the delete has succeeded.
      this.db.beginTransaction();
      this.db.execSQL(sql);
      this.db.execSQL(sql1);
      this.db.setTransactionSuccessful();
      this.db.endTransaction();
  }
/**
 *   该月该帐本尚无记录时插入一条monthly_salary_summary数据
 */
  public final void insertMonthlySummary(MonthlySummary summary)
  {
    // Inserts the given summary only when no row exists for its account book and month, using
    // INSERT ... SELECT ... WHERE NOT EXISTS, and forces backup to 1. Only guid, month, updateDate
    // and accountBook are quoted; every other field is spliced in as a bare number.
    String sql = " insert into monthly_salary_summary( GUID,month,month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Update_Date, "
        + "backup,auto_get_base,auto_get_ot,account_book,account_id,all_salary,auto_get_arrange,arrange_mins,arrange_type, "
        + "sub_day_shift,sub_day_shift_auto,sub_day_shift_days,sub_day_shift_yuan_day, "
        + "sub_night_shift,sub_night_shift_auto,sub_night_shift_days,sub_night_shift_yuan_day, "
        + "sub_middle_shift,sub_middle_shift_auto,sub_middle_shift_days,sub_middle_shift_yuan_day, "
        + "sub_full_award,sub_post,sub_food, sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other, "
        + "sub_day_shift_is_checked,sub_night_shift_is_checked,sub_middle_shift_is_checked,sub_full_award_is_checked, "
        + "sub_post_is_checked,sub_food_is_checked,sub_living_is_checked,sub_high_temper_is_checked,sub_start_is_checked, "
        + "sub_environment_is_checked,sub_traffic_is_checked,sub_performance_is_checked,sub_other_is_checked, "
        + "sub_item1,sub_item2,sub_item3,sub_item4,sub_item5, "
        + "sub_item1_is_checked,sub_item2_is_checked,sub_item3_is_checked,sub_item4_is_checked,sub_item5_is_checked, "
        + "ded_compassionate_leave,ded_compassionate_leave_auto,ded_compassionate_leave_mins,ded_compassionate_leave_yuan_hour,ded_compassionate_leave_percentage, "
        + "ded_sick_leave,ded_sick_leave_auto,ded_sick_leave_mins,ded_sick_leave_yuan_hour,ded_sick_leave_percentage, "
        + "ded_canteen,ded_water_electric,ded_accommodation,ded_other, "
        + "ded_compassionate_leave_is_checked,ded_sick_leave_is_checked,ded_canteen_is_checked, "
        + "ded_water_electric_is_checked,ded_accommodation_is_checked,ded_other_is_checked, "
        + "ded_item1,ded_item2,ded_item3,ded_item4,ded_item5, "
        + "ded_item1_is_checked,ded_item2_is_checked,ded_item3_is_checked,ded_item4_is_checked,ded_item5_is_checked, "
        + "social_input_auto,social_percentage,housing_input_auto,housing_percentage, "
        + "auto_get_income,month_ot_mins ) "+
        "Select \'" +summary.guid+"\',\'" +summary.month+ "\'," +summary.monthOt+ ","+summary.baseWage +","+summary.socialSecurity+","+summary.housingFund+","+summary.tax +","+summary.addSalary  +","+summary.dSalary+","+"\'"+summary.updateDate+"\',1,"
        +summary.autoGetBase+","+summary.autoGetOt+","+"\'"+summary.accountBook+"\',"+summary.accountId+","+summary.allSalary+","+summary.autoGetArrange+","+summary.arrangeMins+","+summary.arrangeType
        +","+summary.subDayShift+","+summary.subDayShiftAuto+","+summary.subDayShiftDays+","+summary.subDayShiftYuanDay
        +","+summary.subNightShift+","+summary.subNightShiftAuto+","+summary.subNightShiftDays+","+summary.subNightShiftYuanDay
        +","+summary.subMiddleShift+","+summary.subMiddleShiftAuto+","+summary.subMiddleShiftDays+","+summary.subMiddleShiftYuanDay
        +","+summary.subFullAward+","+summary.subPost+","+summary.subFood+","+summary.subLiving+","+summary.subHighTemper
        +","+summary.subStart+","+summary.subEnvironment+","+summary.subTraffic+","+summary.subPerformance+","+summary.subOther
        +","+summary.subDayShiftIsChecked+","+summary.subNightShiftIsChecked+","+summary.subMiddleShiftIsChecked+","+summary.subFullAwardIsChecked
        +","+summary.subPostIsChecked+","+summary.subFoodIsChecked+","+summary.subLivingIsChecked+","+summary.subHighTemperIsChecked+","+summary.subStartIsChecked
        +","+summary.subEnvironmentIsChecked+","+summary.subTrafficIsChecked+","+summary.subPerformanceIsChecked+","+summary.subOtherIsChecked
        +","+summary.subItem1+","+summary.subItem2+","+summary.subItem3+","+summary.subItem4+","+summary.subItem5
        +","+summary.subItem1IsChecked+","+summary.subItem2IsChecked+","+summary.subItem3IsChecked+","+summary.subItem4IsChecked+","+summary.subItem5IsChecked
        +","+summary.dedCompassionateLeave+","+summary.dedCompassionateLeaveAuto+","+summary.dedCompassionateLeaveMins+","+summary.dedCompassionateLeaveYuanHour+","+summary.dedCompassionateLeavePercentage
        +","+summary.dedSickLeave+","+summary.dedSickLeaveAuto+","+summary.dedSickLeaveMins+","+summary.dedSickLeaveYuanHour+","+summary.dedSickLeavePercentage
        +","+summary.dedCanteen+","+summary.dedWaterElectric+","+summary.dedAccommodation+","+summary.dedOther
        +","+summary.dedCompassionateLeaveIsChecked+","+summary.dedSickLeaveIsChecked+","+summary.dedCanteenIsChecked
        +","+summary.dedWaterElectricIsChecked+","+summary.dedAccommodationIsChecked+","+summary.dedOtherIsChecked
        +","+summary.dedItem1+","+summary.dedItem2+","+summary.dedItem3+","+summary.dedItem4+","+summary.dedItem5
        +","+summary.dedItem1IsChecked+","+summary.dedItem2IsChecked+","+summary.dedItem3IsChecked+","+summary.dedItem4IsChecked+","+summary.dedItem5IsChecked
        +","+summary.socialInputAuto+","+summary.socialPercentage+","+summary.housingInputAuto+","+summary.housingPercentage
        +","+summary.autoGetIncome+","+summary.monthOtMins+" WHERE (NOT EXISTS(SELECT * FROM monthly_salary_summary where account_book ='"+summary.accountBook+"' and month='"+summary.month+"'))";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }


  /**
   * Sets jbgz on the month's row, stamps today's local date and clears backup. month and
   * account_book are reassigned the values they already matched and account_id becomes 0. With no
   * matching row nothing changes.
   */
  public final void updateBasicWage(String month, float basic_wage, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',jbgz="
        + basic_wage + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the total salary figure on the month's row, with the same date stamp, backup clear and
   * account_id 0 as the other updaters.
   */
  public final void updateAllSalary(float all_wage, String month, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',all_salary="
        + all_wage + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }
  /**
   * Returns all_salary of the first matching row, or 0 when the month has no row.
   */
  public final float getAllSalary(String month,String accountBook)
  {
    String sql = "select all_salary from monthly_salary_summary where  month=\'" + month + "\' and account_book=\'"+accountBook+"\'";
    Cursor localCursor = this.db.rawQuery(sql, null);
    float f=0;
    if (localCursor.getCount() == 0){
      f=0;
    }else {
    	localCursor.moveToFirst();
    	f=localCursor.getFloat(localCursor.getColumnIndex("all_salary"));
    	localCursor.close();
    }   
    return f;
  }  
  /**
   * Stores the day-shift per-day rate and marks the row changed; it has no effect without a row.
   */
  public final void updateSubDayShiftYuanDay(String month, float yuan_day, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',sub_day_shift_yuan_day="
        + yuan_day + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the night-shift per-day rate and marks the row changed.
   */
  public final void updateSubNightShiftYuanDay(String month, float yuan_day, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',sub_night_shift_yuan_day="
        + yuan_day + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the middle-shift per-day rate and marks the row changed.
   */
  public final void updateSubMiddleShiftYuanDay(String month, float yuan_day, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',sub_middle_shift_yuan_day="
        + yuan_day + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores a manual hourly rate for this leave. A value of 0.0 makes getDedItemSummaryRows fall
   * back to the automatic rate.
   */
  public final void updateDedCompassionateYuanHour(String month, float compassionate_yuan_hour, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',ded_compassionate_leave_yuan_hour="
        + compassionate_yuan_hour + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores this leave's deduction percentage; 100 is the value hasPreviousMonthData treats as
   * untouched.
   */
  public final void updateDedCompassionatePercentage(String month, float compassionate_percentage, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',ded_compassionate_leave_percentage="
        + compassionate_percentage + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the sick-leave deduction percentage; 100 is the untouched value.
   */
  public final void updateDedSickPercentage(String month, float sick_percentage, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',ded_sick_leave_percentage="
        + sick_percentage + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores a manual sick-leave hourly rate; 0.0 selects the automatic rate.
   */
  public final void updateDedSickYuanHour(String month, float sick_yuan_hour, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',ded_sick_leave_yuan_hour="
        + sick_yuan_hour + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Writes the float as ded_compassionate_leave_mins; it is spliced in as text, so 90.0 is written
   * as 90.0.
   */
  public final void updateDedCompassionateMinsFloat(String month, float compassionate_mins, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',ded_compassionate_leave_mins="
        + compassionate_mins + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Writes the sick-leave minutes from a float, spliced in as text.
   */
  public final void updateDedSickMinsFloat(String month, float sick_mins, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',ded_sick_leave_mins="
        + sick_mins + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores month_ot; getWageStatistics uses it only when auto_get_ot is not 1.
   */
  public final void updateMonthOt(String month, float month_ot, String account_book)
  {
    String sql = " update monthly_salary_summary set month=\'" + month + "\',month_ot="
        + month_ot + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"+account_book+"\',account_id=0 where month=\'" + month + "\' and account_book=\'"+account_book+"\'";
    this.db.beginTransaction();
    this.db.execSQL(sql);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores auto_get_base. 1 makes getWageStatistics take the wage from settings and the leave
   * rates use ot_setting's h_gz.
   */
  public final void updateAutoGetBase(String month, int autoGetBase, String accountBook)
  {
    String str = "update monthly_salary_summary set auto_get_base="
        + autoGetBase + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores auto_get_ot, which decides between computed and stored overtime money.
   */
  public final void updateAutoGetOt(String month, int autoGetOt,
      String accountBook) {
    String str = "update monthly_salary_summary set auto_get_ot="
        + autoGetOt + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores auto_get_arrange, which decides between summed and stored arrange minutes.
   */
  public final void updateAutoGetArrange(String month, int autoGetArrange,
      String accountBook) {
    String str = "update monthly_salary_summary set auto_get_arrange="
        + autoGetArrange + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the flag that chooses between counted and stored day-shift days.
   */
  public final void updateSubDayShiftAuto(String month, int subDayShiftAuto,
      String accountBook) {
    String str = "update monthly_salary_summary set sub_day_shift_auto="
        + subDayShiftAuto + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the flag that chooses between counted and stored night-shift days.
   */
  public final void updateSubNightShiftAuto(String month, int subNightShiftAuto,
      String accountBook) {
    String str = "update monthly_salary_summary set sub_night_shift_auto="
        + subNightShiftAuto + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the flag that chooses between counted and stored middle-shift days.
   */
  public final void updateSubMiddleShiftAuto(String month, int subMiddleShiftAuto,
      String accountBook) {
    String str = "update monthly_salary_summary set sub_middle_shift_auto="
        + subMiddleShiftAuto + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the flag that chooses between summed and stored minutes for this leave deduction.
   */
  public final void updateDedCompassionateAuto(String month,
      int dedCompassionateLeaveAuto, String accountBook) {
    String str = "update monthly_salary_summary set ded_compassionate_leave_auto="
        + dedCompassionateLeaveAuto
        + ", month=\'"
        + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the flag that chooses between summed and stored sick-leave minutes.
   */
  public final void updateDedSickAuto(String month, int dedSickLeaveAuto,
      String accountBook) {
    String str = "update monthly_salary_summary set ded_sick_leave_auto="
        + dedSickLeaveAuto + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Writes arrange_mins from a float; it only takes effect when auto_get_arrange is not 1.
   */
  public final void updateArrangeMinsFloat(String month,
      float arrangeMins, String accountBook) {
    String str = "update monthly_salary_summary set arrange_mins="
        + arrangeMins + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the manual day-shift day count used when the auto flag is off.
   */
  public final void updateSubDayShiftDays(String month, int subDayShiftDays,
      String accountBook) {
    String str = "update monthly_salary_summary set sub_day_shift_days="
        + subDayShiftDays + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the manual night-shift day count used when the auto flag is off.
   */
  public final void updateSubNightShiftDays(String month,
      int subNightShiftDays, String accountBook) {
    String str = "update monthly_salary_summary set sub_night_shift_days="
        + subNightShiftDays + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the manual middle-shift day count used when the auto flag is off.
   */
  public final void updateSubMiddleShiftDays(String month,
      int subMiddleShiftDays, String accountBook) {
    String str = "update monthly_salary_summary set sub_middle_shift_days="
        + subMiddleShiftDays + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the manual minutes for this leave deduction, used when its auto flag is off.
   */
  public final void updateDedCompassionateMins(String month,
      int dedCompassionateLeaveMins, String accountBook) {
    String str = "update monthly_salary_summary set ded_compassionate_leave_mins="
        + dedCompassionateLeaveMins
        + ", month=\'"
        + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores the manual sick-leave minutes, used when its auto flag is off.
   */
  public final void updateDedSickMins(String month, int dedSickLeaveMins,
      String accountBook) {
    String str = "update monthly_salary_summary set ded_sick_leave_mins="
        + dedSickLeaveMins + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores arrange_type. 0 and 1 choose which overtime type ids getWageStatistics and
   * getLastHourlyWage look at, and 2 is the default for new rows.
   */
  public final void updateArrangeType(String month, int arrangeType,
      String accountBook) {
    String str = "update monthly_salary_summary set arrange_type="
        + arrangeType + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /** 给字段添加值 */
  public final void updateColumnValue(String paramString1, float paramFloat,
      String month, String accountBook) {
    // paramString1 is the column name and paramFloat the value; both are spliced into the SET
    // clause inside single quotes, and Update_Date and backup are refreshed alongside.
    String str = " update monthly_salary_summary set Update_Date=DATE(\'now\',\'localtime\'),backup=0,\'"
        + paramString1
        + "\'=\'"
        + paramFloat
        + "\'  where month=\'"
        + month
        + "\' and account_book=\'"
        + accountBook
        + "\' ";
    this.db.beginTransaction();
    this.db.execSQL(str);
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores social_security from bound arguments (amount, month, account book), so the values are
   * not spliced into the SQL text.
   */
  public final void updateSocialSecurityText(String paramString1,
      String paramString2, String paramString3) {
    String str = " update monthly_salary_summary set Update_Date=DATE(\'now\',\'localtime\'),backup=0, social_security=?"
        + "  where month=?"
        + " and account_book=? ";
    this.db.beginTransaction();
    this.db.execSQL(str, new Object[] { paramString1, paramString2, paramString3 });
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  /**
   * Stores Housing_Fund from bound arguments, in the order amount, month, account book.
   */
  public final void updateHousingFundText(String paramString1,
      String paramString2, String paramString3) {
    String str = " update monthly_salary_summary set Update_Date=DATE(\'now\',\'localtime\'),backup=0, Housing_Fund=?"
        + "  where month=?"
        + " and account_book=? ";
    this.db.beginTransaction();
    this.db.execSQL(str, new Object[] { paramString1, paramString2, paramString3 });
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }
  
  /**
   * Returns one WageAmountEntry per allowance item checked in the summary row for month text
   * paramString2, with the period at offset month used for shift counts. Each entry has the key as
   * name, the display name as label, the fixed amount, and, for shifts, the per-day rate as
   * average and the day count as total.
   */
  public final List getSubItemSummaryRows(int month, String paramString2,String account_book)
  {
    ArrayList localArrayList = new ArrayList();
    String str3 = getCurrentOtPeriod(month);
    String[] arrayOfString = str3.split("--");
    String str4 = " ot_date BETWEEN \'" + arrayOfString[0] + "\' AND \'"
        + arrayOfString[1] + "\' ";
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("select ");
    // Each UNION branch yields at most one row and carries a distinct item_id, so no two branches
    // collapse into one row.
    localStringBuilder.append("18 as item_id");

    // Key and display name come from the allowance item table by key; they are null if that table
    // lacks the item.
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item5\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item5\') as item_name");
    // Fixed-amount items report their amount with days 0 and rate 0.0; calculateNetSalary adds
    // such amounts as they are.
    localStringBuilder.append(",sub_item5 as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item5_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("17 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item4\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item4\') as item_name");
    localStringBuilder.append(",sub_item4 as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item4_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("16 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item3\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item3\') as item_name");
    localStringBuilder.append(",sub_item3 as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item3_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("15 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item2\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item2\') as item_name");
    localStringBuilder.append(",sub_item2 as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item2_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("14 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item1\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item1\') as item_name");
    localStringBuilder.append(",sub_item1 as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item1_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("1 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_day_shift\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_day_shift\') as item_name");
    localStringBuilder.append(",0.0 as item_value");
    // With auto on, days is the count of shift 1 rows in the period (shift/1 is 1 per row). An
    // empty period gives NULL, which calculateNetSalary turns into "0".
    localStringBuilder.append(", case when sub_day_shift_auto=1 THEN "
            + "(SELECT sum(shift/1) from ot_detail where shift=1 and account_book=\'"+account_book+"\' and " + str4
            + ") ELSE sub_day_shift_days END AS days");
    localStringBuilder.append(",sub_day_shift_yuan_day as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_day_shift_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("2 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_middle_shift\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_middle_shift\') as item_name");
    localStringBuilder.append(",0.0 as item_value");
    // shift/2 on shift 2 rows is 1 per row, so this also counts rows.
    localStringBuilder.append(", case when sub_middle_shift_auto=1 THEN "
            + "(SELECT sum(shift/2) from ot_detail where shift=2 and account_book=\'"+account_book+"\' and " + str4
            + ") ELSE sub_middle_shift_days END AS days");
    localStringBuilder.append(", sub_middle_shift_yuan_day as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_middle_shift_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("3 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_night_shift\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_night_shift\') as item_name");
    localStringBuilder.append(",0.0 as item_value");
    // shift/3 on shift 3 rows is 1 per row, so night days are counted the same way.
    localStringBuilder.append(", case when sub_night_shift_auto=1 THEN "
            + "(SELECT sum(shift/3) from ot_detail where shift=3 and account_book=\'"+account_book+"\' and " + str4
            + ") ELSE sub_night_shift_days END AS days");
    localStringBuilder.append(",sub_night_shift_yuan_day as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_night_shift_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("4 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_full_award\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_full_award\') as item_name");
    localStringBuilder.append(",sub_full_award as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_full_award_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("5 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_post\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_post\') as item_name");
    localStringBuilder.append(",sub_post as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_post_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("6 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_food\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_food\') as item_name");
    localStringBuilder.append(",sub_food as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_food_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("7 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_living\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_living\') as item_name");
    localStringBuilder.append(",sub_living as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_living_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("8 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_high_temper\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_high_temper\') as item_name");
    localStringBuilder.append(",sub_high_temper as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_high_temper_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("9 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_start\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_start\') as item_name");
    localStringBuilder.append(",sub_start as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_start_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("10 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_environment\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_environment\') as item_name");
    localStringBuilder.append(",sub_environment as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_environment_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("11 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_traffic\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_traffic\') as item_name");
    localStringBuilder.append(",sub_traffic as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_traffic_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("12 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_performance\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_performance\') as item_name");
    localStringBuilder.append(",sub_performance as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_performance_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("13 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_other\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_other\') as item_name");
    localStringBuilder.append(",sub_other as item_value");
    localStringBuilder.append(",0 as days");
    localStringBuilder.append(",0.0 as yuan_day");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_other_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    String str7 = localStringBuilder.toString();
    // Values are read as text for average and total, so callers parse them back into numbers.
    Cursor localCursor = this.db.rawQuery(str7, null);
    while (localCursor.moveToNext()) {
      WageAmountEntry wage=new WageAmountEntry();
      wage.name = localCursor.getString(localCursor
          .getColumnIndex("item"));
      wage.label = localCursor.getString(localCursor
          .getColumnIndex("item_name"));
      wage.amount = localCursor.getFloat(localCursor
          .getColumnIndex("item_value"));
      wage.average = localCursor.getString(localCursor
          .getColumnIndex("yuan_day"));
      wage.total = localCursor.getString(localCursor
          .getColumnIndex("days"));
      localArrayList.add(wage);
    }
    localCursor.close();
    return localArrayList;
  }
  
  /**
   * Returns one WageAmount per deduction item checked in the summary row for month text
   * paramString2. month holds the item key, guid the display name, amount the fixed amount,
   * average the hourly rate and total the minutes; the leave minutes use the period at offset
   * month.
   */
  public final List getDedItemSummaryRows(int month, String paramString2,String account_book)
  {
    ArrayList localArrayList = new ArrayList();
    String str3 = getCurrentOtPeriod(month);
    String[] arrayOfString = str3.split("--");
    String str5 = " ot_date BETWEEN \'" + arrayOfString[0] + "\' AND \'"
        + arrayOfString[1] + "\' ";
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(" select ");
    localStringBuilder.append("11 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item5\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item5\') as item_name");
    localStringBuilder.append(",ded_item5 as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item5_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("10 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item4\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item4\') as item_name");
    localStringBuilder.append(",ded_item4 as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item4_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("9 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item3\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item3\') as item_name");
    localStringBuilder.append(",ded_item3 as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item3_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("8 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item2\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item2\') as item_name");
    localStringBuilder.append(",ded_item2 as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item2_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("7 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item1\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item1\') as item_name");
    localStringBuilder.append(",ded_item1 as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item1_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("1 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_compassionate_leave\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_compassionate_leave\') as item_name");
    localStringBuilder.append(",0.0 as item_value");
    // With auto on, minutes are summed over leave rows whose type description is exactly '事假';
    // otherwise the stored minutes are used.
    localStringBuilder.append(", case when ded_compassionate_leave_auto=1 THEN "
            + "(SELECT sum(leave_mins) from ot_detail where leave_type_id in (select att_type_id from att_type where type_desc=\'事假\') and account_book=\'"+account_book+"\' and " + str5
            + ") ELSE ded_compassionate_leave_mins END AS mins");
    // A stored rate of 0.0 means the automatic rate is used: ot_setting's h_gz when auto_get_base
    // is 1, else jbgz/21.75/8 from the same month's row.
    localStringBuilder.append(", case when ded_compassionate_leave_yuan_hour=0.0 THEN "
            + " (select case when auto_get_base=1 then (select h_gz from ot_setting where account_book=\'"+account_book+"\') ");
    localStringBuilder.append(" else jbgz/21.75/8 end as yuan_hour ");
    localStringBuilder.append(" from monthly_salary_summary where month=\'" + paramString2
            + "\' and account_book=\'" + account_book + "\')");
    localStringBuilder.append(" else ded_compassionate_leave_yuan_hour end as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_compassionate_leave_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("2 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_sick_leave\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_sick_leave\') as item_name");
    localStringBuilder.append(",0.0 as item_value");
    // Sick-leave minutes are summed by the description '病假' when auto is on.
    localStringBuilder.append(", case when ded_sick_leave_auto=1 THEN "
            + "(SELECT sum(leave_mins) from ot_detail where leave_type_id in (select att_type_id from att_type where type_desc=\'病假\') and account_book=\'"+account_book+"\' and " + str5
            + ") ELSE ded_sick_leave_mins END AS mins");
    // A stored rate of 0.0 falls back to the same automatic formula for sick leave.
    localStringBuilder.append(", case when ded_sick_leave_yuan_hour=0.0 THEN "
            + " (select case when auto_get_base=1 then (select h_gz from ot_setting where account_book=\'"+account_book+"\') ");
    localStringBuilder.append(" else jbgz/21.75/8 end as yuan_hour ");
    localStringBuilder.append(" from monthly_salary_summary where month=\'" + paramString2
            + "\' and account_book=\'" + account_book + "\')");
    localStringBuilder.append(" else ded_sick_leave_yuan_hour end as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_sick_leave_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("3 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_canteen\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_canteen\') as item_name");
    localStringBuilder.append(",ded_canteen as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_canteen_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("4 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_water_electric\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_water_electric\') as item_name");
    localStringBuilder.append(",ded_water_electric as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_water_electric_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("5 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_accommodation\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_accommodation\') as item_name");
    localStringBuilder.append(",ded_accommodation as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_accommodation_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union ");
    localStringBuilder.append(" select ");
    localStringBuilder.append("6 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_other\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_other\') as item_name");
    localStringBuilder.append(",ded_other as item_value");
    localStringBuilder.append(",0 as mins");
    localStringBuilder.append(",0.0 as yuan_hour");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_other_is_checked=1 and month=\'"
            + paramString2 + "\' and account_book=\'"
            + account_book + "\'");
    String str6 = localStringBuilder.toString();
    // The mapping stores the key in month and the name in guid, so callers such as
    // calculateNetSalary compare month against keys like "ded_sick_leave".
    Cursor localCursor = this.db.rawQuery(str6, null);
    while (localCursor.moveToNext()) {
      WageAmount wage =new WageAmount();
      wage.month= localCursor.getString(localCursor
          .getColumnIndex("item"));
      wage.guid = localCursor.getString(localCursor
          .getColumnIndex("item_name"));
      wage.amount = localCursor.getFloat(localCursor
          .getColumnIndex("item_value"));
      wage.average = localCursor.getString(localCursor
          .getColumnIndex("yuan_hour"));
      wage.total = localCursor.getString(localCursor
          .getColumnIndex("mins"));
      localArrayList.add(wage);
    }
    localCursor.close();
    return localArrayList;
  }
  
  /**
   * Lists every allowance item whose summary flag is 0 or 1 for the month and book, with its flag
   * in count. Custom items still at their initial flag 2 are left out, so only items already named
   * appear.
   */
  public final List getSubItemCheckStates(String month, String account_book)
  {
    ArrayList localArrayList = new ArrayList();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("select ");
    localStringBuilder.append("1 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item5\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item5\') as item_name");
    localStringBuilder.append(",sub_item5_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item5_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("2 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item4\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item4\') as item_name");
    localStringBuilder.append(",sub_item4_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item4_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("3 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item3\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item3\') as item_name");
    localStringBuilder.append(",sub_item3_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item3_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("4 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item2\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item2\') as item_name");
    localStringBuilder.append(",sub_item2_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item2_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("5 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_item1\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_item1\') as item_name");
    localStringBuilder.append(",sub_item1_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_item1_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("6 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_day_shift\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_day_shift\') as item_name");
    localStringBuilder.append(",sub_day_shift_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_day_shift_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("7 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_night_shift\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_night_shift\') as item_name");
    localStringBuilder.append(",sub_night_shift_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_night_shift_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("8 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_middle_shift\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_middle_shift\') as item_name");
    localStringBuilder.append(",sub_middle_shift_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_middle_shift_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("9 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_full_award\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_full_award\') as item_name");
    localStringBuilder.append(",sub_full_award_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_full_award_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'"
            + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("10 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_post\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_post\') as item_name");
    localStringBuilder.append(",sub_post_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_post_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("11 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_food\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_food\') as item_name");
    localStringBuilder.append(",sub_food_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_food_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("12 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_living\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_living\') as item_name");
    localStringBuilder.append(",sub_living_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_living_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("13 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_high_temper\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_high_temper\') as item_name");
    localStringBuilder.append(",sub_high_temper_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_high_temper_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("14 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_start\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_start\') as item_name");
    localStringBuilder.append(",sub_start_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_start_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("15 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_environment\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_environment\') as item_name");
    localStringBuilder.append(",sub_environment_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_environment_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("16 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_traffic\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_traffic\') as item_name");
    localStringBuilder.append(",sub_traffic_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_traffic_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("17 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_performance\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_performance\') as item_name");
    localStringBuilder.append(",sub_performance_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_performance_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("18 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_sub_item where item=\'sub_other\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_sub_item where item=\'sub_other\') as item_name");
    localStringBuilder.append(",sub_other_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where sub_other_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    String str = localStringBuilder.toString();
    // On a query failure the catch returns the entries collected so far, and finally ends the
    // transaction without marking it successful.
    db.beginTransaction();
    try{
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext()) {
      WageAmountEntry wage =new WageAmountEntry();
      wage.name = localCursor.getString(localCursor
          .getColumnIndex("item"));
      wage.label = localCursor.getString(localCursor
          .getColumnIndex("item_name"));
      wage.count = localCursor.getInt(localCursor
          .getColumnIndex("is_checked"));
      localArrayList.add(wage);
    }
    localCursor.close();
    db.setTransactionSuccessful();
    }catch(Exception e){
       return localArrayList;
    }finally{
    db.endTransaction();
    }
    return localArrayList;
  }

  
  /**
   * Deduction counterpart of getSubItemCheckStates, returning WageAmount entries with the item key
   * in month, the display name in guid and the 0 or 1 flag in count.
   */
  public final List getDedItemCheckStates(String month, String account_book)
  {
    ArrayList localArrayList = new ArrayList();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("select ");
    localStringBuilder.append("1 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item5\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item5\') as item_name");
    localStringBuilder.append(",ded_item5_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item5_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("2 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item4\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item4\') as item_name");
    localStringBuilder.append(",ded_item4_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item4_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("3 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item3\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item3\') as item_name");
    localStringBuilder.append(",ded_item3_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item3_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("4 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item2\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item2\') as item_name");
    localStringBuilder.append(",ded_item2_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item2_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");

    localStringBuilder.append(" union select ");
    localStringBuilder.append("5 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_item1\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_item1\') as item_name");
    localStringBuilder.append(",ded_item1_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_item1_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("6 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_compassionate_leave\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_compassionate_leave\') as item_name");
    localStringBuilder.append(",ded_compassionate_leave_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_compassionate_leave_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("7 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_sick_leave\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_sick_leave\') as item_name");
    localStringBuilder.append(",ded_sick_leave_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_sick_leave_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("8 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_canteen\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_canteen\') as item_name");
    localStringBuilder.append(",ded_canteen_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_canteen_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("9 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_water_electric\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_water_electric\') as item_name");
    localStringBuilder.append(",ded_water_electric_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_water_electric_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("10 as item_id");

    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_accommodation\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_accommodation\') as item_name");
    localStringBuilder.append(",ded_accommodation_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_accommodation_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    localStringBuilder.append(" union select ");
    localStringBuilder.append("11 as item_id");
    localStringBuilder.append(",(select item from monthly_salary_summary_ded_item where item=\'ded_other\') as item");
    localStringBuilder.append(", (select item_name from monthly_salary_summary_ded_item where item=\'ded_other\') as item_name");
    localStringBuilder.append(",ded_other_is_checked as is_checked");
    localStringBuilder
    .append(" from monthly_salary_summary where ded_other_is_checked in (0,1) and month=\'"
            + month + "\' and account_book=\'" + account_book + "\'");
    String str = localStringBuilder.toString();
    db.beginTransaction();
    try{
    Cursor localCursor = this.db.rawQuery(str, null);
    while (localCursor.moveToNext()) {
        WageAmount wage =new WageAmount();
      wage.month = localCursor.getString(localCursor
          .getColumnIndex("item"));
      wage.guid = localCursor.getString(localCursor
          .getColumnIndex("item_name"));
      wage.count = localCursor.getInt(localCursor
          .getColumnIndex("is_checked"));
      localArrayList.add(wage);
    }
    localCursor.close();
    db.setTransactionSuccessful();
    }catch(Exception e){
        return localArrayList;
    }finally{
    db.endTransaction();
    }
    return localArrayList;
  }
  
  /**
   * Sets the flag column named by paramString1 plus "_is_checked" to IsChecked for the month's
   * row. The column name is spliced in as text, and errors are swallowed and rolled back.
   */
  public final void setShiftChecked(int IsChecked, String paramString1, String month, String accountBook){
    String str = "update monthly_salary_summary set backup=0 ,"
        +paramString1+"_is_checked="+IsChecked
        +" where month=\'" +month+"\' and account_book=\'"+accountBook
        + "\'";
    this.db.beginTransaction();
    try {
        this.db.execSQL(str);
        this.db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        this.db.endTransaction();
      }
  }
  /**
   * Same statement as setShiftChecked, here for deduction items such as ded_sick_leave.
   */
  public final void setLeaveChecked(int IsChecked, String paramString1, String month, String accountBook){
    String str = "update monthly_salary_summary set backup=0 ,"
        +paramString1+"_is_checked="+IsChecked
        +" where month=\'" +month+"\' and account_book=\'"+accountBook
        + "\'";
    this.db.beginTransaction();
    try {
        this.db.execSQL(str);
        this.db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        this.db.endTransaction();
      }
  }
  
  /** 填补空白的自定义补贴项目名称,返回当前补贴项目的数量*/
  public final int fillSubItemName(String item_name)
  {
    // Names the next free custom allowance slot. The count of rows already flagged 0 or 1 picks
    // the slot: 13 fills sub_item1, 14 fills sub_item2, and so on up to 17, which fills sub_item5.
    // The method returns that count from before the update, or 0 on error.
    String str1 = "update monthly_salary_summary_sub_item set backup=0 ,is_checked=1, item_name=? where item=\'sub_item1\'";
    String str2 = "update monthly_salary_summary_sub_item set backup=0 ,is_checked=1, item_name=? where item=\'sub_item2\'";
    String str3 = "update monthly_salary_summary_sub_item set backup=0 ,is_checked=1, item_name=? where item=\'sub_item3\'";
    String str4 = "update monthly_salary_summary_sub_item set backup=0 ,is_checked=1, item_name=? where item=\'sub_item4\'";
    String str5 = "update monthly_salary_summary_sub_item set backup=0 ,is_checked=1, item_name=? where item=\'sub_item5\'";
    this.db.beginTransaction();
    try{
    Cursor localCursor = this.db
    .rawQuery("select * from monthly_salary_summary_sub_item where is_checked in(0,1)",
            null);
    // The 18 allowance items in use are the 13 fixed ones plus 5 custom slots, so 18 or more means
    // every slot is taken and nothing is written.
    if(localCursor.getCount() < 18){
      if (localCursor.getCount() == 13){
          this.db.execSQL(str1, new Object[] { item_name });
          // Without a WHERE clause this checks the new item on every summary row of every month
          // and book, so the slot shows up wherever summaries are listed.
          this.db.execSQL("update monthly_salary_summary set backup=0 ,sub_item1_is_checked=1 ");
      }
      else if (localCursor.getCount() == 14){
          this.db.execSQL(str2, new Object[] { item_name });
          this.db.execSQL("update monthly_salary_summary set backup=0 ,sub_item2_is_checked=1 ");
      }
      else if (localCursor.getCount() == 15){
          this.db.execSQL(str3, new Object[] { item_name });
          this.db.execSQL("update monthly_salary_summary set backup=0 ,sub_item3_is_checked=1 ");
      }
      else if (localCursor.getCount() == 16){
          this.db.execSQL(str4, new Object[] { item_name });
          this.db.execSQL("update monthly_salary_summary set backup=0 ,sub_item4_is_checked=1 ");
      }
      else if (localCursor.getCount() == 17){
          this.db.execSQL(str5, new Object[] { item_name });
          this.db.execSQL("update monthly_salary_summary set backup=0 ,sub_item5_is_checked=1 ");
      }
    }
    this.db.setTransactionSuccessful();
    // The count comes from the cursor read before the updates, so it is the number of items before
    // this one was added.
    return localCursor.getCount();
    }catch(Exception e){
      return 0;
    }finally{
      this.db.endTransaction();
    }

  }
  /** 填补空白的自定义扣款项目名称,返回当前扣款项目的数量*/
  public final int fillDedItemName(String item_name)
  {
    // Same as fillSubItemName for deductions: counts 6 to 10 fill ded_item1 to ded_item5, since
    // six deduction items are fixed.
    String str1 = "update monthly_salary_summary_ded_item set backup=0 ,is_checked=1, item_name=? where item=\'ded_item1\'";
    String str2 = "update monthly_salary_summary_ded_item set backup=0 ,is_checked=1, item_name=? where item=\'ded_item2\'";
    String str3 = "update monthly_salary_summary_ded_item set backup=0 ,is_checked=1, item_name=? where item=\'ded_item3\'";
    String str4 = "update monthly_salary_summary_ded_item set backup=0 ,is_checked=1, item_name=? where item=\'ded_item4\'";
    String str5 = "update monthly_salary_summary_ded_item set backup=0 ,is_checked=1, item_name=? where item=\'ded_item5\'";
    this.db.beginTransaction();
    try{
    Cursor localCursor = this.db
    .rawQuery("select * from monthly_salary_summary_ded_item where is_checked in(0,1)",
            null);
    // Counts of 11 or more fall through without writing, because only the exact counts 6 to 10
    // match a branch.
    if(localCursor.getCount() < 18){
        if (localCursor.getCount() == 6){
            this.db.execSQL(str1, new Object[] { item_name });
            // Checks the new deduction item on every summary row.
            this.db.execSQL("update monthly_salary_summary set backup=0 ,ded_item1_is_checked=1 ");
        }
        else if (localCursor.getCount() == 7){
            this.db.execSQL(str2, new Object[] { item_name });
            this.db.execSQL("update monthly_salary_summary set backup=0 ,ded_item2_is_checked=1 ");
        }
        else if (localCursor.getCount() == 8){
            this.db.execSQL(str3, new Object[] { item_name });
            this.db.execSQL("update monthly_salary_summary set backup=0 ,ded_item3_is_checked=1 ");
        }
        else if (localCursor.getCount() == 9){
            this.db.execSQL(str4, new Object[] { item_name });
            this.db.execSQL("update monthly_salary_summary set backup=0 ,ded_item4_is_checked=1 ");
        }
        else if (localCursor.getCount() == 10){
            this.db.execSQL(str5, new Object[] { item_name });
            this.db.execSQL("update monthly_salary_summary set backup=0 ,ded_item5_is_checked=1 ");
        }
      }
    this.db.setTransactionSuccessful();
    return localCursor.getCount();
    }catch(Exception e){
      return 0;
    }finally{
      this.db.endTransaction();
    }

  }

  /** 补贴项目的改名 */
  public final void renameSubItem(String paramString1, String paramString2)
  {
    // paramString1 is the item key and paramString2 the new display name; they are bound in
    // reverse order to match the placeholders.
    String str = "update monthly_salary_summary_sub_item set backup=0 ,item_name=?"
        + "  where item=?";
    this.db.beginTransaction();
    try {
        this.db.execSQL(str, new Object[] { paramString2, paramString1 });
        this.db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        this.db.endTransaction();
      }
  }
  /** 扣款项目的改名 */
  public final void renameDedItem(String item_name, String new_item_name)
  {
    // item_name is the key to match and new_item_name the new display name; failures are swallowed
    // and rolled back.
    String str = "update monthly_salary_summary_ded_item set backup=0 ,item_name=?"
	        + "  where item=?";
	    this.db.beginTransaction();
	    try {
	        this.db.execSQL(str, new Object[] { new_item_name, item_name });
	        this.db.setTransactionSuccessful();
	      } catch (Exception localException) {
	      }finally{
	        this.db.endTransaction();
	      }
  }

  /**
   * Reads social_input_auto from the month's row. It requires the row to exist, because the first
   * row is read without checking the count.
   */
  public final int getSocialInputAuto(String month, String accountBook) {
    String str = "select social_input_auto from monthly_salary_summary where month=\'"
        + month + "\' and account_book=\'" + accountBook + "\'";
    db.beginTransaction();
    Cursor localCursor = db.rawQuery(str, null);
    localCursor.moveToFirst();
    int i = localCursor.getInt(localCursor
        .getColumnIndex("social_input_auto"));
    localCursor.close();
    db.setTransactionSuccessful();
    db.endTransaction();
    return i;
  }

  /**
   * Stores social_input_auto alone and clears backup; errors are swallowed and rolled back.
   */
  public final void setSocialInputAuto(String month, int social_input_auto, String account_book)
  {
    String str = "update monthly_salary_summary set backup=0 ,social_input_auto="
        + social_input_auto
        + " where month=\'"+month
        + "\' and account_book=\'" +account_book
        + "\'";
    db.beginTransaction();
    try {
        db.execSQL(str);
        db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        db.endTransaction();
      }
  }

  /**
   * Stores the amount and its input mode together, so calcSocialSecurity sees both change at once.
   */
  public final void updateSocialSecurity(float social_security, int social_input_auto,
      String month, String account_book) {
    String str = "update monthly_salary_summary set backup=0 ,social_security="
        + social_security
        + ",social_input_auto="
        + social_input_auto
        + " where month=\'" +month
        + "\' and account_book=\'" +account_book
        + "\'";
    db.beginTransaction();
    try {
        db.execSQL(str);
        db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        db.endTransaction();
      }
	  
  }
  /**
   * Stores the percentage and the input mode together.
   */
  public final void updateSocialPercentage(float social_percentage, int social_input_auto,
      String month, String account_book) {
    String str = "update monthly_salary_summary set backup=0 ,social_percentage="
        + social_percentage
        + ",social_input_auto="
        + social_input_auto
        + " where month=\'" +month
        + "\' and account_book=\'" +account_book
        + "\'";
    db.beginTransaction();
    try {
        db.execSQL(str);
        db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        db.endTransaction();
      }
	  
  }
  /** 社会保险金自动计算 */
  public final float calcSocialSecurity(float paramFloat, String month, String accountBook)
  {
	// When social_input_auto is 1 the stored social_security is returned. Otherwise the result is
	// paramFloat times social_percentage divided by 100, so a base of 5000 at 8 gives 400. Without
	// a row it is 0.
	String str = "select case when social_input_auto=1 then social_security else " + paramFloat+"*social_percentage*0.01 end as social_security from monthly_salary_summary where month=\'"+month+"\' and account_book=\'"+accountBook +"\'";
	float f = 0.0F;
	db.beginTransaction();
	Cursor localCursor = db.rawQuery(str, null);
	while (localCursor.moveToNext())
	f = localCursor.getFloat(localCursor
	.getColumnIndex("social_security"));
	localCursor.close();
	db.setTransactionSuccessful();
	db.endTransaction();
	return f;
  }
  /** 社会保险金 */
  public final float getSocialSecurity(String month,String accountBook){
    // Stored social security amount, 0 without a row.
    String str = "select social_security from monthly_salary_summary where month=\'" +month+"\' and account_book=\'" +accountBook
            + "\'";
        float f = 0.0F;
        db.beginTransaction();
        Cursor localCursor = db.rawQuery(str, null);
        while (localCursor.moveToNext())
          f = localCursor.getFloat(localCursor
              .getColumnIndex("social_security"));
        localCursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        return f;
  }
  /** 社会保险金比例 */
  public final float getSocialPercentage(int auto_input, String month,String accountBook) {
    // Returns the percentage only when the row's input mode equals auto_input, otherwise 0.
    String str = "select social_percentage from monthly_salary_summary where social_input_auto="
        + auto_input
        + " and month=\'"
        + month
        + "\' and account_book=\'"
        + accountBook + "\'";
    float f = 0.0F;
    db.beginTransaction();
    Cursor localCursor = db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f = localCursor.getFloat(localCursor
          .getColumnIndex("social_percentage"));
    localCursor.close();
    db.setTransactionSuccessful();
    db.endTransaction();
    return f;
  }


  /**
   * Reads housing_input_auto; like getSocialInputAuto it requires the month's row to exist.
   */
  public final int getHousingInputAuto(String month, String accountBook) {
	String str = "select housing_input_auto from monthly_salary_summary where month=\'"+month+"\' and account_book=\'"+accountBook +"\'";
	db.beginTransaction();
	Cursor localCursor = db.rawQuery(str, null);
	localCursor.moveToFirst();
	int i = localCursor.getInt(localCursor
	.getColumnIndex("housing_input_auto"));
	localCursor.close();
	db.setTransactionSuccessful();
	db.endTransaction();
	return i;
  }

  /**
   * Stores housing_input_auto alone; errors are swallowed and rolled back.
   */
  public final void setHousingInputAuto(String month, int housingInputAuto, String accountBook)
  {
    String str = "update monthly_salary_summary set backup=0 ,housing_input_auto="
        + housingInputAuto + " where month=\'" +month
        + "\' and account_book=\'"+accountBook 
        + "\'";
    db.beginTransaction();
    try {
        db.execSQL(str);
        db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        db.endTransaction();
      }
  }

  /**
   * Stores the housing fund amount and its input mode together.
   */
  public final void updateHousingFund(float housing_fund, int housing_input_auto,
      String month, String account_book) {
    String str = "update monthly_salary_summary set backup=0 ,Housing_Fund="
        + housing_fund
        + ",housing_input_auto="
        + housing_input_auto
        + " where month=\'"+month
        + "\' and account_book=\'" +account_book
        + "\'";
    db.beginTransaction();
    try {
        db.execSQL(str);
        db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        db.endTransaction();
      }
	  
  }
  /**
   * Stores the housing percentage and its input mode together.
   */
  public final void updateHousingPercentage(float housing_percentage, int housing_input_auto,
      String month, String account_book) {
    String str = "update monthly_salary_summary set backup=0 ,housing_percentage="
        + housing_percentage
        + ",housing_input_auto="
        + housing_input_auto
        + " where month=\'"+month
        + "\' and account_book=\'" +account_book
        + "\'";
    db.beginTransaction();
    try {
        db.execSQL(str);
        db.setTransactionSuccessful();
      } catch (Exception localException) {
      }finally{
        db.endTransaction();
      }
	  
  }  
  
  
  /** 住房公积金金自动计算 */
  public final float calcHousingFund(float paramFloat, String month, String accountBook)
  {
	// Mirrors calcSocialSecurity: mode 1 returns the stored Housing_Fund, and otherwise the base
	// times housing_percentage divided by 100, so 5000 at 10 gives 500.
	String str = "select case when housing_input_auto=1 then Housing_Fund else " + paramFloat+"*housing_percentage*0.01 end as Housing_Fund from monthly_salary_summary where month=\'"+month+"\' and account_book=\'"+accountBook +"\'";
	float f = 0.0F;
	db.beginTransaction();
	Cursor localCursor = db.rawQuery(str, null);
	while (localCursor.moveToNext())
	f = localCursor.getFloat(localCursor
	.getColumnIndex("Housing_Fund"));
	localCursor.close();
	db.setTransactionSuccessful();
	db.endTransaction();
	return f;
  }
  /** 住房公积金 */
  public final float getHousingFund(String month,String accountBook){
    // Stored housing fund amount, 0 without a row.
    String str = "select Housing_Fund from monthly_salary_summary where month=\'" +month+"\' and account_book=\'" +accountBook
            + "\'";
        float f = 0.0F;
        db.beginTransaction();
        Cursor localCursor = db.rawQuery(str, null);
        while (localCursor.moveToNext())
          f = localCursor.getFloat(localCursor
              .getColumnIndex("Housing_Fund"));
        localCursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        return f;
  }
  /** 住房公积金金比例 */
  public final float getHousingPercentage(int auto_input, String month,String accountBook) {
    // Percentage returned only when housing_input_auto equals auto_input, else 0.
    String str = "select housing_percentage from monthly_salary_summary where housing_input_auto="
        + auto_input
        + " and month=\'"
        + month
        + "\' and account_book=\'"
        + accountBook + "\'";
    float f = 0.0F;
    db.beginTransaction();
    Cursor localCursor = db.rawQuery(str, null);
    while (localCursor.moveToNext())
      f = localCursor.getFloat(localCursor
          .getColumnIndex("housing_percentage"));
    localCursor.close();
    db.setTransactionSuccessful();
    db.endTransaction();
    return f;
  }

  /**
   * Reads auto_get_income; it defaults to 0 without a row, matching what createMonthlySummary
   * writes.
   */
  public final int getIncomeAutoGet(String month, String accountBook) {
	int i = 0;
	String str = "select auto_get_income from monthly_salary_summary where month=\'"+month+"\' and account_book=\'"+accountBook +"\'";
	db.beginTransaction();
	Cursor localCursor = db.rawQuery(str, null);
	while (localCursor.moveToNext())
	i = localCursor.getInt(localCursor
	.getColumnIndex("auto_get_income"));
	localCursor.close();
	db.setTransactionSuccessful();
	db.endTransaction();
	return i;
  }

  /**
   * Stores auto_get_income together with the usual date stamp, backup clear and account_id 0.
   */
  public final void setIncomeAutoGet(String month, int autoGetIncome, String accountBook)
  {
    String str = "update monthly_salary_summary set auto_get_income="
        + autoGetIncome + ", month=\'" + month
        + "\',Update_Date=DATE(\'now\',\'localtime\') ,backup=0 ,account_book=\'"
        + accountBook + "\',account_id=0 where month=\'" + month
        + "\' and account_book=\'" + accountBook + "\'";
    db.beginTransaction();
    db.execSQL(str);
    db.setTransactionSuccessful();
    db.endTransaction();
  }
  
  /**
   * Stored tax amount, 0 without a row.
   */
  public final float getTax(String month,String accountBook) {
	float f = 0;
	String str = "select tax from monthly_salary_summary where month=\'"+month+"\' and account_book=\'"+accountBook+"\'";
	db.beginTransaction();
	Cursor localCursor =db.rawQuery(str, null);
	while (localCursor.moveToNext()){
		f = localCursor.getFloat(localCursor.getColumnIndex("tax"));
	}
	localCursor.close();
	db.setTransactionSuccessful();
	db.endTransaction();
	return f;
  }

  /**
   * Stores tax and stamps the row; account_id is left as it is here.
   */
  public final void updateTax(String month, float tax,String account_book)
  {
    String str1 = "update monthly_salary_summary set tax="
        + tax
        + ",Update_Date=DATE(\'now\',\'localtime\') ,backup=0 where month=\'"
        + month + "\' and account_book=\'" + account_book + "\'";
    db.beginTransaction();
    db.execSQL(str1);
    db.setTransactionSuccessful();
    db.endTransaction();
  }
  /**
   * Inserts a standard-minutes row with the given GUID and month, and backup 1. It does not check
   * for an existing row, so saveMonthlyStandard is the variant that updates instead.
   */
  public final void insertStandard(String paramString1, String paramString2,
      int paramInt) {
    String str = "insert into monthly_standard(GUID,month,working_mins,account_id,backup) values(\'"
        + paramString1
        + "\',\'"
        + paramString2
        + "\',"
        + paramInt
        + ",0,1)";
    db.execSQL(str);
  }

  /**
   * Rewrites an allowance item row found by its key (paramString2), setting GUID, key, name,
   * month, book and flag. It runs without its own transaction, so it joins any transaction the
   * caller has open.
   */
  public final void updateSubItem(String paramString1, String paramString2,
      String paramString3, String paramString4, String paramString5,
      int isChecked) {
    String str = "update monthly_salary_summary_sub_item set GUID=?,backup=0,item=?"
        + ",item_name=?,month=?"
        + ",account_book=?,is_checked="
        + isChecked + ",account_id=0 where item=?";
    db.execSQL(str, new Object[] { paramString1, paramString2, paramString3,
        paramString4, paramString5, paramString2 });
  }

  /**
   * Deduction counterpart of updateSubItem, also matched by the key in paramString2.
   */
  public final void updateDedItem(String paramString1, String paramString2,
      String paramString3, String paramString4, String paramString5,
      int isChecked) {
    String str = "update monthly_salary_summary_ded_item set GUID=?,backup=0,item=?"
        + ",item_name=?,month=?"
        + ",account_book=?,is_checked="
        + isChecked + ",account_id=0 where item=?";
    db.execSQL(str, new Object[] { paramString1, paramString2, paramString3,
        paramString4, paramString5, paramString2 });
  }

  /**
   * Lists every sys_alter_msg row in a ContactInfo, used as a carrier: name gets Description,
   * phone the Date, address the reply text and remark the reply date.
   */
  public final List getAlterMessages(){
    ArrayList localArrayList = new ArrayList();
    String str = "SELECT Description,Date,reply_txt,reply_date FROM sys_alter_msg";
    Cursor localCursor = db.rawQuery(str, null);
    while (localCursor.moveToNext()) {
       ContactInfo contact =new ContactInfo();
       contact.setName(localCursor.getString(localCursor
          .getColumnIndex("Description")));
       contact.setPhone(localCursor.getString(localCursor
          .getColumnIndex("Date")));
       contact.setAddress(localCursor.getString(localCursor
          .getColumnIndex("reply_txt")));
       contact.setRemark(localCursor.getString(localCursor
          .getColumnIndex("reply_date")));
       localArrayList.add(contact);
    }
    localCursor.close();
    return localArrayList;
    
  }
  
  /**
   * True when sys_alter_msg has at least one row.
   */
  public final boolean hasAlterMessages() {
  boolean result=false;
    String str = "SELECT Description FROM sys_alter_msg";
    Cursor localCursor = db.rawQuery(str, null);
    if (localCursor.getCount() == 0)
    result=false;
    else{
    result=true;
    localCursor.close();
    }    
    return result;
  }

  /**
   * Each entry must look like "date|type|remark"; it is inserted only when no holiday exists for
   * that date, so reloading the same list adds nothing. An entry with fewer than three parts makes
   * the method return false, and earlier inserts stay because no transaction is used.
   */
  public final boolean insertHolidays(String[] paramArrayOfString) {
	boolean result = false;
    try {
    	result = true;
      for (int i = 0;; i++) {
        if (i >= paramArrayOfString.length)
          break;
        // The pipe is escaped because split takes a regular expression.
        String arrayOfString[] = paramArrayOfString[i].split("\\|");
        String date = arrayOfString[0].toString();
        String item = arrayOfString[1].toString();
        String remark = arrayOfString[2].toString();
        String str = "INSERT INTO sys_holiday(h_date,ot_type,remark) SELECT ?,?,?"
            + " WHERE (NOT EXISTS(SELECT * FROM sys_holiday WHERE h_date=? LIMIT 1))";
        this.db.execSQL(str, new Object[] { date, item, remark, date });
      }
    } catch (Exception localException) {
      return false;
    }
    return result;
  }

  /**
   * Returns "from--to--days" for the pay period that starts on the m_start_day of the accountBook
   * field. Offset 0 is the period containing today and negative offsets go back that many periods;
   * callers split on "--" and use the first two parts as inclusive bounds.
   */
  public final String getCurrentOtPeriod(int paramInt) {
    StringBuilder localStringBuilder1 = new StringBuilder();
    String accountBook=this.accountBook;
    // Adjust_Day is 1 when today's day-of-month is still before the start day, meaning the current
    // period began in the previous calendar month.
    localStringBuilder1
        .append("SELECT CASE WHEN (SELECT m_start_day from ot_setting where account_book=\'"
            + accountBook + "\' LIMIT 1 )-strftime(\'%d\',Date(\'now\',\'localtime\'))>0 THEN 1 ELSE 0 END AS Adjust_Day");
    String str1 = localStringBuilder1.toString();
    Cursor localCursor1 = db.rawQuery(str1, null);
    localCursor1.moveToFirst();
    int i = localCursor1.getInt(localCursor1.getColumnIndex("Adjust_Day"));
    localCursor1.close();
    // Example: start day 26, today the 10th and paramInt 0 give i = 1 and j = -1, so the period
    // runs from the 26th of last month to the 25th of this month. Positive results are clamped to
    // 0, so no future period is produced.
    int j = paramInt - i;
    if (j > 0)
      j = 0;
    String str2;
    String str3;
    // j = 0 uses -0 and +1 months, j = -1 uses -1 and -0, and j = -3 gives -3 and -2, because ++j
    // puts the end one month after the start.
    if (j == 0) {
      str2 = "-0";
      str3 = "+1";
    } else {
      str2 = String.valueOf(j);
      str3 = str2.equals("-1") ? "-0" : String.valueOf(++j);
    }
    StringBuilder localStringBuilder2 = new StringBuilder();
    // Both bounds start from the current year and month joined to the start day, so m_start_day
    // must be stored with two digits, like '01', for Date to parse it. date_to then steps back one
    // day, so consecutive periods never overlap.
    localStringBuilder2
        .append("SELECT Date(strftime(\'%Y\',Date(\'now\',\'localtime\')) || \'-\' || strftime(\'%m\',Date(\'now\',\'localtime\')) || \'-\' || (SELECT m_start_day from ot_setting where account_book=\'"
            + accountBook + "\' LIMIT 1),\'"
            + str2
            + " month"
            + "\')"
            + " as date_from "
            + ",Date(strftime(\'%Y\',Date(\'now\',\'localtime\')) || \'-\' || strftime(\'%m\',Date(\'now\',\'localtime\')) || \'-\' || (SELECT m_start_day from ot_setting where account_book=\'"
            + accountBook + "\' LIMIT 1)," + "\'" + str3 + " month"
            + "\',\'" + "-1 day" + "\')" + " as date_to ");
    String str4 = localStringBuilder2.toString();
    Cursor localCursor2 = db.rawQuery(str4, null);
    localCursor2.moveToFirst();
    String str5 = localCursor2.getString(localCursor2
        .getColumnIndex("date_from"));
    String str6 = localCursor2.getString(localCursor2
        .getColumnIndex("date_to"));
    StringBuilder localStringBuilder3 = new StringBuilder();
    localStringBuilder3.append(str5).append("--").append(str6);
    String str7 = localStringBuilder3.toString();
    StringBuilder localStringBuilder4 = new StringBuilder();
    // days is the julianday difference, one less than the number of dates covered: a period from
    // the 1st to the 30th gives 29.0, returned as text.
    localStringBuilder4
        .append("select julianday(strftime(\'%Y-%m-%d\',\'"
            + str6 + "\'))" + "-julianday(strftime(\'%Y-%m-%d\',\'"
            + str5 + "\')) as days ");
    String str8 = localStringBuilder4.toString();
    Cursor localCursor3 = this.db.rawQuery(str8, null);
    localCursor3.moveToFirst();
    String str9 = localCursor3.getString(localCursor3
        .getColumnIndex("days"));
    StringBuilder localStringBuilder5 = new StringBuilder();
    localStringBuilder5.append(str7).append("--").append(str9);
    String str10 = localStringBuilder5.toString();
    Log.i("month_Str", str10);
    localCursor2.close();
    localCursor3.close();
    return str10;
  }

  /**
   * Formats with two decimals in the default locale, so 3.5f becomes "3.50".
   */
  public static String formattedWageValue(float paramFloat) {
    return String.format("%.2f", new Object[] { Float.valueOf(paramFloat) });
  }

  /*
   * 检查未读的反馈信息
   * 
   * @param account 帐本编号
   */
  public final int countUnreadFeedbackForAccount(String account)
  {
    // Adds the number of ot_setting rows for this account with usr_set = 0 to the number of unread
    // feedback replies. Two unread replies and one such setting row give 3.
    String str1 = "select (select count(*) from ot_setting where usr_set=0 and account_book='"
        + account
        + "')"
        + "+ count(*) as qty from sys_alter_msg where [readed]=\'0\' and item=\'Feedback_reply\'";
    Cursor localCursor = db.rawQuery(str1, null);
    localCursor.moveToFirst();
    int i = localCursor.getInt(localCursor.getColumnIndex("qty"));
    localCursor.close();
    Log.i("Sam", "CHK_Feedback_Reply:" + i);

    return i;
  }

	/**
	 * Counts feedback replies whose readed flag is the text '0'; updateAlterMessageReply sets that
	 * flag back to '0'.
	 */
	public final int countUnreadFeedback() {
	    String sql = "select count(*) as qty from sys_alter_msg where [readed]=\'0\' and item=\'Feedback_reply\'";
	    Cursor localCursor = db.rawQuery(sql, null);
	    localCursor.moveToFirst();
	    int i = localCursor.getInt(localCursor.getColumnIndex("qty"));
	    localCursor.close();
	    Log.i("Sam", "CHK_Feedback_Reply:" + i);
	    return i;
	  }
	
	/**
	 * Marks every feedback reply as read, which brings countUnreadFeedback back to 0.
	 */
	public final void markFeedbackRead()
	  {
	    String str = "update sys_alter_msg set [readed]=\'1\' where item=\'Feedback_reply\' ";
	    db.execSQL(str);
	    Log.i("Sam", "update sys_alter_msg set [readed]=\'1\' where item=\'Feedback_reply\' ");
	  }

	/**
	 * No WHERE clause, so every sys_user row receives the company and city. pid goes into citycode
	 * as a number, and errors are swallowed.
	 */
	public final void updateCompanyInfo(String company, int pid,
			String cityStr, String cityId) {
		String sql = "update sys_user set company=?,citycode="
				+ pid + ",city=?,cid=?";
		try {
			db.execSQL(sql, new Object[] { company, cityStr, cityId });
		} catch (Exception e) {
		}
	}

	/**
	 * Same update plus the address; citycode takes pid and the pid column takes cid.
	 */
	public final void updateCompanyAddress(String company, int pid, int cid,
			String cityStr, String cityId, String address) {
		String sql = "update sys_user set company=?,citycode="
				+ pid + ", pid =" + cid + ",city=?,cid=?,address=?";
		try {
			db.execSQL(sql, new Object[] { company, cityStr, cityId, address });
		} catch (Exception e) {
		}
	}

	/**
	 * Sets position through a bound argument and pid from the number on every sys_user row.
	 */
	public final void updatePosition(String position, int pid) {
		String sql = "update sys_user set position=?,pid="
				+ pid;
		try {
			db.execSQL(sql, new Object[] { position });
		} catch (Exception e) {
		}
	}

	/**
	 * Sets nikename on every sys_user row; errors are ignored.
	 */
	public final void updateNickname(String nickname) {
		String sql = "Update sys_user set nikename=? ";
		try {
			db.execSQL(sql, new Object[] { nickname });
		} catch (Exception e) {
		}
	}

	/**
	 * When active is true, the user becomes active and logged in with id, password, nickname,
	 * login type and sex. When only isLogin is true, just active and the credentials are set. With
	 * neither, nothing is written but the empty transaction is still committed.
	 */
	public final void updateLoginUser(Boolean active, Boolean isLogin, String uid,
			String pwd, String nickname, String loginType,String sex) {
		String sql = "";
		Object[] args = new Object[0];
		db.beginTransaction();
		try {
			if (active) {
				sql = "Update sys_user set active=1,islogin=1,usr_id=?,pwd=?,nikename=?,Login_Type=?,Sex=?";
				args = new Object[] { uid, pwd, nickname, loginType, sex };
			} else if (isLogin) {
				sql = "Update sys_user set active=1,usr_id=?,pwd=?";
				args = new Object[] { uid, pwd };
				// The isLogin branch runs its statement here, while the active branch waits until
				// after the log line below.
				db.execSQL(sql, args);
			}
			Log.i("Sam", "Update_Usr_ID:" + uid);
			if (active) db.execSQL(sql, args);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Inserts the message only if no row has this msgId yet, so fetching the same message again
	 * does not duplicate it. Failures are logged, not thrown.
	 */
	public final void addAlterMessage(int msgId, String item, String content,
			String version, String description, String datetime,
			String readedFlag) {
		try {
			String sql = "Insert into sys_alter_msg(msg_id,"
					+ " alter_group,item,App_Rev,Description,Date,readed) SELECT "
					+ msgId
					+ ",?,?,?,?,?,?"
					+ " WHERE (NOT EXISTS(SELECT * FROM sys_alter_msg where msg_id="
					+ msgId + "))";
			db.execSQL(sql, new Object[] { item, content, version, description, datetime, readedFlag });
			Log.i("Sam", "add_alter_msg:" + sql);
		} catch (Exception e) {
			Log.i("Sam", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Stores a reply and resets readed to '0', so the message counts as unread again in
	 * countUnreadFeedback.
	 */
	public final void updateAlterMessageReply(int msgId, String initDate, String reply,
			String initStr) {
		try {
			String sql = "Update sys_alter_msg set readed=\'0\',Date=?,reply_txt=?,reply_date=?"
					+ " where msg_id=" + msgId;
			db.execSQL(sql, new Object[] { initDate, reply, initStr });
			Log.i("Sam", sql);
		} catch (Exception e) {
			Log.i("Sam", "Update_alter_msg err" + e.getMessage());
		}
	}

	/**
	 * Stores the flag as 1 or 0 on every sys_user row.
	 */
	public final void updateNeedUpdateFlag(boolean blValue) {
		String sql = "Update sys_user set need_update=" + (blValue ? 1 : 0);
		db.execSQL(sql);
	}

	/**
	 * Appends an operation log row with the local entry time, an empty exit time and backup 0,
	 * bound from content and remark.
	 */
	public final void addOperationLog(String content, String remark) {
		db.beginTransaction();
		String sql = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ("
				+ "?,datetime(\'now\',\'localtime\'),\'\',?,0" + ")";
		try {
			db.execSQL(sql, new Object[] { content, remark });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Logs an operation with an empty remark.
	 */
	public final void logOperation(String content) {
		addOperationLog(content, "");
	}
	
	/**
	 * Writes the account book to sys_user only; this object's accountBook field, used for periods,
	 * is not changed.
	 */
	public final void updateAccountBook(String accountBook) {
		String sql = "Update sys_user set account_book = "+accountBook;
		db.execSQL(sql);
	}
	
	/**
	 * 获取月标准工时，单位为小时
	 * @return 月标准工时
	 */
	public final int getStandardWorkHours() {
			// Returns the first monthly_standard row's minutes as whole hours, whatever its month,
			// with integer truncation: 10470 minutes gives 174. With an empty table the default of
			// 7*24*60 = 10080 minutes gives 168.
			String str = "SELECT working_mins from monthly_standard";
			Cursor localCursor = db.rawQuery(str, null);
			int workMins = 7 * 24 * 60;
			if (localCursor.moveToFirst()) {
				workMins = localCursor.getInt(localCursor.getColumnIndex("working_mins"));
			}
			localCursor.close();
			return (workMins / 60);
	}
	
	/**
	 * 获取一年内每个月的标准工时，单位为小时
	 * @param year 年份，如'2012'
	 * @return 每个月的标准工时列表
	 */
	public final List getYearlyWorkHours(String year) {
		// Returns twelve texts such as "174小时", January first. Months without a row give "0小时",
		// and minutes are truncated to whole hours.
		List list = new ArrayList();
		String monString = "";
		for (int i=1;i<13; i++) {
			// Months below 10 get a leading zero so the key matches yyyy-MM.
			if (i < 10) {
				monString = "SELECT working_mins from monthly_standard where month='"+year+"-0"+i+"'";
			} else {
				monString = "SELECT working_mins from monthly_standard where month='"+year+"-"+i+"'";
			}
			Cursor localCursor = db.rawQuery(monString, null);
			int workMins = 0;
			if (localCursor.getCount() > 0) {
				localCursor.moveToFirst();
				workMins = localCursor.getInt(localCursor.getColumnIndex("working_mins"));
			}
			localCursor.close();
			list.add(workMins / 60 + "小时");
		}
		return list;
	}
	
	/**
	 * 根据给定的月份和小时数更新月标准工时数据，
	 * 如果给定的月份有数据则更新为给定的小时数转换成分钟数，如果没有则插入一条
	 * @param month 月份，如'2012-01'
	 * @param working_hours 小时数，如'123.45'
	 */
	public final void saveMonthlyStandard(String month, String working_hours) {
		// Converts the hours text to minutes and rounds half up, so "8.5" becomes 510. The month's
		// row is updated with backup 0 if it exists, and a new row is inserted otherwise.
		float result = Float.parseFloat(working_hours) * 60.0F;
        String str2 = String.valueOf(result);
        BigDecimal dT = new BigDecimal(str2);  
        // Rounding to scale 0 makes the minutes a whole number before they are spliced into SQL.
        dT = dT.setScale(0, BigDecimal.ROUND_HALF_UP);
        
        String str3 = "select * from monthly_standard where month = '"+month+"'";		
        String updateSql = "update monthly_standard set working_mins = "+dT +",backup=0 where month='"+month+"'";
        String insertSql = "insert into monthly_standard (GUID,month,working_mins,account_id,backup) values ('"+DeviceInfo.generateUuid()+"','"+month+"',"+dT+",0,0)";
        db.beginTransaction();
        try {
			Cursor localCursor2 = db.rawQuery(str3, null);
			if (localCursor2.getCount() > 0) {
			    db.execSQL(updateSql);
			} else {
				db.execSQL(insertSql);
			}
			localCursor2.close();
			// Any failure is swallowed, and setTransactionSuccessful is then skipped so the write
			// is rolled back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		}finally{
			db.endTransaction();
		}
		
	}
	
	/**
	 * 获取月标准工时字符表示
	 * @param month 月份，如'2012-01'
	 * @return 以小时为单位并以两位小数形式来表示，如'130.00'
	 */
	public final String getMonthWorkHoursText(String month) {
		// Formats the month's minutes as hours with two decimals: 7830 minutes gives "130.50", and
		// a month without a row gives "0.00".
		DecimalFormat format = new DecimalFormat("0.00");
		String str = "SELECT working_mins from monthly_standard where month = '"+month+"'";
		Cursor localCursor = db.rawQuery(str, null);
		int workMins = 0;
		if (localCursor.getCount() > 0) {
			localCursor.moveToFirst();
			workMins = localCursor.getInt(localCursor.getColumnIndex("working_mins"));
		}
		localCursor.close();
		return format.format(workMins / 60f);
	}

	/**
	 * 更新年标准工时数据
	 * @param year 月份，如'2012-01'，取其年份
	 * @param work_hours 小时数,如'123.45'
	 */
	public final void saveStandardForYear(String year,float work_hours){
	 // Sets all twelve months of the year to the same hours, converted to minutes rounded half up,
	 // e.g. 174 hours gives 10440. year is a yyyy-MM text whose last three characters are dropped
	 // to get the year.
	 float result = work_hours * 60.0F;
	 String str2 = String.valueOf(result);
	 BigDecimal dT = new BigDecimal(str2);
	 dT =dT.setScale(0, BigDecimal.ROUND_HALF_UP);

	 // The existence check compares month with the whole argument, so one existing row for that
	 // month sends all twelve months to the update branch.
	 String str3 = "select * from monthly_standard where month='"+year+"'";
	 Cursor localCursor = db.rawQuery(str3, null);
	 
	 
	 if (localCursor.getCount() == 0) {
			// Insert path: creates one row per month with a fresh GUID and backup 0.
			for(int i=1; i<13 ;i++){
		    	String m="";
		    	if (i<10)
		    	{
		    		m=year.substring(0, year.length()-3) +"-0"+ i;
		    	}else{
		    		m=year.substring(0, year.length()-3) +"-"+ i;
		    	}
		        String updateSql = "insert into monthly_standard (GUID,month,working_mins,account_id,backup) values ('"+DeviceInfo.generateUuid()+"','"+m+"',"+dT+",0,0)";
		        db.execSQL(updateSql);
			}
		 }else{
			// Update path: rewrites all twelve months; a month with no row is left without one.
			for(int i=1; i<13 ;i++){
			    String m="";
				if (i<10)
			    {
			      m=year.substring(0, year.length()-3) +"-0"+ i;
			    }else{
			      m=year.substring(0, year.length()-3) +"-"+ i;
			    }
				String updateSql = "update monthly_standard set working_mins="+dT+",backup=0 where month='"+m+"'";
				db.execSQL(updateSql);
			}
		 }
	 localCursor.close();
	
     }
	
	
	
	/**
	 * 该月份尚无数据时，按给定的每月数值插入一年内每个月的标准工时数据
	 * @param year 月份，如'2012-01'，取其年份
	 * @param work_hours 每个月的数值，依次对应1至12月
	 */
	public final void saveYearlyStandards(String year, float[] work_hours) {
		// Inserts twelve rows for the year only when no row exists for the month given by year, so
		// it never overwrites. Each value is rounded half up to a whole number and written as
		// working_mins, and work_hours needs at least twelve entries, January first.
		String str3 = "select * from monthly_standard where month='"+year+"'";
		Cursor localCursor = db.rawQuery(str3, null);
		if (localCursor.getCount() == 0) {
			for(int i=1; i<13; i++) {
		        String str2 = "" + work_hours[i-1];
		        BigDecimal dT = new BigDecimal(str2);  
		        dT = dT.setScale(0, BigDecimal.ROUND_HALF_UP);
		        String updateSql = "";
		        String m="";
		        if (i<10)
		        {
		        	m=year.substring(0, year.length()-3) +"-0"+ i;
		        }else{
		        	m=year.substring(0, year.length()-3) +"-"+ i;
		        }
				updateSql = "insert into monthly_standard (GUID,month,working_mins,account_id,backup) values ('"+DeviceInfo.generateUuid()+"','"+m+"',"+dT+",0,0)";
				db.execSQL(updateSql);
			}
		}
		localCursor.close();
	}
	
	//计算指定月份扣除调休、扣款、社保、公积金和个税后的实发工资
	public final float calculateNetSalary(String begin_time, String end_time, String account_book){
	// Computes the net pay for the summary month begin_time (yyyy-MM) and the period ending
	// end_time. It adds base wage, overtime and allowances, takes off the arrange-time value and
	// deductions, then subtracts social security, housing fund and the TaxCalculator result.
	float va=0;	
	StatisticsWageData wage=new StatisticsWageData();
	List list=new ArrayList();
	List ot_List=new ArrayList();
	// Only book "2" loads real figures, from the current period at offset 0; any other book keeps
	// a newly constructed StatisticsWageData.
	if (account_book.equalsIgnoreCase("2")) {
		wage = getWageStatistics(0, account_book);
	}
	if(null != wage){
		float jbgz = wage.getBasicWage();
	    float month_ot = wage.getOvertimeWage();
	    float arrange_mins = wage.getArrange_mins();
	    int arrange_type = wage.getArrange_type();
	    float diaoxiu=0;
	    // For arrange types 0, 1 and 3 the arrange hours are valued at the last hourly wage before
	    // end_time, so 120 minutes at 20 gives 40.
	    if(arrange_type==0||arrange_type==1||arrange_type==3){
	       diaoxiu=getLastHourlyWage(end_time,begin_time,account_book)*(arrange_mins/60f);
	    }
	    // Both lists use offset 0 for their shift and leave counts, with begin_time as the summary
	    // month.
	    list=getSubItemSummaryRows(0, begin_time, account_book);
	    ot_List=getDedItemSummaryRows(0, begin_time, account_book);
	    float add=0;
	    for (int j = 0; j < list.size(); j++) {
	       WageAmountEntry bo=(WageAmountEntry)list.get(j);
           // A NULL day count from an empty shift query becomes "0" before parseInt.
           if (bo.total==null) bo.total="0";
	       // Shift allowances are matched by display name; a match adds days times per-day rate,
	       // so 20 days at 10 gives 200. Any other label, including a renamed shift, adds its
	       // fixed amount.
	       if (bo.label.equalsIgnoreCase("白班补贴")){
	    	     add +=Integer.parseInt(bo.total)*(Float.parseFloat(bo.average));
	       }else if (bo.label.equalsIgnoreCase("夜班补贴")){
	    	     add +=Integer.parseInt(bo.total)*(Float.parseFloat(bo.average));
	       }else if (bo.label.equalsIgnoreCase("中班补贴")){
	    	     add +=Integer.parseInt(bo.total)*(Float.parseFloat(bo.average));
	       }else{
	    	    add +=bo.amount;
	       }
	    }
	    float diaos=0;
	    for (int i = 0; i < ot_List.size(); i++) {
           WageAmount bo_1=(WageAmount)ot_List.get(i);
           if(bo_1.total==null) bo_1.total="0";
           // Leave deductions are matched by item key and priced as minutes divided by 60 times
           // the hourly rate, so 240 minutes at 20 gives 80; other items subtract their fixed
           // amount.
           if(bo_1.month.equalsIgnoreCase("ded_compassionate_leave")){//按分钟计算
        	   diaos +=Float.parseFloat(bo_1.total)/60*(Float.parseFloat(bo_1.average));
           }else if (bo_1.month.equalsIgnoreCase("ded_sick_leave")){
        	   diaos +=Float.parseFloat(bo_1.total)/60*(Float.parseFloat(bo_1.average));
           }else{
        	   diaos +=bo_1.amount;
           }
        }
    // Example: base 3000, overtime 870, arrange value 0 and allowances 200 give 4070. Deductions
    // of 50 leave 4020 as the base for the social and housing percentages.
    float old=jbgz+month_ot-diaoxiu+add;
    float old_diaos=old-diaos;
    float soc = calcSocialSecurity(old_diaos,begin_time,account_book);
    // A non-positive result loses its first character: -12.5 becomes 12.5, and 0.0 becomes ".0",
    // which parses back to 0.
    if(soc<=0) {
    	String sec=soc+"";
    	int f=sec.length();//去掉负号
    	soc=Float.parseFloat(sec.substring(1, f));
    }
    // Housing fund gets the same base and the same sign handling as social security.
    float hos = calcHousingFund(old_diaos,begin_time,account_book);
    if(hos<=0) {
    	String sec=hos+"";
    	int f=sec.length();//去掉负号
    	hos=Float.parseFloat(sec.substring(1, f));
    }
    // With social 321.6 and housing 0 on the example above, sum is 3698.4; the value
    // TaxCalculator.calculateTax returns for it is then subtracted.
    float sum=old-diaos-soc-hos;
    float tax_va=TaxCalculator.calculateTax(sum);
    return sum-tax_va;
   }
   return va;
  }
}
