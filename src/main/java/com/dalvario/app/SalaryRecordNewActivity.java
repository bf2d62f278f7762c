/*
 * Shows today's overtime or leave record and three month-summary circles, and links them to
 * navigation, a shift popup, a number keypad, a sliding side menu and data backup. onCreate looks
 * up every view, builds the three MainCircleView pages inside a ViewPager, registers the listener
 * objects and then calls refreshData; onResume calls refreshData and checkBackup again.
 * refreshData reads today's OvertimeDetail, the OvertimeSetting and a monthly WageSummary from
 * OvertimeDatabase, then fills the circles, the overtime and leave tables and the red dots.
 * salaryMode is shared state: "1" selects the standard labels, and any other value selects the
 * comprehensive labels and the monthly queries.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.ScreenInfo;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.WageSummary;
import com.talrovik.widget.KeyBoard;
import com.dalredex.OvertimeDataStore;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;
import com.dalredex.OvertimeSetting;
import com.dalredex.UserInfo;
import com.dalvario.sync.DataSyncManager;
import com.galsaza.Loging_Activity;
import com.galsaza.ReminderSettings;
import com.e.AppConstants;
import com.e.NumberUtils;
import com.e.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 记加班Activity (records overtime)
 */
public class SalaryRecordNewActivity extends BaseActivity {
	/**
	 * Static reference to the most recently created instance. It is assigned at the start of
	 * onCreate, before any helper that takes it is constructed.
	 */
	static Context appContext;

	ImageView bbsRedDot;
	ImageView detailIcon;

	Button banciDownButton; // 班次下拉
	private ReminderSettings userInfoManager;
	/**
	 * Copy of the user setting usrSet, refreshed by refreshData and passed to circle 1 through
	 * setSetupState.
	 */
	int currentSalaryTimes;
	private PrefsHelper sharedPrefs;
	/**
	 * Stays 0 until refreshData loads the settings, so the copy taken in onCreate before
	 * refreshData runs is 0 until refreshData overwrites it.
	 */
	private int salaryTimes;
	boolean isPending = false;
	/**
	 * Updated only by checkLoginAndBackup, from loginManager.loggedIn after a fresh loadUser.
	 */
	private boolean isLoggedIn = false;

	RelativeLayout mainPagerLayout;
	RelativeLayout overtimeSetInfoLayout;
	LinearLayout holidayInfoLayout;
	LinearLayout overtimeInfoLayout;
	LinearLayout recordBtnSetLayout;
	RelativeLayout detailArea;
	RelativeLayout statisticArea;
	RelativeLayout setupArea;
	RelativeLayout bbsArea;
	RelativeLayout popParentLayout;
	TextView popDayText;
	TextView popMiddleText;
	TextView popNightText;
	TextView popDayTouchText;
	TextView popMiddleTouchText;
	TextView popNightTouchText;
	LinearLayout popupLayout; // 班次下来列表
	TextView todayDateText;// 今天的日期
	TextView salaryListTitle; // 标题栏
	TextView salaryTimesText;
	Button detailButton;
	Button statisticButton;
	Button setupButton;
	Button bbsButton;
	/**
	 * onResume sets this back to "2" after its refreshData call.
	 */
	String salaryMode = "2"; // 默认综合模式的列表
	String currentDate; // 当前日期

	ImageView bbsIcon;
	ImageView statisticIcon;
	ImageView setupIcon;

	ImageView setupRedDot;
	ImageView slideRedDot;
	ImageView slideRedDotNew;

	ImageView backupButton;
	ImageView shareIcon;
	ImageView salarySetIcon;
	ImageView slideSwitchIcon;
	Button leftPagerButton;
	Button rightPagerButton;
	Button recordButton;
	TextView updateHintText;
	TextView overtimeDataText;
	TextView overtimeTimesText;
	TextView overtimeRemarkText;
	TextView overtimeHourTodayText;
	TextView overtimeSalaryTodayText;
	TextView holidayRemarkText;
	TextView holidayTypeText;
	TextView holidayHourText;
	TextView holidaySalaryText;
	TextView yuanText;

	Boolean isEnabled = true;
	// 按键响铃
	SoundPool soundPool;
	/**
	 * Sound id returned by SoundPool.load in onCreate. onActivityResult plays it.
	 */
	int ringSoundId;
	UserManagerView userManagerView;

	ViewPager circlePager;
	ImageView pagerIndicator0;
	ImageView pagerIndicator1;
	ImageView pagerIndicator2;

	/**
	 * List position equals the pager page and the index into currentLabels, so page 0 uses label
	 * 0, and so on.
	 */
	ArrayList<MainCircleView> circleViews = new ArrayList<MainCircleView>();

	MainCircleView circleView0;
	MainCircleView circleView1;
	MainCircleView circleView2;

	/**
	 * Index 1 is why pagerIndicator1 is focused by hand in onCreate and why currentLabels[1] is
	 * the first title shown.
	 */
	int defaultPage = 1; // view pager的初始页

