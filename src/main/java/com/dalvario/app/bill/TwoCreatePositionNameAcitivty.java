/*
 * Lets the user pick or create a position name while building a salary bill. onCreate copies the
 * bill fields passed in the intent, requests the position list, and wires up the list, a text
 * watcher and the create row; replies come back on TwoCreatePositionHandler. The create row sends
 * the typed name to the server. returnToCreateBill saves the chosen id and name in preferences and
 * returns them, with the other bill fields, as the result with code 3001.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.adapter.PositionNameAdapter;
import com.net.ApiClient;
import com.net.RequestFactory;
import com.dalredex.OvertimeDatabase;
import com.dalredex.WageDao;
import com.dalvario.sync.PositionListParser;
import com.e.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
* 创建工资单的时候选职位头部
*/
public class TwoCreatePositionNameAcitivty extends BaseActivity implements OnClickListener{
	Context context;
	ApiClient requester;
	RequestFactory cityCodeHelper;
	PositionListParser positionManager;
	ProgressBar loadingBar;
	private Button backButton;
	private ImageView resultImage;
	private EditText nameEdit;
	LinearLayout resultLayout;
	ListView nameListView;
	RelativeLayout resultContainer;
	List positionList = new ArrayList();
	// 在onCreate之前创建，此时context尚未赋值
	PositionNameAdapter positionAdapter = new PositionNameAdapter(context, positionList);
	private RelativeLayout createLayout;
	Object lockObject = null;
	/** 记录SharedPreferences设置*/
	private PrefsHelper userSettings;
	/**
	 * Receives the replies to both the list request sent in onCreate and the create request sent
	 * in onClick.
	 */
	Handler positionHandler = new TwoCreatePositionHandler(this);
	private WageDao billManager;
	
	/**传递过来的cityInfo的备份*/
	private String city, cid, citycode, companyName, imagePath, year, month;
	String positionName;
	int positionId;
	private OvertimeDatabase dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_position_name);
		backButton = (Button) findViewById(R.id.btn_search_position_name_back);
		nameEdit = (EditText) findViewById(R.id.et_search_position_name_txt);
		resultLayout = (LinearLayout) findViewById(R.id.ll_search_position_name_re);
		nameListView = (ListView) findViewById(R.id.lv_search_position_name_content);
		resultContainer = (RelativeLayout) findViewById(R.id.rl_search_position_name_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result_create);
		resultImage = (ImageView) findViewById(R.id.iv_search_position_name_result_image);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
		context = this;
		userSettings = new PrefsHelper(context);
		cityCodeHelper = new RequestFactory(context);
		requester=new ApiClient(context);
		positionManager = new PositionListParser();
		billManager = new WageDao(context);
		dataHelper = new OvertimeDatabase(context);
		dataHelper.logOperation("567");
		
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		month = intent.getStringExtra("month");
		companyName = intent.getStringExtra("company_name");
		city = intent.getStringExtra("city");
		cid = intent.getStringExtra("cid");
		citycode = intent.getStringExtra("citycode");
		positionName = intent.getStringExtra("position_name");
		// pid must be a numeric string; a missing or non-numeric extra makes parseInt throw and
		// stops onCreate.
		positionId =Integer.parseInt( intent.getStringExtra("pid"));
		imagePath = intent.getStringExtra("imagePath");
		
		// If building or sending the request throws, the error is printed, the loading bar stays
		// visible, and the screen opens with the initially empty list.
		try {
			loadingBar.setVisibility(View.VISIBLE);
			String data = cityCodeHelper.fetchRecord();
			requester.sendJsonWithImagesAndHandler(data, null, positionHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nameListView.setAdapter(positionAdapter);
		nameListView.setOnItemClickListener(new TwoPositionItemClickListener(this));
		nameEdit.addTextChangedListener(new PositionNameWatcher(this));
		createLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_position_name_back://返回键
			finish();
			break;
		case R.id.rl_search_position_name_result_create://创建键
			// The bar is shown before the name is checked, so an empty name shows it without
			// sending anything.
			loadingBar.setVisibility(View.VISIBLE);
			positionName = nameEdit.getText().toString().trim();
			if (!positionName.equalsIgnoreCase("")) {
				String data = cityCodeHelper.createByName(positionName);
				// The reply on positionHandler carries the new positionId, then returns.
				requester.sendJson(data, positionHandler, 10);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 输入内容的处理
	 */
	final void returnToCreateBill() { //点击返回处理事件
		// The chosen pid and name are saved in preferences and also put in the result; pid goes in
		// as a string to match how onCreate reads it.
		userSettings.setInt("pid", positionId);
		userSettings.setString("position", positionName);
		Intent intent = new Intent();
		intent.setClass(this, CreateSalaryBillInfoActitivy.class);
		// The extras use the same keys that onCreate reads, so the values round-trip unchanged;
		// year and month are the only values read that are not returned.
		intent.putExtra("position_name", positionName);
		intent.putExtra("company_name", companyName);
		intent.putExtra("city", city);
		intent.putExtra("cid", cid);
		intent.putExtra("citycode", citycode);
		intent.putExtra("pid", positionId+"");
		intent.putExtra("imagePath", imagePath);
		setResult(3001, intent);
		finish();
	}

}
