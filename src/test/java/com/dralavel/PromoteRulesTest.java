/*
 * Calls OvertimeSync directly, without the screens, to check how a promotion reply is spread over
 * fields: the day, week and month counts in ScheduleInfo's getters, the rank titles, and the tips
 * for a user off the rankings. It also checks that pulling twice replaces the lists rather than
 * growing them. A failed query leaves the user-id label at the failure text and closes the charts
 * screen. Each test registers a new user against the shared server, so its counts start at zero.
 */
package com.dralavel;

import static com.dralavel.PromoteSteps.*;
import static com.galsaza.AccountSteps.*;
import static org.junit.Assert.*;

import android.view.View;

import com.dalvario.entity.ScheduleInfo;
import com.dalvario.sync.OvertimeSync;
import com.e.PrefsHelper;
import com.net.StubServerRule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the promotion screens rest on: the server reply's slots, the ranking tips, failed queries. */
@RunWith(RobolectricTestRunner.class)
public class PromoteRulesTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	@Test
	public void weekAndMonthCountsFillTheirSlotsNewestFirst() throws Exception {
		String id = newUser("规则甲");
		// One active and two inactive invitees, so the current period reads 1 active and 2
		// inactive.
		invitee(id, true);
		invitee(id, false);
		invitee(id, false);
		OvertimeSync sync = new OvertimeSync(RuntimeEnvironment.getApplication());
		sync.pullPromoteData();
		assertEquals("0", sync.errorCode);
		ScheduleInfo s = sync.promoteStats;
		// The three getters read here all give 1, the single active invitee; the week slots read
		// next hold this week's 1 and 2, then 0 for both earlier weeks.
		assertEquals("1 1 1", s.getDayOfWeek() + " " + s.getType() + " " + s.getStatus());
		// 周: 本周, 上周, 上上周
		assertEquals("1 2 0 0 0 0", s.getHourStart() + " " + s.getMinuteStart() + " " + s.getHourEnd() + " " + s.getMinuteEnd() + " "
				+ s.getBreakMinutes() + " " + s.getOvertimeMinutes());
		sync.pullPromoteWeekData(); // 排行榜标题里的上周与本周
		// Both rank titles embed week ranges that promoteStats already holds: last week's from
		// getEndTime and this week's from getStartTime.
		assertEquals("上周获奖榜单(" + s.getEndTime() + ")", sync.rankTitles.get(0));
		assertEquals("本周邀请排行榜(" + s.getStartTime() + ")", sync.rankTitles.get(1));
		// The third week's range must differ from last week's.
		assertNotEquals(s.getEndTime(), s.getBreakTime());
		// 月: 本月, 上月, 上上月
		Calendar c = Calendar.getInstance();
		SimpleDateFormat mon = new SimpleDateFormat("yyyy-MM");
		assertEquals(mon.format(c.getTime()), s.getShiftName());
		// Month slots are newest first: shift name, code and colour hold this month, last month
		// and the month before as yyyy-MM.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -1);
		assertEquals(mon.format(c.getTime()), s.getShiftCode());
		c.add(Calendar.MONTH, -1);
		assertEquals(mon.format(c.getTime()), s.getShiftColor());
		// The month counts follow the same order and values as the week ones.
		assertEquals("1 2 0 0 0 0", s.getPriority() + " " + s.getSortOrder() + " " + s.getRepeatCount() + " " + s.getTagId() + " "
				+ s.getColorIndex() + " " + s.getExtra());
		// items holds one map per invitee; the third, inactive one has isActive 0.
		assertEquals(3, s.items.size());
		assertEquals(Integer.valueOf(0), ((Map) s.items.get(2)).get("isActive"));
		sync.pullPromoteData(); // pulled again: the registrations are replaced, not added to
		assertEquals(3, s.items.size());
	}

	@Test
	public void userOffTheRankingsGetsTheTips() throws Exception {
		newUser("规则乙");
		OvertimeSync sync = new OvertimeSync(RuntimeEnvironment.getApplication());
		sync.pullPromoteWeekData();
		assertEquals("0", sync.errorCode);
		// With no invitees both weeks have zero records, and each empty week gets its own tip.
		assertEquals(0, sync.weekRecordCount);
		assertEquals("你排到500名之后了,加油哦！", sync.rankOutTip);
		assertEquals(0, sync.lastWeekRecordCount);
		assertEquals("你未登榜", sync.notOnRankTip);
		assertEquals(2, sync.rankTitles.size());
		sync.pullPromoteWeekData(); // pulled again: the titles are replaced, not added to
		assertEquals(2, sync.rankTitles.size());
		// A successful week pull stores promote_is_show as true; the failed pull in the next test
		// leaves it false.
		assertTrue(new PrefsHelper(RuntimeEnvironment.getApplication()).getBoolean("promote_is_show", false));
	}

	@Test
	public void failedQueriesShowFailureAndCloseTheCharts() throws Exception {
		newDevice(); // 未注册的手机: 服务器不认这个用户
		Promote promote = Robolectric.buildActivity(Promote.class).setup().get();
		// The query has finished once the progress bar hides; the id label then shows the failure
		// and the day count is left blank.
		await(() -> promote.progressBar.getVisibility() == View.GONE);
		assertEquals("查询失败", text(promote.userIdText));
		assertEquals("", text(promote.dayActiveText));
		PromoteChartsActivity charts = Robolectric.buildActivity(PromoteChartsActivity.class).setup().get();
		// The charts screen finishes itself after the failed query; isFinishing is passed as a
		// method reference so await can poll it.
		await(charts::isFinishing);
		assertFalse(new PrefsHelper(charts).getBoolean("promote_is_show", true));
	}
}
