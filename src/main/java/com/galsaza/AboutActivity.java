/*
 * Shows an about screen with the app's version name and a channel string, and closes when the back
 * button is pressed. The activity adds itself to the SysApplication singleton on creation. A long
 * press on the title bar is passed to an AboutLongClickListener built with this activity. The
 * channel text comes from a UserAccount built with this activity as its context.
 */
package com.galsaza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.UserAccount;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	Button backButton;
	TextView revText;
	LinearLayout channelLayout;
	TextView channelText;
	RelativeLayout titleLayout;
	UserAccount channelHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
	    SysApplication.getInstance().addActivity(this);
		backButton = (Button) findViewById(R.id.btn_about_back);
		revText = (TextView) findViewById(R.id.textViewRev);
		channelLayout = (LinearLayout) findViewById(R.id.LL_CHANNEL);
		channelText = (TextView) findViewById(R.id.tv_CHANNEL); 
		titleLayout = (RelativeLayout) findViewById(R.id.RL_Title);
		
		// The long-press handler gets a reference to this activity, so it can reach the fields
		// assigned above.
		titleLayout.setOnLongClickListener(new AboutLongClickListener(this));
		backButton.setOnClickListener(this);
		
		// DeviceInfo supplies the version name statically, with no context passed in.
		String rev = DeviceInfo.getVersionName();
		revText.setText(rev);
		channelHelper = new UserAccount(this);
		
		// The channel field is read once, right after construction, so later changes to it do not
		// show until the screen is recreated.
		channelText.setText(channelHelper.channel);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_about_back:
			finish();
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
