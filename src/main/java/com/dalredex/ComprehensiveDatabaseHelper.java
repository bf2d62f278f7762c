/*
 * Creates and migrates the SQLite database that holds overtime entries, overtime types and rates,
 * salary summaries, holidays and users. getInstance hands out one shared helper, and Android's
 * SQLiteOpenHelper then calls onCreate for a file with no schema or onUpgrade when the stored
 * version is below DATABASE_VERSION. onCreate builds the base tables and seeds one settings row
 * and one guest user. On a new file it then runs onUpgrade from version 0, so fresh installs pass
 * through every migration step. onUpgrade applies its version blocks in ascending order, each
 * guarded by oldVersion and each in its own transaction, bringing an older file forward one step
 * at a time.
 */
package com.dalredex;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dalvario.app.base.DeviceInfo;

/**
 * @category 综合 数据库帮手类
 */
public final class ComprehensiveDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * File name handed to SQLiteOpenHelper, which opens or creates the database under this name in
	 * the app's database directory.
	 */
	private static final String DATABASE_NAME = "comprehensive.db";
	/**
	 * Schema version that SQLiteOpenHelper stamps into the file. When a file carries a lower
	 * number, onUpgrade receives that number as oldVersion. Raising this value needs a matching
	 * "oldVersion < N" block at the end of onUpgrade; otherwise existing files get the new stamp
	 * with no schema change.
	 */
	private static final int DATABASE_VERSION = 9;

	/**
	 * Lazily built shared helper. It is only written inside the synchronized getInstance, so two
	 * threads cannot each build one.
	 */
	private static ComprehensiveDatabaseHelper instance = null;

	/**
	 * 单例化调用
	 */
	public static synchronized ComprehensiveDatabaseHelper getInstance(
			Context context) {
		// Only the first caller's context reaches the constructor; every later call returns the
		// same helper, whatever context it passes.
		if (instance == null) {
			instance = new ComprehensiveDatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain a helper. The null factory makes queries
	 * return the default cursor type.
	 */
	private ComprehensiveDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Every statement is either CREATE ... IF NOT EXISTS or an insert guarded by NOT EXISTS.
	 * Running it twice therefore adds no duplicate tables or seed rows.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.i("onUpgrade Database", "Create DB");
		// A failing statement jumps straight to the catch below and skips the remaining
		// statements, including the call to onUpgrade.
		try {
			// create table
			db.execSQL("CREATE TABLE IF NOT EXISTS ot_setting(_id INTEGER PRIMARY KEY AUTOINCREMENT, jbgz float,h_gz float,m_start_day TEXT,usr_set INTEGER,usr_init INTEGER,backup INTEGER)");
			// insert
			db.execSQL("Insert into ot_setting(usr_set,m_start_day,jbgz,h_gz,backup,usr_init) SELECT 0,'01',0,0,0,0 WHERE (NOT EXISTS(SELECT * FROM ot_setting))");

			// One row per date, keyed by h_date. The version 3 step looks up ot_detail dates here
			// to give holiday overtime type id 3.
			db.execSQL("CREATE TABLE IF NOT EXISTS sys_holiday(h_date DATE PRIMARY KEY, ot_type float, remark TEXT)");

			// The seed insert below names need_update while this table declares Need_update.
			// SQLite column names are case-insensitive, so both mean the same column.
			db.execSQL("CREATE TABLE IF NOT EXISTS sys_user(usr_ID TEXT PRIMARY KEY, pwd TEXT,nikename TEXT,islogin INTEGER,active INTEGER,account_book TEXT,backup INTEGER,Need_update INTEGER,Sex TEXT)");
			// Seeds a Guest_User row with an empty password and account_book '1', but only when
			// sys_user is empty, so an existing user list stays as it is.
			db.execSQL("Insert into sys_user(usr_ID,pwd,islogin,active,backup,account_book,need_update) SELECT 'Guest_User','',0,0,0,'1',0 WHERE (NOT EXISTS(SELECT * FROM sys_user))");

			// One overtime entry per row, with ot_month, ot_week and ot_year stored next to
			// ot_date. Versions 3 and 5 later add minute, leave and account columns to this table.
			db.execSQL("CREATE TABLE IF NOT EXISTS ot_detail(_id INTEGER PRIMARY KEY AUTOINCREMENT, ot_date DATE, ot_type float, ot_hour float,jbgz float,h_gz float,ot_month INTEGER,ot_week INTEGER,ot_year INTEGER,update_Date DATE,backup INTEGER)");

			// Operation log with enter and exit times per function. Version 3 adds a remark column
			// to it.
			db.execSQL("CREATE TABLE IF NOT EXISTS sys_user_OP_Log(_id INTEGER PRIMARY KEY AUTOINCREMENT, op_function TEXT,op_enter_time DATE, op_exit_time DATE ,backup INTEGER)");

			// SQLiteOpenHelper stamps the new version only after onCreate returns, so a new file
			// still reads 0 here. onUpgrade(db, 0, 9) then runs every block, from the version 2
			// tables up to the version 9 columns.
			if (db.getVersion() == 0) {
				// new installed, set to newest version
				this.onUpgrade(db, db.getVersion(), DATABASE_VERSION);
			}

		} catch (SQLException e) {
			// String.valueOf turns a null exception message into the text "null" instead of
			// handing null to Log.e.
			Log.e("Create DB err", String.valueOf(e.getMessage()));
		}

	}

	/**
	 * The blocks are cumulative: a file at version 4 runs the <5, <6, <7, <8 and <9 blocks in that
	 * order. No block tests for version 4, so a version 3 file goes straight from nothing to the
	 * <5 block. newVersion is never read; the log line prints DATABASE_VERSION instead.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("onUpgrade Database", "Begin ... From ver [" + oldVersion + "] to ver:[" + DATABASE_VERSION + "]");
		// Version 2 adds the overtime-type table and its change log, seeds the three standard
		// types, and rescales the rates stored in ot_detail.
		if (oldVersion < 2) {
			db.beginTransaction();
			// Every version 2 statement shares this transaction. endTransaction below commits only
			// if setTransactionSuccessful was reached; otherwise the whole block is rolled back.
			try {
				// update 1
				db.execSQL("CREATE TABLE IF NOT EXISTS ot_type_setting_log(_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT UNIQUE, type_id INTEGER,ot_type float, jbgz float,ot_h_gz float,change_from_date DATE,active INTEGER,backup INTEGER,update_date DATE)");
				// update 2
				db.execSQL("alter table sys_user add column Login_type TEXT ");
				// update ot_type_setting
				db.execSQL("CREATE TABLE IF NOT EXISTS ot_type_setting(type_id INTEGER PRIMARY KEY,GUID TEXT UNIQUE,ot_type float, ot_h_gz float, item_name TEXT, add_date DATE, enable int,backup INTEGER,remark TEXT)");
				// update ot_setting
				db.execSQL("UPDATE ot_setting SET jbgz=0,h_gz=0,m_start_day='01' WHERE usr_set=0");
				// default settings is 1.5/2.0/3.0
				db.execSQL("Insert into ot_type_setting(type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup) SELECT 1,'" + DeviceInfo.generateUuid() + "',1.5,(SELECT 1.5*h_gz from ot_setting),'工作日',Date('now','localtime'),1,1");
				// Each seeded type takes its rate from the first ot_setting row. With h_gz 20,
				// type 1 gets 1.5*20 = 30, type 2 gets 2.0*20 = 40 and type 3 gets 3.0*20 = 60.
				// Rows with usr_set=0 had h_gz reset to 0 just above, so in that case all three
				// start at 0.
				db.execSQL("Insert into ot_type_setting(type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup) SELECT 2,'" + DeviceInfo.generateUuid() + "',2.0,(SELECT 2.0*h_gz from ot_setting),'休息日',Date('now','localtime'),1,1");
				db.execSQL("Insert into ot_type_setting(type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup) SELECT 3,'" + DeviceInfo.generateUuid() + "',3.0,(SELECT 3.0*h_gz from ot_setting),'节日',Date('now','localtime'),1,1");
				// Multiplies each stored base rate by its own overtime factor, so ot_type 1.5 with
				// h_gz 20 becomes 30. The statement has no WHERE clause, so every row also gets
				// backup=2.
				db.execSQL("UPDATE ot_detail SET backup=2,h_gz=(ot_type*h_gz)");
				// Only a file that already had data (oldVersion 1) gets log rows. A fresh install
				// arrives with oldVersion 0 and starts with an empty ot_type_setting_log.
				if (oldVersion > 0) {
					// Reads every type id now in ot_type_setting, including the three just seeded.
					// Each id is pasted into the insert's WHERE clause, so each iteration copies
					// exactly one type into the log.
					Cursor toUpdate = db.rawQuery("Select type_id from ot_type_setting ", null);
					while (toUpdate.moveToNext()) {
						// Each log row gets a new GUID, the type's rate, the jbgz of the first
						// ot_setting row, a fixed change_from_date and the current local time as
						// update_date.
						String _id = toUpdate.getString(toUpdate.getColumnIndex("type_id"));
						// save setting to log
						db.execSQL("insert into ot_type_setting_log(GUID,type_id,ot_type,ot_h_gz,jbgz,change_from_date,active,backup,update_date) " + "select '" + DeviceInfo.generateUuid() + "',type_id,ot_type,ot_h_gz,(select jbgz from ot_setting limit 1),'2014-01-01',1,0,datetime('now','localtime') from ot_type_setting where type_id=" + _id);
					}
					// The cursor exists only in this branch and is closed before the transaction
					// ends.
					toUpdate.close();
				}
				// sys alter msg
				db.execSQL("CREATE TABLE IF NOT EXISTS sys_alter_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,alter_group TEXT,item TEXT,App_Rev TEXT,Description TEXT, Date Date,reply_txt TEXT,reply_date Date,reply TEXT,readed TEXT)");

				db.setTransactionSuccessful();
				Log.i("onUpgrade DB", "Ver 2 Finished+++++++++++++");
			} catch (Exception err) {
			}
			// Runs whether or not the statements succeeded. Without the success mark, everything
			// since beginTransaction is discarded.
			db.endTransaction();
		}

		// The update text built here writes columns that the ALTER statements below create, which
		// is why it is executed only after them.
		if (oldVersion < 3) {
			// 1 加班记录加上备注，班次信息等
			// 2 加班和调假同表处理
			String strSql = "UPDATE ot_detail SET backup=2,shift=0,remark='',leave_type_id=0,leave_mins=0,leave_remark='',leave_h_gz=0,ot_minute=(ot_hour*60),ot_type_id=";
			// ot_type_id: 3 for holidays, 2 for weekends, 1 otherwise
			strSql += "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=ot_detail.ot_date) THEN 3 ELSE CASE WHEN strftime('%w',ot_detail.ot_date) in('0','6') THEN 2 ELSE 1 END END) ";

			db.beginTransaction();

			// update sys_user_OP_Log
			db.execSQL("alter table sys_user_OP_Log add column remark TEXT ");
			// update ot detail，for ot is new item, insert default value
			db.execSQL("alter table ot_detail add column ot_minute INTEGER ");
			db.execSQL("alter table ot_detail add column shift INTEGER ");
			db.execSQL("alter table ot_detail add column remark TEXT ");
			// ot_type_id holds the same ids 1 to 3 as the standard rows in ot_type_setting. The
			// update below derives it from each entry's date.
			db.execSQL("alter table ot_detail add column ot_type_id INTEGER ");
			db.execSQL("alter table ot_detail add column leave_type_id INTEGER ");
			db.execSQL("alter table ot_detail add column leave_mins INTEGER ");
			db.execSQL("alter table ot_detail add column leave_remark INTEGER ");
			db.execSQL("alter table ot_detail add column leave_h_gz float ");

			// Converts hours to minutes, so 1.5 hours becomes 90. The holiday test comes first, so
			// a Saturday listed in sys_holiday gets 3, not 2. strftime('%w') returns '0' for
			// Sunday and '6' for Saturday, and any other weekday falls through to 1. The leave
			// fields start at zero or empty.
			db.execSQL(strSql);
			// new summary table
			db.execSQL("CREATE TABLE IF NOT EXISTS monthly_salary_summary (GUID TEXT PRIMARY KEY,month TEXT,month_ot float,jbgz float,social_security float,Housing_Fund float,tax float,add_salary float,D_salary float,Update_Date DATE,backup INTEGER,auto_get_base INTEGER,auto_get_ot INTEGER)");

			// att_type_id is UNIQUE, so each of the ids 1 to 5 seeded below can exist once. Every
			// row gets its own generated GUID as primary key.
			db.execSQL("CREATE TABLE IF NOT EXISTS att_type (GUID TEXT PRIMARY KEY,att_type_id INTEGER UNIQUE,type_desc TEXT,remark Text)");
			db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '" + DeviceInfo.generateUuid() + "',1,'带薪休假',''");
			db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '" + DeviceInfo.generateUuid() + "',2,'事假',''");
			db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '" + DeviceInfo.generateUuid() + "',3,'病假',''");
			db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '" + DeviceInfo.generateUuid() + "',4,'调休',''");
			db.execSQL("Insert into att_type(GUID,att_type_id,type_desc,remark) SELECT '" + DeviceInfo.generateUuid() + "',5,'其他',''");
			// update backup of standard data
			db.execSQL("update ot_type_setting set backup=0,item_name='工作日' where type_id=1");
			// Resets backup to 0 on the three standard types and rewrites their names. The next
			// line does the same for every log row.
			db.execSQL("update ot_type_setting set backup=0,item_name='休息日' where type_id=2");
			db.execSQL("update ot_type_setting set backup=0,item_name='节日' where type_id=3");
			db.execSQL("update ot_type_setting_log set backup=0");

			db.setTransactionSuccessful();
			db.endTransaction();
			Log.i("onUpgrade DB", "Ver 3 Finished+++++++++++++");
		}
		// Version 5 adds account_book and account_id to every data table and assigns old rows to a
		// book. It also gives book '2' its own settings row and overtime types 4 to 6.
		if (oldVersion < 5) {
			// support multiple account ver 5

			db.beginTransaction();
			// An ALTER on a column that already exists throws and lands in the catch below.
			// setTransactionSuccessful is then skipped, and endTransaction rolls back the entire
			// version 5 block.
			try {
				// new standard set for month
				db.execSQL("CREATE TABLE IF NOT EXISTS monthly_standard(GUID TEXT PRIMARY KEY,month TEXT,working_mins Integer,account_id INTEGER,backup Integer)");
				// save account_id,account_book in all data table
				db.execSQL("alter table ot_detail add column account_book TEXT");
				db.execSQL("alter table ot_detail add column account_id INTEGER");
				db.execSQL("alter table ot_setting add column account_book TEXT");
				db.execSQL("alter table ot_setting add column account_id INTEGER");
				db.execSQL("alter table ot_type_setting add column account_book TEXT");
				db.execSQL("alter table ot_type_setting add column account_id INTEGER");
				db.execSQL("alter table ot_type_setting_log add column account_book TEXT");
				db.execSQL("alter table ot_type_setting_log add column account_id INTEGER");
				// sys_user gets only account_id here; its account_book column has existed since
				// onCreate.
				db.execSQL("alter table sys_user add column account_id INTEGER");
				db.execSQL("alter table monthly_salary_summary add column account_book TEXT");
				db.execSQL("alter table monthly_salary_summary add column account_id INTEGER");

				// fill default value for old data
				db.execSQL("update ot_detail set backup=2, account_book='2', account_id=0");
				db.execSQL("update ot_setting set backup=0, account_book='1', account_id=0");
				db.execSQL("update ot_type_setting set account_book='1', account_id=0");
				db.execSQL("update ot_type_setting_log set account_book='1', account_id=0");
				db.execSQL("update sys_user set account_book='2', account_id=0");

				// re init ot_setting
				db.execSQL("insert into ot_setting(jbgz,h_gz,m_start_day,usr_set,usr_init,backup,account_book,account_id) values (0.0,0.0,'01',0,0,0,'2',0)");

				// re init ot_type, delete pre-tri types
				db.execSQL("delete from ot_type_setting where type_id in(4,5,6)");

				// Types 4 to 6 belong to book '2' and read their rate from that book's ot_setting
				// row, which was just inserted with h_gz 0.0, so each ot_h_gz starts at 0. The
				// delete above clears ids 4, 5 and 6 first, so these primary-key inserts do not
				// collide with existing rows.
				db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) values (4,'" + DeviceInfo.generateUuid() + "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='2'),'工作日',Date('now','localtime'),1,1,'2',0)");
				db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) values (5,'" + DeviceInfo.generateUuid() + "',1.5,(SELECT 1.5*h_gz from ot_setting where account_book='2'),'休息日',Date('now','localtime'),1,1,'2',0)");
				db.execSQL("insert into ot_type_setting (type_id,GUID,ot_type,ot_h_gz,item_name,add_date,enable,backup,account_book,account_id) values (6,'" + DeviceInfo.generateUuid() + "',3.0,(SELECT 3.0*h_gz from ot_setting where account_book='2'),'节日',Date('now','localtime'),1,1,'2',0)");

				db.setTransactionSuccessful();

			} catch (Exception err) {
				// Only the message is logged and the block is rolled back; the following blocks
				// still run.
				Log.e("onUpgrade DB", "Ver 5 upgade failed " + err.getMessage());
			}
			db.endTransaction();
			// Logged whether or not the block committed.
			Log.i("onUpgrade DB", "Ver 5 Finished+++++++++++++");
		}

		// Version 6 widens monthly_salary_summary with one amount column per allowance (sub_) and
		// deduction (ded_), plus per-item flags and social and housing settings. It then seeds the
		// two item-name tables and fills the new columns for existing rows.
		if (oldVersion < 6) {
			db.beginTransaction();
			try {
				// add to monthly_salary_summary

				db.execSQL("alter table monthly_salary_summary add column all_salary float");
				db.execSQL("alter table monthly_salary_summary add column auto_get_arrange integer");
				db.execSQL("alter table monthly_salary_summary add column arrange_mins integer");
				db.execSQL("alter table monthly_salary_summary add column arrange_type integer");
				db.execSQL("alter table monthly_salary_summary add column sub_day_shift float");
				db.execSQL("alter table monthly_salary_summary add column sub_day_shift_auto integer");
				db.execSQL("alter table monthly_salary_summary add column sub_day_shift_days integer");
				db.execSQL("alter table monthly_salary_summary add column sub_day_shift_yuan_day float");
				db.execSQL("alter table monthly_salary_summary add column sub_night_shift float");
				db.execSQL("alter table monthly_salary_summary add column sub_night_shift_auto integer");
				db.execSQL("alter table monthly_salary_summary add column sub_night_shift_days integer");
				db.execSQL("alter table monthly_salary_summary add column sub_night_shift_yuan_day float");
				db.execSQL("alter table monthly_salary_summary add column sub_middle_shift float");
				db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_auto integer");
				db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_days integer");
				db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_yuan_day float");
				db.execSQL("alter table monthly_salary_summary add column sub_full_award float");
				db.execSQL("alter table monthly_salary_summary add column sub_post float");
				db.execSQL("alter table monthly_salary_summary add column sub_food float");
				db.execSQL("alter table monthly_salary_summary add column sub_living float");
				db.execSQL("alter table monthly_salary_summary add column sub_high_temper float");
				db.execSQL("alter table monthly_salary_summary add column sub_start float");
				db.execSQL("alter table monthly_salary_summary add column sub_environment float");
				db.execSQL("alter table monthly_salary_summary add column sub_traffic float");
				db.execSQL("alter table monthly_salary_summary add column sub_performance float");
				db.execSQL("alter table monthly_salary_summary add column sub_other float");
				// The update at the end gives existing rows 0 in every named _is_checked flag
				// except sub_other_is_checked, which gets 1.
				db.execSQL("alter table monthly_salary_summary add column sub_day_shift_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_night_shift_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_middle_shift_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_full_award_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_post_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_food_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_living_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_high_temper_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_start_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_environment_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_traffic_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_performance_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_other_is_checked integer");
				// user custom sub item
				db.execSQL("alter table monthly_salary_summary add column sub_item1 float");
				db.execSQL("alter table monthly_salary_summary add column sub_item2 float");
				db.execSQL("alter table monthly_salary_summary add column sub_item3 float");
				db.execSQL("alter table monthly_salary_summary add column sub_item4 float");
				db.execSQL("alter table monthly_salary_summary add column sub_item5 float");
				db.execSQL("alter table monthly_salary_summary add column sub_item1_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_item2_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_item3_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_item4_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column sub_item5_is_checked integer");
				// Each leave deduction has _auto, _mins, _yuan_hour and _percentage columns.
				// Existing rows start with _auto 1 and _percentage 100.
				db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave float");
				db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_auto integer");
				db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_mins integer");
				db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_yuan_hour float");
				db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_percentage float");
				db.execSQL("alter table monthly_salary_summary add column ded_sick_leave float");
				db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_auto integer");
				db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_mins integer");
				db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_yuan_hour float");
				db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_percentage float");
				db.execSQL("alter table monthly_salary_summary add column ded_canteen float");
				db.execSQL("alter table monthly_salary_summary add column ded_water_electric float");
				db.execSQL("alter table monthly_salary_summary add column ded_accommodation float");
				db.execSQL("alter table monthly_salary_summary add column ded_other float");
				db.execSQL("alter table monthly_salary_summary add column ded_compassionate_leave_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_sick_leave_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_canteen_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_water_electric_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_accommodation_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_other_is_checked integer");
				// user custom ded item
				db.execSQL("alter table monthly_salary_summary add column ded_item1 float");
				db.execSQL("alter table monthly_salary_summary add column ded_item2 float");
				db.execSQL("alter table monthly_salary_summary add column ded_item3 float");
				db.execSQL("alter table monthly_salary_summary add column ded_item4 float");
				db.execSQL("alter table monthly_salary_summary add column ded_item5 float");
				db.execSQL("alter table monthly_salary_summary add column ded_item1_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_item2_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_item3_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_item4_is_checked integer");
				db.execSQL("alter table monthly_salary_summary add column ded_item5_is_checked integer");
				// social auto or manual input
				db.execSQL("alter table monthly_salary_summary add column social_input_auto integer");
				db.execSQL("alter table monthly_salary_summary add column social_percentage float");
				db.execSQL("alter table monthly_salary_summary add column housing_input_auto integer");
				db.execSQL("alter table monthly_salary_summary add column housing_percentage float");
				// One row per item holds its display name and is_checked state. The item value is
				// the matching column name in monthly_salary_summary, for example 'sub_food' names
				// sub_food and sub_food_is_checked. month and item_value stay NULL in the seed
				// rows, which all belong to book '2'.
				db.execSQL("create table if not exists monthly_salary_summary_sub_item (GUID TEXT PRIMARY KEY, item TEXT, item_name TEXT, is_checked integer,month TEXT,item_value float,account_book TEXT,account_id integer)");
				// The custom slots are inserted from sub_item5 down to sub_item1.
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_item5','补贴项五',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_item4','补贴项四',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_item3','补贴项三',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_item2','补贴项二',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_item1','补贴项一',2,'2',0)");

				// Named allowances start with is_checked 0; only sub_other, seeded last, starts at
				// 1.
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_day_shift','白班补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_night_shift','夜班补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_middle_shift','中班补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_full_award','全勤奖',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_post','岗位补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_food','伙食补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_living','生活补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_high_temper','高温补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_start','星级补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_environment','环境补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_traffic','交通补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_performance','绩效补贴',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_sub_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','sub_other','其他补贴',1,'2',0)");

				// Same layout for deductions, seeded the same way: ded_item5 down to ded_item1
				// with is_checked 2, then the named deductions with 0.
				db.execSQL("create table if not exists monthly_salary_summary_ded_item (GUID TEXT PRIMARY KEY, item TEXT, item_name TEXT, is_checked integer,month TEXT,item_value float,account_book TEXT,account_id integer)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_item5','扣款项五',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_item4','扣款项四',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_item3','扣款项三',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_item2','扣款项二',2,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_item1','扣款项一',2,'2',0)");

				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_compassionate_leave','事假',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_sick_leave','病假',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_canteen','食堂消费',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_water_electric','水电费',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_accommodation','住宿费',0,'2',0)");
				db.execSQL("insert into monthly_salary_summary_ded_item (GUID,item,item_name,is_checked,account_book,account_id) values ('" + DeviceInfo.generateUuid() + "','ded_other','其它扣款',0,'2',0)");

				// initial values for existing rows
				db.execSQL("update monthly_salary_summary set  all_salary='0.0',auto_get_arrange=1,arrange_mins=0,arrange_type=2, "
						+ "sub_day_shift=0.0,sub_day_shift_auto=1,sub_day_shift_days=0,sub_day_shift_yuan_day=0.0, sub_night_shift=0.0,sub_night_shift_auto=1,sub_night_shift_days=0,sub_night_shift_yuan_day=0.0, sub_middle_shift=0.0,sub_middle_shift_auto=1,sub_middle_shift_days=0,sub_middle_shift_yuan_day=0.0, "
						+ "sub_full_award=0.0,sub_post=0.0,sub_food=0.0, sub_living=0.0,sub_high_temper=0.0,sub_start=0.0,sub_environment=0.0,sub_traffic=0.0,sub_performance=0.0,sub_other=add_salary, "
						+ "sub_day_shift_is_checked=0,sub_night_shift_is_checked=0,sub_middle_shift_is_checked=0,sub_full_award_is_checked=0, sub_post_is_checked=0,sub_food_is_checked=0,sub_living_is_checked=0,sub_high_temper_is_checked=0,sub_start_is_checked=0, sub_environment_is_checked=0,sub_traffic_is_checked=0,sub_performance_is_checked=0,sub_other_is_checked=1, "
						+ "sub_item1=0.0,sub_item2=0.0,sub_item3=0.0,sub_item4=0.0,sub_item5=0.0, sub_item1_is_checked=2,sub_item2_is_checked=2,sub_item3_is_checked=2,sub_item4_is_checked=2,sub_item5_is_checked=2, "
						+ "ded_compassionate_leave=0.0,ded_compassionate_leave_auto=1,ded_compassionate_leave_mins=0,ded_compassionate_leave_yuan_hour=0.0,ded_compassionate_leave_percentage=100, ded_sick_leave=0.0,ded_sick_leave_auto=1,ded_sick_leave_mins=0,ded_sick_leave_yuan_hour=0.0,ded_sick_leave_percentage=100, "
						+ "ded_canteen=0.0,ded_water_electric=0.0,ded_accommodation=0.0,ded_other=abs(D_salary), ded_compassionate_leave_is_checked=0,ded_sick_leave_is_checked=0,ded_canteen_is_checked=0, "
						+ "ded_water_electric_is_checked=0,ded_accommodation_is_checked=0,ded_other_is_checked=1, ded_item1=0.0,ded_item2=0.0,ded_item3=0.0,ded_item4=0.0,ded_item5=0.0, "
						+ "ded_item1_is_checked=2,ded_item2_is_checked=2,ded_item3_is_checked=2,ded_item4_is_checked=2,ded_item5_is_checked=2, "
						+ "social_input_auto=1,social_percentage=0.0,housing_input_auto=1,housing_percentage=0.0");

				// The update above moves the old single totals into the "other" items: add_salary
				// goes into sub_other, and the magnitude of D_salary into ded_other, so a D_salary
				// of -150 gives ded_other 150. all_salary is written as the text '0.0', which
				// SQLite's REAL affinity for a float column stores as the number 0.0.
				db.setTransactionSuccessful();

			} catch (Exception err) {
				Log.e("onUpgrade DB", "Ver 6 upgade failed " + err.getMessage());
			}
			db.endTransaction();
			Log.i("onUpgrade DB", "Ver 6 Finished+++++++++++++");
		}
		// Version 7 adds auto_get_income, set to 0 on existing rows. It also adds a backup column
		// to both item tables, set to 0 on every row already there.
		if (oldVersion < 7) {
			db.beginTransaction();
			try {
				db.execSQL("alter table monthly_salary_summary add column auto_get_income INTEGER");
				db.execSQL("update monthly_salary_summary set auto_get_income=0");
				db.execSQL("alter table monthly_salary_summary_sub_item add column backup integer");
				db.execSQL("alter table monthly_salary_summary_ded_item add column backup integer");
				db.execSQL("update monthly_salary_summary_sub_item set backup=0");
				db.execSQL("update monthly_salary_summary_ded_item set backup=0");
				db.setTransactionSuccessful();
			} catch (Exception err) {
				Log.e("onUpgrade DB", "Ver 7 upgade failed " + err.getMessage());
			}
			db.endTransaction();
			Log.i("onUpgrade DB", "Ver 7 Finished+++++++++++++");
		}
		if (oldVersion < 8) {
			db.beginTransaction();
			try {
				// Adds month_ot_mins and sets it to 0 on existing rows before duplicates are
				// removed.
				db.execSQL("alter table monthly_salary_summary add column month_ot_mins integer");
				// The delete below keeps one row for each month of each book, the one with the
				// latest Update_Date.
				db.execSQL("update monthly_salary_summary set month_ot_mins=0");
				// clear duplicate month rows
				db.execSQL("delete from monthly_salary_summary where rowid not in(select rowid from (select rowid,month,max(Update_Date) from monthly_salary_summary group by month,account_book))");
				// The delete above relies on SQLite's rule that, with max(), a bare column such as
				// rowid comes from the row holding the maximum. Of two rows for the same month and
				// book, the one with the later Update_Date therefore survives. This line then
				// returns the log rows of the standard types 1 to 3 to book '1' with backup 0.
				db.execSQL("update ot_type_setting_log set account_book='1',account_id=0,backup=0 where type_id in(1,2,3)");
				db.setTransactionSuccessful();
			} catch (Exception err) {
				Log.e("onUpgrade DB", "Ver 8 upgade failed " + err.getMessage());
			}
			db.endTransaction();
			Log.i("onUpgrade DB", "Ver 8 Finished+++++++++++++");
		}
		// Version 9 creates jll_wage, whose text columns default to '' or '0' and whose two backup
		// flags default to 1. It also adds location and employer fields to sys_user: city, cid,
		// company, position and address default to '' on existing users, while citycode and pid
		// stay NULL.
		if (oldVersion < 9) {
			db.beginTransaction();
			try {
				db.execSQL("create table if not exists jll_wage (GUID text primary key,year integer,month integer,money text not null default '0',estimate text not null default '',citycode integer,city text not null default '', cid text not null default '',company text not null default '', position text not null default '',pid integer,image text not null default '',image_backup integer default 1,server_image_path text not null default '',backup integer default 1)");
				db.execSQL("alter table sys_user add column citycode integer");
				db.execSQL("alter table sys_user add column city text default ''");
				db.execSQL("alter table sys_user add column cid text default ''");
				db.execSQL("alter table sys_user add column company text default ''");
				db.execSQL("alter table sys_user add column position text default ''");
				db.execSQL("alter table sys_user add column address text default ''");
				db.execSQL("alter table sys_user add column pid integer");
				db.setTransactionSuccessful();
			} catch (Exception err) {
				Log.e("onUpgrade DB", "Ver 9 upgade failed " + err.getMessage());
			}
			// Commits the version 9 changes only if every statement above succeeded; otherwise
			// they are all discarded.
			db.endTransaction();
			Log.i("onUpgrade DB", "Ver 9 Finished+++++++++++++");
		}

	}

}
