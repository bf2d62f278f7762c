/*
 * Reads and writes per-day overtime records in the ot_detail table of the shared SQLite database,
 * scoped by account book. An instance serves both as a record, through its public fields, and as a
 * data-access helper. loadOvertimeOn returns a new OvertimeDetail built from the stored row, or
 * from a generated default row whose overtime type and rates depend on whether the date is a
 * holiday, a weekend or a weekday. saveOvertime and saveOvertimeForDates write the current field
 * values back. listOvertime and listHolidays return pipe-delimited strings covering a three-month
 * window around a month offset.
 */
package com.dalredex;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class OvertimeDetail
{
	//Detail Info
	public String hours;
	public String hoursRounded;
	public String money;
	public String dayLabel;
	public String dateLabel;
	public String date;
	public String otType;
	public String remark;
	public String minutes;
	public String baseRate;
	public String holidayRate;
	public String leaveRemark;
	public String leaveType;
	public String leaveHours;
	public String leaveMins;
	public String leaveHolidayRate;
	public int shift;
	public int id;
	public int otTypeId;
	public int leaveTypeId;
	/**
	 * Reads filter by bookId, while the save methods write accountBook. loadOvertimeOn picks type
	 * ids 4–6 when bookId is "2" and 1–3 otherwise.
	 */
	public String bookId="2";
	public String accountBook;
	public int accountId;

	OvertimeDatabase dbHelper;
	private SQLiteDatabase db;
	/**
	 * Filled by loadHolidays from the constructor and not reloaded afterwards, so isHoliday does
	 * not see holidays added later.
	 */
	private String[] holidays;
	Context context;

	/**
	 * Runs a sys_holiday query on every construction, including the result object built inside
	 * loadOvertimeOn.
	 */
	public OvertimeDetail (Context cntx){
		dbHelper = OvertimeDatabase.getInstance(cntx);
		db = dbHelper.getDatabase();
		context = cntx;
		loadHolidays();
	}
	/**
	 * The yyyy-MM-dd pattern gives the bounds that monthStart and monthEnd put into the SQL
	 * BETWEEN ranges.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
	/**
	 * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any embedded
	 * quote, so O'Brien becomes 'O''Brien'. String.valueOf turns a null into the text null, not
	 * SQL NULL.
	 */
	private static String sqlLiteral(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	/**
	 * Linear, case-insensitive exact string match against the cached holiday dates.
	 */
	public final boolean isHoliday(String _date){
		for(int i=0;i<holidays.length;i++){
			if(_date.equalsIgnoreCase(holidays[i].toString()))
				return true;
		}
		return false;
	}
	private String loadHolidays(){
		Cursor cursor;
		String sql;
		String items="";
		sql="Select h_date from sys_holiday";
		cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// Joins every h_date with a trailing ';', for example rows A and B give "A;B;". The
			// substring below strips the final ';' before the split gives {"A","B"}.
			items += cursor.getString(cursor.getColumnIndex("h_date"))+";";
		}
		if (items.length()>0)
			items = items.substring(0, items.length()-1);
		holidays = items.split(";");
		cursor.close();
		return items;
	}
    /**
     * id 0 means a new record; the default row from loadOvertimeOn carries _id 0. Strings are
     * bound as arguments, while the int fields are concatenated into the SQL. An SQLException is
     * only logged, so the caller gets no failure signal.
     */
    public final void saveOvertime(){
		String _sql = "";
		Object[] args;
		if (id==0){
			// INSERT ... SELECT ... WHERE NOT EXISTS inserts nothing when the book already has a
			// row for that date, so a repeated save does not create a duplicate.
			_sql = "INSERT INTO ot_detail(ot_date,jbgz,ot_type_id,h_gz,ot_type,ot_hour,ot_minute,shift,remark," +
					"leave_type_id,leave_mins,leave_remark,leave_h_gz,backup,account_book,account_id,update_date) "+
					"Select ?,?,"+otTypeId+",?,?,?,?,"+shift+",?,"+
					leaveTypeId+",?,?,?,0,?,"+accountId+
					",datetime('now','localtime') WHERE (NOT EXISTS(SELECT * FROM ot_detail where account_book =? and ot_date=?))";
			// The order must follow the placeholders: ot_date, jbgz, h_gz, ot_type, ot_hour,
			// ot_minute, remark, leave_mins, leave_remark, leave_h_gz, account_book, then book and
			// date for the NOT EXISTS check.
			args = new Object[]{date, baseRate, holidayRate, otType, hours, minutes, remark,
					leaveMins, leaveRemark, leaveHolidayRate, accountBook, accountBook, date};
		}else{
			// Matches on _id and resets backup to 0 with a fresh local update time.
			_sql= "Update ot_detail set update_date=datetime('now','localtime'),backup=0 ,ot_type=?,jbgz=?,h_gz=?,ot_hour=?"+
					",ot_minute=?,ot_type_id="+otTypeId+",shift="+shift+",remark=?,leave_type_id="+leaveTypeId+",leave_mins=?"+
					",leave_remark=?,leave_h_gz=?,account_book=?,account_id="+accountId+
					" where _id="+id;
			// Same binding order as the insert, without the date and the trailing check arguments.
			args = new Object[]{otType, baseRate, holidayRate, hours, minutes, remark,
					leaveMins, leaveRemark, leaveHolidayRate, accountBook};
		}
		try {
			db.execSQL(_sql, args);
		} catch (SQLException e) {
			Log.i("更新OT数据失败", _sql+e.getMessage());
		}
    }
    /**
     * Writes the same field values to every date in the list and leaves the last one in the date
     * field. Each statement commits on its own, so if an SQLException stops the loop, the dates
     * already processed stay written.
     */
    public final void saveOvertimeForDates(List<String> dateList) {		
		String _sql="";
		try {
			for (String dateString : dateList) {
				date = dateString;
				//查询该日期是否已有记录
				String countSql="Select count(*) as qty from ot_detail where account_book=? and ot_date=?";
				// count(*) always returns one row, so moveToFirst cannot come up empty here. The
				// lookup uses accountBook, the same book that is written to account_book.
				Cursor cs = db.rawQuery(countSql,new String[]{accountBook, date});
				cs.moveToFirst();
				boolean exists;
				if(cs.getLong(0)>0)
				{	
					cs.close();
					exists = true;
				}else
				{
					cs.close();
					exists = false;
				}
				Object[] args;
				if (exists) {
					// Matches on date and book rather than _id, so every row for that pair gets
					// the new values.
					_sql = "Update ot_detail set update_date=datetime('now','localtime'),backup=0 ,ot_type=?"
							+ ",jbgz=?,h_gz=?,ot_hour=?,ot_minute=?"
							+ ",ot_type_id=" + otTypeId + ",shift=" + shift + ",remark=?"
							+ ",leave_type_id=" + leaveTypeId + ",leave_mins=?,leave_remark=?"
							+ ",leave_h_gz=?,account_book=?"
							+ ",account_id=" + accountId + " where ot_date=? and account_book=?";
					args = new Object[]{otType, baseRate, holidayRate, hours, minutes, remark,
							leaveMins, leaveRemark, leaveHolidayRate, accountBook, date, accountBook};
				} else {
					// The insert keeps the NOT EXISTS guard even though the count has just been
					// checked.
					_sql = "INSERT INTO ot_detail(ot_date,jbgz,ot_type_id,h_gz,ot_type,ot_hour,ot_minute,shift,remark,"
							+ "leave_type_id,leave_mins,leave_remark,leave_h_gz,backup,account_book,account_id,update_date) "
							+ "Select ?,?," + otTypeId
							+ ",?,?,?,?," + shift + ",?,"
							+ leaveTypeId + ",?,?,"
							+ "?,0,?," + accountId
							+ ",datetime('now','localtime') WHERE (NOT EXISTS(SELECT * FROM ot_detail where account_book =?"
							+ " and ot_date=?))";
					args = new Object[]{date, baseRate, holidayRate, otType, hours, minutes, remark,
							leaveMins, leaveRemark, leaveHolidayRate, accountBook, accountBook, date};
				}
				db.execSQL(_sql, args);
			}
		} catch (SQLException e) {
			Log.i("更新OT数据失败", _sql+e.getMessage());
		}
    }
	/**
	 * Formats the current local date as yyyy-MM-dd and delegates the lookup to loadOvertimeOn.
	 */
	public final OvertimeDetail getToday(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
		java.util.Date _date= new java.util.Date(new java.util.Date().getTime());
		return loadOvertimeOn(simpleDateFormat.format(_date));
	}

    /**
     * Queries the book's stored row for the date. If there is none, it runs a FROM-less SELECT
     * that always yields one row of defaults. The result is copied into a new OvertimeDetail, and
     * null is returned on any exception. As a side effect, this object's dateLabel is set to the
     * quoted SQL literal.
     */
    public final OvertimeDetail loadOvertimeOn(String _date){
		Cursor cursor = null;
		String sql,sqlDefault;
		String baseRate,holidayRate,otType,otTypeId;
		OvertimeDetail props=null;

		// Index 0 is the weekday type, 1 the weekend type and 2 the holiday type.
		int _otTypeId[] = new int[]{4,5,6};
		int _otTypeId_coat[] = new int[]{1,2,3};
		
		//不同账套身份有不同的OT设置
		if (!bookId.equalsIgnoreCase("2"))
			_otTypeId = _otTypeId_coat;
		
		dateLabel = sqlLiteral(_date);
		String bookLabel = sqlLiteral(bookId);
		//默认基本时薪
		baseRate="(select jbgz from ot_setting where account_book="+bookLabel+")";
		//默认加班类型
		otTypeId = "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=" +
				dateLabel +") THEN "+_otTypeId[2]+" ELSE CASE WHEN strftime('%w',"+dateLabel+") in('0','6') THEN "+_otTypeId[1]+" ELSE "+_otTypeId[0]+" END END) ";
		//默认加班类型标签
		otType= "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=" +
				dateLabel +") THEN (SELECT ot_type FROM ot_type_setting where type_id="+ _otTypeId[2]+
				") ELSE CASE WHEN strftime('%w',"+dateLabel +") in('0','6') THEN (SELECT ot_type FROM ot_type_setting where type_id="+_otTypeId[1]+
				") ELSE (SELECT ot_type FROM ot_type_setting where type_id="+_otTypeId[0]+") END END) ";
		//默认加班时薪
		holidayRate = "(CASE WHEN EXISTS(select * FROM sys_holiday WHERE h_date=" +
				dateLabel +") THEN (SELECT ot_h_gz FROM ot_type_setting where type_id="+_otTypeId[2]+
				") ELSE CASE WHEN strftime('%w',"+dateLabel +") in('0','6') THEN (SELECT ot_h_gz FROM ot_type_setting where type_id="+_otTypeId[1]+
				") ELSE (SELECT ot_h_gz FROM ot_type_setting where type_id="+_otTypeId[0]+") END END) ";
		//距今天数：今日为0，昨日为1
		String dayOffset="(select julianday(strftime('%Y-%m-%d',Date('now','localtime')))-julianday(strftime('%Y-%m-%d',"+dateLabel+"))) ";
		// ot_money is h_gz times ot_hour, rounded to 2 places; for example 30 and 1.5 give 45.0.
		// ot_date_str is the month and day followed by a weekday suffix.
		sql="Select _id,ot_hour,round(h_gz*ot_hour,2) as ot_money,jbgz,h_gz,remark,shift,ot_minute,ot_date,ot_type_id,leave_type_id,leave_mins,leave_remark,leave_h_gz,account_book,account_id, "+
		" round(ot_hour,2) as ot_hour_round, "+
		" (select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type,round(leave_mins/60.0,2) as Leave_hour,"+
		" strftime('%m',ot_date)|| '月' || strftime('%d',ot_date) ||' 周' || (CASE WHEN strftime('%w',ot_date)='1' THEN '一' WHEN strftime('%w',ot_date)='2' THEN '二' WHEN strftime('%w',ot_date)='3' THEN '三' WHEN strftime('%w',ot_date)='4' THEN '四' WHEN strftime('%w',ot_date)='5' THEN '五' WHEN strftime('%w',ot_date)='6' THEN '六' WHEN strftime('%w',ot_date)='0' THEN '日' END) as ot_date_str ,ot_type, "+dayOffset+" as p" +
		" from ot_detail where account_book="+bookLabel+" and " +
		"ot_date="+dateLabel+" ";
		
		//所选日期没有记录，默认构造一条记录给客户端使用
		sqlDefault = "Select 0 as _id,0 as ot_hour,0 as ot_money, "+ baseRate +" as jbgz,"+ holidayRate +" as h_gz,'' as remark,0 as shift,0 as ot_minute,"+dateLabel+" as ot_date,"+ otTypeId +" as ot_type_id,0 as leave_type_id,0 as leave_mins,'' as leave_remark,0 as leave_h_gz,"+bookLabel+" as account_book,0 " +
		"as account_id, 0 as ot_hour_round, '' as leave_type,0.0 as Leave_hour,"+
		" strftime('%m',"+dateLabel+")|| '月' || strftime('%d',"+dateLabel+") ||' 周' || (CASE WHEN strftime('%w',"+dateLabel+")='1' THEN '一' WHEN strftime('%w',"+dateLabel+")='2' THEN '二' WHEN strftime('%w',"+dateLabel+")='3' THEN '三' WHEN strftime('%w',"+dateLabel+")='4' THEN '四' WHEN strftime('%w',"+dateLabel+")='5' THEN '五' WHEN strftime('%w',"+dateLabel+")='6' THEN '六' WHEN strftime('%w',"+dateLabel+")='0' THEN '日' END) as ot_date_str ,"+ otType +" as ot_type, "+dayOffset+" as p ";
		   
		try {
			cursor = db.rawQuery(sql, null);
			// An empty result switches to the default query. A new cursor replaces the old one,
			// which is closed first.
			if (cursor.getCount()==0){
				Log.i("Milo","日期不存在");
				cursor.close();
				cursor = db.rawQuery(sqlDefault, null);
			}
			
			// If several rows match the book and date, only the first is used.
			cursor.moveToFirst();
			props = new OvertimeDetail(context);
			props.id = cursor.getInt(cursor.getColumnIndex("_id"));
			props.hours= cursor.getString(cursor.getColumnIndex("ot_hour"));
			props.hoursRounded = cursor.getString(cursor.getColumnIndex("ot_hour_round"));
			props.money= cursor.getString(cursor.getColumnIndex("ot_money"));
			props.dateLabel= cursor.getString(cursor.getColumnIndex("ot_date_str"));
			props.date= cursor.getString(cursor.getColumnIndex("ot_date"));
			props.otType= cursor.getString(cursor.getColumnIndex("ot_type"));
			props.baseRate= cursor.getString(cursor.getColumnIndex("jbgz"));
			props.holidayRate= cursor.getString(cursor.getColumnIndex("h_gz"));
			props.otTypeId= cursor.getInt(cursor.getColumnIndex("ot_type_id"));
			props.shift= cursor.getInt(cursor.getColumnIndex("shift"));
			props.remark= cursor.getString(cursor.getColumnIndex("remark"));
			props.minutes= cursor.getString(cursor.getColumnIndex("ot_minute"));
			props.leaveTypeId= cursor.getInt(cursor.getColumnIndex("leave_type_id"));
			props.leaveMins= cursor.getString(cursor.getColumnIndex("leave_mins"));
			props.leaveRemark= cursor.getString(cursor.getColumnIndex("leave_remark"));
			props.leaveHolidayRate= cursor.getString(cursor.getColumnIndex("leave_h_gz"));
			props.leaveType= cursor.getString(cursor.getColumnIndex("leave_type"));
			props.leaveHours= cursor.getString(cursor.getColumnIndex("Leave_hour"));
			props.accountBook= cursor.getString(cursor.getColumnIndex("account_book"));
			props.accountId= cursor.getInt(cursor.getColumnIndex("account_id"));
			// p is the whole-day distance from today, as defined by dayOffset above: 0 for today,
			// 1 for yesterday, negative for future dates.
			int p= cursor.getInt(cursor.getColumnIndex("p"));
			// Nulls from stored rows are replaced so that callers can format these fields without
			// null checks.
			if (props.accountBook==null)props.accountBook="1";
			if (props.hours==null)props.hours="0";
			if (props.hoursRounded==null)props.hoursRounded="0";
			if (props.money==null)props.money="0";
			if (props.otType==null)props.otType="0";
			if (props.minutes==null)props.minutes="0";
			if (props.leaveMins==null)props.leaveMins="0";
			if (props.leaveType==null)props.leaveType="";
			// Appends ".0" when there is no decimal point: "2" becomes "2.0", and a null type,
			// already set to "0", becomes "0.0".
			if (props.otType.indexOf(".")<0)props.otType +=".0";
			if (props.remark==null)props.remark="";
			// dayLabel is empty except for today (p 0) and yesterday (p 1).
			props.dayLabel="";
			if (p == 0)props.dayLabel="今天";
			if (p == 1)props.dayLabel="昨天";
			cursor.close();
		} catch (Exception e) {
			Log.i("Milo","Get_Day_OT err:"+e.getMessage());
			props=null;
			if (cursor!=null) cursor.close();
		}
		return props;
	}
    /**
     * Pinning the day to 1 before adding months prevents a day-31 date from spilling into the
     * following month. The Calendar also rolls the year, so offset -1 in January gives the first
     * day of December.
     */
    private String monthStart(int offset) {
        String dt = null;
		Calendar calendar = Calendar.getInstance();
		try {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, offset);
            Date date = calendar.getTime();
            dt = simpleDateFormat.format(date);
            return dt;
        } catch (Exception e) {
            e.printStackTrace();
            return dt;
        }
    }

    //获得偏移后月份最后一天的日期
	private String monthEnd(int offset) {
		String dt = null;
		Calendar calendar = Calendar.getInstance();
		try {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Moves to the first day of month offset+1 and steps back one day. With offset 0, this
            // gives the last day of the current month, whatever its length.
            calendar.add(Calendar.MONTH, offset + 1);
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();
            dt = simpleDateFormat.format(date);
            return dt;
        } catch (Exception e) {
			e.printStackTrace();
			return dt;
		}
	}
    /**
     * The window runs from the start of month offset-1 to the end of month offset+1; offset 0
     * covers the previous, current and next month.
     */
    public final String[] listOvertime(int offset){
		Cursor cursor = null;
		String sql;
		String[] items;
		String otDate,otHour,otHourLeave,Shift,Remark,LeaveRemark,LeaveType,OtTypeID;
		String accountBook=bookId;
		
		String where = " ot_date BETWEEN '"+monthStart(offset -1)+"' AND '"+monthEnd(offset + 1)+"' ";
		Log.i("Where", where);
		sql="select _id,"+
		    "strftime('%m',ot_date)"+
				"|| strftime('%d',ot_date) as ot_date,"+
		    "ot_type  as ot_type,strftime('%w',ot_date) as weekday,"+
		    "round(ot_hour,2) as ot_hour,shift,"+
				"ot_minute,leave_mins,"+
		    "round(leave_mins/60.0,2) as Leave_hour,"+
		    "remark,leave_remark,"+
				"ot_type_id,(select type_desc from att_type where att_type_id=ot_detail.leave_type_id) as leave_type "+
		    " from ot_detail where account_book=?"+
		" AND "+where;
		try {
			cursor = db.rawQuery(sql, new String[]{accountBook});
			// The array is sized to the row count and filled by cursor position, so it follows the
			// query's row order.
			items = new String[cursor.getCount()];
			while (cursor.moveToNext()) {
				otDate = cursor.getString(cursor.getColumnIndex("ot_date"));
				otHour = cursor.getString(cursor.getColumnIndex("ot_hour"));
				Shift = cursor.getString(cursor.getColumnIndex("shift"));
				Remark = cursor.getString(cursor.getColumnIndex("remark"));
				otHourLeave = cursor.getString(cursor.getColumnIndex("Leave_hour"));
				LeaveRemark = cursor.getString(cursor.getColumnIndex("leave_remark"));
				LeaveType = cursor.getString(cursor.getColumnIndex("leave_type"));
				OtTypeID = cursor.getString(cursor.getColumnIndex("ot_type_id"));
				if (Shift==null)Shift="0";
				// Only the exact string "0" is blanked to a space; any other value gets an h
				// suffix, so 1.5 becomes "1.5h".
				if (otHour.equals("0"))otHour=" "; else otHour+="h";
				if (otHourLeave.equals("0"))otHourLeave=" "; else otHourLeave+="h";
				items[cursor.getPosition()] = otDate;
				// The remark flag is "1" when the joined remark and leave remark contain any
				// characters, otherwise a space.
				items[cursor.getPosition()] += "|"+otHour+";"+otHourLeave+";"+(((Remark+LeaveRemark).length()>0)?"1":" ")+";"+OtTypeID+";"+Shift.toString();
				Log.i("Milo",items[cursor.getPosition()]);
				//date|1.5h;0.5h;1(有备注为1，否则为空格);ot_type_id;shift
			}
			Log.i("明细数据查询成功",cursor.getCount()+"条数据");
			cursor.close();
		} catch (Exception e) {
			items=null;
			if (cursor!=null) cursor.close();
			Log.e("明细数据查询失败", String.valueOf(e.getMessage()));
		}
		return items;
	}
	/**
	 * Uses the same three-month window as listOvertime but does not filter by account book. Each
	 * entry is "MMdd|3", with the type fixed to 3.
	 */
	public final String[] listHolidays(int offset){
		Cursor cursor = null;
		String sql;
		String[] items;
		
		String where = " h_date BETWEEN '"+monthStart(offset -1)+"' AND '"+monthEnd(offset + 1)+"' ";

		sql="select strftime('%m',h_date)"+
				"|| strftime('%d',h_date) as h_date,'3'"+
		    " as ot_type_id from sys_holiday where "+ where;
		try {
			cursor = db.rawQuery(sql, null);

			items = new String[cursor.getCount()];
			while (cursor.moveToNext()) {
				String d= cursor.getString(cursor.getColumnIndex("h_date"));
				String t= cursor.getString(cursor.getColumnIndex("ot_type_id"));
				items[cursor.getPosition()] = d;
				items[cursor.getPosition()] += "|"+t;
				Log.i("Milo",items[cursor.getPosition()]);
			}
			cursor.close();
		} catch (Exception e) {
			items=null;
			if (cursor!=null) cursor.close();
		}
		return items;
	}
}
