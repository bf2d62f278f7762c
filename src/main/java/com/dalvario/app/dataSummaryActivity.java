/*
 * Shows one pay period's work statistics, leave counts and computed wage breakdown on three
 * swipeable pages, and lets the user step between periods and open an editor for each wage part.
 * onCreate binds the three inflated page layouts, positions the tab cursor, wires the listeners
 * and then calls loadMonthData. loadMonthData asks omDb for the period string, shift list,
 * statistics and leave summary, then calls refreshSum. refreshSum turns the cached subsidy and
 * deduction rows plus omDb figures into net pay, fills the summary page and stores the result back
 * through omDb. onResume rebuilds the item lists with refreAdapter before running refreshSum
 * again, so edits made in the launched editor activities appear on return; curMonIndex, MonStr and
 * end_mois are the shared state every query uses.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.adapter.BasePagerAdapter;
import com.dalvario.adapter.OvertimeAdapter;
import com.dalvario.adapter.OvertimeSumAdapter;
import com.dalvario.adapter.OvertimeSumTwoAdapter;
import com.dalvario.adapter.TabClickListener;
import com.dalvario.adapter.TitleLineOnPageChangeListener;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.DetailInfo;
import com.dalvario.entity.RewriteListView;
import com.dalvario.entity.StatisticsWageData;
import com.dalvario.entity.WageAmount;
import com.dalvario.entity.WageAmountEntry;
import com.dalvario.entity.WageSummary;
import com.dalredex.OvertimeDatabase;
import com.dalvario.sync.DataSyncManager;
import com.e.AnimationUtils2;
import com.e.NumberUtils;
import com.e.PrefsHelper;
import com.e.TaxCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class dataSummaryActivity extends BaseActivity implements View.OnClickListener{

	private Button back ;
	private TextView left_arrow;
	private TextView right_arrow;
	private TextView month_text;
	/**
	 * Account-book key passed to every omDb query and preference key in this class; the statistics
	 * branches below run only when it equals "2".
	 */
	String acc_book="2";//当前工资账本类型

	private ViewPager pager_ot_sum;// Viewpage控件
	private ImageView cursor_ot_sum;// title滚动条


	private TextView mOverTimeText1;//标题1
	private TextView mOverTimeText2;//标题2
	private TextView mOverTimeText3;//标题3
	/**
	 * Left margin that centers the cursor image inside one third of the screen width; computed in
	 * onCreate and handed to TitleLineOnPageChangeListener.
	 */
	private int cursor_offset=0;//偏移量
	/**
	 * Holds the pixel width of the cursor bitmap, read from the drawable in onCreate.
	 */
	private int cursor_one_quarter = 0;// 游标图片宽度
	private int cursor_half_screen = 0;

	private List<View> pageViews;// 用来盛放各界面
	private View view1, view2,view3;// 界面布局
	private TextView overTimeSumAllTextView;//工资汇总和

	private TextView total_month_work_days_tv;//汇总信息中的总天数
	private TextView total_month_work_hours_tv;//汇总信息中的总时间
	private TextView total_month_wage_tv;//汇总信息中的总工资

	private TextView od_three_circle_days;//汇总中的已工作天数
	private TextView od_three_circle_hours;//汇总中的已工作小时数
	private TextView od_three_circle_wages;//汇总中的已工作工资


	private TextView shift_things;//当月的事假
	private TextView shift_bai;//当月的白班
	private TextView shift_ye;//当月的夜班
	private TextView shift_zhong;//当月的中班
	private TextView tv_sick;//当月的病假
	private TextView tv_tiaoxiu;//当月的调休
	private TextView tv_paid;//当月的带薪假
	private TextView tv_other;//当月的其他假
	private LinearLayout mLinearLayoutsumAdd_item,mLinearLayoutdedAdd_item;//补贴项的linearlayout 扣款项的linearlayout
	
	private DetailInfo d_i;//记录请假信息


	private RewriteListView classesId;//班次列表
	private List c_list;//班次列表数据

	private RewriteListView inc_total ;//补贴项目列表
	private RewriteListView exc_total ;//扣款项目列表
	private OvertimeSumAdapter classAdapter;//班次的adapter
	private OvertimeAdapter oStignmentsSubAdapter;// 补贴项的适配器
	private OvertimeSumTwoAdapter oStignmentsDedAdapter;// 扣款项的适配器
	private StatisticsWageData c_m;//每个月的统计记录
	/**
	 * Used once in onCreate to start the automatic backup with execBackup(false, null, null,
	 * false).
	 */
	private DataSyncManager scm;

	private RelativeLayout mAddRelativeLayout1;//补贴章
	private RelativeLayout mAddRelativeLayout2;//扣款章
	private ImageView addItemImage;//补贴展开图标
	private ImageView dedItemImage;//扣款展开图标
	/**
	 * Expanded state of the subsidy list; onResume reloads it from the "add_item_control"
	 * preference, and onClick flips it and saves it back.
	 */
	private boolean addIfShow=true;//判断补贴项是否已经是展开状态，设为true
	private boolean dedIfShow=true;//判断扣款项是否已经是展开状态，设为true
	/**
	 * Subsidy rows for the current period. refreshSum sums them and the list adapter displays
	 * them, so both must be replaced together, as refreAdapter does.
	 */
	List<WageAmountEntry> subItems1 = new ArrayList<WageAmountEntry>();
	List<WageAmount> dedItems1 = new ArrayList<WageAmount>();
	/**
	 * Net pay after every deduction and the tax; refreshSum recomputes it and writes it to omDb
	 * each time it runs.
	 */
	private float netSalary=(float) 0.0;//最终的工资
	private float basicWage1=(float) 0.0;//基本工资
	private float overtimeWage1=(float) 0.0;//加班工资
	/**
	 * Compensatory-leave hours times the hourly rate; shown as a negative and subtracted from
	 * overtime pay.
	 */
	private float arrangeMoney = (float)0.0;//补休金额
	/**
	 * Kept positive: refreshSum strips a leading minus from a non-positive result, and onClick
	 * reparses it from its label with the '-' removed.
	 */
	private float socialFee =(float)0.0;//社保
	private float houseFee =(float)0.0;//公积金
	private float taxmoney=(float)0.0;//个税
	private float basic_salary = (float)0.0;//基本工资
	private float oTime_salary = (float)0.0;//加班工资
	/**
	 * Basic pay plus overtime net of the compensatory amount; together with add_salary and
	 * ded_salary it forms the base sent to the social and housing calculations and to their
	 * editor.
	 */
	private float all_salary = (float)0.0;//全部工资
	private float add_salary = (float)0.0;//补贴工资
	private float ded_salary = (float)0.0;//扣款工资
	private float social_house_salary_all = (float)0.0;//社保公积金合计
	private float tax_money = (float)0.0;//税金
	/**
	 * First seven characters of the period string (the yyyy-MM part), used as the month key in
	 * omDb calls and intent extras.
	 */
	String MonStr = "";//账期月份
	/**
	 * Full period string, read as start date and end date joined by "--", each date split on '-'
	 * into year, month and day.
	 */
	String MonStr2 = "";//账期
	/**
	 * Everything after the first date and the two dashes, that is the end date; used when looking
	 * up the latest hourly rate.
	 */
	String end_mois = "";//账期结束日期
	float arrangeHours = (float)0.0;
	PrefsHelper prefs;//获取SharedPreferences属性
	OvertimeDatabase omDb;
	//用于记录当前的月份索引
	int curMonIndex =0;
	/**
	 * Passed to omDb.logOperation once per onCreate.
	 */
	String log_id = "503";
	private Context context;
	/**
	 * Taken from the "from_circleView_statistic" intent extra; selects the starting page and the
	 * cursor position.
	 */
	String from = "";

	/**
	 * Builds the screen in a fixed order: find views, create helpers, record the visit, set up the
	 * cursor and pager, attach listeners, then load the period. loadMonthData comes last because
	 * it needs omDb, prefs and every bound view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_ot_sum);
		back = (Button) findViewById(R.id.btn_ot_sum_back);
		left_arrow = (TextView) findViewById(R.id.ib_left);
		right_arrow = (TextView) findViewById(R.id.ib_right);
		month_text = (TextView) findViewById(R.id.tv_month_str);

		mOverTimeText1 = (TextView) findViewById(R.id.my_ot_sum_text1);
		mOverTimeText2 = (TextView) findViewById(R.id.my_ot_sum_text2);
		mOverTimeText3 = (TextView) findViewById(R.id.my_ot_sum_text3);

		pager_ot_sum = (ViewPager) findViewById(R.id.vp_ot_sum);


		// 下面是加载各个界面（统计，汇总，假期）
		LayoutInflater inflater = getLayoutInflater();

		// The three pages are inflated without a parent; the ViewPager attaches them later through
		// BasePagerAdapter.
		view1 = inflater.inflate(R.layout.my_ot_sum_one, null);
		view2 = inflater.inflate(R.layout.my_ot_sum_two, null);
		view3 = inflater.inflate(R.layout.my_ot_sum_three, null);

		// 统计界面
		total_month_work_days_tv = (TextView)view1.findViewById(R.id.tv_tt_days);//汇总信息中的总天数
		total_month_work_hours_tv= (TextView)view1.findViewById(R.id.tv_tt_hours);//汇总信息中的总时间
		total_month_wage_tv= (TextView)view1.findViewById(R.id.tv_tt_money);//汇总信息中的总工资

		od_three_circle_days= (TextView)view1.findViewById(R.id.tv_statics_three_circle_days);//汇总中的已工作天数
		od_three_circle_hours= (TextView)view1.findViewById(R.id.tv_statics_three_circle_hours);//汇总中的已工作小时数
		od_three_circle_wages= (TextView)view1.findViewById(R.id.tv_statics_three_circle_wages);//汇总中的已工作工资
		classesId = (RewriteListView)view1.findViewById(R.id.lv_ot_sum); //班次列表

		//汇总界面
		overTimeSumAllTextView = (TextView)view2.findViewById(R.id.tv_ot_sum_two_all);

		mAddRelativeLayout1 =  (RelativeLayout)view2.findViewById(R.id.rl_my_ot_sum_two_add_item_control);
		addItemImage=(ImageView)view2.findViewById(R.id.iv_my_ot_sum_two_add_item_down_up);
		mLinearLayoutsumAdd_item = (LinearLayout)view2.findViewById(R.id.ll_my_ot_sum_two_add_item_controled);

		basicWage_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_basic_total);//基本工资
		otWage_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_overtime_arrange_total);//加班工资

		mAddRelativeLayout2 =  (RelativeLayout)view2.findViewById(R.id.rl_my_ot_sum_two_ded_item_control);
		dedItemImage=(ImageView)view2.findViewById(R.id.iv_my_ot_sum_two_ded_item_down_up);
		mLinearLayoutdedAdd_item = (LinearLayout)view2.findViewById(R.id.ll_my_ot_sum_two_ded_item_controled);

		layout_basic=(RelativeLayout)view2.findViewById(R.id.rl_my_ot_sum_two_basic);
		basic_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_basic);
		layout_overtime=(RelativeLayout)view2.findViewById(R.id.rl_ot_sum_two_overtime);
		overtime_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_overtime);
		layout_arrange=(RelativeLayout)view2.findViewById(R.id.rl_ot_sum_two_arrange);
		arrange_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_arrange);

		arrangeWagesTv = (TextView)view2.findViewById(R.id.tv_my_ot_sum_two_arrange_hourly_wages);
		arrangeHour = (TextView)view2.findViewById(R.id.tv_ot_sum_two_arrange_hours);

		inc_total =(RewriteListView)view2.findViewById(R.id.lv_my_ot_sum_two_sub_list);//存放补贴项目的列表list
		exc_total =(RewriteListView)view2.findViewById(R.id.lv_my_ot_sum_two_ded_list);//扣款项目列表list

		layout_social=(RelativeLayout)view2.findViewById(R.id.rl_ot_sum_two_social);
		socialFee_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_social);
		layout_house=(RelativeLayout)view2.findViewById(R.id.rl_ot_sum_two_housing);
		houseFee_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_housing);

		wage_tv = (TextView)view2.findViewById(R.id.tv_ot_sum_two_income);//个税
		layout_tax=(RelativeLayout)view2.findViewById(R.id.rl_ot_sum_two_income);
		sub_add_rl=(RelativeLayout)view2.findViewById(R.id.rl_sub_add);//补贴
		ded_add_rl=(RelativeLayout)view2.findViewById(R.id.rl_ded_add);//扣款

		sub_add_iv = (ImageView)view2.findViewById(R.id.iv_sub_add_dot);//补贴点提示的点点

		sub_add_tv=(TextView)view2.findViewById(R.id.tv_my_ot_sum_two_import_data);//导入数据

		sub_total_tv = (TextView)view2.findViewById(R.id.tv_my_ot_sum_two_total_wages);//合计
		inc_total_tv=(TextView)view2.findViewById(R.id.tv_my_ot_sum_two_total_sub);//补贴合计
		ded_total_tv=(TextView)view2.findViewById(R.id.tv_my_ot_sum_two_total_ded);//扣款合计
		social_house_total_tv=(TextView)view2.findViewById(R.id.tv_my_ot_sum_two_total_social_fund);//社保合计
		in_total_tv =  (TextView)view2.findViewById(R.id.tv_my_ot_sum_two_total_income);//个税合计

		//在假期界面显示出班次本月请假的信息
		shift_bai = (TextView)view3.findViewById(R.id.tv_my_bai);
		shift_zhong = (TextView)view3.findViewById(R.id.tv_my_zhong);
		shift_ye = (TextView)view3.findViewById(R.id.tv_my_ye);

		shift_things = (TextView)view3.findViewById(R.id.tv_ot_sum_three_things);
		tv_sick = (TextView)view3.findViewById(R.id.tv_my_ot_sum_three_sick);
		tv_tiaoxiu = (TextView)view3.findViewById(R.id.tv_my_ot_sum_three_tiaoxiu);
		tv_paid = (TextView)view3.findViewById(R.id.tv_my_ot_sum_three_paid);
		tv_other = (TextView)view3.findViewById(R.id.tv_my_ot_sum_three_other);
		context = this;
		prefs =new PrefsHelper(context);

		omDb = OvertimeDatabase.getInstance(context);
		scm =new DataSyncManager(context);


		// Records the visit, starts the backup and marks the summary as opened under the key
		// "is_summary_set_2" for this book.
		omDb.logOperation(log_id);
		// 执行自动备份
		scm.execBackup(false, null, null, false);
		//标记汇总界面已打开
		prefs.setInt("is_summary_set_"+acc_book, 1);
		// The extra must be present, because both branches below and the later page selection call
		// equalsIgnoreCase on it directly; a value matching neither string leaves the cursor and
		// pager at their defaults.
		from = getIntent().getStringExtra("from_circleView_statistic");
		cursor_ot_sum = (ImageView) findViewById(R.id.line_cursor);
		Bitmap bmpCursor = BitmapFactory.decodeResource(getResources(),
				R.drawable.detail_cursor);
		cursor_one_quarter = bmpCursor.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		if(from.equalsIgnoreCase("from_circleView")){
			// Centers the cursor bitmap within one third of the width. Example: a 1080 px screen
			// and a 120 px bitmap give (360 - 120) / 2 = 120.
			cursor_offset = (screenW / 3 - cursor_one_quarter)/2;

			// Distance from one tab's cursor position to the next: 2 * 120 + 120 = 360 in the
			// example, so translating by twice that places the cursor under the third tab, 720 px
			// in.
			int offset_ot_sum = cursor_offset *2+ cursor_one_quarter;// 计算偏移量

			LinearLayout.LayoutParams linePara = new LinearLayout.LayoutParams(screenW / 3,
					4);

			// Start and end X are equal, so the animation only places the cursor at that spot, and
			// setFillAfter keeps it there.
			Animation animation = new TranslateAnimation(offset_ot_sum *2,
					offset_ot_sum*2, 0, 0);// 平移动画
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setDuration(300);// 动画持续时间0.3秒
			cursor_ot_sum.startAnimation(animation);
			cursor_ot_sum.setLayoutParams(linePara);
		}else if(from.equalsIgnoreCase("from_statistic")){
			cursor_offset = (screenW / 3 - cursor_one_quarter)/2;

			Matrix matrix = new Matrix();
			// Shifts the drawn image right by the centering offset so the cursor sits under the
			// first tab.
			matrix.postTranslate(cursor_offset, 0);
			
			LinearLayout.LayoutParams linePara = new LinearLayout.LayoutParams(screenW / 3,
					4);
			cursor_ot_sum.setLayoutParams(linePara);
			cursor_ot_sum.setImageMatrix(matrix);
		}


		// Page order is view1, view3, view2, so the second title maps to index 2 and the third to
		// index 1, which matches the TabClickListener indices below.
		pageViews = new ArrayList<View>();
		pageViews.add(view1);
		pageViews.add(view3);
		pageViews.add(view2);
		// 标题点击切换页面
		mOverTimeText1.setOnClickListener(new TabClickListener(0, pager_ot_sum));
		mOverTimeText3.setOnClickListener(new TabClickListener(1, pager_ot_sum));
		mOverTimeText2.setOnClickListener(new TabClickListener(2, pager_ot_sum));
		pager_ot_sum.setAdapter(new BasePagerAdapter(pageViews));
		//统计界面和汇总界面点击直接进入对应各自的页面
		if(from.equalsIgnoreCase("from_circleView")){
			// Index 2 is view2, the wage summary page; index 0 is the statistics page.
			pager_ot_sum.setCurrentItem(2);
		}else if(from.equalsIgnoreCase("from_statistic")){
			pager_ot_sum.setCurrentItem(0);
		}
		// 对ViewPager页面的事件监听
		pager_ot_sum.setOnPageChangeListener(new TitleLineOnPageChangeListener(context, cursor_offset, cursor_one_quarter, cursor_ot_sum, mOverTimeText1,mOverTimeText2, mOverTimeText3));
	

		//日历上面的左右小箭头
		left_arrow.setOnClickListener(this);
		right_arrow.setOnClickListener(this);
		back.setOnClickListener(this);

		// Placeholders so these fields are non-null before loadMonthData replaces them.
		c_list = new ArrayList();//当月的班次集合
		d_i = new DetailInfo();
		c_m = new StatisticsWageData();

		if(acc_book.equalsIgnoreCase("2")){//2是统计部分	
			mOverTimeText1.setText("工时统计");
			od_three_circle_days.setText("已工作天数");
			od_three_circle_hours.setText("已工作小时");
			od_three_circle_wages.setText("已工作工资");
		}
		
		//补贴adapter
		oStignmentsSubAdapter = new OvertimeAdapter(context, subItems1);
		inc_total.setAdapter(oStignmentsSubAdapter);
		inc_total .setOnItemClickListener(new SubsidyItemClickListener(this));
		inc_total.setOnItemLongClickListener(new SubsidyItemLongClickListener(this));
		
		//扣款adapter
		oStignmentsDedAdapter = new OvertimeSumTwoAdapter(context,dedItems1);
		exc_total.setAdapter(oStignmentsDedAdapter);
		exc_total .setOnItemClickListener(new DeductionItemClickListener(this));
		exc_total.setOnItemLongClickListener(new DeductionItemLongClickListener(this));
		
		// Each wage row and the two section headers route to onClick, which switches on the view
		// id.
		layout_basic.setOnClickListener(this);//基本工资点击
		layout_overtime.setOnClickListener(this);//加班工资点击
		layout_arrange.setOnClickListener(this);//补休点击
		layout_social.setOnClickListener(this);//社保点击
		layout_house.setOnClickListener(this);//公积金点击
		layout_tax.setOnClickListener(this);//个人所得税点击
		sub_add_rl.setOnClickListener(this);//奖金补贴点击
		ded_add_rl.setOnClickListener(this);//扣款点击
		sub_add_tv.setOnClickListener(this);
		mAddRelativeLayout1.setOnClickListener(this);
		mAddRelativeLayout2.setOnClickListener(this);

		// Loads the period at curMonIndex 0; onResume then runs refreAdapter and refreshSum again.
		loadMonthData();
	}

	/**
	 * Runs on first show and on every return from an editor activity. refreAdapter must come
	 * first, because refreshSum sums the subItems1 and dedItems1 lists that it replaces; the
	 * expanded states are then restored from preferences.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//刷新补贴项/扣款项列表
		refreAdapter();
		refreshSum();
		
		addIfShow = prefs.getBoolean("add_item_control", true);
		dedIfShow = prefs.getBoolean("ded_item_control", true);
		
		if(addIfShow){
			mLinearLayoutsumAdd_item.setVisibility(View.VISIBLE);
		} else {
			mLinearLayoutsumAdd_item.setVisibility(View.GONE);
		}
		
		if(dedIfShow) {
			mLinearLayoutdedAdd_item.setVisibility(View.VISIBLE);
		} else {
			mLinearLayoutdedAdd_item.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches every registered view by id. Only the navigation cases fill the shared Intent;
	 * the arrow cases change curMonIndex and reload, and the toggle cases save their state.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_ot_sum_back:
			finish();
			break;
		case R.id.ib_left:
			// Moves one period earlier. loadMonthData recomputes the totals, and refreAdapter then
			// rebuilds the item lists for the new period.
			curMonIndex--;
			loadMonthData();
			refreAdapter();
			break;
		
		case R.id.ib_right:
			// At curMonIndex 0 this does nothing, so the right arrow only climbs back toward 0
			// after left clicks, for example -2 to -1 to 0.
			if(curMonIndex!=0){
				curMonIndex++;
				loadMonthData();
				refreAdapter();
			}
			break;
		case R.id.rl_my_ot_sum_two_add_item_control:
			//刚开始不隐藏
			if(addIfShow){
				addIfShow = false;
				AnimationUtils2.fade_out(mLinearLayoutsumAdd_item,200);
				addItemImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.upward_blue));
			} else {
				addIfShow = true;
				AnimationUtils2.fade_in(mLinearLayoutsumAdd_item, 200);
				addItemImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.downward_blue));
			}
			prefs.setBoolean("add_item_control", addIfShow);
			break;
		case R.id.rl_my_ot_sum_two_ded_item_control:
			if(dedIfShow){
				dedIfShow = false;
				AnimationUtils2.fade_out(mLinearLayoutdedAdd_item,300);				
				dedItemImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.upward_red));
			} else {
				dedIfShow = true;
				AnimationUtils2.fade_in(mLinearLayoutdedAdd_item, 300);
				dedItemImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.downward_red));
			}
			prefs.setBoolean("ded_item_control", dedIfShow);
			break;
		// Basic, overtime and compensatory editing share one activity, told apart by the "txt"
		// extra; each case passes its current float value and the period keys.
		case R.id.rl_my_ot_sum_two_basic:
			// 进入基本工资设置
			intent.putExtra("txt","basic");
			intent.putExtra("basictxt",basicWage1);
			intent.putExtra("month", MonStr);
			intent.putExtra("m_str", MonStr2);
        	intent.setClass(this, DataSummaryBasicOvertimeActivity.class);
        	startActivity(intent);
			break;
		case R.id.rl_ot_sum_two_overtime:
			// 进入加班工资设置
			intent.putExtra("txt","overtime");
			intent.putExtra("overtimetxt",overtimeWage1);
			intent.putExtra("month", MonStr);
			intent.putExtra("m_str", MonStr2);
			// Of these cases, only the overtime and income editors also receive the period index.
			intent.putExtra("cur_mon", curMonIndex);
        	intent.setClass(this, DataSummaryBasicOvertimeActivity.class);
        	startActivity(intent);
			break;
		case R.id.rl_ot_sum_two_arrange:
			// 进入补休设置
			intent.putExtra("txt","arrange");
			intent.putExtra("arrangetxt",arrangeMoney);
			intent.putExtra("month", MonStr);
			intent.putExtra("m_str", MonStr2);
        	intent.setClass(this, DataSummaryBasicOvertimeActivity.class);
        	startActivity(intent);
			break;
		case R.id.rl_ot_sum_two_social:
			//社保费用显示为负数，所以需要截取从第一个字符开始到后面
			String str_social =socialFee_tv.getText().toString().trim();

			// The label holds "-" followed by the value, so dropping the first character yields
			// the positive fee; for example "-320.5" gives 320.5.
			socialFee =Float.valueOf(str_social.substring(1, str_social.length()));
			intent.putExtra("txt","social");
			intent.putExtra("month", MonStr);
			intent.putExtra("account_book", acc_book);
			// Same base that refreshSum passes to calcSocialSecurity: total salary plus subsidies
			// minus deductions.
			intent.putExtra("social_housing_salary_all", all_salary+add_salary-ded_salary);
        	intent.setClass(this, DataSummarySocialHundingActivity.class);
        	startActivity(intent);
			break;
		case R.id.rl_ot_sum_two_housing:
			//公积金显示为负数，所以需要截取从第一个字符开始到后面
			String str_house = houseFee_tv.getText().toString().trim();

			houseFee = Float.valueOf(str_house.substring(1, str_house.length()));
			
			intent.putExtra("txt","housing");
			intent.putExtra("month", MonStr);
			intent.putExtra("account_book", acc_book);
			intent.putExtra("social_housing_salary_all", all_salary+add_salary-ded_salary);
        	intent.setClass(this, DataSummarySocialHundingActivity.class);
        	startActivity(intent);
			break;
		case R.id.rl_ot_sum_two_income:
			// 进入个人所得税设置
			intent.putExtra("txt","income");
			intent.putExtra("incometxt",taxmoney);
			intent.putExtra("month", MonStr);
			intent.putExtra("m_str", MonStr2);
			intent.putExtra("cur_mon", curMonIndex);
        	intent.setClass(this, DataSummaryIncomeActivity.class);
        	startActivity(intent);
			break;
		case R.id.rl_sub_add:
			//点击奖金补贴的时候取消小点
			prefs.setBoolean("subIsFirst", false);
			intent.putExtra("month", MonStr);
			intent.putExtra("curWorkTimeType",acc_book);
			intent.putExtra("sub_ded_add", "sub_add");
        	intent.setClass(this, DataSummarySubDedAddActivity.class);
        	startActivity(intent);
			break;
		case R.id.rl_ded_add:
			intent.putExtra("month", MonStr);
			intent.putExtra("curWorkTimeType",acc_book);
			intent.putExtra("sub_ded_add", "ded_add");
        	intent.setClass(this, DataSummarySubDedAddActivity.class);
        	startActivity(intent);
			break;
		case R.id.tv_my_ot_sum_two_import_data:
			// Offers the import dialog only when omDb reports data for the previous period,
			// otherwise a one-button notice. Both dialogs are non-cancelable, so only their
			// buttons close them.
			if(omDb.hasPreviousMonthData(curMonIndex, acc_book)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setIcon(android.R.drawable.btn_star);
	    		builder.setTitle("导入上月补贴、扣款项");
	    		builder.setMessage("当上月设定过补贴扣款项时，可在本月导入上月设定");
	    		builder.setPositiveButton("确定", new DataSummarySaveListener(this));
	    		builder.setNegativeButton("放弃", new DataSummaryCancelListener(this));
	    		builder.setCancelable(false);
	    		AlertDialog alrtDlg = builder.create();
	    		alrtDlg.show();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setIcon(android.R.drawable.btn_star);
	    		builder.setTitle("上月未添加补贴、扣款项");
	    		builder.setMessage("当上月设定过补贴扣款项时，可在本月导入上月设定");
	    		builder.setPositiveButton("知道了", new DataSummaryDismissListener(this));
	    		builder.setCancelable(false);
	    		AlertDialog alrtDlg = builder.create();
	    		alrtDlg.show();
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 加载当前账期的日期、班次、工时及请假信息
	 */
	private void loadMonthData() {
		// Everything below is keyed by curMonIndex and acc_book; the summary call comes before any
		// read for that period.
		omDb.createMonthlySummary(curMonIndex, acc_book);
		// 获取当前账期
		MonStr2 = omDb.getCurrentOtPeriod(curMonIndex);
		// A null period shows the "not set" label, and MonStr, end_mois and the item lists keep
		// their previous values.
		if (MonStr2 != null) {
			// For a string of the form yyyy-MM-dd--yyyy-MM-dd, substring(0, 7) gives yyyy-MM, the
			// split on "--" gives both dates, and the label becomes MM.dd-MM.dd.
			MonStr = MonStr2.substring(0, 7);
			String[] period = MonStr2.split("--");
			String[] start = period[0].split("-");
			String[] end = period[1].split("-");
			String mon_str_text = start[1] + "." + start[2] + "-" + end[1] + "." + end[2];
			end_mois = MonStr2.substring(12, MonStr2.length());
			// period[0].substring(0, 7) is the start date's yyyy-MM, the same text as MonStr.
			omDb.markCheckedItems(period[0], period[1], period[0].substring(0, 7), acc_book);
			subItems1 = omDb.getSubItemSummaryRows(curMonIndex, MonStr, acc_book);
			dedItems1 = omDb.getDedItemSummaryRows(curMonIndex, MonStr, acc_book);
			// Runs with the freshly read lists, so the totals match the new period even before
			// refreAdapter rebuilds the adapters.
			refreshSum();
			month_text.setText(mon_str_text);
		} else {
			month_text.setText("工资未设置");
		}
		// 获取当月班次
		if (acc_book.equalsIgnoreCase("2")) {
			c_list = omDb.getOvertimeWageDetails(curMonIndex, acc_book);
		}
		// A new adapter is built on every load; for a book other than "2" it shows whatever c_list
		// already held.
		classAdapter = new OvertimeSumAdapter(context, c_list);
		classesId.setAdapter(classAdapter);
		WageSummary summary = new WageSummary();
		if (acc_book.equalsIgnoreCase("2")) {
			summary = omDb.getMonthlyStatistics(acc_book, curMonIndex);
		}
		//查询当月的请假信息
		d_i = omDb.getLeaveSummary(curMonIndex, acc_book);
		// A null day-shift count is taken to mean no leave data: every shift count becomes 0 and
		// every leave field 0 hours.
		if(d_i.getDayShiftCount()==null){
			shift_bai.setText("0");
			shift_zhong.setText("0");
			shift_ye.setText("0");
			shift_things.setText("0"+"小时");
			tv_sick.setText("0"+"小时");
			tv_tiaoxiu.setText("0"+"小时");
			tv_paid.setText("0"+"小时");
			tv_other.setText("0"+"小时");
		}else{
			//显示请假的数据
			shift_bai.setText(d_i.getDayShiftCount());
			shift_zhong.setText(d_i.getMiddleShiftCount());
			shift_ye.setText(d_i.getNightShiftCount());
			shift_things.setText(d_i.getPersonalLeaveHours()+"小时");
			tv_sick.setText(d_i.getSickLeaveHours()+"小时");
			tv_tiaoxiu.setText(d_i.getCompLeaveHours()+"小时");
			tv_paid.setText(d_i.getPaidLeaveHours()+"小时");
			tv_other.setText(d_i.getOtherLeaveHours()+"小时");
		}
		// Writes the period totals: title as the day count, basicAmount as hours rounded by
		// roundTwo, and overtimeAmount as the wage cut to two decimals.
		Log.i("dataSummaryActivity", "c_m.Days:" + summary.title);
		total_month_work_days_tv.setText(summary.title + "");
		if (summary.basicAmount != null) {
			total_month_work_hours_tv.setText(NumberUtils.roundTwo(summary.basicAmount.floatValue()) + "");
		}
		if (summary.overtimeAmount != null) {
			// Cuts to two decimals toward zero instead of rounding. For example, 12.349 becomes
			// 12.34.
			total_month_wage_tv.setText(new BigDecimal(String.valueOf(summary.overtimeAmount.floatValue())).setScale(2, RoundingMode.DOWN).floatValue() + "");
		}
		// These checks run after the setters above and replace the text for any null field; a null
		// title would otherwise show as "null".
		if (summary.title == null) {
			total_month_work_days_tv.setText("0");
		}
		if (summary.basicAmount == null) {
			total_month_work_hours_tv.setText("0");
		}
		if (summary.overtimeAmount == null) {
			total_month_wage_tv.setText("0");
		}
	}

	private TextView basicWage_tv;//基本工资合计
	private TextView otWage_tv;//加班减补休合计
	private TextView basic_tv;//基本工资
	private TextView overtime_tv;//加班工资
	private TextView arrange_tv;//补休工资
	private TextView arrangeHour;//补休小时
	private TextView arrangeWagesTv; //补休小时费
	private RelativeLayout layout_basic;//基本工资点击铺满可以点击
	private RelativeLayout layout_overtime;//加班工资点击铺满可以点击
	private RelativeLayout layout_arrange;//补休点击铺满可以点击
	private TextView inc_total_tv;//补贴总和
	private TextView sub_total_tv;//合计工资
	private TextView ded_total_tv;//扣款
	private TextView socialFee_tv;// 社保金
	private TextView houseFee_tv;// 公积金
	private RelativeLayout layout_social;//社保金点击铺满可以点击
	private RelativeLayout layout_house;//公积金点击铺满可以点击
	private TextView wage_tv;//个税金
	private RelativeLayout layout_tax;//个税金点击铺满可以点击
	private TextView social_house_total_tv;//社保金公积金
	private TextView in_total_tv;//个税合计

	private RelativeLayout sub_add_rl ;
	private RelativeLayout ded_add_rl ;
	private TextView sub_add_tv;//导入上月数据
	private ImageView sub_add_iv;
	/**
	 * Hourly rate for compensatory leave. refreshSum refreshes it only for arrange types 0, 1 and
	 * 3; otherwise it keeps its last value, which is 0 until first set.
	 */
	private float arrangItemWages;//补休小时费
	/**
	 * Mirrors the "subIsFirst" preference, which controls the hint dot on the subsidy entry.
	 */
	private boolean subIfFirst;

	/**
	 * 根据基本工资、加班、补贴、扣款等重新计算工资并设置
	 */
	final void refreshSum() {
		// The flag defaults to true and stays true until the subsidy entry is tapped in onClick.
		subIfFirst = prefs.getBoolean("subIsFirst", true);
		if (subIfFirst) {
			sub_add_iv.setVisibility(View.VISIBLE);
		} else {
			sub_add_iv.setVisibility(View.INVISIBLE);
		}
		if(acc_book.equalsIgnoreCase("2")){
			// c_m is replaced only for book "2"; a null result skips every total below and leaves
			// the labels as they were.
			c_m = omDb.getWageStatistics(curMonIndex, acc_book);
		}
		if(c_m!=null){
			basicWage1 = c_m.getBasicWage();//基本工资
			overtimeWage1 = c_m.getOvertimeWage();//加班工资
			// Stored in minutes; for example 150 minutes gives 2.5 hours.
			float arrangeHour_text1 = c_m.getArrange_mins()/60.0f;//补休小时
			int arrange_type = c_m.getArrange_type();
			if(arrange_type==0||arrange_type==1||arrange_type==3){
				//获取最新的调休小时费
				arrangItemWages = omDb.getLastHourlyWage(end_mois, MonStr, acc_book);
				arrangeWagesTv.setText(arrangItemWages+"元/时");
			}
			
			arrangeHour.setText(NumberUtils.roundTwo(arrangeHour_text1) +"");
			// 2.5 hours at 20 per hour gives 50, displayed as -50 and later subtracted from
			// overtime pay.
			arrangeMoney = arrangeHour_text1*arrangItemWages;//补休工资  负
			arrange_tv.setText("-"+NumberUtils.roundTwo(arrangeMoney));

			basic_tv.setText(NumberUtils.roundTwo(basicWage1)+"");
			overtime_tv.setText(NumberUtils.roundTwo(overtimeWage1)+"");
			
			//计算本月中补贴项所有的值
			float sub_money = 0.0f;
			// The three shift subsidies checked by label are count times rate; for example total
			// "22" and average "30" add 660. Other items add their amount. Empty count or rate
			// strings are first written back into the row as "0" and "0.0", and for shift rows the
			// count must be a whole number, since it goes through Integer.parseInt.
			for (WageAmountEntry wageAmount1 : subItems1) {
				if (wageAmount1.total==null||wageAmount1.total.equalsIgnoreCase("")) {
					wageAmount1.total="0";
				}
				if (wageAmount1.average==null||wageAmount1.average.equalsIgnoreCase("")) {
					wageAmount1.average="0.0";
				}
				if(wageAmount1.label.equalsIgnoreCase("白班补贴")){
					float m_a = Float.parseFloat(wageAmount1.average);
					float number  = Integer.parseInt(wageAmount1.total);
					sub_money += number*m_a;

				}else if(wageAmount1.label.equalsIgnoreCase("夜班补贴")){
					float m_a = Float.parseFloat(wageAmount1.average);
					float number  = Integer.parseInt(wageAmount1.total);
					sub_money += number*m_a;
				}else if (wageAmount1.label.equalsIgnoreCase("中班补贴")) {
					float m_a = Float.parseFloat(wageAmount1.average);
					float number  = Integer.parseInt(wageAmount1.total);
					sub_money += number*m_a;
				}else{
					sub_money += wageAmount1.amount;
				}
			}
			
			
			//计算当月的扣款值
			float sum2 = (float)0.0;
			// Rows whose month key is personal or sick leave are charged per hour, as total
			// minutes / 60 times the rate; for example "90" and "20" give 1.5 * 20 = 30. Every
			// other row adds its amount.
			for(WageAmount wageAmount2:dedItems1){	
				if (wageAmount2.total==null||wageAmount2.total.equalsIgnoreCase("")) {
					wageAmount2.total="0";
				}
				if (wageAmount2.average==null||wageAmount2.average.equalsIgnoreCase("")) {
					wageAmount2.average="0.0";
				}
				
				if(wageAmount2.month.equalsIgnoreCase("ded_compassionate_leave")){ //事假按小时扣款

					float time = Float.parseFloat(wageAmount2.total)/60;
					float m_a = Float.parseFloat(wageAmount2.average);
					sum2 += time*m_a;

				}else if(wageAmount2.month.equalsIgnoreCase("ded_sick_leave")){
					
					float time = Float.parseFloat(wageAmount2.total)/60;
					float m_a = Float.parseFloat(wageAmount2.average);
					sum2 += time*m_a;
				}
				else{
					sum2+= wageAmount2.amount;
				}
			}
			
			
			
			// Overtime is taken net of the compensatory amount, and all_salary is basic pay plus
			// that net overtime.
			basic_salary = basicWage1;
			oTime_salary = overtimeWage1-arrangeMoney;
			all_salary = basic_salary + oTime_salary;
			add_salary = sub_money;
			ded_salary = sum2;
			tax_money = 0.0f;
			
			basicWage_tv.setText(NumberUtils.roundTwo(basicWage1)+"");
			otWage_tv.setText(NumberUtils.roundTwo(oTime_salary)+"");
			sub_total_tv.setText(NumberUtils.roundTwo(all_salary)+"");//合计
			inc_total_tv.setText(NumberUtils.roundTwo(add_salary)+"");//补贴合计
			ded_total_tv.setText("-"+NumberUtils.roundTwo(ded_salary));
			
			// Base for the social and housing contributions; onClick passes the same expression to
			// the social and housing editor.
			float all_salary_sub_ded = all_salary+add_salary-ded_salary;
			//领取社保费用
			socialFee = omDb.calcSocialSecurity(all_salary_sub_ded , MonStr, acc_book);
			// A non-positive result is made positive by dropping the first character of its text:
			// -150.0 becomes 150.0, while 0.0 becomes ".0", which parses to 0.
			if(socialFee<=0){
				String str_fee = socialFee+"";
				socialFee=Float.parseFloat(str_fee.substring(1, str_fee.length()));
			}
			socialFee_tv.setText("-"+NumberUtils.roundTwo(socialFee));
			//领取公积金
			houseFee= omDb.calcHousingFund(all_salary_sub_ded, MonStr, acc_book);
			if(houseFee<=0){
				String str_h = houseFee+"";
				houseFee=Float.parseFloat(str_h.substring(1, str_h.length()));
			}
			houseFee_tv.setText("-"+NumberUtils.roundTwo(houseFee));
			
			//设置保险合计
			social_house_salary_all = socialFee +houseFee;
			social_house_total_tv.setText("-"+NumberUtils.roundTwo(social_house_salary_all));
			//设置最终的工资记录，余额
			netSalary =basicWage1+overtimeWage1-arrangeMoney+sub_money-sum2-socialFee-houseFee;
			// Tax is computed from the pre-tax figure on every call; auto_get then decides whether
			// this value or the stored manual one is shown and subtracted.
			taxmoney = TaxCalculator.calculateTax(netSalary);
			//判断个人所得税是否系统计算 0是系统计算，1是使用数据库中手动输入的金额
			int auto_get = omDb.getIncomeAutoGet(MonStr,acc_book);
			// 0 shows the computed tax, or 0.0 when it is not positive; 1 replaces it with
			// omDb.getTax. For any other value the tax labels keep their old text while the
			// computed taxmoney is still subtracted below.
			if(auto_get==0){
				if (taxmoney>0) {
					wage_tv.setText("-"+taxmoney);	
					//个税合计
					tax_money=taxmoney;
					in_total_tv.setText("-"+tax_money);
				} else {
					wage_tv.setText("0.0");	
					//个税合计
					tax_money=(float) 0.0;
					in_total_tv.setText(tax_money+"");
				}
				
			//手动输入个税的时候
			}else if(auto_get==1){
				taxmoney = omDb.getTax(MonStr, acc_book);//数据库中输入的个税金额
				wage_tv.setText("-"+taxmoney);
				tax_money = taxmoney;
				in_total_tv.setText("-"+tax_money);
			}
			
			//最终的工资结余
			netSalary-=taxmoney;
			// The displayed figure is rounded, while the next step stores the unrounded value
			// through omDb on every call, including each onResume.
			overTimeSumAllTextView.setText("￥"+NumberUtils.roundTwo(netSalary));
			
			//更新全部工资netSalary到数据库
			omDb.updateAllSalary(netSalary, MonStr, acc_book);
		}
	}

	/**
	 * update后重新获取补贴和扣款项的信息
	 */
	final void refreAdapter(){
		//更新之后重新获取列表的的数据
		subItems1 = omDb.getSubItemSummaryRows(curMonIndex,MonStr,acc_book);
		// Replaces both lists and builds new adapters over them, so the rows shown and the rows
		// refreshSum sums are the same objects; the queries rely on the MonStr set by the last
		// loadMonthData.
		oStignmentsSubAdapter = new OvertimeAdapter(context, subItems1);
		inc_total.setAdapter(oStignmentsSubAdapter);
		
		dedItems1 =omDb.getDedItemSummaryRows(curMonIndex,MonStr,acc_book);
		oStignmentsDedAdapter = new OvertimeSumTwoAdapter(context,dedItems1);
		exc_total.setAdapter(oStignmentsDedAdapter);
		
	}

	/**
	 * 弹出删除项目的确认框
	 */
	static void showDeleteDialog(dataSummaryActivity activity, String itemId, String itemType) {
		// Non-cancelable confirmation. The positive button hands itemId and itemType to
		// DataSummaryItemSaveListener, and the negative one goes to DataSummaryEmptyListener; both
		// listeners also receive the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.btn_star);
		builder.setTitle("删除项目");
		builder.setMessage("是否需要删除本项目");
		builder.setPositiveButton("确定", new DataSummaryItemSaveListener(activity, itemId, itemType));
		builder.setNegativeButton("放弃", new DataSummaryEmptyListener(activity));
		builder.setCancelable(false);
		builder.create().show();
	}
}
