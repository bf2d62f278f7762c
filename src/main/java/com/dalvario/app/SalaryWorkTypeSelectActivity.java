/*
 * Lets the user pick a day, middle or night shift for one date and hands the choice back. onCreate
 * reads the current shift, cell position and date from the intent and marks the current shift's
 * icon. Tapping a different shift selects it and tapping the current one clears the choice to 0;
 * either way a 500 ms Timer then runs SalaryWorkTypeTimerTask, while cancel finishes with no
 * result. setResultAndFinish returns code 300 with the shift, position and date, onPause stores
 * the position in preferences, and onDestroy stops any pending timer.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.Hour_select;

import java.util.Timer;

/**
 * 选择白班，中班，夜班
 *
 */
public class SalaryWorkTypeSelectActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout dayLayout, middleLayout, nightLayout;// 白班、中班、夜班
	ImageView dayImage, middleImage, nightImage;// 白班、中班、夜班
	RelativeLayout cancelLayout;// 取消
	Context context;
	int position = 0; // 对应天
	/**
	 * 0 means no shift; 1, 2 and 3 are day, middle and night, and index the icon arrays as
	 * shiftType - 1.
	 */
	private int shiftType = 0; // 当前班次
	/**
	 * The shift the screen opened with; tapping it again clears the choice instead of selecting
	 * it.
	 */
	private int originalShiftType = 0; // 原有班次
	private String dateText;// 当前日期
	private Timer closeTimer;// 定时关闭页面

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_work_type_select_activity);
		SysApplication.getInstance().addActivity(this); // 在当前的activity中注册
		setTitleColor(this.getResources().getColor(R.color.blue));
		// 获取传值
		Intent intent = getIntent();
		originalShiftType = intent.getIntExtra("shiftType", 0);
		shiftType = originalShiftType;
		position = intent.getIntExtra("position", 0);
		dateText = intent.getStringExtra("txt_date");
		setTitle("请选择");
		context = this;
		dayLayout = (LinearLayout) findViewById(R.id.ll_day);
		middleLayout = (LinearLayout) findViewById(R.id.ll_middle);
		nightLayout = (LinearLayout) findViewById(R.id.ll_night);
		dayImage = (ImageView) findViewById(R.id.iv_day);
		middleImage = (ImageView) findViewById(R.id.iv_middle);
		nightImage = (ImageView) findViewById(R.id.iv_night);
		cancelLayout = (RelativeLayout) findViewById(R.id.btn_cancel);
		// 操作监听
		dayLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		nightLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		// 初始化选中状态为未选择
		dayImage.setImageResource(R.drawable.detail_set_day);
		middleImage.setImageResource(R.drawable.detail_set_middle);
		nightImage.setImageResource(R.drawable.detail_set_night);
		ImageView[] imageViews = { dayImage, middleImage, nightImage };
		int[] selectedImageIds = { R.drawable.detail_set_day_selected, R.drawable.detail_set_middle_selected,
				R.drawable.detail_set_ngith_selected };
		// Only values 1 to 3 mark an icon, for example 3 marks the night icon; 0 leaves all three
		// unselected.
		if (shiftType > 0) {
			imageViews[shiftType - 1].setImageResource(selectedImageIds[shiftType - 1]);
		}
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 *            当前view
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_day:
			shiftType = 1;
			break;
		case R.id.ll_middle:
			shiftType = 2;
			break;
		case R.id.ll_night:
			shiftType = 3;
			break;
		case R.id.btn_cancel:
			shiftType = 0;
			break;
		default:
			break;
		}
		if (shiftType > 0) {// 选择班次动画效果显示
			// Every shift tap first resets all three icons, so at most one is marked.
			dayImage.setImageResource(R.drawable.detail_set_day);
			middleImage.setImageResource(R.drawable.detail_set_middle);
			nightImage.setImageResource(R.drawable.detail_set_night);
			ImageView[] imageViews = { dayImage, middleImage, nightImage };
			// Example: opened with 2, tapping middle sets 2, equal to the original, so shiftType
			// becomes 0 and no icon stays marked; tapping night instead sets 3 and marks the night
			// icon.
			if (shiftType != originalShiftType) { // 非默认班次
				int[] selectedImageIds = { R.drawable.detail_set_day_selected, R.drawable.detail_set_middle_selected,
						R.drawable.detail_set_ngith_selected };
				imageViews[shiftType - 1].setImageResource(selectedImageIds[shiftType - 1]);
			} else { // 未改变操作，点击即取消
				shiftType = 0;
			}
			// 选择之后定时关闭此页面
			if (closeTimer != null) {
				closeTimer.cancel();
			}
			closeTimer = new Timer();
			closeTimer.schedule(new SalaryWorkTypeTimerTask(this), 500);
		} else { // 取消直接返回，不给返回值
			// Reached by cancel, or by an unmatched view while no shift is set; finishing without
			// setResult gives the caller no result data.
			this.finish();
		}
	}

	/**
	 * 设置返回值并关闭页面
	 */
	final void setResultAndFinish() {
		// Result code 300 carries the chosen shift (0 when cleared), the cell position and the
		// date as received.
		Intent intent = new Intent().setClass(this, Hour_select.class);
		intent.putExtra("result", shiftType);
		intent.putExtra("position", position);
		intent.putExtra("update_date", dateText);
		setResult(300, intent);
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the position on every pause, including the pause caused by finishing; commit
		// writes synchronously.
		SharedPreferences preferences = context.getSharedPreferences("user_remind_info",
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("POS_CLICKED", position);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Stops a pending close task so it cannot run after the activity is destroyed.
		if (closeTimer != null) {
			closeTimer.cancel();
			closeTimer = null;
		}
		super.onDestroy();
	}
}
