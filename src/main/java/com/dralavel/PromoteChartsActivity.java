/*
 * Activity for a two-page weekly ranking screen, with this week and last week each shown in a
 * pull-to-refresh list inside a ViewPager. onCreate binds the views and inflates both pages. It
 * then sizes a cursor image to half the screen under the two tabs and creates one OvertimeSync,
 * whose weekRankList and lastWeekRankList back the two list adapters. After that it wires the
 * tabs, pager and lists and starts a PromoteChartsTask. onResume shows or hides a red dot from a
 * stored flag that the menu button clears. The two static helpers fill each page's own ranking row
 * from the same OvertimeSync.
 */
package com.dralavel;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.PrefsHelper;
import com.dalvario.adapter.PromoteChartsAdapter;
import com.dalvario.app.BBSWebview;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.OvertimeSync;
import com.dalredex.OvertimeDatabase;

import java.util.ArrayList;
import java.util.List;

public class PromoteChartsActivity extends BaseActivity implements View.OnClickListener  {
	
	private Button backButton;
	private Button menuButton;
	private ImageView redDot;
	private OvertimeDatabase statistics;
	private PrefsHelper config;
	/**
	 * Holds the isPromoteChartsDetailRed flag as read in the latest onResume.
	 */
	private boolean detailRed;
	
	private TextView bottomRulesText;
	private RelativeLayout bottomRulesLayout;
	private TextView bottomInvitationText;
	private RelativeLayout bottomInvitationLayout;
	
	// 界面滑动相关
	TextView weekThisTab, weekLastTab;
	ImageView cursor;// 动画图片
	int cursorWidth = 0;
	/**
	 * Left inset that centres the cursor bitmap inside one half-screen tab slot; see the
	 * calculation in onCreate.
	 */
	int cursorOffset = 0; // 动画图片偏移量
	int pageIndex = 0; // 当前页卡编号
	ViewPager viewPager;// 页卡内容
	/**
	 * Raw list of the two page views in tab order: index 0 is this week and index 1 is last week,
	 * matching the indices given to the tab click listeners.
	 */
	private List pages;
	int selectedPage = 0;
	boolean isFirstLoad = true;
	private View thisWeekView, lastWeekView;

	// 本周list滑动的控件
	PromoteRefreshListView thisWeekList, lastWeekList;
	TextView thisWeekTitle, thisWeekNone, thisWeekRanking, thisWeekContent,
			thisWeekNumber;
	TextView lastWeekTitle, lastWeekNone, lastWeekRanking, lastWeekContent,
			lastWeekNumber;
	
	ProgressBar thisWeekProgress;
	
