/*
 * Activity for the share screen: it shows the user's id and a QR code of a share link, and offers
 * two share icons. onCreate reads the user id from UserAccount, appends it as the sellid parameter
 * to AppConfig.shareUrl together with a fixed lf value, and shows the QR bitmap and the id. The
 * two icons pass the tap to the a_2 helper built with this activity, using two different overloads
 * of its a method. The back button finishes the activity.
 */
package com.dralavel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.UserAccount;
import com.tencent.a_2;
import com.galsaza.QrCodeUtil;

public class PromoteShareActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private ImageView qqIcon;
	private ImageView qqZoneIcon;
	private ImageView qrImage;
	private TextView idText;
	private a_2 shareHelper;
	private String sellId;
	private QrCodeUtil userInfoHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_share);

		backButton = (Button) findViewById(R.id.btn_promote_share_back);
		qqIcon = (ImageView) findViewById(R.id.iv_promote_share_qq);
		qqZoneIcon = (ImageView) findViewById(R.id.iv_promote_share_qq_zone);
		qrImage = (ImageView) findViewById(R.id.iv_promote_share_2d);
		idText = (TextView) findViewById(R.id.tv_promote_share_ID);
		shareHelper = new a_2(this, this);

		qqIcon.setOnClickListener(this);
		qqZoneIcon.setOnClickListener(this);
		
		sellId = new UserAccount(this).userId;
		userInfoHelper = new QrCodeUtil();
		// Example: a user id of 123 gives shareUrl followed by "?sellid=123&lf=MY2DBC".
		String url = AppConfig.shareUrl + "?sellid="
				+ sellId + "&lf=" + "MY2DBC";
		// The QR bitmap is built by the static createQrBitmap call, with size arguments 240 and
		// 260.
		qrImage.setImageBitmap(QrCodeUtil.createQrBitmap(url, 240, 260));
		idText.setText(sellId);
		
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_promote_share_back:
			finish();
			break;

		case R.id.iv_promote_share_qq:
			// The first icon calls the three-argument a overload with a null string and a null
			// handler; the second icon calls the one-argument overload.
			shareHelper.a((Activity) this, (String) null, (Handler) null);
			break;

		case R.id.iv_promote_share_qq_zone:
			shareHelper.a(this);
			break;

		default:
			break;
		}
	}
}
