/*
 * Reads rows of the shared overtime SQLite database whose backup flag marks them as not yet backed
 * up, and turns each table into a semicolon-delimited text dump, or for wages into a list of maps.
 * Each dump method runs one query: an empty result gives an empty string, and any other cursor
 * goes to toDelimitedString, which also closes it. The mark and clear methods then set backup=1 or
 * delete op-log rows. After that the same dumps no longer return those rows, so the dumps must be
 * read before marking.
 */
package com.dalredex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加班时间数据统计<br>
 */
public final class OvertimeDataStore {
	OvertimeDatabase dbHelper;
	Gson gson;
	/**
	 * Taken once from the shared helper in the constructor and reused by every method here.
	 */
	private SQLiteDatabase database;

	public OvertimeDataStore(Context context) {
		dbHelper = OvertimeDatabase.getInstance(context);
		database = dbHelper.getDatabase();
		gson = new Gson();
	}

	/**
	 * 获取本地需要备份的记录数（含已登录账号）
	 * 
	 * @return 记录数
	 */
	public final int getNeedBackupQty() {
		database.beginTransaction();
		try {
			// The CASE is evaluated per sys_user row. When islogin=1 it counts detail rows with
			// backup=0, otherwise rows with ot_hour>0. Only the first row is read, so with several
			// users the first decides. With no user row, getInt on the empty cursor throws and the
			// transaction ends without being marked successful.
			Cursor c = database
					.rawQuery(
							"SELECT CASE WHEN islogin=1 THEN ((SELECT count(*) from ot_detail WHERE backup=0)) ELSE ((SELECT count(*) from ot_detail WHERE ot_hour>0))  END AS qty FROM sys_user ",
							null);
			c.moveToFirst();
			int qty = c.getInt(c.getColumnIndex("qty"));
			Log.i("need_backup_qty", qty + "");
			c.close();
			database.setTransactionSuccessful();
			return qty;
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 获取需要备份的加班明细
	 * 
	 * @return 加班明细
	 */
	public final String getOvertimeDetailDump() {
		// backup in (0,2) takes both flag values, and markOvertimeBackedUp later updates exactly
		// this set.
		Cursor c = database
				.rawQuery(
						"SELECT ot_date,ot_type ,ot_hour,jbgz,h_gz,ot_minute,shift,remark,ot_type_id,leave_type_id,account_book,account_id,leave_mins,leave_remark,leave_h_gz,update_Date from ot_detail where backup in(0,2)",
						null);
		Log.i("Jerry", "提取明细" + c.getCount() + "条");
		if (c.getCount() == 0) {
			c.close();
			return "";
		} else {
			// toDelimitedString closes the cursor, which is why only the empty branch closes it
			// here.
			return OvertimeDataStore.toDelimitedString(c);
		}
	}

	/**
	 * 获取需要备份的加班设置
	 * 
	 * @return 加班设置
	 */
	public final String getOvertimeSettingDump() {
		Cursor c = database
				.rawQuery(
						"SELECT jbgz,h_gz ,m_start_day,usr_set,usr_init,account_book,account_id from ot_setting where backup=0",
						null);
		if (c.getCount() == 0) {
			c.close();
			return "";
		} else {
			return OvertimeDataStore.toDelimitedString(c);
		}
	}

	/**
	 * 获取需要备份的加班加班倍数设置
	 * 
	 * @return 加班加班倍数设置
	 */
	public final String getTypeSettingDump() {
		Cursor c = database
				.rawQuery(
						"SELECT GUID,type_id,ot_type,ot_h_gz,item_name,add_date,enable,remark,account_book,account_id from ot_type_setting where backup=0",
						null);
		if (c.getCount() == 0) {
			Log.i("提取加班倍数设置", c.getCount() + "");
			c.close();
			return "";
		}
		return OvertimeDataStore.toDelimitedString(c);
	}

	/**
	 * 获取需要备份的加班倍数日志
	 * 
	 * @return 加班倍数日志
	 */
	public final String getTypeSettingLogDump() {
		Cursor c = database
				.rawQuery(
						"SELECT GUID,_ID,type_id,ot_type,jbgz,ot_h_gz,change_from_date,active,update_date,account_book,account_id from ot_type_setting_log where backup=0",
						null);

		if (c.getCount() == 0) {
			c.close();
			return "";
		}

		return OvertimeDataStore.toDelimitedString(c);
	}

	/**
	 * 获取月薪资备份数据
	 * 
	 * @return 薪资
	 */
	public final String getMonthlySalaryDump() {
		// The column list fixes the header order of the dump, so a reader of the dump depends on
		// it.
		Cursor c = database
				.rawQuery(
						"SELECT GUID,month,month_ot,jbgz,social_security,Housing_Fund,tax,add_salary,D_salary,Update_Date,auto_get_base,auto_get_ot,account_book,account_id,"
								+ " all_salary,auto_get_arrange,arrange_mins,arrange_type, "
								+ " sub_day_shift,sub_day_shift_auto,sub_day_shift_days,sub_day_shift_yuan_day, "
								+ "sub_night_shift,sub_night_shift_auto,sub_night_shift_days,sub_night_shift_yuan_day, "
								+ "sub_middle_shift,sub_middle_shift_auto,sub_middle_shift_days,sub_middle_shift_yuan_day, "
								+ "sub_full_award,sub_post,sub_food, "
								+ "sub_living,sub_high_temper,sub_start,sub_environment,sub_traffic,sub_performance,sub_other, "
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
								+ "auto_get_income,month_ot_mins " + " from monthly_salary_summary where backup=0", null);

		if (c.getCount() == 0) {
			c.close();
			return "";
		}

		return OvertimeDataStore.toDelimitedString(c);
	}

	/**
	 * 获取月标准表备份数据
	 * 
	 * @return 月标准表
	 */
	public final String getMonthlyStandardDump() {
		Cursor c = database.rawQuery(
				" SELECT GUID,month,working_mins from monthly_standard where backup=0", null);

		if (c.getCount() == 0) {
			c.close();
			return "";
		}

		return OvertimeDataStore.toDelimitedString(c);
	}

	/**
	 * 获取月薪资补贴项目备份数据
	 * 
	 * @return 月薪资补贴项目
	 */
	public final String getSalarySubItemDump() {
		Cursor c = database.rawQuery(
				" SELECT GUID,item,item_name,is_checked,account_book,account_id from monthly_salary_summary_sub_item where backup=0",
				null);

		if (c.getCount() == 0) {
			c.close();
			return "";
		}

		return OvertimeDataStore.toDelimitedString(c);
	}

	/**
	 * 获取月薪资扣减项目备份数据
	 * 
	 * @return 月薪资扣减项目
	 */
	public final String getSalaryDedItemDump() {
		Cursor c = database.rawQuery(
				" SELECT GUID,item,item_name,is_checked,account_book,account_id from monthly_salary_summary_ded_item where backup=0",
				null);

		if (c.getCount() == 0) {
			c.close();
			return "";
		}

		return OvertimeDataStore.toDelimitedString(c);
	}

	/**
	 * 获取操作记录
	 * 
	 * @return 操作记录
	 */
	public final String getOpLogDump() {
		// Has no backup filter, so every op-log row is dumped. clearTypeSettingAndOpLog later
		// deletes them all.
		Cursor c = database.rawQuery(
				"SELECT op_function,op_enter_time,remark from sys_user_OP_Log", null);

		if (c.getCount() == 0) {
			c.close();
			return "";
		}

		return OvertimeDataStore.toDelimitedString(c);
	}

	/**
	 * 标记备份
	 */
	public final void markOvertimeBackedUp() {
		database.beginTransaction();
		try {
			// Detail rows with no minutes, shift, remark or leave are deleted first, so only rows
			// with content are flagged as backed up.
			database.execSQL("delete from ot_detail where ot_minute=0 and shift =0 "
					+ "and remark ='' and leave_mins=0 and leave_remark=''");
			database.execSQL("Update ot_detail set backup=1 where backup in(0,2)");

			// Has no WHERE clause, so every ot_setting row gets usr_init=0 and backup=1.
			database.execSQL("Update ot_setting set usr_init=0,backup=1");

			// ot_type_setting itself is not flagged here; clearTypeSettingAndOpLog does that.
			database.execSQL("Update ot_type_setting_log set backup=1 where backup=0");

			database.execSQL("Update monthly_salary_summary set backup=1 where backup=0");
			database.execSQL("Update monthly_standard set backup=1 where backup=0");
			database.execSQL("Update monthly_salary_summary_ded_item set backup=1 where backup=0");
			database.execSQL("Update monthly_salary_summary_sub_item set backup=1 where backup=0");

			// If any statement throws, this is skipped and endTransaction rolls back every change
			// above. The exception is swallowed, so the caller sees no failure.
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 清空操作记录并标记加班倍数设置已备份
	 */
	public final void clearTypeSettingAndOpLog() {
		// Runs without a transaction: if the update throws after the delete, the op log stays
		// empty.
		try {
			database.execSQL("delete from sys_user_OP_Log");
			database.execSQL("Update ot_type_setting set backup=1 where backup=0");
		} catch (Exception e) {

		}
	}

	/**
	 * 清空所有登录
	 */
	public final void logoutUsers() {
		try {
			// Clears islogin on every user row, which makes getNeedBackupQty count rows with
			// ot_hour>0 instead.
			database.execSQL("Update sys_user set islogin=0");
		} catch (Exception e) {

		}
	}

	/**
	 * 游标转换字符串
	 * 
	 * @param c
	 *            后台游标{Cursor}
	 * @return 字符串
	 */
	private static String toDelimitedString(Cursor c) {
		// Writes a header line of column names, then one line per row, with fields separated by
		// ';'. In names and values, ';' becomes '|~|', a newline becomes '[~]' and null becomes
		// empty. Example: columns GUID and month with one row ('a;b', null) give "GUID;month" +
		// newline + "a|~|b;". Closes the cursor before returning.
		StringBuilder sb = new StringBuilder();
		String temp = "";
		String delimiter = ";";
		String newLine = "\n";
		String colTemp = "";
		// 获取列头
		for (int i = 0; i < c.getColumnCount(); i++) {
			colTemp = c.getColumnName(i);
			if (colTemp.indexOf(";") != -1)
				colTemp = colTemp.replace(";", "|~|");
			if (colTemp.indexOf("\n") != -1)
				colTemp = colTemp.replace("\n", "[~]");
			temp = temp + colTemp + delimiter;
		}

		// 输出列头
		temp = temp.substring(0, temp.length() - delimiter.length());
		sb.append(temp + newLine);

		// 输出记录
		while (c.moveToNext()) {
			temp = "";
			for (int i = 0; i < c.getColumnCount(); i++) {
				colTemp = c.getString(c.getColumnIndex(c.getColumnName(i)));
				if (colTemp == null)
					colTemp = "";
				if (colTemp.indexOf(";") != -1)
					colTemp = colTemp.replace(";", "|~|");
				if (colTemp.indexOf("\n") != -1)
					colTemp = colTemp.replace("\n", "[~]");
				temp = temp + colTemp + delimiter;
			}

			temp = temp.substring(0, temp.length() - delimiter.length());
			// No newline follows the last row, so the text never ends in an empty line.
			if (c.isLast())
				sb.append(temp);
			else
				sb.append(temp + newLine);
		}

		temp = sb.toString();

		// 关闭游标
		c.close();

		return temp;
	}

	/**
	 * 将游标转换成字典数组
	 * 
	 * @param cursor
	 *            后台游标
	 * @return 字典数组
	 */
	private static List cursorToMapList(Cursor cursor) {
		// Builds one map per row keyed by column name and stores null values as empty strings. It
		// leaves the cursor open, so callers close it.
		Map<String, String> row;
		List allRows = new ArrayList();

		while (cursor.moveToNext()) {
			row = new HashMap<String, String>();

			for (int i = 0; i < cursor.getColumnCount(); i++) {
				String colName = cursor.getColumnName(i);
				String val = cursor.getString(cursor.getColumnIndex(colName));

				if (val == null)
					val = "";

				row.put(colName, val);
			}

			allRows.add(row);
		}

		return allRows;
	}

	/**
	 * 获取薪资记录(未备份)
	 * 
	 * @return 薪资记录
	 */
	public final List getWageList() {
		// Returns null rather than an empty list when there are no unbacked wage rows.
		Cursor c = database.rawQuery(
				"SELECT pid,guid,year,month,money,estimate,cid,company,citycode from jll_wage where backup=0", null);
		Log.i("Jerry", c.getCount() + "");
		if (c.getCount() == 0) {
			c.close();
			return null;
		}

		List result = OvertimeDataStore.cursorToMapList(c);
		c.close();

		return result;
	}

	/**
	 * 获取薪资图片(未备份)
	 * 
	 * @return 薪资图片列表
	 */
	public final List getWageImageList() {
		List result;

		try {
			// imageName joins year and month as text with no separator or padding. Only rows with
			// a non-empty image path, image_backup=0 and backup=0 are returned.
			Cursor c = database.rawQuery(
					"SELECT (year||month) as imageName,image as imagePath from jll_wage where length(image)>0 and image_backup=0 and backup=0",
					null);
			Log.i("Jerry", c.getCount() + "");
			if (c.getCount() == 0) {
				c.close();
				return null;
			}

			result = OvertimeDataStore.cursorToMapList(c);
			c.close();

			return result;
		} catch (Exception e) {
			// Any failure also yields null, so callers cannot tell an error from no images.
			return null;
		}

	}

	/**
	 * 标记薪资已备份
	 */
	public final void markWageBackedUp() {
		try {
			// Sets image_backup=1 on every row still at backup=0, including rows with no image.
			String sql = "Update jll_wage set backup=1,image_backup=1 where backup=0";
			database.execSQL(sql);
		} catch (Exception e) {

		}
	}
}