	// 数据相关
	OvertimeSync promoteData;
	PromoteChartsAdapter thisWeekAdapter;
	PromoteChartsAdapter lastWeekAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_charts);
		
		// 绑定控件
		backButton = (Button) findViewById(R.id.btn_promote_charts_back);
		menuButton = (Button) findViewById(R.id.btn_promote_charts_menu);
		redDot = (ImageView) findViewById(R.id.iv_promote_charts_detail_red_dot);
		
		// 底部控件
		bottomRulesText = (TextView) findViewById(R.id.tv_promote_charts_bottom_rules);
		bottomRulesLayout = (RelativeLayout) findViewById(R.id.rl_promote_charts_bottom_rules);
		bottomInvitationText = (TextView) findViewById(R.id.tv_promote_charts_bottom_invitation);
		bottomInvitationLayout = (RelativeLayout) findViewById(R.id.rl_promote_charts_bottom_invitation);
		
		weekThisTab = (TextView) findViewById(R.id.tv_promote_charts_text1); 
		weekLastTab = (TextView) findViewById(R.id.tv_promote_charts_text2);
		viewPager = (ViewPager) findViewById(R.id.vp_promote_charts);

		LayoutInflater inflater = getLayoutInflater();
		// Both pages are inflated without a parent; the pager adapter built below from the pages
		// list hosts them.
		thisWeekView = inflater.inflate(R.layout.promote_charts_week_this, null);
		lastWeekView = inflater.inflate(R.layout.promote_charts_week_last, null);

		// 缓存ListView及其控件
		thisWeekList = (PromoteRefreshListView) (thisWeekView.findViewById(R.id.lv_promote_charts_week_this));
		thisWeekProgress = (ProgressBar) thisWeekView.findViewById(R.id.pb_promote_charts_week_this);
		
		thisWeekTitle = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_title2);
		thisWeekNone = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_none);
		thisWeekRanking = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_ranking);
		thisWeekContent = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_content);
		thisWeekNumber = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_number);
		
		lastWeekList = (PromoteRefreshListView) lastWeekView.findViewById(R.id.lv_promote_charts_week_last); 
		lastWeekTitle = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_title2);
		lastWeekNone = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_none);
		lastWeekRanking = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_ranking);
		lastWeekContent = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_content);
		lastWeekNumber = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_number);
		
		// ---------------------------------------------------------------------------
		// 动画部分初始化
		cursor = (ImageView) findViewById(R.id.iv__promote_charts_line_cursor);
		// 绑定动画图片的宽度
		cursorWidth = BitmapFactory.decodeResource(getResources(), 
				R.drawable.detail_cursor).getWidth();
		// The screen width in pixels is split into two equal tab slots for the cursor.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenW = metrics.widthPixels;
		// Example: screen width 1080 and bitmap width 200 give (540 - 200) / 2 = 170, so the
		// bitmap sits centred under the first tab.
		cursorOffset = (screenW / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		// The matrix moves the image 170 pixels right inside the cursor view. That view is then
		// given layout params of half the screen width and 4 pixels high, so it covers exactly one
		// tab slot.
		matrix.postTranslate(cursorOffset, 0);
		// 修改动画图片宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenW / 2, 4);
		cursor.setLayoutParams(params);
		// 设置动画初始位置
		cursor.setImageMatrix(matrix);

		// --------------------------------------------------------------------------------
		
		// 实例化数据对象
		promoteData = new OvertimeSync(this);
		
		// 绑定适配器
		thisWeekAdapter = new PromoteChartsAdapter(promoteData.weekRankList, this);
		// Both adapters are built on lists held by the promoteData object created just above, one
		// list per page.
		lastWeekAdapter = new PromoteChartsAdapter(promoteData.lastWeekRankList, this);
		
		// 打点用
		statistics = new OvertimeDatabase(this);
		// The preferences helper stores the flag that decides whether the red dot is shown.
		config = new PrefsHelper(this);

		// Insertion order sets the page order: this week first, last week second.
		pages = new ArrayList();
		pages.add(thisWeekView);
		pages.add(lastWeekView);

		// 绑定页卡点击事件
		weekThisTab.setOnClickListener(new PromoteChartsPageClickListener(this, 0));
		// Each tab listener is given the page index it stands for.
		weekLastTab.setOnClickListener(new PromoteChartsPageClickListener(this, 1));
		
		// 绑定适配器（ViewPager）
		viewPager.setAdapter(new PromoteChartsPagerAdapter(this, pages));
		// The screen opens on the this-week page.
		viewPager.setCurrentItem(0);
		// 绑定响应事件
		viewPager.setOnPageChangeListener(new PromoteChartsPageChangeListener(this));
		
		// The task is started only after the adapters, page list and pager exist, and it is given
		// this activity.
		new PromoteChartsTask(this).execute();
		
		// 返回跟点击事件
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		
		// setAdapterWithTimestamp stamps the last-updated label before it sets the adapter.
		// setOnRefreshListener also switches on pull-to-refresh, because PromoteRefreshListView
		// ignores drags until a listener is set.
		thisWeekList.setAdapterWithTimestamp(thisWeekAdapter);
		thisWeekList.setOnRefreshListener(new DailyChartsRefreshListener(this));
		lastWeekList.setAdapterWithTimestamp(lastWeekAdapter);
		// The two pages use different refresh listener classes.
		lastWeekList.setOnRefreshListener(new WeeklyChartsRefreshListener(this));
		
		bottomRulesLayout.setOnClickListener(this);
		bottomInvitationLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The default of true shows the red dot until the flag has been stored as false.
		detailRed = config.getBoolean("isPromoteChartsDetailRed", true);
		if(detailRed){
			redDot.setVisibility(View.VISIBLE);
		}else{
			redDot.setVisibility(View.INVISIBLE);
		}
		
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.btn_promote_charts_back:
				finish();
				break;
				
			case R.id.btn_promote_charts_menu:
				
				Intent toRecordIntent = new Intent();
				toRecordIntent.setClass(this, Promote_record.class);
				startActivity(toRecordIntent);
				// The flag is cleared after the record screen is started, so the dot is hidden
				// from the next onResume on.
				config.setBoolean("isPromoteChartsDetailRed", false);
				break;
				
			case R.id.rl_promote_charts_bottom_rules:
				
				Intent toRulesIntent = new Intent();
				toRulesIntent.setClass(this, BBSWebview.class);
				// The rules page is a bundled asset shown in BBSWebview, and is_first is passed as
				// false.
				toRulesIntent.putExtra("loadurl", "file:///android_asset/promote/promote_charts_reward_rules.html");
				toRulesIntent.putExtra("is_first", false);
				startActivity(toRulesIntent);
				// Logs operation code "543", the same code PromoteChartsRewardRulesActivity logs
				// when it is created.
				statistics.logOperation("543");
				break;
				
			case R.id.rl_promote_charts_bottom_invitation:
				
				Intent toShareIntent = new Intent();
				toShareIntent.setClass(this, PromoteShareActivity.class);
				startActivity(toShareIntent);
				break;
				
			default:
				break;
		}
		
	}

	// 显示本周我的排名
	static void showThisWeekMine(PromoteChartsActivity activity) {
		// A record count of 0 shows the message in the "none" view. Any other count hides that view
		// and fills the three fields from myWeekRecord.
		if (activity.promoteData.weekRecordCount == 0) {
			activity.thisWeekNone.setVisibility(View.VISIBLE);
			// When the count is 0, the ranking, content and number fields keep whatever text they
			// already had.
			activity.thisWeekNone.setText(activity.promoteData.rankOutTip);
		} else {
			activity.thisWeekNone.setVisibility(View.GONE);
			activity.thisWeekRanking.setText(activity.promoteData.myWeekRecord.id);
			activity.thisWeekContent.setText(activity.promoteData.myWeekRecord.name);
			activity.thisWeekNumber.setText(activity.promoteData.myWeekRecord.qty);
		}
	}

	// 显示上周我的排名
	static void showLastWeekMine(PromoteChartsActivity activity) {
		// Same rule as showThisWeekMine, using last week's count, message and myLastWeekRecord.
		if (activity.promoteData.lastWeekRecordCount == 0) {
			activity.lastWeekNone.setVisibility(View.VISIBLE);
			// This page uses notOnRankTip, not the rankOutTip used on the this-week page.
			activity.lastWeekNone.setText(activity.promoteData.notOnRankTip);
		} else {
			activity.lastWeekNone.setVisibility(View.GONE);
			activity.lastWeekRanking.setText(activity.promoteData.myLastWeekRecord.id);
			activity.lastWeekContent.setText(activity.promoteData.myLastWeekRecord.name);
			activity.lastWeekNumber.setText(activity.promoteData.myLastWeekRecord.qty);
		}
	}
}
