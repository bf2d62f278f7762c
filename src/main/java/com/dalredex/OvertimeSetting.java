/*
 * Reads and writes the overtime pay settings of one account book. These are a base hourly rate, a
 * holiday rate and a month start day, plus a type label and rate each for weekdays, weekends and
 * holidays kept in ot_type_setting. loadSettings returns a new OvertimeSetting filled from
 * ot_setting, ot_type_setting and sys_user. saveSettings writes the public fields back, records a
 * snapshot in ot_type_setting_log and reprices existing ot_detail rows. The accountBook field is
 * fixed at "2".
 */
package com.dalredex;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvario.app.base.DeviceInfo;

public final class OvertimeSetting
{
	public String baseRate;
	public String holidayRate;
	public String monthStartDay;
	public String changeFromDate;
	//1:手动设置,0:自动设置
	public int usrSet;
	
	public String weekdayType;
	public String weekendType;
	public String holidayType;
	public String weekdayRate;
	public String weekendRate;
	public String holidayTypeRate;
	public String holidayName;
	public String weekdayName;
	public String weekendName;
	public boolean loggedIn;
	/**
	 * Nothing in the class reassigns this, so the "2" branch in saveSettings is the one taken.
	 */
	private String accountBook="2";

	Context context;
	private SQLiteDatabase db;
	OvertimeDatabase dbHelper;

