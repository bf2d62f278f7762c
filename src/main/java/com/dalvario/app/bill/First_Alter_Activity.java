/*
 * Shows the first_alter layout and routes taps on its root rl_first_alter view to
 * FirstAlterClickListener, which is given this activity.
 */
package com.dalvario.app.bill;

import android.os.Bundle;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;

/**
 * 第一次选择工厂时的提示页，点击任意处关闭
 */
public class First_Alter_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_alter);
		findViewById(R.id.rl_first_alter).setOnClickListener(new FirstAlterClickListener(this));
	}
}
