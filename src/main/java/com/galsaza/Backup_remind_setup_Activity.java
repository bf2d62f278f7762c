/*
 * Settings screen for a daily reminder time and a weekly sync switch. ReminderSettings is read to
 * set the initial state. The user picks a time on two WheelViews, hours and minutes, which sit in
 * a picker panel that starts hidden. Click, focus and wheel events go to separate listener
 * classes, each given this activity, so those classes share the fields below. When the activity is
 * destroyed, settings.scheduleRemind() runs, so the alarm is rescheduled from whatever was saved
 * while the screen was open.
 */
package com.galsaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.wheel.widget.WheelView;

public class Backup_remind_setup_Activity extends BaseActivity {
	private Button backButton;
	ImageView everydayButton;
	ImageView weeklyButton;
	private RelativeLayout weeklyLayout;
	private RelativeLayout everydayLayout;
	Boolean everydayOn = true;
	Boolean weeklyOn = true;
	ReminderSettings settings;
	FrameLayout remindTimeLayout;
	LinearLayout timePicker;
	private Button confirmButton;
	Boolean timeChanged = false;
	EditText alarmTime;
	Boolean pickerOpened = false;
	private Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		context = this;
	    settings = new ReminderSettings(context);
		setContentView(R.layout.backup_remind_setup_activity);
	    SysApplication.getInstance().addActivity(this);
		everydayButton = (ImageView) findViewById(R.id.btn_remind_everday);
		weeklyButton = (ImageView) findViewById(R.id.btn_sync_everyweek);
		weeklyLayout = (RelativeLayout) findViewById(R.id.RL_sync_everyweek);
		everydayLayout = (RelativeLayout) findViewById(R.id.RL_remind_everyday);
		remindTimeLayout = (FrameLayout) findViewById(R.id.FL_remind_time);
		timePicker = (LinearLayout) findViewById(R.id.RL_time_picker);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		// The picker panel starts hidden. TogglePickerClickListener and HidePickerClickListener
		// are handed the activity to change its visibility later.
		timePicker.setVisibility(View.INVISIBLE);
		 alarmTime = (EditText) findViewById(R.id.alarm_time);
		 // TYPE_NULL keeps the soft keyboard from editing the field. Its text is set only from
		 // code, from the stored time or the wheels.
		 alarmTime.setInputType(InputType.TYPE_NULL);
		alarmTime.setOnFocusChangeListener(new BackupFocusChangeListener(this));
		confirmButton.setOnClickListener(new HidePickerClickListener(this));
		remindTimeLayout.setOnClickListener(new TogglePickerClickListener(this));
		backButton = (Button) findViewById(R.id.btn_feedback_back);
		backButton.setOnClickListener(new FinishClickListener(this));
		settings = new ReminderSettings(context);
		everydayLayout.setOnClickListener(new BackupSwitchClickListener(this));
		weeklyLayout.setOnClickListener(new SyncSwitchClickListener(this));
		WheelView hours = (WheelView) findViewById(R.id.hour);
		hours.a(new com.wheel.widget.adapters.NumericWheelAdapter(this), "点");

		hours.a();
		WheelView mins = (WheelView) findViewById(R.id.mins);

		// The minutes adapter takes 59 and the format "%02d", so values render with two digits,
		// for example 5 as "05".
		mins.a(new com.wheel.widget.adapters.NumericWheelAdapter(this, 59, "%02d"), "分");

		mins.a(false);

		mins.a();
		// The stored time is expected as "H:M". For "8:5", the wheels go to 8 and 5, and since 5 <
		// 10 the field shows "8:05". For "21:30" it shows "21:30" unchanged. An empty value, or
		// one without a colon, falls back to 21:00.
		String weekTime = settings.getRemindTime();
		Log.i("zhy", "time format ===== "+weekTime);
		if (!weekTime.equalsIgnoreCase("")) {
			String[] longHands = weekTime.split(":");
			if (longHands.length > 1) {
			    hours.setCurrentItem(Integer.valueOf(longHands[0]));
			    mins.setCurrentItem(Integer.valueOf(longHands[1]));
				if (mins.getCurrentItem() < 10) {
					// Only the minutes are padded here. The hour part is copied as stored.
					this.alarmTime.setText(longHands[0]+":0"+mins.getCurrentItem());
				}
				else {
					this.alarmTime.setText(longHands[0]+":"+longHands[1]);	
				}
			} else{
			    hours.setCurrentItem(21);
			    mins.setCurrentItem(0);
				this.alarmTime.setText("21"+":"+"00");
			}
			

		} else {
		    hours.setCurrentItem(21);
		    mins.setCurrentItem(0);
			this.alarmTime.setText("21"+":"+"00");
		}


		setWheelListener(mins);
		setWheelListener(hours);

		// One TimeWheelValueListener is shared by both wheels and holds both, so a change on
		// either one can read the full hour and minute pair.
		TimeWheelValueListener timeListener = new TimeWheelValueListener(this,
				hours, mins);
		hours.addChangingListener(timeListener);
		mins.addChangingListener(timeListener);

		WheelItemSelectedListener selectedListener = new WheelItemSelectedListener(
				this);
		hours.addClickingListener(selectedListener);
		mins.addClickingListener(selectedListener);
		TimeWheelScrollListener tml = new TimeWheelScrollListener(this, hours,
				mins);
		hours.addScrollingListener(tml);
		mins.addScrollingListener(tml);

		// When the daily reminder is off, the switch shows the off image and the time row is
		// removed from the layout (GONE, not INVISIBLE).
		if (!settings.isRemindEveryday()) {
			everydayOn = false;
			everydayButton
					.setImageResource(R.drawable.off);
			remindTimeLayout.setVisibility(View.GONE);
		}
		
		// The weekly sync flag is read straight from the user_remind_info preferences through the
		// settings' context, not through a ReminderSettings method. A missing key counts as on.
		SharedPreferences appPreferences =
	    		settings.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE); 
		Boolean syncInfo = appPreferences.getBoolean("SYNC_EVERYWEEK", true);
		if (!syncInfo) {
			weeklyButton
			.setImageResource(R.drawable.off);
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The call runs after super.onDestroy(), so the schedule uses the latest saved settings,
		// whichever way the screen was closed.
		settings.scheduleRemind();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Each wheel gets its own WheelChangeNoopListener in addition to the shared
	 * TimeWheelValueListener added after.
	 */
	private void setWheelListener(WheelView wheel) {
		wheel.addChangingListener(new WheelChangeNoopListener(this));
	}

}
