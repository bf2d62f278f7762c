/*
 * Shows the user's profile summary (avatar, nickname, city) and routes taps to the profile editor,
 * a bill screen and the gold screen. loadUserInfo copies freshly loaded UserInfo fields into the
 * views. It runs at the end of onCreate and again in every onResume, so changes made on the
 * screens opened from here appear on return. The first display therefore loads twice.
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
import com.dalvario.app.bill.SalaryBillActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.UserInfo;

public class User_Center_Activity extends BaseActivity implements View.OnClickListener {
	Context activity;
	Button backButton;
	private ImageView logoImage;
	private TextView nickNameText;
	private TextView companyText;
	private RelativeLayout companyLayout;

	private RelativeLayout ucLayout;
	private RelativeLayout myGoldLayout;
	private UserInfo userInfo;
	String userName = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		activity = this;
		userInfo = new UserInfo(activity);

		backButton = (Button) this.findViewById(R.id.btn_back);
		logoImage = (ImageView) this.findViewById(R.id.iv_usrLogo);
		nickNameText = (TextView) this.findViewById(R.id.tv_nickName);
		companyLayout = (RelativeLayout) this.findViewById(R.id.rl_user_center_company);
		companyText = (TextView) this.findViewById(R.id.tv_company);
		ucLayout = (RelativeLayout) this.findViewById(R.id.RL_UC);
		myGoldLayout = (RelativeLayout) this.findViewById(R.id.RL_myGold);
		backButton.setOnClickListener(this);
		ucLayout.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		myGoldLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		loadUserInfo();
	}

	/**
	 * Calls loadUser before reading the nickname, avatar and city, so the fields read below come
	 * from that load; a null avatar leaves the current image in place.
	 */
	private void loadUserInfo() {
		userInfo.loadUser();
		userName = userInfo.nickname;

		Bitmap avatar = userInfo.getAvatar();
		if (avatar != null) {
			logoImage.setImageBitmap(avatar);
		}
		
		// A nickname of Guest_User in any letter case, or an empty nickname, leaves the nickname
		// view with whatever text it already had.
		if(!userName.equalsIgnoreCase("Guest_User")&&!userName.equalsIgnoreCase("")){ 
			nickNameText.setText(userInfo.nickname);
		}
		
		// The city field is what this screen shows in the company row.
		companyText.setText(userInfo.city);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The profile row and the avatar both open User_Center_Modify_Activity, while the company
		// row opens SalaryBillActivity.
		case R.id.RL_UC://用户中心
			intent.setClass(activity, User_Center_Modify_Activity.class);
			startActivity(intent);
			break;
		case R.id.iv_usrLogo://头像
			intent.setClass(activity, User_Center_Modify_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_user_center_company://单位
			intent.setClass(activity, SalaryBillActivity.class);
			startActivity(intent);
			break;
		case R.id.RL_myGold://我的赚米

			intent.setClass(activity, User_Center_MyGold_Activity.class);
			startActivity(intent);
			break;
		}
	}

}
