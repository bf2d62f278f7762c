/*
 * Shows a help page, a bundled HTML file, in a WebView. It logs code "532" when it opens and
 * finishes on the back button. The activity also adds itself to the SysApplication singleton.
 */
package com.galsaza;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;

public class QuestionActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private WebView webView;
	OvertimeDatabase statistics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_layout);
	    SysApplication.getInstance().addActivity(this);
		backButton = (Button) findViewById(R.id.btn_question_back);
		webView = (WebView) findViewById(R.id.wv_question);
		statistics = OvertimeDatabase.getInstance(this);
        statistics.logOperation("532");
        webView.loadUrl("file:///android_asset/question/question.html");
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_question_back:
			finish();
			break;
		default:
			break;
		}
	}

}
