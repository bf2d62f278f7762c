/*
 * Shows a choice between a standard and a comprehensive salary type, with the standard option
 * marked at start. onCreate registers the activity with SysApplication, binds the two option rows
 * and the confirm button, and gives each one its own listener object built around this activity.
 * The lifecycle overrides only call their superclass.
 */
package com.dalvario.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.e.PrefsHelper;
import com.dalredex.OvertimeDatabase;

/**
 * 工资类型选择
 * 
 */
public class SalaryTypeSelectionActivity extends BaseActivity {
	RelativeLayout standardLayout, comprehensiveLayout; // 标准类型和加班合并类型选择
	ImageView standardSelectImage, comprehensiveSelectImage; // 选中标识
	Button confirmButton; // 确定按钮
	OvertimeDatabase statisticsHelper;
	/**
	 * typeCode and typeFlag are package-private, so classes in this package, such as the
	 * listeners, can read or change them.
	 */
	String typeCode = "520";
	Context context = null;
	PrefsHelper preferenceHelper;
	String typeFlag = "1";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.salary_type_selection);
		SysApplication.getInstance().addActivity(this); // 在当前的activity中注册
		confirmButton = (Button) findViewById(R.id.button_confirm);
		standardLayout = (RelativeLayout) findViewById(R.id.rl_standard);
		comprehensiveLayout = (RelativeLayout) findViewById(R.id.rl_comprehensive);
		standardSelectImage = (ImageView) findViewById(R.id.iv_select_standard);
		comprehensiveSelectImage = (ImageView) findViewById(R.id.iv_select_comprehensive);
		// At start the standard mark is visible and the comprehensive mark is hidden.
		standardSelectImage.setVisibility(View.VISIBLE);
		comprehensiveSelectImage.setVisibility(View.INVISIBLE);
		statisticsHelper = OvertimeDatabase.getInstance(this);
		preferenceHelper = new PrefsHelper(this);
		// One variable is reused for the three listeners; each listener is attached before the
		// next is created, so reassigning the variable does not affect views already wired.
		View.OnClickListener listener = null;
		// 选择标准类型
		listener = new StandardTypeClickListener(this);
		standardLayout.setOnClickListener(listener);
		// 选择加班综合
		listener = new ComprehensiveTypeClickListener(this);
		comprehensiveLayout.setOnClickListener(listener);
		// 点击确定弹出选项
		listener = new ConfirmTypeClickListener(this);
		confirmButton.setOnClickListener(listener);
	}

	/**
	 * 
	 * 功能描述: (活动由不可见变为可见的时候。)
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 
	 * 功能描述: (活动准备好和用户进行交互的时候调用。)
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 
	 * 功能描述: (当前Activity被转到后台时)
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 
	 * 功能描述: (当前Activity不在屏幕上显示时)
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 
	 * 功能描述: (Activity销毁时)
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
