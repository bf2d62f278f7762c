/*
 * Shows one year's salary bills as a list of monthly rows plus a yearly total, and lets the user
 * change year with the previous and next buttons or a horizontal swipe. Every year change goes
 * through showYear, which calls loadBills. loadBills reads the stored wages through WageDao, fills
 * any month whose record has a missing field with an empty bill, replaces each row's estimate with
 * that month's sum from OvertimeDatabase, and binds a new adapter. The year fields are static and
 * shared by every instance, and onCreate resets them to the current year before the first load.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.adapter.SalaryBillAdapter;
import com.dalvario.calender.AnimationFactory;
import com.dalvario.entity.SalaryBillInfo;
import com.dalredex.OvertimeDatabase;
import com.dalredex.WageDao;
import com.dalvario.sync.DataSyncManager;
import com.e.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资单首页
 */
public class SalaryBillActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener {
	private Button backButton,lastYearButton,nextYearButton;
	private TextView titleText,yearText,totalText;
	private RelativeLayout calendarLayout;
	private ListView listView;
	private DataSyncManager syncHelper;// 数据备份管理器
	private WageDao wageDao;// 工资单的数据库管理
	OvertimeDatabase dataHelper;// 加班记录数据库管理
	private float yearTotal = 0;
	private List billList ;
	SalaryBillAdapter billAdapter;
	List monthBills ;
	Context context ;
	GestureDetector gestureDetector;// 触屏
	/**
	 * currentYear is the year being navigated and selectedYear the one shown; maxYear is today's
	 * year and caps forward moves, and currentMonth is today's month minus one, so it is 0 in
	 * January.
	 */
	private static int maxYear,currentYear,selectedYear,currentMonth;// 表示时间
	// 判断前一页还是后一页的最小X轴距离
	private int flingMinDistance = 200;
	/**
	 * With a minimum of 0, any fling with nonzero horizontal speed passes the velocity check, so
	 * only the 200-pixel distance decides.
	 */
	private int flingMinVelocity = 0;
	ViewGroup.LayoutParams layoutParams;// 日历界面滑动效果的参数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_bill);
		backButton = (Button) findViewById(R.id.btn_salary_bill_back);
		titleText = (TextView) findViewById(R.id.tv_salary_bill_title);
		lastYearButton = (Button) findViewById(R.id.btn_salary_bill_year_last);
		nextYearButton = (Button) findViewById(R.id.btn_salary_bill_year_next);
		calendarLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_cal);
		yearText = (TextView) findViewById(R.id.tv_salary_bill_all_1);
		totalText = (TextView) findViewById(R.id.tv_salary_bill_all_3);
		listView = (ListView) findViewById(R.id.lv_salary_bill_list);
		
		context = this;
		wageDao = new WageDao(context);
		dataHelper = new OvertimeDatabase(this);
		dataHelper.logOperation("563");
		syncHelper = new DataSyncManager(this);
		syncHelper.execBackup(false, null, null, false);
		DateUtils dateUtils = new DateUtils();
		maxYear = Integer.parseInt(dateUtils.formatYear());
		// The month is kept zero-based: a formatted month of 4 stores 3, so the current year lists
		// months up to the previous one.
		currentMonth = Integer.parseInt(dateUtils.formatMonth())-1;
		gestureDetector = new GestureDetector(this);// 创建触屏
		// monthBills must exist before the first loadBills, which clears it before replacing it.
		monthBills=new ArrayList();
		currentYear = maxYear;
		selectedYear = currentYear;
		showYear(selectedYear);
		
		backButton.setOnClickListener(this);
		lastYearButton.setOnClickListener(this);
		nextYearButton.setOnClickListener(this);
	}



