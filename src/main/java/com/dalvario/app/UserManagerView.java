/*
 * A FrameLayout that shows the user's profile summary and a set of shortcut tiles that launch
 * other screens. Every constructor runs initView, which creates the helpers, inflates
 * user_manager_layout and sets red-dot visibility from preference flags. It then registers this
 * view as click listener and fills the profile through updateView before adding the layout as its
 * child. onClick reloads the user and then dispatches on the clicked view's id; each tile that
 * carries a red dot clears its flag, so the dot stays hidden afterwards. The context must be an
 * Activity, because every launch casts it to one.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.bill.CreateFactoryActivity;
import com.dalvario.app.bill.SalaryBillActivity;
import com.dalvario.app.comprehensive.R;
import com.net.RequestFactory;
import com.e.DateUtils;
import com.e.PrefsHelper;
import com.dalvario.sync.DataSyncManager;
import com.dalvario.sync.UserAccount;
import com.dalredex.UserInfo;
import com.dalredex.WageDao;
import com.dralavel.PromoteChartsActivity;
import com.galsaza.Loging_Activity;
import com.galsaza.User_Center_Activity;

public class UserManagerView extends FrameLayout implements View.OnClickListener,
		View.OnTouchListener {

	private Context context;
	private UserInfo userInfo;
	private ImageView userLogo;
	private TextView nickName;
	private TextView userId;
	private ImageView backupIcon;
	private TextView backupDate;
	private RelativeLayout monthEstimateLayout;
	private RelativeLayout salaryBillLayout;
	private RelativeLayout xiaomiLayout;
	private RelativeLayout chartsLayout;
	private RelativeLayout boxLayout;

	private ImageView estimateRedDot;
	private ImageView billRedDot;
	private ImageView xiaomiImage;
	private ImageView promoteRedDot;
	private PrefsHelper preferences;
	/**
	 * backupHelper, xiaomiHelper and statsHelper are package-visible. All helpers are created once
	 * in initView with this view's context.
	 */
	DataSyncManager backupHelper;
	RequestFactory xiaomiHelper;
	UserAccount statsHelper;
	private WageDao billHelper;

	/**
	 * All three constructors go through initView, so the layout is built the same way whether the
	 * view is created in code or inflated from XML.
	 */
	public UserManagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public UserManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public UserManagerView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		preferences = new PrefsHelper(context);
		userInfo = new UserInfo(context);
		backupHelper = new DataSyncManager(context);
		billHelper = new WageDao(context);
		xiaomiHelper = new RequestFactory(context);
		statsHelper = new UserAccount(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.user_manager_layout, null);

		userLogo = (ImageView) rootView.findViewById(R.id.iv_usrLogo);
		nickName = (TextView) rootView.findViewById(R.id.tv_nickName);
		userId = (TextView) rootView.findViewById(R.id.tv_userID);
		backupIcon = (ImageView) rootView.findViewById(R.id.iv_backup);
		backupDate = (TextView) rootView.findViewById(R.id.tv_backDate);
		monthEstimateLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_user_manager_layout_month_estimate);
		estimateRedDot = (ImageView) rootView
				.findViewById(R.id.iv_user_magager_layout_red_estimate);
		salaryBillLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_user_manager_layout_salary_bill);
		billRedDot = (ImageView) rootView
				.findViewById(R.id.iv_user_magager_layout_red_bill);
		xiaomiLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_user_manager_layout_xiaomi);
		xiaomiImage = (ImageView) rootView.findViewById(R.id.iv_xiaomi_img);
		chartsLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_user_manager_layout_charts);
		promoteRedDot = (ImageView) rootView
				.findViewById(R.id.icn_promote_red_dot);
		boxLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_user_manager_layout_box);
		
		// 聚金榜的红点显示控制 start 
		if (preferences.getInt("promoteRankingRedDot", 1) == 1) {
			// Red-dot flags default to 1, so each dot shows until its tile is first tapped and the
			// click handler stores 0.
			promoteRedDot.setVisibility(View.VISIBLE);
		} else {
			promoteRedDot.setVisibility(View.INVISIBLE);
		}
		// 聚金榜的红点显示控制 end 
		
		if (preferences.getInt("is_estimate_red", 1) == 1) {
			estimateRedDot.setVisibility(View.VISIBLE);
		} else {
			estimateRedDot.setVisibility(View.INVISIBLE);
		}
		if (preferences.getInt("is_bill_red", 1) == 1) {
			billRedDot.setVisibility(View.VISIBLE);
		} else {
			billRedDot.setVisibility(View.INVISIBLE);
		}
		// 四个按钮点击事件
		monthEstimateLayout.setOnClickListener(this);
		salaryBillLayout.setOnClickListener(this);
		chartsLayout.setOnClickListener(this);
		boxLayout.setOnClickListener(this);

		backupIcon.setOnClickListener(this);// 备份按钮
		userLogo.setOnClickListener(this);// 用户头像按钮
		xiaomiLayout.setOnClickListener(this);
		xiaomiImage.setOnClickListener(this);

		// updateView runs before the layout is added, so avatar, names and backup date are filled
		// on creation.
		updateView();
		addView(rootView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		// The user is reloaded on every click, so login changes made on other screens are seen
		// here.
		userInfo.loadUser();
		switch (v.getId()) {
		case R.id.iv_usrLogo:
			// Logged-in users go to the user center; everyone else is sent to the login screen.
			if (userInfo.loggedIn) {
				Intent intent = new Intent();
				intent.setClass(context, User_Center_Activity.class);
				((Activity) context).startActivity(intent);
			} else {
				startLoginActivity();
			}
			break;
		// 每月预估
		case R.id.rl_user_manager_layout_month_estimate:
			preferences.setInt("is_estimate_red", 0);// 设置不需要红点提醒
			Intent shiftIntent = new Intent();
			shiftIntent.setClass(context, dataSummaryActivity.class);
			shiftIntent.putExtra("from_circleView_statistic", "from_circleView");
			((Activity) context).startActivity(shiftIntent);
			estimateRedDot.setVisibility(View.INVISIBLE);
			break;
		// 薪资核算单
		case R.id.rl_user_manager_layout_salary_bill:
			// Records UserManagerView under this preferences key before either bill screen opens.
			preferences.setString(
					"from_UserManagerView_SearchFactoryActivity_CreateSalaryBillInfoActitivy",
					"UserManagerView");
			preferences.setInt("is_bill_red", 0);
			new DateUtils();
			// Only the current year, parsed from DateUtils.formatYear, is checked for wage data.
			int year = Integer
					.parseInt(DateUtils.formatYear());
			if (billHelper.hasWageData(year)) {
				Intent bill_intent = new Intent();
				bill_intent.setClass(context, SalaryBillActivity.class);
				((Activity) context).startActivity(bill_intent);

			} else {// 如果无账目，只显示建立工厂的界面

				Intent create_intent = new Intent();
				create_intent.setClass(context, CreateFactoryActivity.class);
				((Activity) context).startActivity(create_intent);
			}
			// The bill flag is cleared before navigation and the dot hidden afterwards, whichever
			// screen opened.
			billRedDot.setVisibility(View.INVISIBLE);
			break;
		case R.id.rl_user_manager_layout_xiaomi:
			// The xiaomi preference, default 1, is passed to fetchFirstPage, and the returned
			// string is appended as the data query parameter of the page that BBSWebview loads.
			int xiaomi = preferences.getInt("xiaomi", 1);
			String loadUrl = xiaomiHelper.fetchFirstPage(xiaomi);
			Intent intent = new Intent();
			intent.setClass(context, BBSWebview.class);
			intent.putExtra("loadurl",
					"http://api.worklog.example/index.php?c=mi&data=" + loadUrl);
			intent.putExtra("is_first", false);
			intent.putExtra("webView_title", "分享记加班，送米〖4〗啦！");
			((Activity) context).startActivity(intent);
			break;
		case R.id.rl_user_manager_layout_charts:
			Intent i = new Intent();
			i.setClass(context, PromoteChartsActivity.class);
			((Activity) context).startActivity(i);
			// Opening the ranking charts clears promoteRankingRedDot in preferences and hides its
			// dot at once.
			preferences.setInt("promoteRankingRedDot", 0);
			promoteRedDot.setVisibility(View.INVISIBLE);
			break;
		case R.id.rl_user_manager_layout_box:
			// The treasure box tile has no red dot and only opens TreasureBoxActivity.
			Intent i2 = new Intent();
			i2.setClass(context, TreasureBoxActivity.class);
			((Activity) context).startActivity(i2);
			break;
		// 执行备份
		case R.id.iv_backup:
			// Backup runs only for a logged-in user; otherwise the login screen opens instead.
			if (userInfo.loggedIn) {
				backupHelper.execBackup(false, backupIcon, null, false);
			} else {
				startLoginActivity();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are never consumed here, because false is always returned.
		int action = event.getAction();
		return false;
	}

	/**
	 * Casts context to Activity to start Loging_Activity, so it shares the Activity-context
	 * precondition.
	 */
	private void startLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(context, Loging_Activity.class);
		((Activity) context).startActivity(intent);
	}

	/**
	 * Reloads the user each time, so calling it again after login or backup shows the new profile.
	 */
	public final void updateView() {
		userInfo.loadUser();
		final Bitmap avatar = userInfo.getCircleAvatar();
		// A null avatar leaves whatever image userLogo already shows.
		if (avatar != null) {
			userLogo.setImageBitmap(avatar);
		}
		nickName.setText(userInfo.nickname);
		userId.setText(userInfo.userId);
		// When no lastBackup is stored, the current date-time is shown instead.
		backupDate.setText(preferences.getString("lastBackup",
				DeviceInfo.getCurrentDateTime()));
	}

}
