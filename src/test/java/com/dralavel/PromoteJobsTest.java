package com.dralavel;

import static com.dralavel.PromoteSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.dalvario.app.BBSWebview;
import com.dalvario.app.ForumShareJobsTest;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.SetupActivity;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.comprehensive.R;
import com.galsaza.person_SetActivity;
import com.net.StubServerRule;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The promotion jobs, each from its entry in the app, for a user who has invited others on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PromoteJobsTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	/** The sliding menu's charts entry on the main screen. */
	static PromoteChartsActivity charts() {
		SalaryRecordNewActivity main = org.robolectric.Robolectric.buildActivity(SalaryRecordNewActivity.class).setup().get();
		PromoteChartsActivity charts = open(main, R.id.rl_user_manager_layout_charts, PromoteChartsActivity.class);
		await(() -> charts.thisWeekProgress.getVisibility() == View.GONE && charts.promoteData.rankTitles.size() > 0);
		return charts;
	}

	/** A week or month panel's active and inactive counts in row i. */
	static String counts(View panel, int i) {
		int[][] ids = { { R.id.tv_day0_active, R.id.tv_day0_Inactive }, { R.id.tv_day1_active, R.id.tv_day1_Inactive } };
		return text(panel.findViewById(ids[i][0])) + " " + text(panel.findViewById(ids[i][1]));
	}

	@Test
	public void summaryAndRecordsShowTheInvitees() throws Exception {
		String id = newUser("推广甲");
		String first = invitee(id, true);
		invitee(id, true);
		invitee(id, false);
		SetupActivity setup = org.robolectric.Robolectric.buildActivity(SetupActivity.class).setup().get();
		person_SetActivity person = open(setup, R.id.RL_person_setting, person_SetActivity.class);
		Promote promote = open(person, R.id.RL_promote, Promote.class);
		await(() -> text(promote.userIdText).equals("推广员：" + id));
		assertEquals("2个", text(promote.dayActiveText));
		assertEquals("2个", text(promote.weekActiveText));
		assertEquals("2个", text(promote.monthActiveText));

		Promote_record record = open(promote, R.id.RL_promote_list, Promote_record.class);
		await(() -> !record.progressDialog.isShowing());
		assertEquals(3, record.dailyAdapter.getCount());
		View row = record.dailyAdapter.getView(0, null, null);
		assertEquals("ID:" + first, text(row.findViewById(R.id.tv_UserID)));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row.findViewById(R.id.tv_date)));
		assertEquals("Mi 4", text(row.findViewById(R.id.tv_model)));
		assertEquals("新装", text(row.findViewById(R.id.tv_IsActive)));
		assertEquals("无效激活", text(record.dailyAdapter.getView(2, null, null).findViewById(R.id.tv_IsActive)));
		// 周: 本周 2 有效 1 无效, 前两周无人; 月: 本月同样
		record.weekTab.performClick();
		View week = ReflectionHelpers.getField(record, "weekView");
		assertEquals("周", text(week.findViewById(R.id.tv_week_mon_title)));
		assertTrue(text(week.findViewById(R.id.tv_day0)).matches("\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d"));
		assertEquals("2 1 0 0", counts(week, 0) + " " + counts(week, 1));
		record.monthTab.performClick();
		View month = ReflectionHelpers.getField(record, "monthView");
		assertEquals("月份", text(month.findViewById(R.id.tv_week_mon_title)));
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(month.findViewById(R.id.tv_day0)));
		assertEquals("2 1 0 0", counts(month, 0) + " " + counts(month, 1));
	}
}
