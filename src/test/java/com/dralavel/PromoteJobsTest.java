/*
 * Drives the promotion screens end to end under Robolectric against the server from the class
 * rule: a user registers, invitees are made on that server, and each screen is reached by clicking
 * its entry. Screens that load over the network are waited on with await until a progress view
 * hides or data arrives, and only then is text checked. The charts helper reaches the ranking
 * screen from the main screen and is used by two tests; counts reads one row of a week or month
 * panel as "active inactive".
 */
package com.dralavel;

import static com.dalvario.app.ForumShareJobsTest.decode;
import static com.dralavel.PromoteSteps.*;
import static com.galsaza.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvario.app.BBSWebview;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The promotion jobs, each from its entry in the app, for a user who has invited others on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PromoteJobsTest {
	/**
	 * One server serves every test in the class; each test still sees only its own counts because
	 * each registers a new user whose invitees are its own.
	 */
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	/** The sliding menu's charts entry on the main screen. */
	static PromoteChartsActivity charts() {
		SalaryRecordNewActivity main = Robolectric.buildActivity(SalaryRecordNewActivity.class).setup().get();
		PromoteChartsActivity charts = open(main, R.id.rl_user_manager_layout_charts, PromoteChartsActivity.class);
		// The charts are ready once the week progress view is GONE and at least one rank title has
		// arrived; reading them earlier would see empty fields.
		await(() -> charts.thisWeekProgress.getVisibility() == View.GONE && charts.promoteData.rankTitles.size() > 0);
		return charts;
	}

	/** A week or month panel's active and inactive counts in row i. */
	static String counts(View panel, int i) {
		// Each row pairs an active and an inactive count view; only rows 0 and 1 are read.
		int[][] ids = { { R.id.tv_day0_active, R.id.tv_day0_Inactive }, { R.id.tv_day1_active, R.id.tv_day1_Inactive } };
		return text(panel.findViewById(ids[i][0])) + " " + text(panel.findViewById(ids[i][1]));
	}

	@Test
	public void summaryAndRecordsShowTheInvitees() throws Exception {
		// Three invitees, two of them active: active ones have backed up data, and the day, week
		// and month totals of 2 count only those.
		String id = newUser("推广甲");
		String first = invitee(id, true);
		invitee(id, true);
		invitee(id, false);
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		person_SetActivity person = open(setup, R.id.RL_person_setting, person_SetActivity.class);
		Promote promote = open(person, R.id.RL_promote, Promote.class);
		// The user id label is filled from the server reply, so its text is the signal that the
		// counts are loaded too.
		await(() -> text(promote.userIdText).equals("推广员：" + id));
		assertEquals("2个", text(promote.dayActiveText));
		assertEquals("2个", text(promote.weekActiveText));
		assertEquals("2个", text(promote.monthActiveText));

		Promote_record record = open(promote, R.id.RL_promote_list, Promote_record.class);
		// The records list is ready once the progress dialog closes.
		await(() -> !record.progressDialog.isShowing());
		// All three invitees are listed; row 0 is the first one made, and row 2, the inactive one,
		// shows "无效激活" instead of "新装".
		assertEquals(3, record.dailyAdapter.getCount());
		View row = record.dailyAdapter.getView(0, null, null);
		assertEquals("ID:" + first, text(row.findViewById(R.id.tv_UserID)));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row.findViewById(R.id.tv_date)));
		assertEquals("Mi 4", text(row.findViewById(R.id.tv_model)));
		assertEquals("新装", text(row.findViewById(R.id.tv_IsActive)));
		assertEquals("无效激活", text(record.dailyAdapter.getView(2, null, null).findViewById(R.id.tv_IsActive)));
		// 周: 本周 2 有效 1 无效, 前两周无人; 月: 本月同样
		record.weekTab.performClick();
		// weekView and monthView are read by reflection after their tab is clicked.
		View week = ReflectionHelpers.getField(record, "weekView");
		assertEquals("周", text(week.findViewById(R.id.tv_week_mon_title)));
		// The week row's label is a date range of the form MM.dd-MM.dd.
		assertTrue(text(week.findViewById(R.id.tv_day0)).matches("\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d"));
		assertEquals("2 1 0 0", counts(week, 0) + " " + counts(week, 1));
		record.monthTab.performClick();
		View month = ReflectionHelpers.getField(record, "monthView");
		assertEquals("月份", text(month.findViewById(R.id.tv_week_mon_title)));
		// The month row is labelled with the current month as yyyy-MM.
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(month.findViewById(R.id.tv_day0)));
		assertEquals("2 1 0 0", counts(month, 0) + " " + counts(month, 1));
	}

	@Test
	public void chartsShowTheRankingAndRefreshOnPull() throws Exception {
		String id = newUser("推广乙");
		invitee(id, true);
		invitee(id, false);
		PromoteChartsActivity charts = charts();
		// The user's own rank is read off the screen and used below, minus 1, as the position of
		// the matching row in the week list.
		String rank = text(charts.thisWeekRanking);
		// One active and one inactive invitee give a weekly number of 2, so both count toward the
		// ranking.
		assertEquals("推广乙 2", text(charts.thisWeekContent) + " " + text(charts.thisWeekNumber));
		assertEquals(View.GONE, charts.thisWeekNone.getVisibility());
		// 自己的名次与榜单里的那一行相同
		View row = charts.thisWeekAdapter.getView(Integer.parseInt(rank) - 1, null, charts.thisWeekList);
		assertEquals("推广乙", text(row.findViewById(R.id.tv_promote_charts_items_content)));
		assertEquals("2人", text(row.findViewById(R.id.tv_promote_charts_items_number)));
		assertTrue(text(charts.thisWeekTitle).startsWith("本周邀请排行榜("));
		// 上周没有邀请: 未登榜
		assertTrue(text(charts.lastWeekTitle).startsWith("上周获奖榜单("));
		assertEquals(View.VISIBLE, charts.lastWeekNone.getVisibility());
		assertEquals("你未登榜", text(charts.lastWeekNone));

		// 又邀请一人后下拉本周榜单
		invitee(id, false);
		// Down at y 0, moves to 300 and 900, then up: a long downward drag on the week list, which
		// reloads it.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_MOVE, 900 },
				{ MotionEvent.ACTION_UP, 900 } }) {
			charts.thisWeekList.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
		// After the reload the number includes the third invitee.
		await(() -> text(charts.thisWeekNumber).equals("3"));

		// 奖励规则: 论坛网页打开 assets 里的规则页
		BBSWebview rules = open(charts, R.id.rl_promote_charts_bottom_rules, BBSWebview.class);
		// The rules page is a file under the app's assets; the read below confirms that asset
		// exists and is not empty.
		assertEquals("file:///android_asset/promote/promote_charts_reward_rules.html", shadowOf((android.webkit.WebView) rules.findViewById(R.id.wv_webview)).getLastLoadedUrl());
		assertTrue(charts.getAssets().open("promote/promote_charts_reward_rules.html").read() > 0);
		// The charts screen's menu button leads to the records screen.
		open(charts, R.id.btn_promote_charts_menu, Promote_record.class);
	}

	@Test
	public void shareShowsTheInvitationQrCodeAndId() throws Exception {
		String id = newUser("推广丙");
		invitee(id, true);
		// The share screen is reached from the charts screen's invitation entry.
		PromoteShareActivity share = open(charts(), R.id.rl_promote_charts_bottom_invitation, PromoteShareActivity.class);
		assertEquals(id, text(share.findViewById(R.id.tv_promote_share_ID)));
		Bitmap qr = ((BitmapDrawable) ((android.widget.ImageView) share.findViewById(R.id.iv_promote_share_2d)).getDrawable()).getBitmap();
		// The QR image is decoded back to text: the share URL with the user id as sellid and a
		// fixed lf value.
		assertEquals(AppConfig.shareUrl + "?sellid=" + id + "&lf=MY2DBC", decode(qr));
		// Both share buttons must have click handlers, and tapping them leaves the screen open.
		assertTrue(share.findViewById(R.id.iv_promote_share_qq).performClick());
		assertTrue(share.findViewById(R.id.iv_promote_share_qq_zone).performClick());
		assertFalse(share.isFinishing());
	}
}