	/**
	 * Saved from dayInfo.hoursRounded in refreshData and parsed with Float.valueOf in the wage
	 * cases, so it must be numeric text.
	 */
	private String todayHours;
	String[] currentLabels = null;
	/**
	 * One label per circle page, in the same order as circleViews.
	 */
	String[] standardLabels = { "本月总收入", "本月加班总收入", "本周加班总收入" };
	String[] comprehensiveLabels = { "本月总收入", "本月工时总收入", "本月加班总收入" };

	private final int fixedCount = 98;
	private int currentCount = fixedCount;

	/**
	 * Singleton from getInstance. It supplies monthly statistics, the net salary, unread counts
	 * and operation logging.
	 */
	OvertimeDatabase salaryDataManager;
	/**
	 * Replaced with today's record in onCreate and again at the start of every refreshData.
	 */
	OvertimeDetail dayInfo;
	OvertimeSetting salaryPreference;
	KeyBoard keyBoard;
	/**
	 * Source of the not-yet-backed-up count shown by refreshUpdateHint.
	 */
	OvertimeDataStore redDotCounter;

	/**
	 * Shared by the overtime table and the holiday table, so tapping either one runs the same
	 * action.
	 */
	View.OnClickListener headerClickListener;
	private UserInfo loginManager;
	/**
	 * Used by both checkBackup and checkLoginAndBackup, which pass different handlers and flags.
	 */
	private DataSyncManager backupManager;

	SlidingMenu slidingMenu;
	int pendingCountA = 0;
	int pendingCountB = 0;
	int pendingCountC;
	/**
	 * Set by enableShare. checkLoginAndBackup passes it as the first argument to execBackup.
	 */
	boolean shareEnabled = false;
	int redDotCount;
	private int promoteRedDotCount = 0;
	/**
	 * Read from the preference "is_summary_set_" plus salaryMode, default 0, and passed to circle
	 * 0 as its setup state.
	 */
	int summaryFlag;
	/**
	 * Cancelled in onDestroy.
	 */
	Timer timer = new Timer();
	/**
	 * Handler given to execBackup by checkLoginAndBackup. checkBackup uses backupHandler instead.
	 */
	Handler timerHandler = new CircleAnimHandler(this);
	TimerTask timerTask;
	/**
	 * Attached to circleView1, while circleClickListenerTwo goes to circleView0. circleView2 gets
	 * no click listener.
	 */
	View.OnClickListener circleClickListenerOne = new OpenUserDataIfIdleClickListener(this);
	View.OnClickListener circleClickListenerTwo = new OpenCircleSummaryClickListener(this);
	/**
	 * One listener shared by the three shift texts in the popup.
	 */
	private View.OnClickListener popClickListener = new ShiftSelectClickListener(this);

	/**
	 * Assigned only at the end of onCreate. The checkBackup call made earlier in onCreate
	 * therefore passes null, while calls from onResume pass this handler.
	 */
	Handler backupHandler;// 备份用

	// 标记下次备份时远程数据有变化
	static void enableShare(SalaryRecordNewActivity activity) {
		// Nothing in this class sets it back to false. Its only reader is checkLoginAndBackup.
		activity.shareEnabled = true;
	}

