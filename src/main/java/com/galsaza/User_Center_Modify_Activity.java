/*
 * Shows the profile page: avatar, city, nickname in both the body and the title, login status and
 * a shortened company name. loadUserInfo fills these views from UserInfo, logs an operation code
 * and registers the click listeners. It runs from onCreate and again from each onResume, which
 * also picks up changes made on the avatar and company screens opened from here.
 */
package com.galsaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.bill.CreateFactoryActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalredex.UserInfo;

/**
 * 单页个人资料
 */
public class User_Center_Modify_Activity extends BaseActivity implements View.OnClickListener {
	Context activity;
	Button backButton;
	private ImageView logoImage;//头像
	private TextView nickNameText; 		
	private TextView companyText;
	private TextView titleNickNameText;//昵称
	private TextView cityText;//城市
	private TextView loginTypeText;//登陆类型
	private TextView okButton;//   完成
	// 工厂
	private RelativeLayout companyLayout;
	// 用户信息模块
	private UserInfo userInfo;
	// 数据库
	OvertimeDatabase eventTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_modify);
		activity = this;
		userInfo = new UserInfo(activity);
		logoImage = (ImageView) this.findViewById(R.id.iv_usrLogo);
		nickNameText = (TextView) this.findViewById(R.id.tv_nickName);
		companyLayout = (RelativeLayout) this.findViewById(R.id.RL_company);
		companyText = (TextView) this.findViewById(R.id.tv_company);
		titleNickNameText = (TextView) this.findViewById(R.id.tv_title_nickName);
		cityText = (TextView) this.findViewById(R.id.tv_city);
		loginTypeText = (TextView) this.findViewById(R.id.tv_loginType);
		okButton=(TextView)this.findViewById(R.id.tv_ok);
		backButton = (Button) this.findViewById(R.id.btn_back);
		loadUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}

	private void loadUserInfo() {
		// A new OvertimeDatabase is created on every load and the eventTracker field keeps the
		// latest one. onClick relies on it having been set, which the call in onCreate ensures.
		eventTracker = new OvertimeDatabase(this);
		eventTracker.logOperation("570");

		userInfo.loadUser();
		// 头像
		Bitmap avatar = userInfo.getCircleAvatar();
		if (avatar != null) {
			logoImage.setImageBitmap(avatar);
		}
		// 城市
		cityText.setText(userInfo.city);
		// 昵称
		String nickname = userInfo.nickname;
		nickNameText.setText(nickname);
		titleNickNameText.setText(nickname);
		// 登陆类型
		String company = userInfo.loginStatusText;
		loginTypeText.setText(company);
		
		// 单位
		String factory = userInfo.company;
		// Names longer than 10 characters are cut to their first 10 plus "...", so a 15-character
		// name shows as 13 characters; a name of exactly 10 stays whole.
		if(factory.length() > 10){
			factory = factory.substring(0, 10) + "...";
		}
		companyText.setText(factory);

		// The listeners are set here rather than in onCreate, so they are reassigned on each
		// reload; setting the same listener again just replaces it.
		logoImage.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_usrLogo://头像
			intent.setClass(activity, User_Center_ChangeImage_Activity.class);
			// The avatar screen is started for a result, but this class has no onActivityResult,
			// so any change is picked up only through the reload in onResume.
			startActivityForResult(intent,100);
			eventTracker.logOperation("571");
			break;
		case R.id.tv_ok:
			finish();
			break;
		case R.id.RL_company://单位
			intent.setClass(activity, CreateFactoryActivity.class);
			intent.putExtra("onSetFactory", true);	
			startActivity(intent);
			break;
		}
	}

}
