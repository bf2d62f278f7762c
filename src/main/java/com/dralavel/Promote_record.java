/*
 * Shows promotion records on three swipeable pages, a daily list, a week panel and a month panel,
 * under three tabs with a sliding cursor. onCreate inflates the pages, computes the cursor
 * geometry and wires the tabs, back button and pager to listener classes that reach back through
 * package-private fields. It then starts PromoteRecordQueryTask and builds page 0.
 * updateCurrentPage copies values from dataManager.promoteStats into the page named by
 * currentPage, and it runs again after each switch, so the week and month panels are filled only
 * when their page is shown.
 */
package com.dralavel;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.sync.OvertimeSync;

import java.util.ArrayList;
import java.util.List;

public class Promote_record extends BaseActivity {

	/**
	 * Set to this in onCreate; PromoteRecordQueryTask builds its progress dialog from it.
	 */
	Context context=null;
	
	private Button backButton;
	OvertimeSync dataManager;//推广数据管理
	ImageView cursorImage;
	TextView dayTab,weekTab,monthTab;
	/**
	 * Left margin that centers the cursor within one third of the screen width; it is set in
	 * onCreate, and the page change listener reads it together with cursorWidth to size each step.
	 */
	int cursorOffset = 0;
	/**
	 * Index of the shown page (0 day, 1 week, 2 month); the page change listener updates it before
	 * calling updateCurrentPage.
	 */
	int currentPage = 0;
	/**
	 * The order of this list fixes the pager positions, so it must match the tab indices and the
	 * cases of updateCurrentPage.
	 */
	private List pageViews;
	ViewPager viewPager;
	
	private View dailyView,weekView,monthView;//面板视图
	private ListView dailyList;
	private TextView weekPanelTitle,monthPanelTitle;
	private TextView weekDay0,weekDay1,weekDay2;//日期
	private TextView weekDay0Active,weekDay1Active,weekDay2Active;//有效推广数
	private TextView weekDay0Inactive,weekDay1Inactive,weekDay2Inactive;//无效推广数
	private TextView monthDay0,monthDay1,monthDay2;//日期
	private TextView monthDay0Active,monthDay1Active,monthDay2Active;//有效推广数
	private TextView monthDay0Inactive,monthDay1Inactive,monthDay2Inactive;//无效推广数

	private List promoteList;//推广数据列表
	/**
	 * Replaced each time page 0 is built; PromoteRecordQueryTask notifies whichever instance is
	 * current.
	 */
	DailyListAdapter dailyAdapter;
	ProgressDialog progressDialog;
	
	/**
	 * Pixel width of the detail_cursor bitmap, set in onCreate.
	 */
	int cursorWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context=this;
		setContentView(R.layout.promote_record_promote);	
		//添加一个页面
		SysApplication.getInstance().addActivity(this);
		
		//初始化控件
		backButton=(Button) findViewById(R.id.btn_promote_record_back);		
		
		//初始化几个view	
		pageViews = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();
		dailyView = inflater.inflate(R.layout.promote_daily_list, null);
		// The same layout is inflated twice into separate trees, so the lookups by the same IDs
		// below return distinct widgets for the week and month panels.
		weekView = inflater.inflate(R.layout.promote_record_promote_viewpager, null);
		monthView = inflater.inflate(R.layout.promote_record_promote_viewpager, null);
		pageViews.add(dailyView);
		pageViews.add(weekView);
		pageViews.add(monthView);
		
		//标签标题
		dayTab=(TextView)findViewById(R.id.tv_day_title);
		weekTab=(TextView)findViewById(R.id.tv_week_title);
		monthTab=(TextView)findViewById(R.id.tv_mon_title);
		viewPager = (ViewPager) this.findViewById(R.id.vp__promote_record_promote);
		
		//日列表视图
		dailyList=(ListView)dailyView.findViewById(R.id.lv_promote_list);
		
		//周面板视图
		weekPanelTitle=(TextView)weekView.findViewById(R.id.tv_week_mon_title);
		weekDay0=(TextView)weekView.findViewById(R.id.tv_day0);
		weekDay1=(TextView)weekView.findViewById(R.id.tv_day1);
		weekDay2=(TextView)weekView.findViewById(R.id.tv_day2);
		weekDay0Active=(TextView)weekView.findViewById(R.id.tv_day0_active);
		weekDay1Active=(TextView)weekView.findViewById(R.id.tv_day1_active);	
		weekDay2Active=(TextView)weekView.findViewById(R.id.tv_day2_active);	
		weekDay0Inactive=(TextView)weekView.findViewById(R.id.tv_day0_Inactive);
		weekDay1Inactive=(TextView)weekView.findViewById(R.id.tv_day1_Inactive);	
		weekDay2Inactive=(TextView)weekView.findViewById(R.id.tv_day2_Inactive);	
		

