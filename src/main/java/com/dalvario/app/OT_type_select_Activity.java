/*
 * Shows a list of either overtime types for a given date or leave types, chosen by the list_type
 * extra, and wires the cancel and salary-setting buttons to their listeners. In overtime mode an
 * empty list sends the user to userDataSetActivity instead.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;

import java.util.List;

public class OT_type_select_Activity extends BaseActivity{
	
	
	private Button cancelButton,salaryButton;
	private ListView listView;
	private List items;
	String otDate, listType;
	
	private OvertimeDatabase repository;
	
	Context context;
	int[] colors=new int[]{0xFF72C1F5,0xFFF18DA2,0xFFB890E1,0xFF72C1F5,0xFFF18DA2,0xFFB890E1};
	
	private TypeSelectAdapter overtimeAdapter;
	private OtTypeSelectAdapter typeAdapter;
	
	int selectTypeId = 0;  
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ot_type_select_panel);
	
		listView = (ListView)findViewById(R.id.lv_list);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		salaryButton = (Button)findViewById(R.id.btn_salary_setting);
		context = this;
		
		repository = OvertimeDatabase.getInstance(context);
		
		//获取上个页面的参数
		Intent mIntent = getIntent();
		listType = mIntent.getStringExtra("list_type");
		otDate= mIntent.getStringExtra("ot_date");
		// select_type_id falls back to 1 when the caller omits it.
		selectTypeId = mIntent.getIntExtra("select_type_id", 1);
		
		
		
		//初始化Adapter
		if (listType. equalsIgnoreCase("overtime")) {                
			items = repository.getOtTypeSettings(otDate);
			
			//防止未设置加班费时，自动跳转到薪资设置页面
			if (items.isEmpty()) {
				Intent intent = new Intent();
				intent.setClass(context, userDataSetActivity.class);
				startActivity(intent);
				// finish() does not return from onCreate, so the adapter below is still built on
				// the empty list.
				finish();
			}
			
			overtimeAdapter = new TypeSelectAdapter(this, context, items);
			listView.setAdapter(overtimeAdapter);
		} else {
		    
			items = repository.getLeaveTypes();
			typeAdapter = new OtTypeSelectAdapter(this, context, items);
			listView.setAdapter(typeAdapter);
			
			// INVISIBLE hides the button but keeps its space in the layout.
			salaryButton.setVisibility(View.INVISIBLE);
		}
		
		//添加取消按钮事件
		cancelButton.setOnClickListener(new OtTypeSelectCloseListener(this));
		//添加薪资设置按钮事件
		salaryButton.setOnClickListener(new OtTypeSelectNextListener(this));
	}
}
