/*
 * Activity that shows the reward rules from a bundled HTML asset in a WebView. Each time it is
 * created, it registers with SysApplication and logs operation code "543" through the
 * OvertimeDatabase instance. The back button is its only handled click, and it finishes the
 * activity.
 */
package com.dralavel;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;

public class PromoteChartsRewardRulesActivity extends BaseActivity implements View.OnClickListener {
	
	private Button backButton;
	private WebView webView;
	OvertimeDatabase statistics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_charts_reward_rules);
		
		SysApplication.getInstance().addActivity(this);
		
		backButton = (Button) findViewById(R.id.btn_promote_rules_back);
		webView = (WebView) findViewById(R.id.wv_promote_rules);
		// The database object comes from getInstance here, while PromoteChartsActivity builds its
		// own with the constructor.
		statistics = OvertimeDatabase.getInstance(this);
		statistics.logOperation("543");
		
		// 载入网页
		webView.loadUrl("file:///android_asset/promote/promote_charts_reward_rules.html");
		
		backButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.btn_promote_rules_back:
				finish();
				break;
		
			default:
				break;
		}
		
	}
}
