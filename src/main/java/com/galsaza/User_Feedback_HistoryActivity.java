/*
 * Shows past feedback. onCreate reads the alert messages from OvertimeDatabase into feedbackList,
 * then builds a FeedbackHistoryAdapter with this activity for the list. The back button is the
 * only view that uses this activity as its click handler, and the click finishes the page.
 */
package com.galsaza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;

import java.util.List;

/**
 * 反馈历史：列出已提交的反馈及服务器的回复（DataSyncManager 拉取后存于 sys_alter_msg）
 */
public class User_Feedback_HistoryActivity extends BaseActivity implements View.OnClickListener {
	List feedbackList;
	RelativeLayout replyLayout;
	LinearLayout activityLine;
	private ListView historyList;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback_history);
		historyList = (ListView) findViewById(R.id.lv_feedback_history);
		backButton = (Button) findViewById(R.id.btn_feedback_history_back);
		// The messages are read only here, so messages stored while the page is open appear the
		// next time it is created.
		feedbackList = OvertimeDatabase.getInstance(this).getAlterMessages();
		historyList.setAdapter(new FeedbackHistoryAdapter(this));
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
