/*
 * Lets the user choose between fixed and custom monthly working hours, saving the choice under the
 * guding preference as soon as the toggle row is clicked. onCreate reads that flag to pick the
 * icon and the visible views, and in custom mode loads the stored hours text for the current month
 * from OvertimeDatabase. onClick handles the back, toggle, custom-row and confirm clicks, and
 * SetupAllMonthsHoursKeypadListener handles the keypad clicks for a custom value. The confirm
 * button is shown when the caller passes from_user_data_set_activity in the from_activity extra
 * and hidden for from_setup_activity.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetupAllMonthsHoursActivity extends BaseActivity implements View.OnClickListener{

	private Button btnBack;
	private RelativeLayout fixedLayout;
	private ImageView fixedImage;
	private RelativeLayout customLayout;
	TextView customText;
	private TextView hourlyText;
	private ImageView rightArrow;
	KeyBoardNum keyboard;
	private Button btnConfirm;
	OvertimeDatabase dataHelper;
	String currentMonth;
	private PrefsHelper prefs5;
	/**
	 * In-memory copy of the mode, set from the guding preference in onCreate and flipped together
	 * with it on each toggle click.
	 */
	private boolean fixedSelected=false;
	private boolean fixedHours;
	boolean keyboardShown=false;
	
	/**
	 * Static and package-private, so listener classes in this package can clear the keypad flag
	 * through it.
	 */
	static void resetKeyboardShown(SetupAllMonthsHoursActivity activity) {
		activity.keyboardShown = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_all_months_hours);
		
		btnBack=(Button) findViewById(R.id.btn_setup_all_months_hours_back);
		fixedLayout=(RelativeLayout) findViewById(R.id.rl_setup_all_months_hours_guding);
		fixedImage=(ImageView) findViewById(R.id.iv_setup_all_months_hours_guding);
		customLayout=(RelativeLayout) findViewById(R.id.rl_setup_all_months_hours_zidingyi);
		customText=(TextView) findViewById(R.id.tv_setup_all_months_hours_zidingyi);
		hourlyText=(TextView) findViewById(R.id.tv_setup_all_months_hours_hourly);
		rightArrow=(ImageView) findViewById(R.id.iv_setup_all_months_hours_right);
		keyboard=(KeyBoardNum) findViewById(R.id.kbn_setup_all_months_hours_dialog);
		btnConfirm=(Button) findViewById(R.id.btn_setup_all_months_hours_confirm);
		prefs5=new PrefsHelper(this);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
        // Month key made of a four-digit year, a hyphen and a two-digit month, used to look up
        // this month's hours.
        currentMonth=sdf.format(new Date());
        dataHelper= OvertimeDatabase.getInstance(this);
        //取出缓存中的固定 标记
        fixedHours=prefs5.getBoolean("guding", true);
        //如果true 为 固定工时
        if(fixedHours)
        {
        	fixedSelected=true;
        	fixedImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
        	rightArrow.setVisibility(View.VISIBLE);
        	customText.setVisibility(View.GONE);
			hourlyText.setVisibility(View.GONE);
        }else
        {
        	fixedImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
        	customText.setVisibility(View.VISIBLE);
			hourlyText.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
        	// Only custom mode shows a stored value, so the database is queried only on this
        	// branch.
        	String current=dataHelper.getMonthWorkHoursText(currentMonth);
        	customText.setText(current);
        	fixedSelected=false;
        }
        
        Intent intent=getIntent();
		String fromWhere=intent.getStringExtra("from_activity");
		
		//判断 是由那个activity 进来的 用于判断 是否显示 确定按钮
		if(fromWhere.equalsIgnoreCase("from_user_data_set_activity"))
		{
			btnConfirm.setVisibility(View.VISIBLE);
		}else if(fromWhere.equalsIgnoreCase("from_setup_activity"))
		{
			btnConfirm.setVisibility(View.GONE);
		}
        btnBack.setOnClickListener(this);
        fixedLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        keyboard.setOnClickListener(new SetupAllMonthsHoursKeypadListener(this));
        
        
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_setup_all_months_hours_back:
			finish();
			break;
		case R.id.rl_setup_all_months_hours_guding:
			// Each click flips the mode and writes the preference at once, so leaving through the
			// back button still keeps the new choice.
			if(fixedSelected) {
				fixedSelected=false;
				prefs5.setBoolean("guding",false);
				fixedImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
				customText.setVisibility(View.VISIBLE);
			    hourlyText.setVisibility(View.VISIBLE);
			    rightArrow.setVisibility(View.GONE);
			   
			} else {
				fixedSelected=true;
				prefs5.setBoolean("guding",true);
				fixedImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
				customText.setVisibility(View.GONE);
			    hourlyText.setVisibility(View.GONE);
			    rightArrow.setVisibility(View.VISIBLE);
				
			
			}
			
			break;
		case R.id.rl_setup_all_months_hours_zidingyi:
			//固定工时  跳转 每月工时 设置页面
			if(fixedSelected) {
				Intent i=new Intent(this, SetupMonthsHoursActivity.class);
				i.putExtra("from_activity", "from_setup_activity");
				startActivity(i);
			}else {
			keyboard.setVisibility(View.VISIBLE);
			customText.setText("");
			}
			break;
		// Confirm only closes the screen; the mode was already saved when it was toggled.
		case R.id.btn_setup_all_months_hours_confirm:
			finish();
			break;
		}
		
	}
	
	
}
