/*
 * Activity for the promotion summary screen that starts a query task and routes taps to two other
 * promotion screens. onCreate inflates the layout and registers the activity with SysApplication.
 * It then caches the text views and the two clickable rows, creates an OvertimeSync, starts a
 * PromoteQueryTask given this activity, and only then wires the click handlers. onClick finishes
 * on the back button and opens Promote_record or PromoteChartsActivity for the two rows. The text
 * views, progress bar and loader have package-private access, so other classes in com.dralavel can
 * reach them.
 */
package com.dralavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.dalvario.sync.OvertimeSync;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;

public class Promote extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout listLayout;
	private RelativeLayout chartsLayout;
	
	// 控件
	private Button backButton;
	ProgressBar progressBar;
	TextView userIdText;
	TextView dayActiveText;
	TextView weekActiveText;
	TextView monthActiveText;	
	
	Context context = null;
	
	OvertimeSync dataLoader;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		context = this;
		setContentView(R.layout.promote);
		SysApplication.getInstance().addActivity(this);
		
		// 缓存控件
		userIdText = (TextView) findViewById(R.id.tv_usrID);		
		dayActiveText = (TextView) findViewById(R.id.tv_dayActive);	
		weekActiveText = (TextView) findViewById(R.id.tv_weekActive);	
		monthActiveText = (TextView) findViewById(R.id.tv_monActive);	
		
		listLayout = (RelativeLayout) findViewById(R.id.RL_promote_list);
		chartsLayout = (RelativeLayout) findViewById(R.id.rl_promote_charts);
		backButton = (Button) findViewById(R.id.btn_promote_back);		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		
		// The loader and every cached view are assigned before the task is started, because the
		// task receives this whole activity.
		dataLoader = new OvertimeSync(context);
		
		new PromoteQueryTask(this).execute();
	
		// 控件响应
		backButton.setOnClickListener(this);	
		listLayout.setOnClickListener(this);
		chartsLayout.setOnClickListener(this);
				
	}


	@Override
	public void onClick(View arg0) {
		// The action depends only on the tapped view's id; any id other than the three handled
		// ones does nothing.
		switch(arg0.getId()){
		
			case R.id.btn_promote_back:
				finish();
				break;
				
			case R.id.RL_promote_list:
				Intent toRecordIntent = new Intent();
				toRecordIntent.setClass(context, Promote_record.class);
				startActivity(toRecordIntent);
				break;
			
			case R.id.rl_promote_charts:
				Intent toChartsIntent = new Intent();
				toChartsIntent.setClass(context, PromoteChartsActivity.class);
				startActivity(toChartsIntent);
				break;
				
			default:
				break;
		}
	}
	
}
