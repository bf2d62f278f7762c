/*
 * Lets the user pick a position name from a list fetched when the screen opens, or create a new
 * one by typing it. onCreate sends the fetch request through ApiClient with a handler that holds
 * this activity, and the item click listener and text watcher also receive the activity. Creating
 * sends the trimmed name with createByName. saveNameAndReturn then stores positionName with
 * positionId and opens SalaryBillActivity.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.net.ApiClient;
import com.net.RequestFactory;
import com.e.PrefsHelper;
import com.dalvario.adapter.PositionNameAdapter;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.PositionListParser;
import com.dalredex.OvertimeDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索职位名称页
 *
 */
public class CreatePositionNameAcitivty extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private EditText nameEdit;
	LinearLayout nameContainer;
	ListView resultList;
	RelativeLayout resultLayout;
	private RelativeLayout createLayout;
	private PrefsHelper prefsHelper;

	private OvertimeDatabase overtimeDatabase;
	
	List items = new ArrayList();
	PositionNameAdapter adapter;
	Object selected = null;
	
	/**
	 * Position id saved by saveNameAndReturn; it is 0 unless set before that call.
	 */
	int positionId;
	String positionName;
	
	Context context;
	ProgressBar progressBar;
	RequestFactory requestFactory;
	PositionListParser positionListParser;
	ApiClient apiClient;
	Handler handler;

	public CreatePositionNameAcitivty() {
		adapter = new PositionNameAdapter(context, items);
		// The handler is built before onCreate runs and is passed to both requests, so fetch and
		// create replies reach it with this activity.
		handler = new CreatePositionHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_position_name);
		backButton = (Button) findViewById(R.id.btn_search_position_name_back);
		nameEdit = (EditText) findViewById(R.id.et_search_position_name_txt);
		nameContainer = (LinearLayout) findViewById(R.id.ll_search_position_name_re);
		resultList = (ListView) findViewById(R.id.lv_search_position_name_content);
		
		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result_create);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		
		context = this;
		prefsHelper = new PrefsHelper(context);
		
		requestFactory = new RequestFactory(context);
		apiClient = new ApiClient(context);
		positionListParser = new PositionListParser();

		overtimeDatabase = new OvertimeDatabase(context);
		overtimeDatabase.logOperation("562");
		
		// The list request is sent once per creation, before the adapter is attached; failures are
		// printed and ignored.
		try {
			progressBar.setVisibility(View.VISIBLE);
			String config = requestFactory.fetchRecord();
			apiClient.sendJsonWithImagesAndHandler(config, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		resultList.setAdapter(adapter);
		
		resultList.setOnItemClickListener(new CreatePositionItemClickListener(this));
		nameEdit.addTextChangedListener(new CreatePositionTextWatcher(this));
		createLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_position_name_back:
			// Back only finishes; nothing is saved.
			finish();
			break;
		case R.id.rl_search_position_name_result_create:
			progressBar.setVisibility(View.VISIBLE);
			positionName = nameEdit.getText().toString().trim();
			// Only a non-empty trimmed name is sent. The handler's reply carries the new pid, then
			// saves the name and leaves the screen.
			if (!positionName.equalsIgnoreCase("")) {
				String config = requestFactory.createByName(positionName);				
				apiClient.sendJson(config, handler, 10);
			}
			break;
		}
	}
	
	final void saveNameAndReturn() {
		// Saves whatever positionName and positionId hold at call time, then opens
		// SalaryBillActivity and finishes, so going back from there skips this screen.
		overtimeDatabase.updatePosition(positionName, positionId);
		Intent intentPosition = new Intent();
		intentPosition.setClass(CreatePositionNameAcitivty.this, SalaryBillActivity.class);
		startActivity(intentPosition);
		finish();
	}
}
