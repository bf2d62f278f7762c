package com.dalvario.app;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.d.ParamEncoder;
import com.dalredex.UserInfo;
import com.dalvario.app.base.AppConfig;
import com.dalvario.sync.DataSyncManager;
import com.dalvario.sync.OvertimeSync;
import com.dalvario.sync.SoapRequest;
import com.dalvario.sync.UserAccount;
import com.net.StubServerRule;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server keeps what a backup sends, per user, and gives it back on a pull; it counts invitations. */
@RunWith(RobolectricTestRunner.class)
public class ServerBackupRulesTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	@Test
	public void pullGivesBackTheRowsTheBackupSentAndOnlyToTheirUser() throws Exception {
		SQLiteDatabase db = StartRulesTest.freshDatabase().getDatabase();
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		account.registerFirstRun();
		db.execSQL("insert into ot_detail(ot_date,ot_type,ot_hour,jbgz,h_gz,ot_minute,shift,remark,ot_type_id,leave_type_id,"
				+ "account_book,account_id,leave_mins,leave_remark,leave_h_gz,backup) values ('2015-03-02',1.5,2,2000,15,120,0,'a;b',4,0,'2',0,0,'',0,0)");
		DataSyncManager backup = new DataSyncManager(RuntimeEnvironment.getApplication());
		backup.backupOtData();
		assertEquals(backup.statusMessage, "0", backup.statusCode);

		db.execSQL("delete from ot_detail");
		OvertimeSync pull = new OvertimeSync(RuntimeEnvironment.getApplication());
		pull.pullData();
		assertEquals(pull.message, "0", pull.errorCode);
		Cursor c = db.rawQuery("select ot_minute, remark from ot_detail where ot_date='2015-03-02'", null);
		assertTrue(c.moveToFirst());
		assertEquals(120, c.getInt(0));
		assertEquals("a;b", c.getString(1));
		c.close();

		pull.uid = pull.uid.substring(0, pull.uid.length() - 4); // another key: refused, nothing cleared
		pull.pullData();
		assertEquals("1", pull.errorCode);
		assertEquals(1, db.rawQuery("select * from ot_detail", null).getCount());
	}

	private static String call(String method, String... properties) throws Exception {
		SoapRequest request = new SoapRequest(AppConfig.webServiceUrl, method);
		for (int i = 0; i < properties.length; i += 2)
			request.addProperty(properties[i], properties[i + 1]);
		return request.execute();
	}

	/** Registers a device that names the inviter; returns its login key. */
	private static String invitee(String inviter) throws Exception {
		String id = ParamEncoder.decode(new JSONObject(call("User_First_Run_V2", "Device_info", ParamEncoder.encode("m;a;i;;Phone X;4.4"),
				"PWD", "pw", "CHANNEL", "", "APP_Rev", "2.3.1")).getString("UserID"));
		String uid = UserInfo.buildLoginKey(id, "pw");
		assertEquals("0", new JSONObject(call("Update_User_Info", "UID", uid, "nickName", "", "inviter", inviter, "APP_Rev", "2.3.1")).getString("error"));
		return uid;
	}

	@Test
	public void invitationsCountForThePromotionFiguresAndTheWeeklyRanking() throws Exception {
		StartRulesTest.freshDatabase();
		UserAccount account = new UserAccount(RuntimeEnvironment.getApplication());
		account.registerFirstRun();
		invitee(account.userId);
		String active = invitee(account.userId); // this one has used the app: its backup makes it active
		call("Backup_User_Data", "UID", active, "Account_book", "2", "Account_ID", "0", "op_log_str", "op_function;op_enter_time;remark\n1;2015-03-02;", "ot_type_setting_str", "", "APP_Rev", "2.3.1");

		OvertimeSync promote = new OvertimeSync(RuntimeEnvironment.getApplication());
		promote.pullPromoteData();
		assertEquals(promote.message, "0", promote.errorCode);
		assertEquals(2, promote.promoteStats.items.size());
		assertEquals(1, promote.promoteStats.getType()); // active this week
		assertEquals(1, promote.promoteStats.getHourStart()); // this week: active, inactive
		assertEquals(1, promote.promoteStats.getMinuteStart());
		promote.pullPromoteWeekData();
		assertEquals(1, promote.weekRecordCount);
		assertEquals("2", promote.myWeekRecord.qty);
	}
}