	public OvertimeSetting(Context context){
		dbHelper = OvertimeDatabase.getInstance(context);
		db = dbHelper.getDatabase();
		this.context = context;
	}
	/**
	 * All steps share one transaction. On SQLException setTransactionSuccessful is skipped, so
	 * endTransaction rolls everything back and false is returned.
	 */
	public final boolean saveSettings(){
		boolean saved = false;
		try {
			db.beginTransaction();
			//分账套
			if (accountBook.equals("2")){
				//更新代码表 ot_type_setting
				String sql = "update ot_type_setting set backup=0,ot_type=?,ot_h_gz=?,account_book='"+accountBook+"' where type_id=4";
				db.execSQL(sql, new Object[]{weekdayType, weekdayRate});
				sql = "update ot_type_setting set backup=0,ot_type=?,ot_h_gz=?,account_book='"+accountBook+"' where type_id=5";
				db.execSQL(sql, new Object[]{weekendType, weekendRate});
				sql = "update ot_type_setting set backup=0,ot_type=?,ot_h_gz=?,account_book='"+accountBook+"' where type_id=6";
				db.execSQL(sql, new Object[]{holidayType, holidayTypeRate});
			}
			//停用当前生效的设置记录
			db.execSQL("Update ot_type_setting_log set backup=0,active=0 where active=1");
			int t = usrSet;
			//获得当前账套所有加班类型的ID列表
			String sql = "Select type_id from ot_type_setting where account_book='"+accountBook+"'";
			Cursor cursor = db.rawQuery(sql,null);
			// Adds one active log row per type id of this book, each with a freshly generated
			// GUID, baseRate bound as jbgz and a fixed change_from_date.
			while (cursor.moveToNext()) {
				String s = cursor.getString(cursor.getColumnIndex("type_id"));
				//向 ot_type_setting_log 插入一条记录
				sql = "insert into ot_type_setting_log(GUID,type_id,ot_type,ot_h_gz,jbgz,change_from_date,active,backup,update_date,account_book,account_id) "+
			    "select '"+DeviceInfo.generateUuid()+"',type_id,ot_type,ot_h_gz,?,'2014-01-01',1,0,datetime('now','localtime'),'"+accountBook+"',0 "+ 
				"from ot_type_setting where type_id="+s;
				db.execSQL(sql, new Object[]{baseRate});
			}
			cursor.close();
			//更新代码表 ot_setting
			sql="Update ot_setting set backup=0,usr_set=1,jbgz=?,h_gz=? where account_book='"+accountBook+"'";
			Object[] args = new Object[]{baseRate, holidayRate};
			db.execSQL(sql, args);
			//按新的加班设置更新明细
			if (usrSet==1) //接受个性化安排
			{
				String _changeFromDate = "'2014-01-01'";
				String where=" where ot_date >="+_changeFromDate;
				sql = "update ot_detail set backup=2 ,jbgz=?,ot_type=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN ?"+
				" ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN ? ELSE ? END END) "+
				",ot_type_id=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN 6 ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN 5 ELSE 4 END END) "+
				",h_gz=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN ?"+
				" ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN ? ELSE ? END END) "+
				where+" and account_book='"+accountBook+"'";				
				// Binding order: jbgz, then ot_type for holiday, weekend and weekday, then h_gz in
				// the same order. A Saturday not in sys_holiday gets weekendType, type id 5 and
				// weekendRate.
				args = new Object[]{baseRate, holidayType, weekendType, weekdayType, holidayTypeRate, weekendRate, weekdayRate};
			}
			else if (usrSet==0){
				sql = "update ot_detail set backup=2 ,jbgz=?,ot_type=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN ?"+
				" ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN ? ELSE ? END END) "+
				",ot_type_id=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN 6 ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN 5 ELSE 4 END END) "+
				",h_gz=(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN ?"+
				" ELSE CASE WHEN strftime('%w',ot_date) in('0','6') THEN ? ELSE ? END END) where account_book='"+accountBook+"'";
				args = new Object[]{baseRate, holidayType, weekendType, weekdayType, holidayTypeRate, weekendRate, weekdayRate};
			}
			db.execSQL(sql, args);
			//更新节假日
			sql = "update sys_holiday set ot_type=?";
			db.execSQL(sql, new Object[]{holidayType});
			
			db.setTransactionSuccessful();
			saved = true;
		}
		catch (SQLException e) {
			System.out.println("更新数据失败"+e.getMessage());
		}
		db.endTransaction();
		return saved;
	}
	/**
	 * Pads a one-digit day with a zero, so "5" is stored as "05". It updates the book given by the
	 * parameter, not the field.
	 */
	public final void updateStartDay(String accountBook){
		try {
			String day = monthStartDay;
			if (day.length()==1)day="0"+day;
			String sql = "Update ot_setting set backup=0,m_start_day=? where account_book=?";
			db.execSQL(sql, new Object[]{day, accountBook});
		}
		catch (SQLException e) {
			System.out.println("更新数据失败"+e.getMessage());
		}
	}
	/**
	 * Runs three queries: the book's ot_setting row with islogin from sys_user, its type settings
	 * sorted by type_id, and today's local date. Rates go through getFloat, so 25 becomes "25.0".
	 * Any exception returns null.
	 */
	public final OvertimeSetting loadSettings(){
		Cursor cursor=null,cursor2=null,cursor3=null;
		String sql;
		OvertimeSetting props=null;
		try{
			db.beginTransaction();
			sql = "SELECT * ,(select islogin from sys_user) as islogin FROM ot_setting where account_book='"+accountBook+"'";
			cursor = db.rawQuery(sql, null);
			sql = "SELECT * FROM ot_type_setting where account_book='"+accountBook+"' order by type_id ";
			cursor2 = db.rawQuery(sql, null);
			sql = "SELECT Date('now','localtime') AS change_from_date ";
			cursor3 = db.rawQuery(sql, null);
			db.setTransactionSuccessful();
			db.endTransaction();
			cursor.moveToFirst();
			props = new OvertimeSetting(context);
			props.usrSet = cursor.getInt(cursor.getColumnIndex("usr_set"));
			props.baseRate = cursor.getFloat(cursor.getColumnIndex("jbgz"))+"";
			props.holidayRate = cursor.getFloat(cursor.getColumnIndex("h_gz"))+"";
			props.monthStartDay = cursor.getString(cursor.getColumnIndex("m_start_day"));
			// loggedIn is true only when islogin reads as the string "1".
			String t = cursor.getString(cursor.getColumnIndex("islogin"));
			if (t.equals("1"))
				props.loggedIn = true;
			else
				props.loggedIn = false;
			cursor.close();	
			cursor3.moveToFirst();
			props.changeFromDate = cursor3.getString(cursor3.getColumnIndex("change_from_date"));
			cursor3.close();
			
			while (cursor2.moveToNext()) {
			// Rows are mapped by position, not by id: the first three sorted rows become weekday,
			// weekend and holiday, and any further rows are ignored.
			switch (cursor2.getPosition()) {
			case 0:
				props.weekdayType=cursor2.getString(cursor2.getColumnIndex("ot_type"));
				props.weekdayRate=cursor2.getString(cursor2.getColumnIndex("ot_h_gz"));
				props.weekdayName=cursor2.getString(cursor2.getColumnIndex("item_name"));
				break;
			case 1:
				props.weekendType=cursor2.getString(cursor2.getColumnIndex("ot_type"));
				props.weekendRate=cursor2.getString(cursor2.getColumnIndex("ot_h_gz"));
				props.weekendName=cursor2.getString(cursor2.getColumnIndex("item_name"));
				break;
			case 2:
				props.holidayType=cursor2.getString(cursor2.getColumnIndex("ot_type"));
				props.holidayTypeRate=cursor2.getString(cursor2.getColumnIndex("ot_h_gz"));
				props.holidayName=cursor2.getString(cursor2.getColumnIndex("item_name"));
				break;
			default:
				break;
			}
		}
			cursor2.close();
		}catch(Exception e){
			if (cursor!=null) cursor.close();
			if (cursor2!=null) cursor2.close();
			if (cursor3!=null) cursor3.close();
			Log.i("Get OT Setting Err:", String.valueOf(e.getMessage()));
			props = null;
		}
		return props;
	}
}
