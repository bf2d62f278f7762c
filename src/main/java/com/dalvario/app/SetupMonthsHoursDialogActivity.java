/*
 * Edits one month's hours in a text field with a numeric keypad, for the tile tapped in
 * SetupMonthsHoursActivity. onCreate reads the month word, the year and the current hours from the
 * launching intent and places the cursor after the last digit. It then passes touch handling to
 * SetupMonthsHoursDialogTouchListener and keypad clicks to MonthsHoursKeypadListener, each built
 * with this activity.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;

public class SetupMonthsHoursDialogActivity extends BaseActivity{
	String hoursText;
	String year;
	EditText hoursEdit;
	KeyBoardNum keyboard;
	OvertimeDatabase manager;
	
	boolean edited=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_months_hours_dialog);
		hoursEdit=(EditText) findViewById(R.id.et_setup_months_hours_dialog);
		keyboard=(KeyBoardNum) findViewById(R.id.kbn_setup_months_hours_dialog);
		
		manager=OvertimeDatabase.getInstance(this);
		
		Intent intentTo=getIntent();
		hoursText=intentTo.getStringExtra("txt");
		year=intentTo.getStringExtra("year");
		String theMonthHours=intentTo.getStringExtra("month_hours");
		hoursEdit.setText(theMonthHours);
		
		// For hours "176" the cursor is set to index 3, after the last digit.
		setCursorPosition(theMonthHours.length());//点进来后光标在最后一位
		hoursEdit.setOnTouchListener(new SetupMonthsHoursDialogTouchListener(this));
		keyboard.setOnClickListener(new MonthsHoursKeypadListener(this));
	}

	/**
	 * Exposes the edit field's cursor as a plain index to code that holds this activity.
	 */
	public final int getCursorPosition() {
		return hoursEdit.getSelectionStart();
	}

	public final void setCursorPosition(int cursorPosition) {
		hoursEdit.setSelection(cursorPosition);
	}

}
