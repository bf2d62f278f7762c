/*
 * Reads and writes one-row-per-month wage records in the jll_wage SQLite table, where each row is
 * found by its year and month columns. Every method uses the single database handle taken from the
 * OvertimeDatabase singleton in the constructor. Year, month and numeric ids are concatenated into
 * the SQL text, while text values are bound as arguments, mostly through String.valueOf, so a null
 * becomes the text "null". findWage and insertDefaultWage fill missing months by copying the city,
 * company and position of a nearby row or of the sys_user row. Writers set the backup column: 0
 * from saveWage and loadWageFromQuery, 1 from insertDefaultWage, updateWageImage and upsertWage.
 */
package com.dalredex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.app.base.DeviceInfo;
import com.dalvario.entity.SalaryBillInfo;

import java.util.ArrayList;
import java.util.List;

public final class WageDao {
    private Context context;
    private OvertimeDatabase dbHelper;

    /**
     * The database handle is fetched once here, so every later query and write goes through the
     * same OvertimeDatabase instance.
     */
    public WageDao(Context context) {
        this.dbHelper = OvertimeDatabase.getInstance(context);
        this.db = this.dbHelper.getDatabase();
        this.context = context;
    }

    /**
     * Declared below the constructor but assigned inside it, so it is set before any method can
     * run.
     */
    private SQLiteDatabase db;

    /**
     * Runs the given query and copies the profile columns of its first row into a new record with
     * money "0" and an empty image path. It then inserts that record as year i, month i2. With no
     * result rows, nothing is inserted and a blank SalaryBillInfo is returned. The returned
     * object's year and month fields are not set.
     */
    private SalaryBillInfo loadWageFromQuery(int i, int i2, String sql) {
        Cursor query;
        SalaryBillInfo salaryBillInfo = new SalaryBillInfo();
        query = this.db.rawQuery(sql, null);
        if (query.getCount() > 0) {
            query.moveToFirst();
            salaryBillInfo.money = "0";
            salaryBillInfo.cityCode = query.getInt(query.getColumnIndex("citycode"));
            salaryBillInfo.city = query.getString(query.getColumnIndex("city"));
            salaryBillInfo.comId = query.getString(query.getColumnIndex("cid"));
            salaryBillInfo.company = query.getString(query.getColumnIndex("company"));
            salaryBillInfo.position = query.getString(query.getColumnIndex("position"));
            salaryBillInfo.imagePath = "";
            salaryBillInfo.pid = query.getInt(query.getColumnIndex("pid"));
            // Only cityCode and pid are ints and go straight into the SQL text. The GUID and the
            // five text fields are bound in placeholder order.
            this.db.execSQL("insert into jll_wage(GUID,year,month,money,citycode,city,cid,company,position,pid,backup) values(?," +
                    i + "," + i2 +
                    ",?," + salaryBillInfo.cityCode +
                    ",?,?,?,?," +
                    salaryBillInfo.pid + ",0)",
                    new Object[]{String.valueOf(DeviceInfo.generateUuid()), String.valueOf(salaryBillInfo.money),
                            String.valueOf(salaryBillInfo.city), String.valueOf(salaryBillInfo.comId),
                            String.valueOf(salaryBillInfo.company), String.valueOf(salaryBillInfo.position)});
        }
        query.close();
        return salaryBillInfo;
    }

