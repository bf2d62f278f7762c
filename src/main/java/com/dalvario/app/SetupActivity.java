/*
 * Builds the settings menu: it binds each row to its own listener, shows the app version, the
 * account identifier and the stored inviter, and marks pending items with red dots. The password
 * switch icon follows the default_close preference, which onCreate reads and onActivityResult
 * rewrites from the extras returned with result codes 310 and 320. The salary dot depends on
 * OvertimeSetting.usrSet and the feedback dot on the unread count from OvertimeDatabase. onResume
 * recomputes both dots so they reflect changes made while the screen was in the background. Each
 * creation also logs an operation code and starts a backup through DataSyncManager.
 */
package com.dalvario.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.DataSyncManager;
import com.dalvario.sync.UserAccount;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeSetting;

public class SetupActivity extends BaseActivity {
	/**
	 * Static reference to the current instance, assigned in onCreate.
	 */
	static Context context;
	
	private Button btnBack;
	private TextView downloadStatusText;
	private RelativeLayout personSettingLayout;
	private RelativeLayout salarySettingLayout;
	private RelativeLayout salaryDetailTitleLayout;
	private RelativeLayout salaryDayFromLayout;
	ProgressDialog progressDialog;
	private TextView statusText;
	private ImageView gzRedDot;
	private Button btnReset;
	private RelativeLayout helpLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout monthsHoursLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout backRemindLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout sweepLayout;
	private RelativeLayout checkUpdateLayout;

	
	private TextView inviterText;
	private TextView functionText;
	private ImageView feedbackRedDot;
	private TextView closePasswordButton; 
	private OvertimeSetting userSettings;
	private DataSyncManager dialogHelper;
	UserAccount versionInfo;
	OvertimeDatabase dataHelper;
	PrefsHelper prefs4;
	/**
	 * Fixed to "2" and, being private, never reassigned in this class, so onCreate takes the
	 * combined-hours branch.
	 */
	private String workMode="2";
	/**
	 * Mirrors the default_close preference: true shows the off icon on the password switch, false
	 * the on icon.
	 */
	boolean defaultClose;
	LinearLayout initLayout;
	boolean pending=false;
	int state= 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_activity);
		SysApplication.getInstance().addActivity(this);
		String versionName = DeviceInfo.getVersionName();
		context=this;
		//关闭页面按钮
		btnBack = (Button)findViewById(R.id.btn_set_back);
		
		functionText=(TextView) findViewById(R.id.tv_setup_gongneng);
		salaryDetailTitleLayout=(RelativeLayout) findViewById(R.id.salary_in_detail_title);
		initLayout=(LinearLayout) findViewById(R.id.LL_INIT);
		//账号
		personSettingLayout = (RelativeLayout)findViewById(R.id.RL_person_setting);
		//今日工资
		salarySettingLayout = (RelativeLayout)findViewById(R.id.RL_Salary_setting);
		salaryDayFromLayout=(RelativeLayout)findViewById(R.id.RL_Salary_day_from);
		//本月工时
		monthsHoursLayout=(RelativeLayout)findViewById(R.id.RL_months_hours);
		//备份提醒
		backRemindLayout=(RelativeLayout)findViewById(R.id.RL_back_remind);
		//分享
		shareLayout=(RelativeLayout)findViewById(R.id.RL_share);
		//扫一扫
		sweepLayout=(RelativeLayout)findViewById(R.id.RL_sweep);
		//意见反馈
		feedbackLayout = (RelativeLayout)findViewById(R.id.RL_User_feedback);
		//检查更新
		checkUpdateLayout=(RelativeLayout)findViewById(R.id.RL_check_update);
		//帮助
		helpLayout = (RelativeLayout)findViewById(R.id.RL_help);
		//安全 
		passwordLayout = (RelativeLayout)findViewById(R.id.RL_password);
		//重新配置页面
		btnReset = (Button)findViewById(R.id.btn_reset1);
		
		statusText = (TextView)findViewById(R.id.tv_status);
		feedbackRedDot = (ImageView)findViewById(R.id.feedback_red_dot);
		gzRedDot = (ImageView)findViewById(R.id.gz_red_dot);
		closePasswordButton=(TextView) findViewById(R.id.btn_close_password);
		
		
		
		
		
		
		//版本
		downloadStatusText=(TextView)findViewById(R.id.tv_download_status);
		//推荐人
		inviterText=(TextView)findViewById(R.id.tv_Inviter);
		// The label is the current-version prefix followed by the value from
		// DeviceInfo.getVersionName.
		downloadStatusText.setText("当前版本:"+versionName);
		prefs4 = new PrefsHelper(context);
		// Defaults to true when the key was never written, so a fresh install starts with the off
		// icon.
		defaultClose=prefs4.getBoolean("default_close",true);
		
		if(defaultClose==true)
		{
			closePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));

		}else
		{closePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));}
		
		//打开本地数据库
		dataHelper = OvertimeDatabase.getInstance(context);
		dialogHelper = new DataSyncManager(this);
		userSettings = new OvertimeSetting(context);
		versionInfo = new UserAccount(context);
		// The object returned by loadSettings is the one kept; the instance built above only
		// serves to call it.
		userSettings = userSettings.loadSettings();
		// Mode 1, standard hours, hides the monthly hours row; mode 2, combined hours, shows it,
		// and the function heading names the mode.
		if(workMode.equalsIgnoreCase("1"))	{
			 
			//标准工时下 隐藏 本月工时
			 monthsHoursLayout.setVisibility(View.GONE);
			 functionText.setText("功能（标准工时）");
		}else if(workMode.equalsIgnoreCase("2")) {
			
			//综合工时  显示 本月工时
			monthsHoursLayout.setVisibility(View.VISIBLE);
			functionText.setText("功能（综合工时）");
		}
		
		//判断是否进行过个人工资设置
		if(userSettings.usrSet==0) {
			
			gzRedDot.setVisibility(View.VISIBLE);
		}
		else {
			
			gzRedDot.setVisibility(View.INVISIBLE);
		}
		
		statusText.setText(versionInfo.secondaryId);

		//初始化推荐人
		inviterText.setText(prefs4.getString("Inviter", ""));
		
		
		
		// Logs an operation code through the database helper each time this screen is created.
		dataHelper.logOperation("510");
		
		// Starts a backup through DataSyncManager with false flags and null arguments on every
		// creation of this screen.
		dialogHelper.execBackup(false,null,null,false);
		
		btnBack.setOnClickListener(new SetupExitClickListener(this));
		
		personSettingLayout.setOnClickListener(new SetupAccountClickListener(this));
		
		//标题栏点击事件
		salaryDetailTitleLayout.setOnClickListener(new SetupDebugCounterClickListener(this));
		
		//今日工资点击事件
		salarySettingLayout.setOnClickListener(new SetupUserDataClickListener(this));
		
		//每月 工资 日从几号开始
		salaryDayFromLayout.setOnClickListener(new SetupSalaryDayClickListener(this));
		
		//每月 工时设置
		monthsHoursLayout.setOnClickListener(new SetupMonthsHoursClickListener(this));
		
		
		//备份  提醒
		backRemindLayout.setOnClickListener(new SetupBackupRemindClickListener(this));
		//分享事件
		shareLayout.setOnClickListener(new SetupShareClickListener(this));
		//扫一扫点击事件
		sweepLayout.setOnClickListener(new SetupSweepClickListener(this));
		//反馈点击事件
		feedbackLayout.setOnClickListener(new SetupFeedbackClickListener(this));
		//检测版本更新点击事件
		checkUpdateLayout.setOnClickListener(new SetupUpdateCheckClickListener(this));
		//帮助点击事件
		helpLayout.setOnClickListener(new SetupHelpClickListener(this));
		//进入密码 点击事件
		SetupSafeClickListener safe=new SetupSafeClickListener(this);
		passwordLayout.setOnClickListener(safe);
		//密码开关 使用同一个安全事件
		closePasswordButton.setOnClickListener(safe);
		//重新配置  点击事件
		btnReset.setOnClickListener(new SetupInitClickListener(this));
		
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("SetupActivity", "onResume1");
		//判断有没有未读的反馈
		if(dataHelper.countUnreadFeedback()>0) {
			
			feedbackRedDot.setVisibility(View.VISIBLE);
		}
		else {
			
			feedbackRedDot.setVisibility(View.INVISIBLE);
		}

		//判断是否进行过个人工资设置
		userSettings = userSettings.loadSettings();
		if(userSettings.usrSet==0) {
			
			gzRedDot.setVisibility(View.VISIBLE);
		}
		else {
			
			gzRedDot.setVisibility(View.INVISIBLE);
		}
	    
		
		
		
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Results that carry no Intent are ignored.
		if(data!=null) {
		// Dispatches on resultCode, not requestCode: 310 carries a pwdok flag and 320 a closeok
		// flag, and each defaults to true when the extra is absent.
		switch(resultCode){
		
			case 310:
				boolean select_mode = data.getBooleanExtra("pwdok", true);
				// A true pwdok turns the lock on: defaultClose becomes false, the on icon is shown
				// and the preference is saved as false.
				if (select_mode) {
					defaultClose=false;
					closePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
					prefs4.setBoolean("default_close", false); 
				}else{defaultClose=true;
				closePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
			}
		break;
	case 320:
		               boolean close = data.getBooleanExtra("closeok", true);
						// A true closeok turns the lock off, saving default_close as true and
						// showing the off icon; otherwise only the on icon is set.
						if (close) {
								prefs4.setBoolean("default_close", true); 
								defaultClose=true;
								closePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
						
						
					}else {closePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));}
				
				
		break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}


	

	

}
