/*
 * Lets the user pick or name a factory for a salary bill. onCreate reads the bill fields passed in
 * the intent, logs operation "566" and starts a search with an empty query for the incoming city
 * code. Typing, list taps and search replies go to helper classes that are given this activity.
 * Tapping the city title opens SearchCityActivity, whose 1001 result sets a new city and reruns
 * the search. Tapping the create row reports the typed name and calls returnResult, which saves
 * the choice to preferences and returns it with result code 2001.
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

import com.dalvario.adapter.FactoryInfoAdapter;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.net.ApiClient;
import com.net.RequestFactory;
import com.dalredex.OvertimeDatabase;
import com.dalredex.WageDao;
import com.dalvario.sync.CompanyParser;
import com.dalvario.sync.LocationHelper;
import com.utils.SystemTypeHelper;
import com.e.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class TwoSearchFactoryActivity extends BaseActivity implements
		View.OnClickListener {

	Context context;
	ApiClient requestClient;
	RequestFactory factoryApi;
	LocationHelper session;
	CompanyParser cityStore;
	private OvertimeDatabase statHelper;

	private WageDao dialogHelper;
	private PrefsHelper prefs7;

	TextView titleText;
	private ImageView searchIcon;
	private Button backButton;
	private EditText searchInput;
	ListView resultList;
	ProgressBar progressBar;
	RelativeLayout resultLayout;

	private String year;
	private String month;
	String companyName;
	String city;
	String cid;
	private String positionName;
	private String pid;
	private String imagePath;

	/**
	 * Records whether the latest search had no text; loadFactories sets it before each request.
	 */
	boolean emptyQuery = true;
	List dataList = new ArrayList();
	FactoryInfoAdapter adapter = new FactoryInfoAdapter(context, dataList,
			emptyQuery);
	Object data = null;
	/**
	 * When true, updateCityTitle keeps cityName and cityCode instead of taking the city parsed
	 * from search results.
	 */
	boolean cityLocked = false;
	private boolean pending = true;
	String cityName = "";
	/**
	 * onCreate sets this to 0 when the "citycode" extra is an empty string.
	 */
	int cityCode = 0;
	private boolean firstLoad = true;
	private ImageView titleIcon;
	private RelativeLayout createLayout;
	private RelativeLayout itemLayout;

	/**
	 * Receives the replies to both kinds of request this activity sends: factory searches and
	 * location reports.
	 */
	Handler handler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceStat) {
		super.onCreate(savedInstanceStat);

		setContentView(R.layout.create_factory_list);
		context = this;
		searchIcon = (ImageView) findViewById(R.id.iv_search_factory_search);
		titleText = (TextView) findViewById(R.id.tv_search_factory_list_title);
		titleIcon = (ImageView) findViewById(R.id.iv_search_factory_list_title);
		backButton = (Button) findViewById(R.id.btn_search_factory_list_back);
		searchInput = (EditText) findViewById(R.id.et_search_factory_edit);
		resultList = (ListView) findViewById(R.id.lv_search_factory_list);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result_create);
		itemLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_item);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		dialogHelper = new WageDao(this);
		prefs7 = new PrefsHelper(this);
		// The title shows the last city saved under "city", or 北京 if none was saved.
		titleText.setText(prefs7.getString("city", "北京"));
		session = new LocationHelper(context, this);

		factoryApi = new RequestFactory(context);
		cityStore = new CompanyParser();
		requestClient = new ApiClient(context);
		statHelper = new OvertimeDatabase(context);

		// 统计操作记录
		statHelper.logOperation("566");

		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		month = intent.getStringExtra("month");
		companyName = intent.getStringExtra("company_name");
		city = intent.getStringExtra("city");
		cid = intent.getStringExtra("cid");
		// An empty string gives city code 0; any other value must parse as an integer.
		String cityCodeStr = intent.getStringExtra("citycode");
		if (cityCodeStr.equals("")) {
			cityCode = 0;
		} else {
			cityCode = Integer.parseInt(cityCodeStr);
		}
		positionName = intent.getStringExtra("position_name");
		pid = intent.getStringExtra("pid");
		imagePath = intent.getStringExtra("imagePath");

		/**
		 * Getting nearby places
		 */

		loadFactories("", cityCode);

		/**
		 * Observing list item selection
		 */
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new FactoryItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		titleText.setOnClickListener(this);
		titleIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		createLayout.setOnClickListener(this);

	}

	/**
	 * Sets emptyQuery from the query length, shows the progress bar and sends a search built from
	 * the query, the current coordinates and the given city code, with the reply going to handler.
	 * The cityCode parameter shadows the field, so the search uses the argument and not
	 * this.cityCode.
	 */
	public final void loadFactories(String factoryName, int cityCode) {
		try {
			if (factoryName.length() > 0) {
				emptyQuery = false;
			} else {
				emptyQuery = true;
			}
			progressBar.setVisibility(ProgressBar.VISIBLE);

			String requestUrl = factoryApi.searchPlaces(factoryName,
					session.getCoordinates(), cityCode);
			requestClient.sendJsonWithImagesAndHandler(requestUrl, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 城市未锁定时采用解析结果中的城市
	static void updateCityTitle(TwoSearchFactoryActivity activity) {
		// When the city is not locked, both the title and cityCode follow the parser's city, so
		// later searches use the parsed code.
		if (!activity.cityLocked) {
			activity.cityName = activity.cityStore.getCity();
			activity.titleText.setText(activity.cityName);
			activity.cityCode = activity.cityStore.getCityCode();
		} else {
			activity.titleText.setText(activity.cityName);
		}
	}

	public void onClick(View v) {
		Intent intent = null;
		String pname;
		String lac;
		switch (v.getId()) {
		// Request code 1000; onActivityResult acts on result code 1001 and ignores the request
		// code.
		case R.id.tv_search_factory_list_title:
			intent = new Intent();
			intent.setClass(TwoSearchFactoryActivity.this,
					SearchCityActivity.class);
			startActivityForResult(intent, 1000);
			break;

		case R.id.btn_search_factory_list_back:
			SystemTypeHelper.finish(this);
			finish();
			break;

		case R.id.rl_search_factory_result_create:
			companyName = searchInput.getText().toString().trim();
			// An empty trimmed name does nothing.
			if (!companyName.equalsIgnoreCase("")) {
				pname = companyName;
				// A typed factory has no id, so both the report and the returned result carry an
				// empty id.
				lac = "";
				cid = "";
				String reportUrl = factoryApi.reportLocation(
						session.getLatitude(), session.getLongitude(),
						cityCode, pname, lac);
				requestClient.sendJsonWithImagesAndHandler(reportUrl, null, handler);

				// city is read from the title, so returnResult passes the city currently shown.
				city = titleText.getText().toString().trim();
				returnResult();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates through the session helper when the activity is destroyed.
		session.stopLocationUpdates();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 is handled; SearchCityItemClickListener sends it with "name" and
		// "code" extras, and code must parse as an integer.
		switch (resultCode) {
		case 1001:
			cityName = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			cityCode = Integer.parseInt(code);
			titleText.setText(cityName);
			// Saving the name under "city" makes it the default title the next time onCreate runs.
			prefs7.setString("city", cityName);
			// The search restarts with an empty query for the new city code.
			loadFactories("", cityCode);
			break;

		default:
			break;
		}
	}

	/**
	 * Saves the city code, cid, city and company to preferences, then returns all bill fields to
	 * the caller with result code 2001 and closes. The returned fields include the ones that were
	 * passed in unchanged.
	 */
	final void returnResult() {
		Intent intent;
		intent = new Intent();
		intent.setClass(TwoSearchFactoryActivity.this,
				CreateSalaryBillInfoActitivy.class);

		prefs7.setInt("citycode", cityCode);
		prefs7.setString("cid", cid);
		prefs7.setString("city", city);
		prefs7.setString("company", companyName);
		intent.putExtra("company_name", companyName);
		intent.putExtra("city", city);
		// citycode is returned as a string, matching how onCreate reads it, while the preference
		// stores it as an int.
		intent.putExtra("citycode", Integer.toString(cityCode));
		intent.putExtra("cid", cid);
		intent.putExtra("position_name", positionName);
		intent.putExtra("pid", pid);
		intent.putExtra("imagePath", imagePath);
		setResult(2001, intent);
		finish();
	}
}
