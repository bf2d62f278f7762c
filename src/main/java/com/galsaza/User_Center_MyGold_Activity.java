/*
 * Shows the user's avatar and nickname on the gold screen, reloading them from UserInfo in
 * onCreate and again in every onResume. Taps on the profile row and the avatar are routed to
 * onClick. Only the back button has a case there, so the other taps do nothing.
 */
package com.galsaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.UserInfo;

public class User_Center_MyGold_Activity extends BaseActivity implements View.OnClickListener {
	Context activity;
	Button backButton;
	private ImageView logoImage;
	private TextView nickNameText;
	private TextView goldText;

	private RelativeLayout ucLayout;
	private UserInfo userInfo;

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
		setContentView(R.layout.user_center_mygold);
		activity = this;
		userInfo = new UserInfo(activity);

		backButton = (Button) this.findViewById(R.id.btn_back);
		logoImage = (ImageView) this.findViewById(R.id.iv_usrLogo);
		nickNameText = (TextView) this.findViewById(R.id.tv_nickName);
		goldText = (TextView) this.findViewById(R.id.tv_myGold);
		ucLayout = (RelativeLayout) this.findViewById(R.id.RL_UC);
		backButton.setOnClickListener(this);
		ucLayout.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		loadUserInfo();
	}

	/**
	 * A null avatar leaves the image from the layout or an earlier load in place, whereas the
	 * nickname is always overwritten, even when empty.
	 */
	private void loadUserInfo() {
		userInfo.loadUser();

		Bitmap avatar = userInfo.getAvatar();
		if (avatar != null) {
			logoImage.setImageBitmap(avatar);
		}
		
		nickNameText.setText(userInfo.nickname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
