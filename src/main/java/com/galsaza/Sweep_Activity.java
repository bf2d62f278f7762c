/*
 * Shows a QR code for the user ID passed in the launching intent, and closes when the back button
 * is pressed. onCreate reads the "UserID" extra and appends it to AppConfig.shareUrl as a query
 * string. It then draws the result as a 200x200 bitmap. The static currentActivity field holds the
 * live instance from onCreate until that same instance's onDestroy.
 */
package com.galsaza;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.application.SysApplication;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;

/**
 * 我的二维码
 */
public class Sweep_Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set on every onCreate to the most recently created instance of this screen; cleared when that instance is destroyed.
	 */
	static Context currentActivity;
	// 用户ID
	private String userId;
	// 返回按钮
	private Button backButton;
	private ImageView imageView;
	//本地二维码生产工具
	private QrCodeUtil qrTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		setContentView(R.layout.setup_sweep_activity);
		SysApplication.getInstance().addActivity(this);
		
		backButton = (Button) findViewById(R.id.btn_sweep_back);// 返回按钮
		imageView = ((ImageView) findViewById(R.id.iv_sweep_2d));
		backButton.setOnClickListener(this);
		qrTool = new QrCodeUtil();
		//设置二维码（账号id 和 推广地址）
		userId = getIntent().getExtras().getString("UserID");
		String setupCode2=userId;
		// With a user ID of 42, the encoded text becomes shareUrl + "?sellid=42&lf=MY2DBC"; the ID
		// is inserted exactly as it came from the intent.
		String wxSetupCode2 =  AppConfig.shareUrl + "?sellid=" + setupCode2 + "&lf=" + "MY2DBC";
		imageView.setImageBitmap(QrCodeUtil.createQrBitmap(wxSetupCode2, 200, 200));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_sweep_back:
			finish();// 挂掉这个界面
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference, so only the instance
		// that still owns it clears it.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
