/*
 * Login screen. It accepts a phone number and password, or a QQ login through a_2, and links to
 * registration and password recovery, which share one activity and differ by a type extra. Login
 * and user-info replies go to LoginHandler. loadUserInfo and startMainActivity are static helpers
 * that take the activity, for that handler and LoginTask to call. Each user action logs a numeric
 * code through the OvertimeDatabase singleton.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.SalaryRecordNewActivity;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.net.ApiClient;
import com.net.DownloadManager;
import com.net.RequestFactory;
import com.dalredex.OvertimeDatabase;
import com.e.PrefsHelper;
import com.dalvario.sync.ServerDataLoader;
import com.dalvario.sync.UserAccount;
import com.tencent.a_2;

public class Loging_Activity extends BaseActivity implements View.OnClickListener{

	private Button loginButton;
	private TextView headBackButton;
	EditText accountEdit;
	EditText pwdEdit;
	private TextView regText;
	private TextView forgotPwdText;
	private String statCode = "505";
	private OvertimeDatabase statistics;
	private String phoneNum;
	private String tempText = "";
	String qqSex = "";
	String qqNickName = "";	
	String qqOpenId;
	ImageButton qqLoginButton;
	a_2 qqLogin;
	TextView qqQuickText;
	ProgressDialog progressDialog;
	PrefsHelper phoneHelper;
	Handler loginHandler;
	UserAccount userHelper;
	/**
	 * Static, so it holds the most recently created instance. startMainActivity uses it as the
	 * intent's context.
	 */
	static Context context;
	RequestFactory cityLocator;
	ApiClient cityHelper;
	DownloadManager statLocator;
	ServerDataLoader accountHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the static context already points at this instance
		// when the base class runs.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_activity);
		
		headBackButton = (Button) findViewById(R.id.btn_user_login_head_back);
		loginButton = (Button) findViewById(R.id.btn_login); 
		regText = (TextView) findViewById(R.id.btn_reg);
		qqQuickText = (TextView) findViewById(R.id.tv_qqQuick); 
		forgotPwdText = (TextView) findViewById(R.id.tv_forgot_pwd); 
		accountEdit = (EditText) findViewById(R.id.et_login_account); 
		pwdEdit = (EditText) findViewById(R.id.et_pwd); 
		qqLoginButton = (ImageButton) findViewById(R.id.ib_user_login_head_qq_login);
		phoneHelper = new PrefsHelper(context);
		
		statistics = OvertimeDatabase.getInstance(this);
		userHelper = new UserAccount(context);
		// "505" is logged each time the screen is created, and "507" and "506" are logged later
		// for the QQ and password login attempts.
		statistics.logOperation(statCode);
        progressDialog = new ProgressDialog(this); 
        qqLogin = new a_2(context, this);
        cityLocator = new RequestFactory(context);
        cityHelper = new ApiClient(context);
        statLocator = new DownloadManager(context);
        accountHelper = new ServerDataLoader(context);
        

        
        // A phone_num extra, passed for example after registration, fills in the account field.
        // Without extras the field stays empty.
        Bundle bd = this.getIntent().getExtras();
		if(bd != null){
			phoneNum = bd.getString("phone_num");
			this.accountEdit.setText(phoneNum);
		}
		
        loginHandler = new LoginHandler(this);

		loginButton.setOnClickListener(this);
		regText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		forgotPwdText.setOnClickListener(this);
		headBackButton.setOnClickListener(this);
	}
	

	final void hideKeyboard(){
		// Both fields are asked to drop the soft keyboard, because either one may hold focus.
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.pwdEdit.getWindowToken(), 0); 
		}

	// Requests the user data after a successful login
	static void loadUserInfo(Loging_Activity activity) {
		// The request text comes from RequestFactory and is sent through ApiClient with
		// loginHandler, so the reply arrives as a handler message. ServerDataLoader then requests
		// its own data separately.
		String request = activity.cityLocator.fetchUserInfo();
		activity.cityHelper.sendJsonWithImagesAndHandler(request, null, activity.loginHandler);
		activity.accountHelper.requestData();
	}

	static void startMainActivity(Loging_Activity activity) {
		Intent intent = new Intent();
		// The static context is used here rather than the activity argument, so the intent is
		// built on the last created login screen.
		intent.setClass(context, SalaryRecordNewActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user_login_head_back:
			finish();
			break;

		case R.id.ib_user_login_head_qq_login:
			statistics.logOperation("507");
			
			// Without a connection, the QQ login is skipped and only a toast is shown.
			if(!DeviceInfo.isNetworkConnected(context)){
				Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
				break;
			}
			qqLogin.login(loginHandler);
			break;
		case R.id.btn_reg:
			try {
				Intent intent = new Intent();
		    	intent.setClass(context, User_reg_phoneNum_Activity.class);
		    	Bundle bundle = new Bundle(); 
		    	// Type "0" opens the phone screen for registration, and type "1" below opens the
		    	// same screen for a forgotten password. Only the registration path hides the
		    	// keyboard.
		    	bundle.putString("type", "0"); 
		    	intent.putExtras(bundle);
		    	startActivity(intent);
		 	   hideKeyboard();
		    } catch (Exception e) {
		     System.out.println(e.getMessage());
		    }
			
			
			break;
		case R.id.tv_forgot_pwd:
			try {
				Intent intent = new Intent();
		    	intent.setClass(context, User_reg_phoneNum_Activity.class);
		    	Bundle bundle = new Bundle(); 
		    	bundle.putString("type", "1"); 
		    	intent.putExtras(bundle);
		    	startActivity(intent);
		    } catch (Exception e) {
		     System.out.println(e.getMessage());
		    }
			break;
		case R.id.btn_login:
			String phoneText = this.accountEdit.getText().toString();
			String pwdText = this.pwdEdit.getText().toString();
			// The phone number must be exactly 11 characters, so 10 or 12 is rejected. Only the
			// length is checked, not the characters.
			if (phoneText.length() != 11) {
				Toast.makeText(this, "手机号码长度不对", Toast.LENGTH_LONG).show();
				break;
			}
			if (pwdText.length() == 0) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
				break;
			}

			try {
				statistics.logOperation("506");
				// LoginTask gets the activity and reads the account and password fields through
				// it.
				new LoginTask(this).execute();
			} catch (Exception e) {
			}
				
			break;
		default:
			break;
		}
	}

}
