/*
 * Hour picker panel of ten keys: the top row shows five whole hours and the bottom row the
 * matching half hours. Two arrow keys page through 0 to 24, five hours at a time. One listener
 * passed to setOnClickListener reaches every key, and onKeyPressed turns a view id into a result
 * while keeping at most one key highlighted and the last pick in selectedValue. initViews must run
 * first, as both constructors do, because every key field is null until it looks the views up.
 */
package com.talrovik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.app.comprehensive.R;

public class KeyBoard extends LinearLayout implements android.view.View.OnClickListener {
    private Button rowUp0, rowUp1, rowUp2, rowUp3, rowUp4;
    private Button rowDn0, rowDn1, rowDn2, rowDn3, rowDn4;
    /**
     * Counts pages and is clamped to 0..4 by the arrow cases, but the page actually shown is
     * worked out from rowUp0's text, not from this counter.
     */
    private int pageIndex = 0;
    private ImageView upArrow, downArrow;
    private Button confirmButton;

    public KeyBoard(Context context) {
        super(context);
        initViews(context);
    }

    public KeyBoard(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initViews(context);
    }

    /**
     * Lays out one page. fillHours(5) shows 5 to 9 above and 5.5 to 8.5 below, plus 9.5 on the
     * last lower key. fillHours(20) shows 20 to 24 above and 20.5 to 23.5 below, with the last
     * lower key blank.
     */
    private void fillHours(int startHour) {
        rowUp0.setText(Integer.toString(startHour));
        rowDn0.setText((new StringBuilder(String.valueOf(Integer.toString(startHour)))).append(".5").toString());
        startHour++;
        rowUp1.setText(Integer.toString(startHour));
        rowDn1.setText((new StringBuilder(String.valueOf(Integer.toString(startHour)))).append(".5").toString());
        startHour++;
        rowUp2.setText(Integer.toString(startHour));
        rowDn2.setText((new StringBuilder(String.valueOf(Integer.toString(startHour)))).append(".5").toString());
        startHour++;
        rowUp3.setText(Integer.toString(startHour));
        rowDn3.setText((new StringBuilder(String.valueOf(Integer.toString(startHour)))).append(".5").toString());
        startHour++;
        rowUp4.setText(Integer.toString(startHour));
        // After four increments startHour is the last whole hour shown. Only the last half-hour
        // key can run past the day, so 24 stays on the upper key while 24.5 is suppressed.
        if(startHour < 24)
            setNextHour((new StringBuilder(String.valueOf(Integer.toString(startHour)))).append(".5").toString());
        else
            setNextHour("");
    }

    /**
     * The first whole-hour key doubles as the page marker: paging reads its text ("0", "5", "10",
     * "15" or "20") to decide which page comes next.
     */
    private String getSelectedHour() {
        return (String) rowUp0.getText();
    }

    /**
     * Set apart from the other keys because on the final page it is blanked instead of showing a
     * half hour past 24.
     */
    private void setNextHour(String str) {
        rowDn4.setText(str);
    }

    /**
     * A missing id in hour_select_panel leaves its field null, and any later call on that key
     * would throw NullPointerException.
     */
    private void initViews(Context context) {
        LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutinflater.inflate(R.layout.hour_select_panel, this);
        confirmButton = (Button)findViewById(R.id.btn_confirm);
        // upArrow is bound to btn_select_dn, which onKeyPressed treats as the next-page key.
        // downArrow is bound to num_btn_up, which it treats as the previous-page key.
        upArrow = (ImageView)findViewById(R.id.btn_select_dn);
        downArrow = (ImageView)findViewById(R.id.num_btn_up);
        rowUp0 = (Button)findViewById(R.id.row_up_0);
        rowUp1 = (Button)findViewById(R.id.row_up_1);
        rowUp2 = (Button)findViewById(R.id.row_up_2);
        rowUp3 = (Button)findViewById(R.id.row_up_3);
        rowUp4 = (Button)findViewById(R.id.row_up_4);
        rowDn0 = (Button)findViewById(R.id.row_dn_0);
        rowDn1 = (Button)findViewById(R.id.row_dn_1);
        rowDn2 = (Button)findViewById(R.id.row_dn_2);
        rowDn3 = (Button)findViewById(R.id.row_dn_3);
        rowDn4 = (Button)findViewById(R.id.row_dn_4);
    }

    /**
     * Gives all ten hour keys the plain num_up_button look. It runs before every selection and
     * page change, so at most one key is ever highlighted.
     */
    private void resetBackgrounds() {
        rowUp0.setBackgroundResource(R.drawable.num_up_button);
        rowUp1.setBackgroundResource(R.drawable.num_up_button);
        rowUp2.setBackgroundResource(R.drawable.num_up_button);
        rowUp3.setBackgroundResource(R.drawable.num_up_button);
        rowUp4.setBackgroundResource(R.drawable.num_up_button);
        rowDn0.setBackgroundResource(R.drawable.num_up_button);
        rowDn1.setBackgroundResource(R.drawable.num_up_button);
        rowDn2.setBackgroundResource(R.drawable.num_up_button);
        rowDn3.setBackgroundResource(R.drawable.num_up_button);
        rowDn4.setBackgroundResource(R.drawable.num_up_button);
    }

