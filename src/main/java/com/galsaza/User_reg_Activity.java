/*
 * Registration step reached with a phone number in the phone_num extra. It collects the SMS code,
 * password and nickname, and keeps the resend button disabled while RegCountDownTimer runs.
 * RegSubmitClickListener and RegSendCodeClickListener are given this activity. openSalaryRecord
 * lets other code in the package move on to SalaryRecordNewActivity and close this screen.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.application.SysApplication;
import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.sms.VerifyCodeApi;
import com.dalvario.sync.UserAccount;

public class User_reg_Activity extends BaseActivity{
	//控件及数据
	Context context;
	EditText passwordInput;
	EditText nickNameInput;
	EditText codeInput=null;
	String verifyCode;
	/**
	 * Built during field initialisation, before onCreate, and attached to the buttons once
	 * findViewById has found them.
	 */
	private View.OnClickListener resendClickListener=new RegSendCodeClickListener(this);	//重发按钮监听事件
	private View.OnClickListener submitClickListener=new RegSubmitClickListener(this);	//提交按钮监听事件
	Button resendButton;
	private Button submitButton;											//提交按钮
	private Button backButton;											//返回按钮
	ProgressDialog progressDialog;
	VerifyCodeApi apiClient;
	Boolean flag;
	private RegCountDownTimer resendTimer;
	private OvertimeDatabase userCache;
	private String logTag="http";                     //log标记
	UserAccount serverApi;
	/**
	 * Read from the phone_num extra in onCreate; the activity must be started with extras, or
	 * getExtras returns null.
	 */
	String phoneNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context=this;
		Log.i(logTag, "onCreate");
		//调用父类的onCreate
		super.onCreate(savedInstanceState);
		//加载主界面布局文件
		setContentView(R.layout.user_reg_activity);
		SysApplication.getInstance().addActivity(this);
		//初始化控件
		this.codeInput=(EditText) this.findViewById(R.id.et_code);
		this.submitButton=(Button) this.findViewById(R.id.btn_submit);
		this.resendButton=(Button) this.findViewById(R.id.btn_resend_SMS);
		this.passwordInput=(EditText) this.findViewById(R.id.et_reg_pwd);
		this.nickNameInput=(EditText) this.findViewById(R.id.et_nikeName);
		this.backButton=(Button) this.findViewById(R.id.btn_reg_back);
		this.submitButton.setOnClickListener(submitClickListener);
		this.resendButton.setOnClickListener(resendClickListener);
		//初始化本地数据库
		userCache=OvertimeDatabase.getInstance(this);
		//初始化服务器API
		serverApi=new UserAccount(this.context);
		//初始化短信API
		this.apiClient = new VerifyCodeApi();
		//获取手机号码
		phoneNum=this.getIntent().getExtras().getString("phone_num");
		//开启检验码按钮灰色倒计时
		startCountdown();
		//返回按钮事件监听
		backButton.setOnClickListener(new RegCloseClickListener(this));
	}

	/**
	 * Same wait as on the password-reset screen: the resend button becomes unclickable with the
	 * waiting background, and each call starts a new RegCountDownTimer.
	 */
	final void startCountdown() {
		this.resendButton.setClickable(false);
		this.resendButton.setBackgroundResource(R.drawable.resend_sms_wait);
		this.resendTimer=new RegCountDownTimer(this);
		this.resendTimer.start();
	}

	//跳转到工资记录界面并关闭当前界面
	static void openSalaryRecord(User_reg_Activity activity) {
		// finish after startActivity removes this screen from the back stack, so pressing back on
		// the salary screen does not return here.
		Intent intent=new Intent();
		intent.setClass(activity.context, SalaryRecordNewActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	//隐藏密码框的软键盘
	static void hidePasswordKeyboard(User_reg_Activity activity) {
		// Only the password field's keyboard is hidden; the code and nickname fields are not
		// touched.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(),0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
