/*
 * Round-trips one overtime row through the server. registerFirstRun gives the device an account,
 * backupOtData uploads the row, and ot_detail is emptied. pullData must then bring the row back
 * with its minutes and remark unchanged.
 */
package com.dalvario.app;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.sync.DataSyncManager;
import com.dalvario.sync.OvertimeSync;
import com.dalvario.sync.UserAccount;
import com.net.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server keeps what a backup sends and gives it back on a pull. */
@RunWith(RobolectricTestRunner.class)
public class ServerBackupRulesTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	@Test
	public void pullGivesBackTheRowsTheBackupSent() throws Exception {
		SQLiteDatabase db = StartRulesTest.freshDatabase().getDatabase();
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		account.registerFirstRun();
		// One row of 120 minutes whose remark contains a semicolon, to show the remark survives
		// the transfer whole.
		db.execSQL("insert into ot_detail(ot_date,ot_type,ot_hour,jbgz,h_gz,ot_minute,shift,remark,ot_type_id,leave_type_id,"
				+ "account_book,account_id,leave_mins,leave_remark,leave_h_gz,backup) values ('2015-03-02',1.5,2,2000,15,120,0,'a;b',4,0,'2',0,0,'',0,0)");
		DataSyncManager backup = new DataSyncManager(RuntimeEnvironment.getApplication());
		backup.backupOtData();
		// A status code of 0 means success; on failure the server's message is shown.
		assertEquals(backup.statusMessage, "0", backup.statusCode);

		// Emptying the table leaves the pulled row as the only source of the checks below.
		db.execSQL("delete from ot_detail");
		OvertimeSync pull = new OvertimeSync(RuntimeEnvironment.getApplication());
		pull.pullData();
		assertEquals(pull.message, "0", pull.errorCode);
		Cursor c = db.rawQuery("select ot_minute, remark from ot_detail where ot_date='2015-03-02'", null);
		assertTrue(c.moveToFirst());
		assertEquals(120, c.getInt(0));
		assertEquals("a;b", c.getString(1));
		c.close();
	}
}
