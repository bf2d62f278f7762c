/*
 * Feedback screen. It finds the input fields, wires each button to a small listener class given
 * this activity, and starts a BlinkTimer on the group image. On creation it opens the history
 * screen if OvertimeDatabase counts unread feedback, and then calls markFeedbackRead. hasHistory
 * is sampled once here for HistoryClickListener. The static helpers let listeners hide the
 * keyboards and show the no-feedback dialog.
 */
package com.galsaza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.e.BlinkTimer;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalvario.sync.UserAccount;
import com.tencent.a_2;

public class User_Feedback_Activity extends BaseActivity{

	EditText feedbackText;	//反馈内容
	EditText qqInput;		//输入QQ
	EditText mobileInput;	//输入手机号码
	private Button submitButton;	//反馈提交按钮
	/**
	 * Refreshed by the submit and group listeners before each network action; it stays false until
	 * the first check.
	 */
	boolean networkAvailable=false;

	private LinearLayout qqQunLayout;
	private ImageView qqQunImage;
	private TextView historyText;

	a_2 qqHelper;
	private BlinkTimer qqQunImageThread;
	/**
	 * Passed only to the BlinkTimer constructor; the feedback length limit in SubmitClickListener
	 * is a separate 200.
	 */
	int maxLength=500;
	/**
	 * Set to this in onCreate; listeners use it for connectivity checks, and the helper objects
	 * are constructed with it.
	 */
	Context context=null;
	ProgressDialog progressDialog;
	private Button backButton; //反馈-返回按钮
	private OvertimeDatabase userCache;
	UserAccount serverApi;
	boolean hasHistory;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback_activity);
		SysApplication.getInstance().addActivity(this);
		context=this;
		//获取控件
		feedbackText=(EditText) this.findViewById(R.id.et_user_feedback);
		qqInput=(EditText) this.findViewById(R.id.et_feedback_QQ);
		mobileInput=(EditText) this.findViewById(R.id.et_feedback_mobile);
		submitButton=(Button) this.findViewById(R.id.btn_submit);
		qqQunLayout=(LinearLayout) this.findViewById(R.id.LL_QQ_qun);
		qqQunImage=(ImageView) this.findViewById(R.id.iv_qq_qun);
		historyText=(TextView) this.findViewById(R.id.tv_history);
		userCache=OvertimeDatabase.getInstance(this);
		qqHelper=new a_2(context,this);
		//初始化serverApi
		serverApi=new UserAccount(context);
		//反馈页面回退按钮
		backButton=(Button) this.findViewById(R.id.btn_feedback_back);
		qqQunImageThread=new BlinkTimer(maxLength,qqQunImage,context);
		//启动线程
		qqQunImageThread.start();
		// Unread feedback opens the history screen at once. markFeedbackRead runs right after,
		// because startActivity returns without waiting for that screen.
		if (userCache.countUnreadFeedback()>0) {
			Intent intent=new Intent();
			intent.setClass(this, User_Feedback_HistoryActivity.class);
			startActivity(intent);
			userCache.markFeedbackRead();
		}
		userCache=OvertimeDatabase.getInstance(this);
		// Read after the unread check, so hasHistory reflects the cache as it stands after
		// markFeedbackRead.
		hasHistory=userCache.hasAlterMessages();
		//历史消息点击事件
		historyText.setOnClickListener(new HistoryClickListener(this));
		//QQ群点击事件
		qqQunLayout.setOnClickListener(new QqQunClickListener(this));
		//监听反馈页面回退按钮
		backButton.setOnClickListener(new BackClickListener(this));
		//监听反馈页面提交按钮
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	//提示尚未提交过任何意见
	static void showNoFeedbackDialog(User_Feedback_Activity activity) {
		// The dialog is not cancelable, so it closes only through its positive button, not the
		// back key.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提醒");
		builder.setMessage("亲，您还没有提交过任何意见!");
		builder.setPositiveButton("确定", new OkDialogListener(activity));
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//隐藏各输入框的软键盘
	static void hideKeyboards(User_Feedback_Activity activity) {
		// Hides the keyboard for all three fields, since any one of them may hold focus when back
		// is pressed.
		InputMethodManager inputMethodManager=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.feedbackText.getWindowToken(),0);
		inputMethodManager.hideSoftInputFromWindow(activity.mobileInput.getWindowToken(),0);
		inputMethodManager.hideSoftInputFromWindow(activity.qqInput.getWindowToken(),0);
	}
}
