/*
 * Wraps the shared SQLite database with raw SQL writes for overtime settings, overtime type rates,
 * the type rate change log and daily overtime records. The public fields act as a scratch record:
 * callers fill them, then call insertDetail, which turns them into one ot_detail row. Most writers
 * run inside a transaction that is begun and ended on the same db handle, while updateSettings and
 * updateUserInfo run as single statements. Inserts into ot_type_setting skip any type_id that
 * already exists.
 */
package com.dalredex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.app.base.DeviceInfo;

public final class OvertimeDatabase2 {

	/**
	 * Fields from here through shift are read only by insertDetail. Numeric ones are pasted into
	 * the SQL text as literals, so they must hold valid numbers, while date, remark, leaveRemark
	 * and accountBook are bound as parameters.
	 */
	public int accountId;
	public String accountBook;
	public String baseWage;

	public String date;
	public String hourlyRate;
	public String leaveHourlyRate;
	public String leaveMinutes;
	public String leaveRemark;
	public int leaveTypeId;
	public String otHour;
	public String otMinute;
	public int otTypeId;
	public String otType;
	public String remark;
	public String shift;
	OvertimeDatabase helper;
	private SQLiteDatabase db;

	public OvertimeDatabase2(Context context) {
		// The database handle is taken once here and reused by every method of this instance.
		this.helper = OvertimeDatabase.getInstance(context);
		this.db = this.helper.getDatabase();
	}

	/***
	 * Converts stored overtime wages to rate-based hourly wages, resets the
	 * three default overtime rates and logs every type setting.
	 */
	public final void migrateOvertimeRates() {
		try {
			db.beginTransaction();
			Cursor cursor;
			// Multiplies each stored hourly wage by its ot_type factor, so h_gz then holds the
			// rate-applied wage; for example, h_gz 20 with ot_type 1.5 becomes 30.
			db.execSQL("UPDATE ot_detail SET backup=2,h_gz=(ot_type*h_gz)");
			// Each default type gets a fixed factor, and ot_h_gz is recomputed from
			// ot_setting.h_gz: with h_gz 20, type 1 gets 30, type 2 gets 40 and type 3 gets 60. If
			// ot_setting has several rows, the scalar subquery uses the first row SQLite returns.
			db.execSQL("update ot_type_setting set backup=0,ot_type=1.5,ot_h_gz=(SELECT 1.5*h_gz from ot_setting) where type_id=1");
			db.execSQL("update ot_type_setting set backup=0,ot_type=2.0,ot_h_gz=(SELECT 2.0*h_gz from ot_setting) where type_id=2");
			db.execSQL("update ot_type_setting set backup=0,ot_type=3.0,ot_h_gz=(SELECT 3.0*h_gz from ot_setting) where type_id=3");
			// Reads every type id, including any beyond the three defaults, so each type gets its
			// own log row.
			cursor = db
					.rawQuery(
							"Select type_id from ot_type_setting ",
							null);
			while (cursor.moveToNext()) {
				String type_id = cursor.getString(cursor
						.getColumnIndex("type_id"));
				// Copies the type's current factor and rate into the log with a fresh GUID, the
				// base wage from the first ot_setting row, a fixed effective date, active=1 and
				// the local time of the change.
				String sql = "insert into ot_type_setting_log(GUID,type_id,ot_type,ot_h_gz,jbgz,change_from_date,active,backup,update_date) select '"
						+ DeviceInfo.generateUuid()
						+ "',type_id,ot_type,ot_h_gz,(select jbgz from ot_setting limit 1),'2014-01-01',1,0,datetime('now','localtime') from ot_type_setting where type_id="
						+ type_id;
				db.execSQL(sql);
			}
			cursor.close();
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			// The transaction was never marked successful, so any failure rolls back every update
			// above; the exception is swallowed, not rethrown.
			db.endTransaction();
		}
	}

