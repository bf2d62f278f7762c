/*
 * Personal settings screen that shows the user's id and nickname and lets a user without a
 * nickname enter one, prefilled from the QQ nickname passed by login. onCreate loads the stored
 * account, starts a refresh task, fills the views, and wires the back, promote and save actions to
 * their listeners. The static context points at the live instance for code that needs it.
 */
package com.galsaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.OvertimeSync;
import com.dalvario.sync.UserAccount;

public class person_SetActivity extends BaseActivity {

	private String userId;

	private String nickName;

	private QrCodeUtil dataHelper;

	private Button backButton;

	private TextView userIdView;

	private RelativeLayout promoteLayout;

	/**
	 * Set in onCreate and cleared in onDestroy, so it holds the most recently created live instance.
	 */
	static Context context;

	private TextView saveView;

	private String qqNickName;

	EditText nickNameEdit;

	OvertimeSync sessionHelper;

	UserAccount userData;

	/**
	 * True only when the screen is opened with the "fromloging" extra, as LoadDataTask does.
	 */
	boolean fromLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the helpers below, which are built with it.
		context = this;
		setContentView(R.layout.person_setting_activity);
		SysApplication.getInstance().addActivity(this);

		this.userIdView = ((TextView) findViewById(R.id.tv_UserID));
		this.saveView = ((TextView) findViewById(R.id.tv_save));
		this.nickNameEdit = ((EditText) findViewById(R.id.et_nikeName));
		this.promoteLayout = ((RelativeLayout) findViewById(R.id.RL_promote));
		this.backButton = ((Button) findViewById(R.id.btn_person_back));
		this.dataHelper = new QrCodeUtil();
		this.sessionHelper = new OvertimeSync(context);
		this.userData = new UserAccount(context);
		Intent localIntent = getIntent();
		this.qqNickName = localIntent.getStringExtra("QQNickName");
		this.fromLogin = localIntent.getBooleanExtra("fromloging", false);

		// execute returns before the background work finishes, so the values read next are not
		// guaranteed to reflect this refresh.
		new PersonSetRefreshTask(this).execute(new String[0]);

		this.userId = this.userData.userId;
		// Must be non-null, since its length is checked below.
		this.nickName = this.userData.nickname;
		this.userIdView.setText(this.userId);
		this.nickNameEdit.setText(this.nickName);

		// A nickname that is already set can no longer be edited
		if (this.nickName.length() > 0) {
			this.saveView.setVisibility(View.INVISIBLE);
			this.nickNameEdit.setEnabled(false);
		} else
			this.nickNameEdit.setText(this.qqNickName);

		new StringBuilder().append(AppConfig.shareUrl).append("?sellid=")
				.append(this.userId).append("&lf?=").append("MY2DBC");

		backButton.setOnClickListener(new PersonSetBackClickListener(this));
		promoteLayout.setOnClickListener(new PersonSetPromoteClickListener(this));
		saveView.setOnClickListener(new PersonSetNicknameSaveListener(this));
	}

	@Override
	protected void onDestroy() {
		// Clears the field only if no newer instance has replaced it.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	/**
	 * Hides the soft keyboard for this screen's window, which it finds through the nickname
	 * field's window token.
	 */
	static void hideKeyboard(person_SetActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.nickNameEdit.getWindowToken(), 0);
	}
}
