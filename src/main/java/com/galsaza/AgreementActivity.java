/*
 * Shows the agreement text as a bundled HTML page in a WebView, with a back button that finishes
 * the activity.
 */
package com.galsaza;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;

public class AgreementActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);

		backButton = (Button) findViewById(R.id.btn_agreement_head_back);
		webView = (WebView) findViewById(R.id.wv_agreement);
		
        webView.loadUrl("file:///android_asset/agreement/agreement.html");
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_agreement_head_back:
			finish();
			break;
		default:
			break;
		}
	}

}