/**
 * 日期当前年份分别对前后两年进行监听
 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salary_bill_back:
			finish();
			break;
		case R.id.btn_salary_bill_year_last:
			// Moving back has no lower limit; currentYear and selectedYear drop together.
			selectedYear = --currentYear;
			showYear(selectedYear);
			break;
		case R.id.btn_salary_bill_year_next:
			// The year is raised first and lowered again when it passes maxYear, so in the current
			// year the next button changes nothing.
			currentYear = ++currentYear;
			if (currentYear <= maxYear) {
				selectedYear = currentYear;
				showYear(selectedYear);
			} else {
				currentYear--;
			}
			break;
		default:
			break;
		}

	}
/**
 * 滑动切换年份
 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// The first event can arrive as null, in which case the fling is ignored.
		if (e1 == null || e2 == null) { 
			return false;
		}
		//左滑动
		if (e1.getX() - e2.getX() > flingMinDistance	&& Math.abs(velocityX) > flingMinVelocity) {
			currentYear = ++currentYear;
			if (currentYear<=maxYear) {
				selectedYear=currentYear;
				showYear(selectedYear);
				calendarLayout.setLayoutAnimation(AnimationFactory.createSlideInRight());
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
				calendarLayout.setLayoutParams(layoutParams);
				return true;
			}else if(currentYear>maxYear){
				currentYear--;
				return false;
			}
			// 右滑动
		} else if (e2.getX() - e1.getX() > flingMinDistance	&& Math.abs(velocityX) > flingMinVelocity) {
			// A rightward fling moves to the previous year with no lower limit, like the back
			// button.
			selectedYear = --currentYear;
			showYear(selectedYear);
			calendarLayout.setLayoutAnimation(AnimationFactory.createSlideInLeft());
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			calendarLayout.setLayoutParams(layoutParams);
			return true;
		}
		return false;
	}
	
	/**
	 * 显示当前年份工资单：在控件中加载当前年份的工资单信息
	 * @param selectedYear2
	 */
	private void showYear(int selectedYear2) {
		// The touch listener is attached again on every year change so that swipes on the list
		// keep reaching the gesture detector.
		loadBills(selectedYear2);
		listView.setOnTouchListener(touchListener);
	}
	
	/**
	 * 根据年份加载工资单信息：从数据库。。。中获取相应年份的工资单信息
	 * @param selected
	 */
	private void loadBills(int selected) {
		wageDao.insertDefaultWage(selectedYear, maxYear, currentMonth);
		// The year total comes straight from WageDao and is shown in float string form, such as
		// "0.0" for a year with no money.
		yearTotal = wageDao.sumMoneyByYear(selected);
		yearText.setText(selected + "");
		totalText.setText(yearTotal+"");
		titleText.setText(selected + "");
		// The old month list is cleared and then replaced by the year's wages, which
		// findBillByMonth searches for each row.
		monthBills.clear();
		billList = new ArrayList();
		billList.clear();
		monthBills = wageDao.getWagesByYear(selected);
		// For the current year only the months from currentMonth down to 1 are listed: with
		// currentMonth 3 the rows are months 3, 2 and 1, and with 0 there are none. Other years
		// get twelve rows, from 12 down to 1.
		if (selected == maxYear) {
			for (int i = currentMonth; i > 0; i--) {
				SalaryBillInfo salaryBillInfo1 = new SalaryBillInfo();
				salaryBillInfo1 = findBillByMonth(i);
				// A row with any null field is replaced by an empty bill for this year and month
				// with money "0", so no null text reaches the adapter.
				if (salaryBillInfo1.id == null || salaryBillInfo1.money == null
						|| salaryBillInfo1.estimate == null || salaryBillInfo1.company == null
						|| salaryBillInfo1.city == null || salaryBillInfo1.position == null
						|| salaryBillInfo1.comId == null || salaryBillInfo1.imagePath == null) {
					salaryBillInfo1.id = "";
					salaryBillInfo1.year = selected;
					salaryBillInfo1.month = i;
					salaryBillInfo1.money = "0";
					salaryBillInfo1.estimate = "0.0";
					salaryBillInfo1.company = "";
					salaryBillInfo1.city = "";
					salaryBillInfo1.position = "";
					salaryBillInfo1.comId = "";
					salaryBillInfo1.imagePath = "";
				}
				float monthTotal = 0F;
				String mdate = "";
				// Months below 10 are zero-padded, so month 3 of year Y gives "Y-03" and month 11
				// gives "Y-11"; this is the key passed to getAllSalary.
				if (i<10) {
					mdate = selected+"-0"+i;
				}else {
				    mdate = selected+"-"+i;
				}
				// estimate is always replaced by this sum, so the stored or default estimate only
				// matters for the null check above.
				monthTotal = dataHelper.getAllSalary(mdate, "2");
				salaryBillInfo1.estimate = monthTotal+"";// 设置月总金额的信息
				billList.add(salaryBillInfo1);
			}
		}else {
			for (int i = 12; i > 0; i--) {
				SalaryBillInfo salaryBillInfo1 = new SalaryBillInfo();
				salaryBillInfo1 = findBillByMonth(i);
				if (salaryBillInfo1.id == null || salaryBillInfo1.money == null
						|| salaryBillInfo1.estimate == null || salaryBillInfo1.company == null
						|| salaryBillInfo1.city == null || salaryBillInfo1.position == null
						|| salaryBillInfo1.comId == null || salaryBillInfo1.imagePath == null) {
					salaryBillInfo1.id = "";
					salaryBillInfo1.year = selected;
					salaryBillInfo1.month = i;
					salaryBillInfo1.money = "0";
					salaryBillInfo1.estimate = "0.0";
					salaryBillInfo1.company = "";
					salaryBillInfo1.city = "";
					salaryBillInfo1.position = "";
					salaryBillInfo1.comId = "";
					salaryBillInfo1.imagePath = "";
				}
				float monthTotal = 0F;
				String mdate = "";
				if (i<10) {
					mdate = selected+"-0"+i;
				}else {
				    mdate = selected+"-"+i;
				}
				// As in the current-year branch, the monthly sum overwrites whatever estimate the
				// row had.
				monthTotal = dataHelper.getAllSalary(mdate, "2");
				salaryBillInfo1.estimate = monthTotal+"";// 设置月总金额的信息
				billList.add(salaryBillInfo1);
			}
		}
			 // A new adapter is built on each load and is given maxYear and currentMonth along
			 // with the rows.
			 billAdapter= new SalaryBillAdapter(billList, SalaryBillActivity.this,maxYear,currentMonth);
			 listView.setAdapter(billAdapter);
	}
	/**
	 * 按月份查找工资单
	 * @param month
	 */
	private SalaryBillInfo findBillByMonth(int month) {
	    // Scans every stored bill and keeps the last one whose month matches; with no match it
	    // returns a fresh SalaryBillInfo, whose fields loadBills then checks for nulls.
	    SalaryBillInfo info = new SalaryBillInfo();
		for (int i = 0; i < monthBills.size(); i++) {
			if (((SalaryBillInfo) monthBills.get(i)).month==month) {
				info = ((SalaryBillInfo) monthBills.get(i));
			}
		}
		return info;
	}

	/**
	 * Because onDown returns false, this listener does not consume the down event, and the list
	 * still receives it.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {// 点击监听器
		public boolean onTouch(View v, MotionEvent event) {
			return SalaryBillActivity.this.gestureDetector.onTouchEvent(event);
		}

	};

	/**
	 * Touches that no view consumes reach the same detector, so swipes on empty parts of the
	 * screen also change the year.
	 */
	public boolean onTouchEvent(MotionEvent me) {// 定义点击效果
		return this.gestureDetector.onTouchEvent(me);

	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the shown year each time the screen comes back to the foreground; on first start
		// this repeats the load already done in onCreate.
		loadBills(selectedYear);
	}

}