	/**
	 * Seeds six default types, three per account book: book '1' gets ids 1 to 3 with factors 1.5,
	 * 2.0 and 3.0, and book '2' gets ids 4 to 6 with 1.5, 1.5 and 3.0. Each ot_h_gz comes from
	 * that book's h_gz, and a row is skipped when its type_id already exists.
	 */
	public final void insertDefaultTypes() {
		db.beginTransaction();
		String guid = DeviceInfo.generateUuid();
		db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) Select 1,'"
				+ guid
				+ "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='1'),'工作日',Date('now','localtime'),1,0,'1',0  WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=1))");
		guid = DeviceInfo.generateUuid();
		db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) Select 2,'"
				+ guid
				+ "',2.0,(SELECT 2.0*h_gz from ot_setting where account_book='1'),'休息日',Date('now','localtime'),1,0,'1',0  WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=2))");
		guid = DeviceInfo.generateUuid();
		db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) Select 3,'"
				+ guid
				+ "',3.0,(SELECT 3.0*h_gz from ot_setting where account_book='1'),'节日',Date('now','localtime'),1,0,'1',0  WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=3))");
		guid = DeviceInfo.generateUuid();
		db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) Select 4,'"
				+ guid
				+ "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='2'),'工作日',Date('now','localtime'),1,0,'2',0  WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=4))");
		guid = DeviceInfo.generateUuid();
		db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) Select 5,'"
				+ guid
				+ "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='2'),'休息日',Date('now','localtime'),1,0,'2',0  WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=5))");
		guid = DeviceInfo.generateUuid();
		db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) Select 6,'"
				+ guid
				+ "',3.0,(SELECT 3.0*h_gz from ot_setting where account_book='2'),'节日',Date('now','localtime'),1,0,'2',0  WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id=6))");

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds one type row unless its type_id exists, storing a null or empty hourly rate as 0.
	 * typeId, typeRate, typeHourlyRate and enable are pasted in as numeric literals, while GUID,
	 * name, date and book are bound. backup is set to 1 here, unlike the seeded rows.
	 */
	public final void insertTypeSetting(String GUID, String typeId,
			String typeRate, String typeHourlyRate, String typeName,
			String date, String enable, String accountBook) {
		db.beginTransaction();
		try {
		if (typeHourlyRate == null || typeHourlyRate.equalsIgnoreCase("")) {
			typeHourlyRate = "0";
		}
		String sql = "Insert into ot_type_setting(GUID,type_id,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) SELECT ?,"
				+ typeId
				+ ","
				+ typeRate
				+ ","
				+ typeHourlyRate
				+ ",?,?,"
				+ enable
				+ ",1 ,?,0 WHERE (NOT EXISTS(SELECT * FROM ot_type_setting where type_id="
				+ typeId + "))";
		db.execSQL(sql, new Object[] { GUID, typeName, date, accountBook });
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Always inserts, with no existence check. _id, typeId, typeRate, baseWage, typeHourlyRate and
	 * active are pasted in as literals; if any is empty, the SQL is malformed, execSQL throws, and
	 * the finally block ends the transaction without committing.
	 */
	public final void insertTypeSettingLog(String guid, String _id,
			String typeId, String typeRate, String typeHourlyRate,
			String baseWage, String date, String active, String update,
			String accountBook) {
		db.beginTransaction();
		try {
		String sql = "Insert into ot_type_setting_log (_id, GUID, type_id, ot_type, jbgz, ot_h_gz, change_from_date, active,update_date,account_book,account_id) SELECT "
				+ _id
				+ ",?,"
				+ typeId
				+ ","
				+ typeRate
				+ ","
				+ baseWage
				+ ","
				+ typeHourlyRate
				+ ",?,"
				+ active
				+ ",?,?, 0";
		db.execSQL(sql, new Object[] { guid, date, update, accountBook });
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Updates the settings row for the given book and account 0 and marks it as user-set. baseWage
	 * and hourlyRate are pasted in as literals, while the month start day and the book are bound.
	 */
	public final void updateSettings(String baseWage, String hourlyRate,
			String date, String accountBook) {
		String sql = "Update ot_setting set usr_init=0,backup=1,usr_set=1,jbgz="
				+ baseWage
				+ ",m_start_day=?,h_gz="
				+ hourlyRate
				+ " where account_book=? and account_id=0";
		db.execSQL(sql, new Object[] { date, accountBook });
	}

	/**
	 * With no WHERE clause, every sys_user row gets this book and nickname.
	 */
	public final void updateUserInfo(String accountBook, String nickname) {
		String sql = "Update sys_user set backup=1,account_book=?,nikename=?";
		db.execSQL(sql, new Object[] { accountBook, nickname });
	}

	/**
	 * Inserts one day's record from the public fields. The insert is skipped when the same book
	 * already has a row for that date, so a second call for the same day changes nothing.
	 */
	public final void insertDetail() {
		String sql = "INSERT INTO ot_detail(ot_date,jbgz,h_gz,ot_type,ot_minute,shift,remark,ot_hour,ot_type_id,leave_type_id,leave_mins,leave_remark,leave_h_gz,backup,account_book,account_id) select ?,"
				+ baseWage
				+ ","
				+ hourlyRate
				+ ","
				+ otType
				+ ","
				+ otMinute
				+ ","
				+ shift
				+ ",?,"
				+ otHour
				+ ","
				+ otTypeId
				+ ","
				+ leaveTypeId
				+ ","
				+ leaveMinutes
				+ ",?,"
				+ leaveHourlyRate
				+ ",1,?,"
				+ accountId
				+ " WHERE (NOT EXISTS(SELECT * FROM ot_detail where account_book=? and ot_date=?))";
		// The order must match the ? marks: date, remark, leave remark and book for the new row,
		// then book and date for the NOT EXISTS check.
		Object[] args = new Object[] { date, remark, leaveRemark,
				accountBook, accountBook, date };
		try {
			db.beginTransaction();
			db.execSQL(sql, args);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
