/*
 * Lists cities for the user to pick from. onCreate sends a location-based search request whose
 * reply goes to SearchCityHandler, and showCities caches, parses and displays the returned list. A
 * letter index beside the list jumps to a section through cityIndexMap and flashes the chosen
 * letter in an overlay added to the window; ClearAlphaRunnable hides it after a delay. Row taps go
 * to SearchCityItemClickListener, and the title, the back button and the back text all close the
 * screen. The overlay view and the location updates live until onDestroy, which removes the
 * overlay and stops the updates.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.net.ApiClient;
import com.net.RequestFactory;
import com.dalredex.OvertimeDatabase;
import com.dalvario.sync.CityListParser;
import com.dalvario.sync.LocationHelper;
import com.e.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
*搜索城市的activity
*/
public class SearchCityActivity extends  BaseActivity implements OnClickListener{
	
	Context context;
	ListView cityListView; //搜索出来的城市列表
	BaseAdapter cityAdapter; //搜索出来的城市列表适配器
	List cities; //搜索出来的城市列表内容
	
	Handler cityHandler;
	LocationHelper cityListLoader;
	
	RequestFactory cityCodeHelper;
	CityListParser cityDataManager;
	PrefsHelper userSettings;
	OvertimeDatabase dataHelper;
	/**从网络获取数据需要*/
	ApiClient requester;
    /**头尾显示*/
    private TextView titleText, backText;
    private Button backButton;
    /**添加右侧的ABCD*/
	HashMap cityIndexMap; //首字母对应的索引
	String[] sections; 
	Handler searchHandler;  //处理异步更新ui的事件
	TextView overlayText;
	ClearAlphaRunnable searchWatcher; //隐藏字母提示
	/**添加输入框和图片*/
	private EditText searchEdit;
	private ImageView searchIcon;
	ProgressBar loadingBar,searchProgress;
	Object lockObject = null;
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_city);
        context = this;
        
        cityListView = (ListView)findViewById(R.id.list_view);
    	// letterListView is declared further down the class, but it must be set here before its
    	// listener is added and before showCities reads its letters.
    	letterListView = (MyLetterListView)findViewById(R.id.MyLetterListView01);
    	letterListView.setOnLetterChangedListener(new CityIndexCallback());
        searchProgress = (ProgressBar) findViewById(R.id.progressBar1);
    	cities = new ArrayList(); //初始化搜索出来的城市列表
    	cityListLoader = new LocationHelper(context, this);
    	cityCodeHelper = new RequestFactory(context);
    	cityDataManager = new CityListParser();
    	this.requester = new ApiClient(context); //创建网络发送接收数据模块
    	userSettings = new PrefsHelper(context);
    	dataHelper = new OvertimeDatabase(this);
    	dataHelper.logOperation("561");
    	
        titleText = (TextView) findViewById(R.id.tv_search_citys_title);
		backButton = (Button) findViewById(R.id.btn_search_citys_back);
		backText = (TextView) findViewById(R.id.tv_search_citys_back);
		searchIcon = (ImageView) findViewById(R.id.iv_search_city_search);
		searchEdit = (EditText) findViewById(R.id.et_search_city_edit);
		loadingBar = (ProgressBar) findViewById(R.id.pb_search_city);
		/**添加返回键，点击列表进行修改*/
    	cityHandler = new SearchCityHandler(this);
    	cityListView.setOnItemClickListener(new SearchCityItemClickListener(this));
        try {
        	// The bar is shown before the request; if getting coordinates or sending throws, it is
        	// logged and the bar is hidden again.
        	loadingBar.setVisibility(View.VISIBLE);
        	cityHandler.sendEmptyMessage(1010);

        	// Coordinates are read once, here; the search request carries them, and its reply goes
        	// to cityHandler.
        	String data = cityCodeHelper.searchLocation(cityListLoader.getCoordinates());
    		requester.sendJsonWithImagesAndHandler(data, null, cityHandler);
    		searchProgress.setVisibility(View.VISIBLE);
    	} catch (Exception e) {
    		e.printStackTrace();
    		loadingBar.setVisibility(View.INVISIBLE);
    	}
        
		/**添加演示点击右侧ABCD*/
		cityIndexMap  = new HashMap();
    	searchHandler = new Handler();
    	searchWatcher = new ClearAlphaRunnable();
    	overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The overlay is neither focusable nor touchable, so taps pass through to the list, and
        // the translucent format lets the letter float over the content.
        WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The view is added directly to the window manager, so onDestroy must remove it, or the
        // window would still hold it after the activity ends.
        windowManager.addView(overlayText, overlayParams);
        
        //添加监听事件
        titleText.setOnClickListener(this);
        backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
    }
    
    /**
     * 缓存并解析返回的城市数据，刷新城市列表
     */
    void showCities(Object result) {
    	// An empty reply leaves the cache, the list and the loading bar untouched.
    	if (result.toString().length() > 0) {
    		// The raw reply is stored under "cityCache" before parsing, so it stays cached even if
    		// parsing fails.
    		userSettings.setString("cityCache", result.toString());
    		cityDataManager.parseGps(result);
    		cities = new ArrayList();
    		// The list is parsed against the index view's letters, and a new adapter is set on
    		// each call.
    		cities = cityDataManager.parseCityLists(letterListView.letters);
    		cityAdapter = new CityListAdapter(this, this, cities);
    		cityListView.setAdapter(cityAdapter);
    		loadingBar.setVisibility(View.INVISIBLE);
    	}
    }

	protected void onResume() {
		super.onResume();
				
	}
	
	/**
	 * 取城市名的索引字母：英文字母转为大写，其余返回"#"
	 */
	static String getAlpha(String str) {
		// For example, " beijing" trims to 'b' and gives "B"; a name starting with a Chinese
		// character or a digit gives "#"; null, empty or blank input gives "#". A string equal to
		// the marker in the first check is returned as it is.
		if (str != null) {
			if (str.equalsIgnoreCase("\u00a4")) {
				return "\u00a4";
			}
			if (str.trim().length() != 0) {
				char first = str.trim().substring(0, 1).charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				if (pattern.matcher(first + "").matches()) {
					return (first + "").toUpperCase();
				}
			}
		}
		return "#";
	}
    
    //按键监听
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_citys_title:
			finish();
			break;
		case R.id.btn_search_citys_back:
			finish();
			break;
		case R.id.tv_search_citys_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	/** 添加字母选择*/
    MyLetterListView letterListView;
    
  //覆盖的字母变换监听
	class CityIndexCallback implements MyLetterListView.OnLetterChangedListener{
		public void onLetterChanged(String s) {
			overlayText.setText(s);
			overlayText.setVisibility(View.VISIBLE);
			// The list jumps only when the map holds that letter; otherwise the selection stays
			// where it is.
			if (cityIndexMap.get(s) != null) {
				int position  = (Integer) cityIndexMap.get(s);
				cityListView.setSelection(position);
			}
			// Removing the pending hide before posting a new one keeps the overlay visible until
			// 1.5 seconds after the last letter change.
			searchHandler.removeCallbacks(searchWatcher);
			searchHandler.postDelayed(searchWatcher, 1500);
		}
	}
/**结束添加右侧*/
	class ClearAlphaRunnable implements Runnable{
		public void run() {
			overlayText.setVisibility(View.INVISIBLE);
		}	
	}
	@Override
	protected void onDestroy() {
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
		super.onDestroy();
		// Location updates are stopped only here, when the screen is destroyed.
		cityListLoader.stopLocationUpdates();
	}
 
}
