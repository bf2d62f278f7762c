/*
 * Phone-number entry screen shared by registration and password recovery, chosen by the type
 * extra: "1" sets the recovery title and hides the agreement row. The activity is its own click
 * listener and dispatches on view id. The next button checks length, leading digit, agreement
 * (registration only) and connectivity in that order, then starts PhoneNumSendCodeTask.
 */
package com.galsaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.sms.VerifyCodeApi;

public class User_reg_phoneNum_Activity extends BaseActivity implements
		View.OnClickListener {
	Context context;
	private Button backButton; // 返回按钮
	private Button nextButton; // 下一步按钮
	EditText phoneInput; // 电话号码输入框
	private Boolean networkOk = false; // 网络状态
	String phoneNum;
	String tempPhone;
	String regionCode;
	ProgressDialog progressDialog;
	/**
	 * Defaults to "0" but is overwritten from the type extra on every onCreate.
	 */
	String type = "0";
	VerifyCodeApi apiClient;
	private TextView titleText; // 标题控件，用于展示不同的标题
	private LinearLayout agreementLayout;
	private CheckBox agreeCheckBox;
	private TextView agreementText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_phone_number_activity);
		this.context = this;
		this.titleText = (TextView) this.findViewById(R.id.tv_send_sms_title);
		this.phoneInput = (EditText) this.findViewById(R.id.et_phone_num);
		this.nextButton = (Button) this.findViewById(R.id.btn_next_page);
		this.backButton = (Button) this.findViewById(R.id.btn_send_sms_back);
		this.agreementLayout = (LinearLayout) this
				.findViewById(R.id.ll_user_phone_number_agreement);
		this.agreeCheckBox = (CheckBox) this.findViewById(R.id.cb_user_phone_number);
		this.agreementText = (TextView) this.findViewById(R.id.tv_user_phone_number_agreement);
		// Callers must pass the type extra; any value other than "1" keeps the registration title
		// and agreement row.
		this.type = this.getIntent().getExtras().getString("type");
		if (this.type.equals("1")) {
			this.titleText.setText("找回密码");
			this.agreementLayout.setVisibility(View.GONE);
		}
		this.apiClient = new VerifyCodeApi();
		// Pre-checked, so registration can proceed unless the user unticks the box.
		this.agreeCheckBox.setChecked(true);

		this.agreementText.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_sms_back: // 返回按钮
			// The keyboard is hidden before finish so it is not left open after this screen
			// closes.
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					this.phoneInput.getWindowToken(), 0);
			finish();
			break;
		case R.id.tv_user_phone_number_agreement:
			Intent intent = new Intent();
			intent.setClass(this, AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_next_page: // 下一页按钮
			phoneNum = this.phoneInput.getText().toString();
			// Checks stop at the first failure: 1381234567 (10 digits) fails on length, and
			// 23812345678 fails the leading-1 check.
			if (phoneNum.length() != 11) {
				Toast.makeText(this, "手机号码长度错误", Toast.LENGTH_SHORT).show();
			} else if (!phoneNum.startsWith("1")) {
				Toast.makeText(this, "手机号码起始数字错误！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// With type "1" the agreement row is hidden, so the checkbox is not consulted.
				if (!this.type.equals("1") && !this.agreeCheckBox.isChecked()) {
					Toast.makeText(this, "请选择同意记加班用户使用协议",
							Toast.LENGTH_SHORT).show();
				} else {
					// The network check and task start are wrapped so any exception only prints a
					// stack trace and leaves the screen open.
					try {
						this.networkOk = DeviceInfo.isNetworkConnected(this.context);
						if (!this.networkOk) {// 如果网络不可用则提示
							Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_LONG)
									.show();
						} else {// 网络可用时启动任务
							new PhoneNumSendCodeTask(this).execute(new String[0]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;

		default:
			break;
		}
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
