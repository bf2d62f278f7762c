/*
 * Shows a warning screen with a yes button. Pressing it passes the activity to the a_2 helper
 * built in onCreate, calls its a method and closes the screen. Any other click sets result code
 * 101 and finishes. The result intent targets SalaryInDetailActivity when the "from" extra is
 * "504", and is empty otherwise.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.tencent.a_2;

public class SalaryDetailShareWarningActivity extends BaseActivity implements View.OnClickListener {
	Button btnYes;

	Context context;
	String from;

	int clickCount = 0;

	private a_2 shareHelper;

	private int resultCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_share_warning_activity);
		SysApplication.getInstance().addActivity(this);
		Intent tmpIntent = getIntent();
		from = tmpIntent.getStringExtra("from");
		context = SalaryDetailShareWarningActivity.this;
		btnYes = (Button) findViewById(R.id.btn_yes);
		btnYes.setOnClickListener(this);

		shareHelper = new a_2(context, SalaryDetailShareWarningActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			shareHelper.a(SalaryDetailShareWarningActivity.this);
			finish();
			break;
		default:
			//只是跳转回去，不直接执行跳转
			Intent skipIntent = new Intent();
			// The starting intent must carry a "from" string extra, because this branch calls a
			// method on it.
			if (from.equalsIgnoreCase("504")) {
				skipIntent = skipIntent.setClass(SalaryDetailShareWarningActivity.this, SalaryInDetailActivity.class);
			} else {
				from.equalsIgnoreCase("501");
				finish();
			}
			setResult(101, skipIntent);
			finish();
			break;
		}
	}

}
