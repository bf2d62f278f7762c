/*
 * Help screen that registers itself with SysApplication and starts a BlinkTimer on the group
 * image, built with an interval of 500. Taps are routed as follows: back finishes, the question
 * row opens BBSWebview on a forum page, and the about row opens AboutActivity. The group row opens
 * AppConfig.shortUrl with ACTION_VIEW, but only when DeviceInfo reports a network connection.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.application.SysApplication;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.galsaza.AboutActivity;
import com.e.BlinkTimer;
import com.e.PrefsHelper;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

	Button backButton;
	RelativeLayout questionLayout;
	RelativeLayout aboutLayout;
	LinearLayout qqGroupLayout;
	ImageView qqGroupImage;
	/**
	 * Refreshed on each tap of the group row rather than cached.
	 */
	private boolean networkAvailable = false;
	
	private boolean fromHelp;
	PrefsHelper prefs2;
	Context context;
	private BlinkTimer qqGroupFlasher;		// 闪烁调时器
	/**
	 * Passed to the BlinkTimer in onCreate, and field initialisation sets it before that runs.
	 */
	int flashInterval = 500;			// 闪烁间隔
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		
		SysApplication.getInstance().addActivity(this);

		context = this;
		
		backButton = (Button) findViewById(R.id.btn_help_back);
		questionLayout = (RelativeLayout) findViewById(R.id.rl_help_question);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_help_about);
		qqGroupLayout = (LinearLayout) findViewById(R.id.ll_help_qq_group);
		qqGroupImage = (ImageView) findViewById(R.id.iv_help_qq_group);
		qqGroupFlasher = new BlinkTimer( flashInterval, qqGroupImage, context);
		qqGroupFlasher.start();

		prefs2 = new PrefsHelper(this);
		// Reads guideIsFirst, which defaults to true when it was never stored, and here the value
		// is only logged.
		fromHelp = prefs2.getBoolean("guideIsFirst", true);
		Log.i("HelpActivity", "isFromHelp:" + fromHelp);

		backButton.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		qqGroupLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Used only by the question row, since the other branches build their own intents.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.btn_help_back:
			finish();
			break;
		case R.id.rl_help_question:
			intent.setClass(HelpActivity.this, BBSWebview.class);
			intent.putExtra("loadurl", "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=45&mobile=2");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about:
			Intent intent2 = new Intent();
			intent2.setClass(HelpActivity.this, AboutActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_help_qq_group:
			networkAvailable = DeviceInfo.isNetworkConnected(context);
			// With no connection, only a toast is shown and nothing is started.
			if (!networkAvailable) {
				Toast.makeText(HelpActivity.this, "请检查您的网络连接。", Toast.LENGTH_LONG).show();
			}else {
				String url = AppConfig.shortUrl;
				Intent intent3 = new Intent(Intent.ACTION_VIEW);
				intent3.setData(Uri.parse(url));
				startActivity(intent3);
			}
			break;
		default:
			break;
		}
	}

}
