/*
 * Lets the user search for a factory near the device and either pick it or create one by name,
 * then stores the choice and moves on to naming a position. onCreate builds helpers, shows the
 * saved city and starts a search with an empty keyword. loadFactories turns keyword, coordinates
 * and city code into a request whose reply goes to the handler built in the constructor. A city
 * picked on SearchCityActivity comes back through onActivityResult and reruns the search, while
 * showLocatedCity fills the title from companyParser unless cityLocked is set. Creating a factory
 * ends in returnResult, which saves the company and finishes this screen.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.ApiClient;
import com.net.RequestFactory;
import com.e.PrefsHelper;
import com.utils.SystemTypeHelper;
import com.dalvario.adapter.FactoryInfoAdapter;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.CompanyParser;
import com.dalvario.sync.LocationHelper;
import com.dalredex.OvertimeDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索工厂列表页
 */
public class CreateFactoryActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private RelativeLayout createLayout;
	private EditText searchEdit;
	ListView resultList;
	RelativeLayout resultLayout;
	TextView cityTitle;
	private RelativeLayout itemLayout;
	private ImageView searchIcon;
	private ImageView titleIcon;

	/**
	 * Set from the onSetFactory extra; when true, returnResult finishes without opening the
	 * position screen.
	 */
	private boolean fromSetFactory = false;
	private boolean firstChoice = true;

	List items = new ArrayList();
	FactoryInfoAdapter adapter;
	Object selected = null;

	/**
	 * City code sent with searches and reports; 0 until showLocatedCity or the city picker sets
	 * it.
	 */
	int cityCode = 0;
	String cityText = "";
	/**
	 * When true, showLocatedCity keeps selectedCity and cityCode instead of taking them from
	 * companyParser.
	 */
	boolean cityLocked = false;

	private boolean showCreate = true;
	/**
	 * Set by loadFactories: true when the last query was empty, false otherwise.
	 */
	boolean emptyKeyword = true;

	String selectedCity = "";
	private OvertimeDatabase overtimeDatabase;

	Context context;
	ProgressBar progressBar;
	RequestFactory requestFactory;
	CompanyParser companyParser;
	ApiClient apiClient;
	LocationHelper locationHelper;
	Handler handler;
	private String year;
	private String month;
	private PrefsHelper prefsHelper;

	public CreateFactoryActivity() {
		adapter = new FactoryInfoAdapter(context, items, emptyKeyword);
		// The handler is built here and passed to both ApiClient calls in this class, so search
		// and report replies reach it with a reference to this activity.
		handler = new CreateFactoryHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_factory_list);
		context = this;
		searchIcon = (ImageView) findViewById(R.id.iv_search_factory_search);
		cityTitle = (TextView) findViewById(R.id.tv_search_factory_list_title);
		titleIcon = (ImageView) findViewById(R.id.iv_search_factory_list_title);
		backButton = (Button) findViewById(R.id.btn_search_factory_list_back);
		searchEdit = (EditText) findViewById(R.id.et_search_factory_edit);
		resultList = (ListView) findViewById(R.id.lv_search_factory_list);

		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result_create);
		itemLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_item);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		overtimeDatabase = new OvertimeDatabase(CreateFactoryActivity.this);
		overtimeDatabase.logOperation("560");

		prefsHelper = new PrefsHelper(this);
		// Shows the last chosen city, or 北京 when none is saved; a city picker result writes this
		// key.
		cityTitle.setText(prefsHelper.getString("city", "北京"));

		locationHelper = new LocationHelper(context, this);
		requestFactory = new RequestFactory(context);
		companyParser = new CompanyParser();
		apiClient = new ApiClient(context);

		// Extras are read before the first search, and that search uses an empty keyword with
		// cityCode still 0, since no city has been picked yet.
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		month = intent.getStringExtra("month");
		fromSetFactory = intent.getBooleanExtra("onSetFactory", false); // default
																		// false
		loadFactories("", cityCode);

		// 第一次选择工厂跳转
		firstChoice = prefsHelper.getBoolean("is_first_choice_factory", true); // default
		// true
		if (firstChoice) {
			Intent goIntent = new Intent();
			goIntent.setClass(this, First_Alter_Activity.class);
			startActivity(goIntent);
			// Clearing the flag right after starting the intro screen means it opens only once,
			// because later creations read false.
			prefsHelper.setBoolean("is_first_choice_factory", false);
		}
		resultList.setAdapter(adapter);

		resultList.setOnItemClickListener(new CreateFactoryItemClickListener(
				this));
		searchEdit.addTextChangedListener(new CreateFactoryTextWatcher(this));
		cityTitle.setOnClickListener(this);
		titleIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		createLayout.setOnClickListener(this);
	}

	// 网络请求
	public final void loadFactories(String query, int excludeGeo) {
		// Exceptions from building or sending the request are caught and printed here, so callers
		// never see them.
		try {
			// A query of "" sets emptyKeyword to true and a query of "abc" sets it to false.
			if (query.length() > 0) {
				emptyKeyword = false;
			} else {
				emptyKeyword = true;
			}
			progressBar.setVisibility(View.VISIBLE);
			// The query, current coordinates and the city code, passed as excludeGeo, form the
			// request text that is sent with no images.
			String config = requestFactory.searchPlaces(query,
					locationHelper.getCoordinates(), excludeGeo);
			apiClient.sendJsonWithImagesAndHandler(config, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示定位到的城市，已手动选择城市时保留所选城市
	static void showLocatedCity(CreateFactoryActivity activity) {
		// Unless cityLocked, takes the city name and code from companyParser so the next search
		// uses them; otherwise it only redisplays selectedCity.
		if (!activity.cityLocked) {
			activity.selectedCity = activity.companyParser.getCity();
			activity.cityTitle.setText(activity.selectedCity);
			activity.cityCode = activity.companyParser.getCityCode();
		} else {
			activity.cityTitle.setText(activity.selectedCity);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_factory_list_title:
			// 城市选择
			Intent intentSearchCity = new Intent();
			intentSearchCity.setClass(CreateFactoryActivity.this,
					SearchCityActivity.class);
			// Request code 1000; onActivityResult matches on result code 1001 instead and does not
			// check the request code.
			startActivityForResult(intentSearchCity, 1000);
			break;
		case R.id.btn_search_factory_list_back:
			SystemTypeHelper.finish(CreateFactoryActivity.this);
			finish();
			break;
		case R.id.rl_search_factory_result_create:
			// Only a non-empty trimmed name is reported; the report also carries latitude,
			// longitude and cityCode, with an empty last argument.
			String company = searchEdit.getText().toString().trim();
			if (!company.equalsIgnoreCase("")) {
				String submitReport = requestFactory.reportLocation(
						locationHelper.getLatitude(),
						locationHelper.getLongitude(), cityCode, company, "");
				apiClient.sendJsonWithImagesAndHandler(submitReport, null,
						handler);
				// The city name is taken from the title text, and an empty pid is passed on.
				cityText = cityTitle.getText().toString().trim();
				returnResult(company, cityCode, cityText, "");
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationHelper.stopLocationUpdates();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode; 1001 comes back from the city picker.
		switch (resultCode) {
		case 1001: // 选择城市跳转回调
			selectedCity = data.getStringExtra("name");
			// The code extra must be a decimal integer string, since Integer.parseInt throws
			// otherwise; the name is also saved as the city preference for later visits.
			cityCode = Integer.parseInt(data.getStringExtra("code"));
			prefsHelper.setString("city", selectedCity);
			cityTitle.setText(selectedCity);

			// Reruns the search with an empty keyword in the newly chosen city.
			loadFactories("", cityCode);
			break;
		}
	}

	final void returnResult(String company, int citycode, String city, String pid) {
		// Saves company, city code, city and pid to the local database first; unless opened with
		// onSetFactory it then opens the position screen, and both paths finish this one.
		overtimeDatabase.updateCompanyInfo(company, citycode, city, pid);
		if (!fromSetFactory) {
			Intent intentPosition = new Intent();
			intentPosition.setClass(CreateFactoryActivity.this,
					CreatePositionNameAcitivty.class);
			startActivity(intentPosition);
		}
		finish();
	}

}
