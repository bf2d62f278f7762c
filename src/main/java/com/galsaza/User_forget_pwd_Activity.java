/*
 * Password-reset step reached with a phone number in the phone_num extra. It shows that number
 * with its middle digits masked and keeps the resend button disabled while ForgetPwdCountDownTimer
 * runs. Resend, submit and back clicks go to ForgetPwd listener classes that are given this
 * activity, and its package-private fields stay reachable from them.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.sms.VerifyCodeApi;

public class User_forget_pwd_Activity extends BaseActivity{

	Context context;
	EditText passwordInput;										//输入密码
	EditText codeInput=null;										//输入验证码
	String verifyCode;
	/**
	 * Both listeners are built during field initialisation, before onCreate, and are attached to
	 * the buttons only after findViewById has run.
	 */
	private View.OnClickListener resendClickListener=new ForgetPwdSendCodeClickListener(this);	//重发按钮监听事件
	private View.OnClickListener submitClickListener=new ForgetPwdSubmitClickListener(this);	//提交按钮监听事件
	Button resendButton;
	private Button submitButton;											//提交按钮
	private Button backButton;											//返回按钮
	ProgressDialog progressDialog;
	private ForgetPwdCountDownTimer resendTimer;
	OvertimeDatabase userCache;
	String smsCode;
	String phoneNum;                            //用来存储获取的手机号码
	private String maskedPhone;             	//用来保存已掩盖的电话号码，用于UI中展示
	String message;
	private TextView phoneText;
	private String logTag="http";                     //log标记
	Boolean resetFlag;
	VerifyCodeApi apiClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context=this;
		Log.i(logTag, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_forget_pwd);
		SysApplication.getInstance().addActivity(this);
		//初始化界面元素
		codeInput=(EditText) this.findViewById(R.id.et_code);
		submitButton=(Button) this.findViewById(R.id.btn_submit);
		resendButton=(Button) this.findViewById(R.id.btn_resend_SMS);
		passwordInput=(EditText) this.findViewById(R.id.et_reg_pwd);
		backButton=(Button) this.findViewById(R.id.btn_reg_back);
		phoneText=(TextView) this.findViewById(R.id.tv_mobile);
		//设置监听事件
		submitButton.setOnClickListener(submitClickListener);
		resendButton.setOnClickListener(resendClickListener);
		//初始化短信api
		apiClient = new VerifyCodeApi();
		//获取手机号码
		phoneNum=getIntent().getExtras().getString("phone_num");
		// Keeps chars 0-2 and 7-10, so the number needs at least 11 characters; for example,
		// 13812345678 becomes 138****5678.
		maskedPhone=phoneNum.substring(0, 3).toString()+"****"+phoneNum.substring(7, 11).toString();
		//显示所给手机号码
		phoneText.setText(maskedPhone);
		//初始化本地缓存
		userCache=OvertimeDatabase.getInstance(context);
		//开启计时器
		startCountdown();
		//返回按钮事件监听
		backButton.setOnClickListener(new ForgetPwdCloseClickListener(this));
	}

	/**
	 * Disables the resend button, shows its waiting background, then starts a fresh
	 * ForgetPwdCountDownTimer. onCreate calls it, and package visibility lets other classes here
	 * restart the wait.
	 */
	final void startCountdown() {
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.resend_sms_wait);
		resendTimer=new ForgetPwdCountDownTimer(this);
		resendTimer.start();
	}

	//隐藏密码框的软键盘
	static void hidePasswordKeyboard(User_forget_pwd_Activity activity) {
		// Only the password field's keyboard is hidden; the code field is left as it is.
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