    /**
     * Hands the one listener to all ten hour keys, both arrows and confirm rather than to the
     * panel; super is not called, so the panel's own listener is never set here.
     */
    @Override
    public void setOnClickListener(android.view.View.OnClickListener onclicklistener) {
        upArrow.setOnClickListener(onclicklistener);
        downArrow.setOnClickListener(onclicklistener);
        rowUp0.setOnClickListener(onclicklistener);
        rowUp1.setOnClickListener(onclicklistener);
        rowUp2.setOnClickListener(onclicklistener);
        rowUp3.setOnClickListener(onclicklistener);
        rowUp4.setOnClickListener(onclicklistener);
        rowDn0.setOnClickListener(onclicklistener);
        rowDn1.setOnClickListener(onclicklistener);
        rowDn2.setOnClickListener(onclicklistener);
        rowDn3.setOnClickListener(onclicklistener);
        rowDn4.setOnClickListener(onclicklistener);
        confirmButton.setOnClickListener(onclicklistener);
    }

    /**
     * The returned value is dropped here, but the call still updates the highlight, selectedValue
     * and the page shown.
     */
    @Override
    public void onClick(View v) {
        onKeyPressed(v.getId());
    }
    
    /**
     * Package-visible label of the last pick, "0" before any pick. Only the ten hour keys change
     * it.
     */
    String selectedValue = "0";

    // 返回所选小时、"confirm"，翻页时返回 null
    public final String onKeyPressed(int i) {
    	// Stays empty when the id matches no case, which sets it apart from the null returned by
    	// paging.
    	String ts = "";
        switch(i) {
        case R.id.btn_confirm:
        	ts = "confirm";
            break;
        // Previous page. On the 10 to 14 page the first key reads "10", so the panel refills from
        // 5.
        case R.id.num_btn_up: 
        	if(pageIndex > 0)
        		pageIndex--;
        	resetBackgrounds();
        	String selectedHour = getSelectedHour();
        	// A first hour of "0" means the first page is already shown, so nothing is refilled.
        	if(!selectedHour.equalsIgnoreCase("0")) {
	        	int startHour = 0;
	        	// Text that is none of "5", "10", "15" or "20" leaves startHour at 0, so the panel
	        	// falls back to the first page.
	        	if(selectedHour.equalsIgnoreCase("5"))
	        		startHour = 0;
	        	else
		        	if(selectedHour.equalsIgnoreCase("10"))
		        		startHour = 5;
		        	else
			        	if(selectedHour.equalsIgnoreCase("15"))
			        		startHour = 10;
			        	else
				        	if(selectedHour.equalsIgnoreCase("20"))
				        		startHour = 15;
	        	fillHours(startHour);
        	}
        	// Paging clears the highlight but keeps selectedValue, which may then point to a key
        	// on a page no longer shown.
        	ts = null;
            break;
        // Each hour key clears every highlight, marks itself with num_dn_button and returns its
        // label, such as "7.5", which is also kept in selectedValue.
        case R.id.row_up_0: 
            resetBackgrounds();
            ts = getSelectedHour();
            selectedValue = ts;
            rowUp0.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_up_1: 
            resetBackgrounds();
            ts = (String) rowUp1.getText();
            selectedValue = ts;
            rowUp1.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_up_2: 
            resetBackgrounds();
            ts = (String) rowUp2.getText();
            selectedValue = ts;
            rowUp2.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_up_3: 
            resetBackgrounds();
            ts = (String) rowUp3.getText();
            selectedValue = ts;
            rowUp3.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_up_4: 
            resetBackgrounds();
            ts = (String) rowUp4.getText();
            selectedValue = ts;
            rowUp4.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_dn_0: 
            resetBackgrounds();
            ts = (String) rowDn0.getText();
            selectedValue = ts;
            rowDn0.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_dn_1: 
            resetBackgrounds();
            ts = (String) rowDn1.getText();
            selectedValue = ts;
            rowDn1.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_dn_2: 
            resetBackgrounds();
            ts = (String) rowDn2.getText();
            selectedValue = ts;
            rowDn2.setBackgroundResource(R.drawable.num_dn_button);
            break;
        case R.id.row_dn_3: 
            resetBackgrounds();
            ts = (String) rowDn3.getText();
            selectedValue = ts;
            rowDn3.setBackgroundResource(R.drawable.num_dn_button);
            break;
        // On the 20 to 24 page this key is blank, so pressing it returns "" and sets selectedValue
        // to "".
        case R.id.row_dn_4: 
            resetBackgrounds();
            ts = (String) rowDn4.getText();
            selectedValue = ts;
            rowDn4.setBackgroundResource(R.drawable.num_dn_button);
            break;
        // Next page: "0" goes to 5, "5" to 10, "10" to 15 and "15" to 20.
        case R.id.btn_select_dn:
        	if(pageIndex < 4)
        		pageIndex++;
        	resetBackgrounds();
        	selectedHour = getSelectedHour();
        	if(!selectedHour.equalsIgnoreCase("0")) {
	        	if(selectedHour.equalsIgnoreCase("5"))
	        		fillHours(10);
	        	else
		        	if(selectedHour.equalsIgnoreCase("10"))
		        		fillHours(15);
		        	else
			        	if(selectedHour.equalsIgnoreCase("15"))
			        		fillHours(20);
			        	else
				        	if(!selectedHour.equalsIgnoreCase("20"))
				        		fillHours(0);
        	}
        	else {
        		// From the first page, whose first key reads "0", the next page starts at 5.
        		fillHours(5);
        	}
        	ts = null;
            break;
        }
        return ts;
    }
}