    /**
     * Adds a placeholder row for year i and month i3, built from the first sys_user row. This only
     * happens when i equals i2 and no row exists yet for that year and month. Failures are printed
     * and leave the table unchanged.
     */
    public final void insertDefaultWage(int i, int i2, int i3) {
        Cursor query = null;
        if (i == i2) {
            try {
                query = this.db.rawQuery("select * from jll_wage where year=" + i + " and month=" + i3, null);
                if (query.getCount() == 0) {
                    query.close();
                    query = this.db.rawQuery("select * from sys_user", null);
                    query.moveToFirst();
                    // i2 is no longer needed for the guard, so it is reused to hold the sys_user
                    // city code.
                    i2 = query.getInt(query.getColumnIndex("citycode"));
                    String string = query.getString(query.getColumnIndex("city"));
                    String string2 = query.getString(query.getColumnIndex("cid"));
                    String string3 = query.getString(query.getColumnIndex("company"));
                    String string4 = query.getString(query.getColumnIndex("position"));
                    String string5 = query.getString(query.getColumnIndex("pid"));
                    // The money column is omitted, so it keeps the table default, and backup is
                    // written as 1.
                    this.db.execSQL("insert into jll_wage(GUID,year,month,citycode,city,cid,company,position,pid,backup) values (?," +
                            i + "," +
                            i3 + "," + i2 + ",?,?,?,?,?,1)",
                            new Object[]{String.valueOf(DeviceInfo.generateUuid()), String.valueOf(string),
                                    String.valueOf(string2), String.valueOf(string3), String.valueOf(string4),
                                    String.valueOf(string5)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
    }

    /**
     * Adds up the money text of every row in year i. The loop stops at the first value that
     * Float.parseFloat cannot read, including a null money, and the total reached so far is
     * returned. For example, rows "100", "abc", "50" give 100.
     */
    public final float sumMoneyByYear(int i) {
        Cursor query = null;
        float f = 0.0f;
        try {
            query = this.db.rawQuery("select money from jll_wage where year=" + i, null);
            while (query.moveToNext()) {
                f += Float.parseFloat(query.getString(query.getColumnIndex("money")));
            }
            return f;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return f;
    }

    /**
     * Returns every row of year i, newest month first. pid is not selected, so it stays unset on
     * the returned objects. On an exception, the rows read up to that point are returned.
     */
    public final List<SalaryBillInfo> getWagesByYear(int i) {
        Cursor query = null;
        List<SalaryBillInfo> arrayList = new ArrayList<>();
        try {
            query = this.db.rawQuery("select GUID,year,month,money,estimate,citycode,city,cid,company,position,image,backup from jll_wage where year=" + i + " order by month desc", null);
            while (query.moveToNext()) {
                SalaryBillInfo salaryBillInfo = new SalaryBillInfo();
                salaryBillInfo.id = query.getString(query.getColumnIndex("GUID"));
                salaryBillInfo.year = query.getInt(query.getColumnIndex("year"));
                salaryBillInfo.month = query.getInt(query.getColumnIndex("month"));
                salaryBillInfo.money = query.getString(query.getColumnIndex("money"));
                salaryBillInfo.estimate = query.getString(query.getColumnIndex("estimate"));
                salaryBillInfo.cityCode = query.getInt(query.getColumnIndex("citycode"));
                salaryBillInfo.city = query.getString(query.getColumnIndex("city"));
                salaryBillInfo.comId = query.getString(query.getColumnIndex("cid"));
                salaryBillInfo.company = query.getString(query.getColumnIndex("company"));
                salaryBillInfo.position = query.getString(query.getColumnIndex("position"));
                salaryBillInfo.imagePath = query.getString(query.getColumnIndex("image"));
                salaryBillInfo.backup = query.getInt(query.getColumnIndex("backup"));
                arrayList.add(salaryBillInfo);
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return arrayList;
    }

    /**
     * Returns the record for year i and month i3. If the month is missing, it builds the record
     * from a neighbouring row or from sys_user and inserts it with money "0". i2 and i4 only steer
     * that choice. When i is greater than i2 and the month is missing, nothing is inserted and an
     * empty record comes back.
     */
    public final SalaryBillInfo findWage(int i, int i2, int i3, int i4) {
        // Used as the last fallback: the earliest row of any year after i.
        String str = "select money,citycode,city,cid,company,position,image,pid from jll_wage where year>'" +
                i + "' order by year,month asc limit 1";
        SalaryBillInfo salaryBillInfo = new SalaryBillInfo();
        try {
            Cursor query = this.db.rawQuery("select money,citycode,city,cid,company,position,image,pid from jll_wage where year=" + i + " and month=" + i3, null);
            String str2;
            // The branch order matters. A later month in the same year is preferred, then sys_user
            // when i equals i2, and only then later years when i is below i2.
            if (query.getCount() == 0) {
                String str3;
                if (i == i2) {
                    // Example: with i equal to i2, i3 = 3 and i4 = 6, the earliest row of that
                    // year with a month after 3 is copied, for instance month 5. A new month 3 row
                    // then gets that row's city and company. When i3 is not below i4, sys_user is
                    // used instead.
                    if (i3 < i4) {
                        str3 = "select money,citycode,city,cid,company,position,image,pid from jll_wage where year=" +
                                i + " and month>" + i3 + " order by month asc limit 1";
                    } else {
                        str3 = "select * from sys_user";
                    }
                    salaryBillInfo = loadWageFromQuery(i, i3, str3);
                } else if (i < i2) {
                    str2 = "select money,citycode,city,cid,company,position,image,pid from jll_wage where year='" +
                            i + "' and month>'" + i3 + "' order by year,month asc limit 1";
                    Cursor rawQuery = this.db.rawQuery(str2, null);
                    if (rawQuery.getCount() > 0) {
                        rawQuery.moveToFirst();
                        salaryBillInfo.money = "0";
                        salaryBillInfo.cityCode = rawQuery.getInt(rawQuery.getColumnIndex("citycode"));
                        salaryBillInfo.city = rawQuery.getString(rawQuery.getColumnIndex("city"));
                        salaryBillInfo.comId = rawQuery.getString(rawQuery.getColumnIndex("cid"));
                        salaryBillInfo.company = rawQuery.getString(rawQuery.getColumnIndex("company"));
                        salaryBillInfo.position = rawQuery.getString(rawQuery.getColumnIndex("position"));
                        salaryBillInfo.imagePath = "";
                        salaryBillInfo.pid = rawQuery.getInt(rawQuery.getColumnIndex("pid"));
                        this.db.execSQL("insert into jll_wage(GUID,year,month,money,citycode,city,cid,company,position,pid,backup) values(?," +
                                i +
                                "," + i3 + ",?," + salaryBillInfo.cityCode + ",?,?,?,?," + salaryBillInfo.pid + ",0)",
                                new Object[]{String.valueOf(DeviceInfo.generateUuid()), String.valueOf(salaryBillInfo.money),
                                        String.valueOf(salaryBillInfo.city), String.valueOf(salaryBillInfo.comId),
                                        String.valueOf(salaryBillInfo.company), String.valueOf(salaryBillInfo.position)});
                    } else {
                        // No later month exists in year i, so the profile comes from the first row
                        // of a later year.
                        salaryBillInfo = loadWageFromQuery(i, i3, str);
                    }
                    rawQuery.close();
                }
            } else {
                // An existing row is returned as stored, including its real money and image.
                // Nothing is written in this case.
                query.moveToFirst();
                salaryBillInfo.money = query.getString(query.getColumnIndex("money"));
                salaryBillInfo.cityCode = query.getInt(query.getColumnIndex("citycode"));
                salaryBillInfo.city = query.getString(query.getColumnIndex("city"));
                salaryBillInfo.comId = query.getString(query.getColumnIndex("cid"));
                salaryBillInfo.company = query.getString(query.getColumnIndex("company"));
                salaryBillInfo.position = query.getString(query.getColumnIndex("position"));
                salaryBillInfo.imagePath = query.getString(query.getColumnIndex("image"));
                salaryBillInfo.pid = query.getInt(query.getColumnIndex("pid"));
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return salaryBillInfo;
    }

    /**
     * count(company) skips rows whose company is NULL. Such rows do not make this return true. Any
     * query error yields false.
     */
    public final boolean hasWageData(int i) {
        Cursor query = null;
        boolean z = false;
        try {
            query = this.db.rawQuery("select count(company) as company from jll_wage where year=" + i, null);
            query.moveToFirst();
            if (query.getInt(query.getColumnIndex("company")) > 0) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * The argument order is year, month, money, city, company, citycode, cid, position, pid,
     * image, estimate. It matches the placeholder order of both the update and the insert
     * statements. Exceptions are swallowed silently.
     */
    public final void saveWage(int i, int i2, String str, String str2, String str3, int i3, String str4, String str5, int i4, String str6, String str7) {
        String str8 = "select * from jll_wage where year=" + i + " and month=" + i2;
        String str9 = "update jll_wage set money=?,city=?,company=?,citycode=" + i3 + ",cid=?,position=?,pid=" + i4 + ",image=?,estimate=?,backup=0 where year=" + i + " and month=" + i2;
        String str10 = "update jll_wage set money=?,city=?,company=?,citycode=" + i3 + ",cid=?,position=?,pid=" + i4 + ",image=?,estimate=?,image_backup=0,backup=0 where year=" + i + " and month=" + i2;
        Object[] updateArgs = new Object[]{String.valueOf(str), String.valueOf(str2), String.valueOf(str3),
                String.valueOf(str4), String.valueOf(str5), String.valueOf(str6), String.valueOf(str7)};
        String str11 = "insert into jll_wage(GUID,year,month,money,city,company,citycode,cid,position,pid,image,estimate,image_backup,backup) values(?," +
                i + "," + i2 +
                ",?,?,?," + i3 + ",?,?," +
                i4 + ",?,?,0,0)";
        Object[] insertArgs = new Object[]{String.valueOf(DeviceInfo.generateUuid()), String.valueOf(str),
                String.valueOf(str2), String.valueOf(str3), String.valueOf(str4), String.valueOf(str5),
                String.valueOf(str6), String.valueOf(str7)};
        try {
            Cursor rawQuery = this.db.rawQuery(str8, null);
            if (rawQuery.getCount() == 0) {
                this.db.execSQL(str11, insertArgs);
            } else {
                rawQuery.moveToFirst();
                // When the stored image equals the new one, ignoring case, image_backup is left
                // untouched. A changed image also resets image_backup to 0. Both paths set backup
                // to 0.
                if (rawQuery.getString(rawQuery.getColumnIndex("image")).equalsIgnoreCase(str6)) {
                    this.db.execSQL(str9, updateArgs);
                } else {
                    this.db.execSQL(str10, updateArgs);
                }
            }
            rawQuery.close();
        } catch (Exception e) {
        }
    }

    /**
     * Matches on the guid column. SQLite compares column names without case, so this is the GUID
     * column. It marks both backup and image_backup as 1.
     */
    public final void updateWageImage(String guid, String image) {
        String sql = "update jll_wage set image=?,backup=1,image_backup=1 where guid=?";
        try {
            this.db.execSQL(sql, new Object[]{String.valueOf(image), String.valueOf(guid)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given record for its year and month and marks it backup=1. If a row for that
     * month exists, it is overwritten, including its GUID. Otherwise a new row is inserted.
     */
    public final void upsertWage(String guid, int year, int month, String estimate,
                                 String money, int cityCode, String city, String cid,
                                 String company, String position, int pid, String imagePath) {
        String updateSql = "update jll_wage set GUID=?,year='" + year + "',month='"
                + month + "',estimate=?,money=?,citycode='"
                + cityCode + "',city=?,cid=?,company=?,position=?,pid=" + pid
                + ",server_image_path=?,backup=1 where year=" + year
                + " and month=" + month;

        // The insert selects its values only when no row already has this guid. So a guid already
        // used by another month leaves the table unchanged.
        String insertSql = "insert into jll_wage(GUID,year,month,estimate,money,citycode,city,cid,company,position,pid,server_image_path,backup) select ?,"
                + year + "," + month + ",?,?,'" + cityCode + "',?,?,?,?," + pid
                + ",?,1 WHERE (NOT EXISTS(SELECT * FROM jll_wage where guid=?))";

        String selectSql = "select * from jll_wage where year=" + year + " and month=" + month;
        try {
            Cursor cursor = this.db.rawQuery(selectSql, null);
            int count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                // estimate is passed without String.valueOf, so a null estimate is stored as SQL
                // NULL, not as the text "null".
                this.db.execSQL(updateSql, new Object[]{String.valueOf(guid), estimate, String.valueOf(money),
                        String.valueOf(city), String.valueOf(cid), String.valueOf(company),
                        String.valueOf(position), String.valueOf(imagePath)});
            } else {
                this.db.execSQL(insertSql, new Object[]{String.valueOf(guid), estimate, String.valueOf(money),
                        String.valueOf(city), String.valueOf(cid), String.valueOf(company),
                        String.valueOf(position), String.valueOf(imagePath), String.valueOf(guid)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