		//月面板视图
		monthPanelTitle=(TextView)monthView.findViewById(R.id.tv_week_mon_title);
		monthDay0=(TextView)monthView.findViewById(R.id.tv_day0);
		monthDay1=(TextView)monthView.findViewById(R.id.tv_day1);
		monthDay2=(TextView)monthView.findViewById(R.id.tv_day2);
		monthDay0Active=(TextView)monthView.findViewById(R.id.tv_day0_active);
		monthDay1Active=(TextView)monthView.findViewById(R.id.tv_day1_active);	
		monthDay2Active=(TextView)monthView.findViewById(R.id.tv_day2_active);	
		monthDay0Inactive=(TextView)monthView.findViewById(R.id.tv_day0_Inactive);
		monthDay1Inactive=(TextView)monthView.findViewById(R.id.tv_day1_Inactive);	
		monthDay2Inactive=(TextView)monthView.findViewById(R.id.tv_day2_Inactive);	
		
		//标签/页切换光标
		cursorImage = (ImageView) findViewById(R.id.iv_promote_record_line_cursor);
		
		//初始化标签切换光标
		cursorWidth=BitmapFactory.decodeResource(getResources(), R.drawable.detail_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();//获取分辨率
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Example: a 1080-pixel screen and a 200-pixel cursor give (360 - 200) / 2 = 80, so the
		// per-page step 2 * 80 + 200 equals 360, one tab width. A cursor wider than a third of the
		// screen makes the offset negative.
		cursorOffset=(screenWidth/3-cursorWidth)/2;//计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);//光标平移到第一个标签的中间
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth/3, 4);//光标宽度为屏幕宽度的三分之一
		cursorImage.setLayoutParams(linearParams);
		cursorImage.setImageMatrix(matrix);
		
		
		//为标签注册点击事件
		dayTab.setOnClickListener(new PromoteRecordPageClickListener(this,0));
		weekTab.setOnClickListener(new PromoteRecordPageClickListener(this,1));
		monthTab.setOnClickListener(new PromoteRecordPageClickListener(this,2));
		
		//为返回按钮注册点击事件
		backButton.setOnClickListener(new PromoteRecordBackListener(this));
		
		//初始化viewpager控件，并设置监听
		viewPager.setAdapter(new PromoteRecordPagerAdapter(this,pageViews));
		viewPager.setCurrentItem(0);
		// The listener's constructor reads cursorOffset and cursorWidth, so it is created only
		// after they are computed above.
		viewPager.setOnPageChangeListener(new PromoteRecordPageChangeListener(this));
		
		// Built before the query task starts and before updateCurrentPage runs, since both read
		// it. updateCurrentPage does not wait for the background load, so page 0 first shows
		// whatever promoteStats.items holds at that moment.
		dataManager=new OvertimeSync(context);
		//加载推广数据
		new PromoteRecordQueryTask(this).execute();
				
		//更新页面
		this.updateCurrentPage();
	}
	
	//更新当前某天、某周或某月的推广情况
	final void updateCurrentPage(){
		// Any currentPage other than 0, 1 or 2 matches no case and leaves the pages unchanged.
		switch(currentPage){
			case 0:
				//数据源
				Log.i("Morgan", "pull_data_.promote_.List_Day:"+dataManager.promoteStats.items.size());
				promoteList=dataManager.promoteStats.items;				
				//初始化并设置适配器
				dailyAdapter=new DailyListAdapter(this,context,promoteList);
				dailyList.setAdapter(dailyAdapter);
				break;
			case 1:
				weekPanelTitle.setText("周");
				
				// The top row is set as text directly. The lower rows pass through String.valueOf,
				// because setText given a bare int would treat it as a string resource ID.
				weekDay0.setText(dataManager.promoteStats.getStartTime());
				weekDay1.setText(dataManager.promoteStats.getEndTime());
				weekDay2.setText(dataManager.promoteStats.getBreakTime());
				
				weekDay0Active.setText(String.valueOf(dataManager.promoteStats.getHourStart()));
				weekDay1Active.setText(String.valueOf(dataManager.promoteStats.getHourEnd()));
				weekDay2Active.setText(String.valueOf(dataManager.promoteStats.getBreakMinutes()));
				
				weekDay0Inactive.setText(String.valueOf(dataManager.promoteStats.getMinuteStart()));
				weekDay1Inactive.setText(String.valueOf(dataManager.promoteStats.getMinuteEnd()));
				weekDay2Inactive.setText(String.valueOf(dataManager.promoteStats.getOvertimeMinutes()));
				break;
			case 2:
				monthPanelTitle.setText("月份");
				
				monthDay0.setText(dataManager.promoteStats.getShiftName());
				monthDay1.setText(dataManager.promoteStats.getShiftCode());
				monthDay2.setText(dataManager.promoteStats.getShiftColor());
				
				monthDay0Active.setText(String.valueOf(dataManager.promoteStats.getPriority()));
				monthDay1Active.setText(String.valueOf(dataManager.promoteStats.getRepeatCount()));
				monthDay2Active.setText(String.valueOf(dataManager.promoteStats.getColorIndex()));
				
				monthDay0Inactive.setText(String.valueOf(dataManager.promoteStats.getSortOrder()));
				monthDay1Inactive.setText(String.valueOf(dataManager.promoteStats.getTagId()));
				monthDay2Inactive.setText(String.valueOf(dataManager.promoteStats.getExtra()));
				break;
		}
	}
	
}