	/**
	 * Every view that refreshData writes to is looked up before refreshData is called. The side
	 * menu and backupHandler are set up after that call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, because PrefsHelper, OvertimeDetail, OvertimeSetting and the other
		// helpers below are built from appContext.
		appContext = this;
		setContentView(R.layout.salary_list_new_activity);

		sharedPrefs = new PrefsHelper(appContext);
		salaryDataManager = OvertimeDatabase.getInstance(this);
		dayInfo = new OvertimeDetail(appContext);
		salaryPreference = new OvertimeSetting(appContext);
		userInfoManager = new ReminderSettings(appContext);

		redDotCounter = new OvertimeDataStore(appContext);
		// Logs the code "501" through the database. The same code is sent as the "from" extra to
		// the share warning screen below.
		salaryDataManager.logOperation("501");

		// getToday returns a new record for today, which replaces the instance that was just
		// constructed.
		dayInfo = dayInfo.getToday();
		// * 设置顶部标题
		salaryListTitle = ((TextView) this.findViewById(R.id.txt_salary_list));
		salaryTimesText = ((TextView) this.findViewById(R.id.txt_sal_times));
		leftPagerButton = (Button) this.findViewById(R.id.main_pager_btn_l);
		rightPagerButton = (Button) this.findViewById(R.id.main_pager_btn_r);
		recordButton = (Button) this.findViewById(R.id.record_btn);
		updateHintText = (TextView) this.findViewById(R.id.update_hint);

		todayDateText = (TextView) this.findViewById(R.id.main_today_date);
		overtimeSetInfoLayout = (RelativeLayout)
				this.findViewById(R.id.rl_table_overtime_set_info);

		holidayInfoLayout = (LinearLayout) this.findViewById(R.id.table_holiday_info);
		overtimeInfoLayout = (LinearLayout) this.findViewById(R.id.table_overtime_info);
		recordBtnSetLayout = (LinearLayout) this.findViewById(R.id.record_btn_set);
		overtimeDataText = (TextView) this.findViewById(R.id.main_overtime_data);
		overtimeTimesText = (TextView) this.findViewById(R.id.main_overtime_times);
		overtimeRemarkText = (TextView) this.findViewById(R.id.main_overtime_remark);
		overtimeHourTodayText = (TextView) this.findViewById(R.id.overtime_hour_today);
		overtimeSalaryTodayText = (TextView) this.findViewById(R.id.overtime_salary_today);

		holidayTypeText = (TextView) this.findViewById(R.id.main_holiday_type);
		holidayRemarkText = (TextView) this.findViewById(R.id.main_holiday_remark);
		holidayHourText = (TextView) this.findViewById(R.id.main_holiday_hour);
		holidaySalaryText = (TextView) this.findViewById(R.id.main_holiday_salary);
		mainPagerLayout = (RelativeLayout) this.findViewById(R.id.main_pager);

		detailArea = (RelativeLayout) this.findViewById(R.id.area_detail);
		statisticArea = (RelativeLayout) this.findViewById(R.id.area_statistic);
		setupArea = (RelativeLayout) this.findViewById(R.id.area_setup);
		bbsArea = (RelativeLayout) this.findViewById(R.id.area_bbs);

		detailButton = (Button) this.findViewById(R.id.btn_detail);
		setupButton = (Button) this.findViewById(R.id.btn_setup);
		statisticButton = (Button) this.findViewById(R.id.btn_statistic);

		bbsButton = (Button) this.findViewById(R.id.btn_bbs);
		bbsIcon = (ImageView) this.findViewById(R.id.icn_bbs);
		bbsRedDot = (ImageView) this.findViewById(R.id.icn_bbs_red_dot);
		slideRedDot = (ImageView) this.findViewById(R.id.icn_slide_red_dot);

		detailIcon = (ImageView) this.findViewById(R.id.icn_detail);
		statisticIcon = (ImageView) this.findViewById(R.id.icn_statistic);
		setupIcon = (ImageView) this.findViewById(R.id.icn_setup);
		setupRedDot = (ImageView) this.findViewById(R.id.icn_setup_red_dot);
		slideRedDotNew = (ImageView) findViewById(R.id.icn_slide_red_dot_new);

		backupButton = (ImageView) this.findViewById(R.id.ib_backup);
		salarySetIcon = (ImageView) this.findViewById(R.id.ib_salary_set);
		banciDownButton = (Button) this.findViewById(R.id.main_btn_banci_down);

		popParentLayout = (RelativeLayout) findViewById(R.id.rl_pop_parent);
		slideSwitchIcon = (ImageView) findViewById(R.id.iv_slide_sw);// 右滑提示开关
		circlePager = (ViewPager) this.findViewById(R.id.mainCirclePager);
		pagerIndicator0 = (ImageView) this.findViewById(R.id.pager_indicator0);
		pagerIndicator1 = (ImageView) this.findViewById(R.id.pager_indicator1);
		pagerIndicator2 = (ImageView) this.findViewById(R.id.pager_indicator2);
		popupLayout = (LinearLayout) this.findViewById(R.id.ll_app_popup);
		popupLayout.setVisibility(android.view.View.INVISIBLE);
		popDayText = (TextView) findViewById(R.id.tv_main_pop_day);
		popMiddleText = (TextView) findViewById(R.id.tv_main_pop_middle);
		popNightText = (TextView) findViewById(R.id.tv_main_pop_night);

		// These use the same ids as popDayText and its siblings, so the listeners go on the very
		// views whose backgrounds refreshData highlights.
		popDayTouchText = (TextView) findViewById(R.id.tv_main_pop_day);
		popMiddleTouchText = (TextView) findViewById(R.id.tv_main_pop_middle);
		popNightTouchText = (TextView) findViewById(R.id.tv_main_pop_night);
		popDayTouchText.setOnClickListener(popClickListener);
		popMiddleTouchText.setOnClickListener(popClickListener);
		popNightTouchText.setOnClickListener(popClickListener);

		// 按480宽度的屏幕缩放
		float screenDensity = ScreenInfo.getScreenWidth() / 480f;
		// For example, a 1080-pixel-wide screen gives a density of 2.25, and a 480-pixel screen
		// gives 1.0, for all three circles.
		circleView0 = new MainCircleView(appContext);
		circleView1 = new MainCircleView(appContext);
		circleView2 = new MainCircleView(appContext);

		circleView0.setDensity(screenDensity);
		circleView1.setDensity(screenDensity);
		circleView2.setDensity(screenDensity);

		circleView0.setArcColor(0xFF83AAD6);
		// 除圆心，其它文字使用缺省颜色
		circleView1.setArcColor(0xFF79D4EA);
		circleView1.useDefaultValueColor();

		circleView2.useDefaultValueColor();
		circleView2.setArcColor(0xFF7BD8D2);

		circleView0.setShowHint(false); // 禁止提示
		circleViews.add(circleView0);
		circleViews.add(circleView1);
		circleViews.add(circleView2);

		// circleView0 gets the summary listener and circleView1 the user-data listener, so the two
		// fields are crossed compared with their view numbers.
		circleView0.setOnClickListener(circleClickListenerTwo);
		circleView1.setOnClickListener(circleClickListenerOne);

		// salaryMode still holds its field default "2" here, so onCreate always starts with the
		// comprehensive labels.
		if (salaryMode.equalsIgnoreCase("1"))
			currentLabels = standardLabels;
		else
			currentLabels = comprehensiveLabels;

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(
				this, circleViews);

		circlePager.setAdapter(pagerAdapter);
		// The page-change listener is registered after setCurrentItem, so it does not fire for
		// this first page. The title and indicator are therefore set by hand.
		circlePager.setCurrentItem(defaultPage);
		salaryTimesText.setText(currentLabels[defaultPage]);

		pagerIndicator1.setImageResource(R.drawable.page_indicator_focused);
		circlePager.setOnPageChangeListener(new CirclePageChangeListener(this));

		leftPagerButton.setOnClickListener(new PrevPageClickListener(this));
		rightPagerButton.setOnClickListener(new NextPageClickListener(this));
		banciDownButton.setOnClickListener(new TogglePopClickListener(this));

		String todayHoursTemp = dayInfo.hoursRounded;
		String todayMoneyTemp = dayInfo.money;
		currentSalaryTimes = salaryTimes;

		yuanText = (TextView) findViewById(R.id.tv_yuan);
		// Adds ".0" when the text has no decimal point, e.g. "8" becomes "8.0". refreshData later
		// replaces this limit with basicAmount.
		if (todayHoursTemp.indexOf(".") < 0)
			todayHoursTemp += ".0";
		circleViews.get(1).setHoursLimit(todayHoursTemp);
		if (todayMoneyTemp.indexOf(".") < 0)
			todayMoneyTemp += ".0";

		keyBoard = (KeyBoard) this.findViewById(R.id.keyboard);// 数字键
		KeyBoard kb = keyBoard;
		// Runs after redDotCounter, salaryPreference and all table views exist, because
		// refreshData and refreshUpdateHint use them.
		refreshData();// 刷新数据
		loginManager = new UserInfo(appContext);

		backupManager = new DataSyncManager(appContext);

		shareIcon = (ImageView) this.findViewById(R.id.ib_share);

		shareIcon.setOnClickListener(new EmptyClickListener(this));

		backupButton.setOnClickListener(new RefreshClickListener(this));

		salarySetIcon.setOnClickListener(new OpenUserDataClickListener(this));

		OpenDetailCalendarClickListener detailClickListener = new OpenDetailCalendarClickListener(this);
		detailButton.setOnClickListener(detailClickListener);
		detailIcon.setOnClickListener(detailClickListener);
		detailArea.setOnClickListener(detailClickListener);

		OpenSummaryClickListener statisticClickListener = new OpenSummaryClickListener(this);
		statisticArea.setOnClickListener(statisticClickListener);
		statisticIcon.setOnClickListener(statisticClickListener);
		statisticButton.setOnClickListener(statisticClickListener);

		OpenSetupClickListener setupClickListener = new OpenSetupClickListener(this);
		setupIcon.setOnClickListener(setupClickListener);
		setupButton.setOnClickListener(setupClickListener);
		setupArea.setOnClickListener(setupClickListener);

		headerClickListener = new OpenHourSelectClickListener(this);
		overtimeInfoLayout.setOnClickListener(headerClickListener);
		holidayInfoLayout.setOnClickListener(headerClickListener);

		OpenForumClickListener bbsClickListener = new OpenForumClickListener(this);
		bbsArea.setOnClickListener(bbsClickListener);
		bbsButton.setOnClickListener(bbsClickListener);
		bbsIcon.setOnClickListener(bbsClickListener);

		kb.setOnClickListener(new NumberPadClickListener(this));

		// Up to 10 streams at once on the system stream. The pool is released in onDestroy.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		ringSoundId = soundPool.load(this, R.raw.record_ring, 1);
		// 执行记加班
		recordButton.setOnClickListener(new OpenOvertimeClickListener(this));

		slideSwitchIcon.setOnClickListener(new ShowDialogClickListener(this));

		// Loads the stored user before the first backup check.
		loginManager.loadUser(); // 是否登录
		checkBackup();

		// The counter goes up on every creation. The warning opens only when the count equals
		// AppConstants.workHours exactly, so later creations count past it without opening it
		// again.
		int shareCnt = sharedPrefs.getInt("SHARE_CNT", 0); // 默认0
		shareCnt++;
		if (shareCnt == AppConstants.workHours) {
			Intent i = new Intent();
			i.putExtra("from", "501");
			i.setClass(appContext,
					SalaryDetailShareWarningActivity.class);
			// Request code 0. onActivityResult looks only at the result code, so this result
			// passes through the same switch.
			startActivityForResult(i, 0);
		}
		sharedPrefs.setInt("SHARE_CNT", shareCnt);
		// --------- 侧边栏 ---------
		SlidingMenu menu = new SlidingMenu(appContext);

		userManagerView = new UserManagerView(this);

		menu.a(0);
		menu.b(1);

		menu.c();

		menu.c(R.drawable.shadow);

		menu.b();
		menu.a(0.35f);
		menu.a(this);

		menu.b(0);
		menu.a(userManagerView);

		// Open and close listeners are set before the configured menu is kept in slidingMenu.
		menu.setOnOpenedListener(new MenuOpenListener(this));
		menu.setOnClosedListener(new MenuCloseListener(this));
		slidingMenu = menu;

		// Called only here, not in onResume, so the promotion dot is read once per creation.
		refreshPromoteDot();// 刷新红点
		// The default is true, so ResumeSafeActivity opens only when "default_close" has been
		// stored as false.
		if (!sharedPrefs.getBoolean("default_close", true)) {
			Intent intent = new Intent(SalaryRecordNewActivity.this,
					ResumeSafeActivity.class);
			startActivity(intent);
		}
		backupHandler = new InitHandler(this);
	}

	// 检查备份
	final void checkBackup() {
		// Unlike checkLoginAndBackup, this passes false for both flags and uses backupHandler
		// rather than timerHandler. It runs from onCreate and from every onResume.
		backupManager.execBackup(false, backupButton, backupHandler, false);
	}

	// 收起数字键盘，animate 时带移出动画
	final void animateKeyBoard(boolean animate) {
		// Visibility ends up INVISIBLE either way, so the keyboard keeps its layout space.
		if (animate)
			keyBoard.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.translate_out));
		keyBoard.setVisibility(View.INVISIBLE);
	}

	// 启用或禁用底部导航和顶部按钮
	static void setMenuEnabled(SalaryRecordNewActivity activity, Boolean enabled) {
		// Static so listener classes holding the activity can call it. It covers fourteen views:
		// area, icon and button for detail, statistic, setup and forum, plus the backup and share
		// icons. recordButton, banciDownButton and salarySetIcon are not touched.
		activity.detailButton.setEnabled(enabled);
		activity.detailArea.setEnabled(enabled);
		activity.detailIcon.setEnabled(enabled);
		activity.statisticArea.setEnabled(enabled);
		activity.statisticIcon.setEnabled(enabled);
		activity.statisticButton.setEnabled(enabled);
		activity.setupArea.setEnabled(enabled);
		activity.setupIcon.setEnabled(enabled);
		activity.setupButton.setEnabled(enabled);
		activity.bbsArea.setEnabled(enabled);
		activity.bbsButton.setEnabled(enabled);
		activity.bbsIcon.setEnabled(enabled);
		activity.backupButton.setEnabled(enabled);
		activity.shareIcon.setEnabled(enabled);
	}

	/**
	 * 根据当前的数据库内容刷新数据。
	 */
	final void refreshData() {
		// Stays empty unless comprehensive mode finds a three-part start date below.
		String startDate = "";

		dayInfo = dayInfo.getToday();
		currentDate = dayInfo.date; // 当前点击的日期

		// loadSettings returns the settings object that the next two lines read usrSet from.
		salaryPreference = salaryPreference.loadSettings();
		salaryTimes = salaryPreference.usrSet;
		currentSalaryTimes = salaryPreference.usrSet;
		summaryFlag = sharedPrefs.getInt("is_summary_set_" + salaryMode,
				0);

		// Array order matches shift values 1 to 3, so shift n uses index n - 1.
		TextView[] popArray = { popDayText, popMiddleText,
				popNightText };
		// Six backgrounds indexed by otTypeId - 1, so otTypeId must be 1 to 6. For example,
		// otTypeId 5 gives index 4, the weekend background.
		int[] overtimeTypeBg = { R.drawable.record_list_bg_normal,
				R.drawable.record_list_bg_weekend,
				R.drawable.record_list_bg_holiday,
				R.drawable.record_list_bg_normal,
				R.drawable.record_list_bg_weekend,
				R.drawable.record_list_bg_holiday };

		holidayInfoLayout.setBackgroundResource(overtimeTypeBg[dayInfo.otTypeId - 1]);
		overtimeInfoLayout.setBackgroundResource(overtimeTypeBg[dayInfo.otTypeId - 1]);

		// All three shift texts are reset before one is highlighted. With shift 0, none is
		// highlighted and the button text is left as it was.
		popDayText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
		popMiddleText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
		popNightText.setBackgroundResource(R.drawable.main_pop_selected_transparent);
		if (dayInfo.shift > 0) {
			// For example, shift 2 highlights popMiddleText and sets the button text to
			// shiftName[1].
			popArray[dayInfo.shift - 1]
					.setBackgroundResource(R.drawable.main_pop_selected);

			banciDownButton
					.setBackgroundResource(R.drawable.main_btn_banci);
			String[] shiftName = { "白班", "中班", "夜班" };
			banciDownButton.setText(shiftName[dayInfo.shift - 1]);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E");
		sdf.format(new Date());

		// 根据模式显示内容
		if (salaryMode.equalsIgnoreCase("1")) { // 标准
			salaryListTitle.setText("标准");
			currentLabels = standardLabels;
			recordButton.setText("记加班");
		} else {
			salaryListTitle.setText("综合");
			currentLabels = comprehensiveLabels;
			recordButton.setText("记一下");
		}
		circleView0.setCenterTitle(currentLabels[0]);
		circleView1.setCenterTitle(currentLabels[1]);
		circleView2.setCenterTitle(currentLabels[2]);

		WageSummary wageSummary;
		WageSummary weekSummary;
		// This default stays in place when salaryMode is not "2".
		String wageText = "0.0";
		String dateRangeString = "";
		String periodRangeString = "";
		String overtimeType = dayInfo.otType;
		if (overtimeType != "0")
			overtimeType = overtimeType + "倍";

		todayDateText.setText(dayInfo.dateLabel);// 将当前日期放在上面
		todayHours = dayInfo.hoursRounded; // 保存当前的加班时间
		if (salaryMode.equalsIgnoreCase("2")) { // 获取预设开始日和结束日
			wageSummary = salaryDataManager.getMonthlyStatistics(salaryMode, 0);
			weekSummary = salaryDataManager.getMonthlyStatistics(salaryMode, 0);

			// note and tag are split on "-". With parts A-B-C and D-E-F, the range shows as
			// B月C-E月F and startDate becomes A-B.
			String[] tempDateSet = wageSummary.note.split("-");
			String[] tempDateSetEnd = wageSummary.tag.split("-");

			// 设置日期范围的格式
			if (tempDateSet.length == 3) {
				periodRangeString = tempDateSet[1]
						+ "月" + tempDateSet[2]
						+ "-" + tempDateSetEnd[1] + "月"
						+ tempDateSetEnd[2];
				startDate = tempDateSet[0] + "-" + tempDateSet[1];
				dateRangeString = periodRangeString;
			}

			// Hours above housingAmount, clamped at zero. For example, 180 minus 174 gives 6,
			// while 170 minus 174 gives 0. The result goes into weekSummary for circle 2.
			float totalWorkHours = wageSummary.basicAmount;
			totalWorkHours = totalWorkHours - wageSummary.housingAmount;
			if (totalWorkHours <= 0)
				totalWorkHours = 0;
			weekSummary.basicAmount = totalWorkHours;
			// ===== 加班金额 ===============start
			float totalAllowances = wageSummary.overtimeAmount;
			totalAllowances = totalAllowances - wageSummary.debitAmount;
			if (totalAllowances <= 0)
				totalAllowances = 0;
			weekSummary.overtimeAmount = totalAllowances;
			// ===================end

			// 设置今天加班金额的显示
			if (wageSummary.incomeAmount != 0) {
				if (wageSummary.basicAmount
						- Float.valueOf(todayHours) < wageSummary.housingAmount
						&& wageSummary.basicAmount > wageSummary.housingAmount) {
					float todayTemp = (wageSummary.basicAmount - wageSummary.housingAmount)
							* Float.valueOf(dayInfo.holidayRate);
					String tempsixString = todayTemp + "";
					wageText = tempsixString;
				} else {
					if (wageSummary.basicAmount
							- Float.valueOf(todayHours) > wageSummary.housingAmount) {
						wageText = dayInfo.money;
					} else {
						wageText = wageSummary.subsidiesAmount.toString();
					}
				}
			} else {
				String wtiMoney = "0.0";
				// With no income, the amount is today's hours times socialAmount when there are
				// hours beyond housingAmount. For example, 2.5 × 20 gives 50, formatted to two
				// decimals.
				if (wageSummary.basicAmount - wageSummary.housingAmount <= 0) {
					wtiMoney = "0.0";
				} else {
					wtiMoney = Float.valueOf(dayInfo.hours)
							* (wageSummary.socialAmount) + "";
					wtiMoney = NumberUtils.formatTwoDecimals(wtiMoney);// 保留两位小数
				}
				wageText = wtiMoney;
			}// ===end

			// The test is on the text, so only the exact string "0.0" hides the amount.
			if (wageText.equalsIgnoreCase("0.0")) {
				overtimeSalaryTodayText.setVisibility(View.GONE);
			} else {
				overtimeSalaryTodayText.setVisibility(View.VISIBLE);
			}
		} else {
			periodRangeString = "";
			startDate = "";
			wageSummary = null;
			dateRangeString = "";
			weekSummary = null;
		}

		// The net salary for circle 0 comes from startDate, the end tag and the mode.
		float calcMoney = salaryDataManager.calculateNetSalary(startDate,
				wageSummary.tag, salaryMode);

		String allocil = NumberUtils.roundTwo(calcMoney)+"";
		// The regex needs an escaped dot, because a bare "." matches any character. For example,
		// "1234.5" shows 1234 as the hours value and "5元" as the money value. Text without a dot
		// shows "0元".
		String moneyParts[] =allocil.split("\\.");//保留两位小数值
		circleViews.get(0).setHoursValue(moneyParts[0]);
		if(moneyParts.length>1){
			circleViews.get(0).setMoneyValue(moneyParts[1]+"元");
		}else{
			circleViews.get(0).setMoneyValue("0元");
		}

		// 设置收入
		circleViews.get(1).setHoursLimit(wageSummary.basicAmount+ "小时");

		String total_like =NumberUtils.roundTwo(wageSummary.overtimeAmount)+ "";
		String total[] =total_like.split("\\.");//保留两位小数值
		circleViews.get(1).setHoursValue(total[0]);
		if(total.length>1){
			circleViews.get(1).setMoneyValue(total[1]+"元");
		}else{
			circleViews.get(1).setMoneyValue("0元");
		}
		// 设置工时
		circleViews.get(2).setHoursLimit(weekSummary.basicAmount+ "小时");
		String  totalss_like =NumberUtils.roundTwo(weekSummary.overtimeAmount)+ "";
		String totals[] =totalss_like.split("\\.");//保留两位小数值
		circleViews.get(2).setHoursValue(totals[0]);
		if(totals.length>1){
			circleViews.get(2).setMoneyValue(totals[1]+"元");
		}else{
			circleViews.get(2).setMoneyValue("0元");
		}

		// Circle 2 always gets setup state 1. The refresh calls come after all setters so each
		// circle draws the new values.
		circleViews.get(0).setDateRange(dateRangeString);
		circleViews.get(0).setSetupState(summaryFlag);
		circleViews.get(1).setSetupState(currentSalaryTimes);
		circleViews.get(1).setDateRange(dateRangeString);
		circleViews.get(2).setDateRange(periodRangeString);
		circleViews.get(2).setSetupState(1);
		circleViews.get(0).refresh();
		circleViews.get(1).refresh();
		circleViews.get(2).refresh();

		// Visibility depends on the full length, while the displayed text is cut to 8 characters
		// plus "...". A 10-character remark, for example, shows its first 8 characters.
		CharSequence remark = dayInfo.remark;// 备注
		int length = remark.length();
		if (length == 0)
			overtimeRemarkText.setVisibility(View.GONE);
		else
			overtimeRemarkText.setVisibility(View.VISIBLE);

		if (length > 8)
			remark = remark.subSequence(0, 8) + "...";

		// 设置表格显示状态
		if ((dayInfo.hours != null) && !dayInfo.hours.equalsIgnoreCase("0")) {// 加班显示
			recordBtnSetLayout.setVisibility(View.GONE);
			overtimeInfoLayout.setVisibility(View.VISIBLE);
			if ((dayInfo.leaveMins == null) || Integer.valueOf(dayInfo.leaveMins) == 0) {
				holidayInfoLayout.setVisibility(View.INVISIBLE);// 隐藏该布局
			} else
				holidayInfoLayout.setVisibility(View.VISIBLE);// 显示该布局
		} else {
			overtimeInfoLayout.setVisibility(View.GONE);

			if ((dayInfo.leaveMins == null) || Integer.valueOf(dayInfo.leaveMins) == 0) {
				recordBtnSetLayout.setVisibility(View.VISIBLE);
				holidayInfoLayout.setVisibility(View.GONE);
			} else {// 登记请假
				recordBtnSetLayout.setVisibility(View.GONE);
				holidayInfoLayout.setVisibility(View.VISIBLE);
			}
		}

		// 当前日期有加班数据时显示加班信息
		if ((dayInfo.hours != null) && !dayInfo.hours.equalsIgnoreCase("0")) {
			if (salaryMode.equalsIgnoreCase("1")) // 数据部分 显示加班还是工时
				overtimeDataText.setText("加班 | ");
			else
				overtimeDataText.setText("工时 | ");

			overtimeTimesText.setText(dayInfo.otType + "倍");
			overtimeRemarkText.setText(remark);
			overtimeHourTodayText.setText(dayInfo.hoursRounded + "小时");
			overtimeSalaryTodayText.setText(wageText + "元");
		}
		// 利用加班的样式

		if ((dayInfo.leaveMins != null) && (Integer
				.valueOf(dayInfo.leaveMins) != 0)) {
			remark = dayInfo.leaveRemark; // 请假备注
			length = remark.length();
			if (length == 0)
				holidayRemarkText.setVisibility(View.GONE);
			else
				holidayRemarkText.setVisibility(View.VISIBLE);

			if (length > 8)
				remark = remark.subSequence(0, 8) + "...";

			holidayTypeText.setText(dayInfo.leaveType);
			holidayRemarkText.setText(remark);
			holidayHourText.setText(dayInfo.leaveHours + "小时");
			// Prefixing "-" makes the leave cost negative. For example, rate "1.5" and hours "4"
			// give -6.0, shown as "-6.0元".
			float leaveHolRate = Float.valueOf("-" + dayInfo.leaveHolidayRate);
			float leaveHolHour = Float.valueOf(dayInfo.leaveHours);
			String leaveHolidayCost = (leaveHolRate * leaveHolHour) + "";
			holidaySalaryText.setText((leaveHolidayCost) + "元");
		}
		// Both runs happen at the end of every refresh. onResume calls refreshUpdateHint once
		// more.
		refreshUpdateHint();
		refreshRedDots();
	}

	/**
	 * 刷新未同步数据角标
	 */
	protected final void refreshUpdateHint() {
		// A count of 0 clears the text and collapses the view. A count of 3 shows "3".
		redDotCount = redDotCounter.getNeedBackupQty();
		updateHintText.setText("" + String.valueOf(redDotCount)); // 未同步的统计信息
		if (redDotCount == 0) {
			updateHintText.setText("");
			updateHintText.setVisibility(View.GONE);
		} else
			updateHintText.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新设置和侧边栏的红点 被refreshData调用
	 */
	final void refreshRedDots() {
		// Both the setup dot and the new side-menu dot follow the unread feedback count for the
		// current mode. Each is INVISIBLE when the count is zero.
		int tempSetupRedDot = salaryDataManager
				.countUnreadFeedbackForAccount(salaryMode);
		if (tempSetupRedDot > 0) {
			setupRedDot.setVisibility(View.VISIBLE);
		} else
			setupRedDot.setVisibility(View.INVISIBLE);
		if (salaryDataManager.countUnreadFeedbackForAccount(salaryMode) > 0) {
			slideRedDotNew.setVisibility(View.VISIBLE);
		} else {
			slideRedDotNew.setVisibility(View.INVISIBLE);
		}
	}

	/***
	 * 加班主页面的主要宣传的红点
	 */
	final void refreshPromoteDot() {
		// The default is 1, so the dot shows until a count of 0 is stored. A stored false for
		// "promote_is_show" hides it whatever the count.
		promoteRedDotCount = sharedPrefs.getInt(
				"promoteRankingRedDot", 1);

		if (promoteRedDotCount > 0)
			slideRedDot.setVisibility(View.VISIBLE);
		else
			slideRedDot.setVisibility(View.INVISIBLE);
		if (!sharedPrefs.getBoolean("promote_is_show", true)) {
			slideRedDot.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshData runs with the mode in effect before salaryMode is reset to "2" two lines
		// later.
		refreshData();
		int shouldBeVisible = Integer.valueOf(salaryMode).intValue();

		salaryMode = "2";
		keyBoard.setVisibility(android.view.View.INVISIBLE);

		refreshUpdateHint();// 更新未备份显示
		checkBackup(); // 检查账号备份逻辑
		userManagerView.updateView();

	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onDestroy() {
		// The timer is cancelled and the sound pool released before super.onDestroy. ringSoundId
		// cannot be played after release.
		if (timer != null) timer.cancel();
		soundPool.release();
		super.onDestroy();
	};

	@Override
	protected void onStart() {
		super.onStart();
	};

	@Override
	protected void onStop() {
		super.onStop();
	};

	/**
	 * 检查登录和备份情况
	 */
	protected final void checkLoginAndBackup() {
		// The user is reloaded on each call, so a login completed in Loging_Activity is seen the
		// next time. Without a login, a toast is shown and the login screen opens. With a login,
		// execBackup runs with shareEnabled and timerHandler.
		loginManager.loadUser();
		isLoggedIn = loginManager.loggedIn;

		if (!(isLoggedIn)) {
			Toast.makeText(
					this,
					"您还没有登录。登录后，可享受数据永久免费保存！",
					Toast.LENGTH_LONG).show();
			Intent i = new Intent();
			i.setClass(appContext, Loging_Activity.class);
			startActivity(i);
		} else {
			backupManager.execBackup(shareEnabled,
					backupButton, timerHandler, true); // 执行备份，并显示结果
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 记加班后播放提示音
		switch (resultCode) {
		// data must be non-null and carry "ot_hour" and "display_type_temp". The sound plays once,
		// at volume 0.2 on both channels and normal rate, only when the hours are neither "0.0"
		// nor empty and the type is "overtime".
		case RESULT_OK:
			String temp = data.getStringExtra("ot_hour");
			String temp2 = data.getStringExtra("ot_salary");
			String display_type_temp = data.getStringExtra("display_type_temp");
			if (!((temp.equalsIgnoreCase("0.0")) || (temp.equalsIgnoreCase(""))))
				if (display_type_temp.equalsIgnoreCase("overtime")) {
					soundPool.play(ringSoundId, 0.2f, 0.2f, 0, 0, 1);
				}
		}
	}

}
