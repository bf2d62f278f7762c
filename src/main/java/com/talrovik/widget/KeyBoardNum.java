/*
 * Number-entry panel: a grid of twelve keys plus clear and confirm, inflated from
 * num_select_panel. One listener passed to setOnClickListener reaches every key, and onKeyPressed
 * turns a view id into a key label or a fixed token. initViews must run before any other method,
 * as both constructors ensure, because every key field is null until then.
 */
package com.talrovik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalvario.app.comprehensive.R;

public class KeyBoardNum extends LinearLayout implements android.view.View.OnClickListener {

	private Button row00, row01, row02;
	private Button row10, row11, row12;
	private Button row20, row21, row22;
	private Button row30, row31;
	private ImageButton row32;
	private int pageIndex = 0;
	private Button confirmButton;
	private Button clearButton;
	
    public KeyBoardNum(Context context) {
        super(context);
        initViews(context);
    }

    public KeyBoardNum(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initViews(context);
    }
    
    /**
     * A missing id in num_select_panel leaves its field null, and any later call on that key would
     * throw NullPointerException.
     */
    private void initViews(Context context) {
        LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutinflater.inflate(R.layout.num_select_panel, this);
        confirmButton = (Button)findViewById(R.id.btn_confirm);
        clearButton = (Button)findViewById(R.id.btn_clear);
        row00 = (Button)findViewById(R.id.row_00);
        row01 = (Button)findViewById(R.id.row_01);
        row02 = (Button)findViewById(R.id.row_02);
        row10 = (Button)findViewById(R.id.row_10);
        row11 = (Button)findViewById(R.id.row_11);
        row12 = (Button)findViewById(R.id.row_12);
        row20 = (Button)findViewById(R.id.row_20);
        row21 = (Button)findViewById(R.id.row_21);
        row22 = (Button)findViewById(R.id.row_22);
        row30 = (Button)findViewById(R.id.row_30);
        row31 = (Button)findViewById(R.id.row_31);
        row32 = (ImageButton)findViewById(R.id.row_32);
    }

    /**
     * Restores the default drawables: the twelve grid keys and clear get num_kb_select_button, and
     * confirm gets num_kb_next_button.
     */
    private void resetBackgrounds() {
    	row00.setBackgroundResource(R.drawable.num_kb_select_button);
    	row01.setBackgroundResource(R.drawable.num_kb_select_button);
    	row02.setBackgroundResource(R.drawable.num_kb_select_button);
    	row10.setBackgroundResource(R.drawable.num_kb_select_button);
    	row11.setBackgroundResource(R.drawable.num_kb_select_button);
    	row12.setBackgroundResource(R.drawable.num_kb_select_button);
    	row20.setBackgroundResource(R.drawable.num_kb_select_button);
    	row21.setBackgroundResource(R.drawable.num_kb_select_button);
    	row22.setBackgroundResource(R.drawable.num_kb_select_button);
    	row30.setBackgroundResource(R.drawable.num_kb_select_button);
    	row31.setBackgroundResource(R.drawable.num_kb_select_button);
    	row32.setBackgroundResource(R.drawable.num_kb_select_button);
        confirmButton.setBackgroundResource(R.drawable.num_kb_next_button);
        clearButton.setBackgroundResource(R.drawable.num_kb_select_button);
    }

    /**
     * Routes the one listener to all fourteen keys (twelve grid keys, confirm and clear) rather
     * than to the panel; super is not called.
     */
    @Override
    public void setOnClickListener(android.view.View.OnClickListener onclicklistener) {
        row00.setOnClickListener(onclicklistener);
        row01.setOnClickListener(onclicklistener);
        row02.setOnClickListener(onclicklistener);
        row10.setOnClickListener(onclicklistener);
        row11.setOnClickListener(onclicklistener);
        row12.setOnClickListener(onclicklistener);
        row20.setOnClickListener(onclicklistener);
        row21.setOnClickListener(onclicklistener);
        row22.setOnClickListener(onclicklistener);
        row30.setOnClickListener(onclicklistener);
        row31.setOnClickListener(onclicklistener);
        row32.setOnClickListener(onclicklistener);
        confirmButton.setOnClickListener(onclicklistener);
        clearButton.setOnClickListener(onclicklistener);
    }

    /**
     * The returned value is dropped here, but the call still resets backgrounds and updates
     * selectedValue.
     */
    @Override
    public void onClick(View v) {
        onKeyPressed(v.getId());
    }
    
    /**
     * Holds the label of the most recent key that has text, starting as "0". It keeps one key's
     * label, not a built-up number.
     */
    String selectedValue = "0";

    public final String onKeyPressed(int i) {
    	// Stays empty when the id matches no case.
    	String ts = "";
        switch(i) {
        case R.id.btn_confirm:
        	ts = "confirm";
            break;
        case R.id.row_00:
        	// Each labelled key resets all backgrounds and returns its own text, which is also
        	// stored in selectedValue. No key is given a pressed look afterwards.
        	resetBackgrounds();
            ts = (String) row00.getText();
            selectedValue = ts;
            break;
        case R.id.row_01:
            resetBackgrounds();
            ts = (String) row01.getText();
            selectedValue = ts;
            break;
        case R.id.row_02:
            resetBackgrounds();
            ts = (String) row02.getText();
            selectedValue = ts;
            break;
        case R.id.row_10: 
            resetBackgrounds();
            ts = (String) row10.getText();
            selectedValue = ts;
            break;
        case R.id.row_11: 
            resetBackgrounds();
            ts = (String) row11.getText();
            selectedValue = ts;
            break;
        case R.id.row_12:
            resetBackgrounds();
            ts = (String) row12.getText();
            selectedValue = ts;
            break;
        case R.id.row_20:
            resetBackgrounds();
            ts = (String) row20.getText();
            selectedValue = ts;
            break;
        case R.id.row_21: 
            resetBackgrounds();
            ts = (String) row21.getText();
            selectedValue = ts;
            break;
        case R.id.row_22:
            resetBackgrounds();
            ts = (String) row22.getText();
            selectedValue = ts;
            break;
        case R.id.row_30:
        	resetBackgrounds();
        	ts = (String) row30.getText();
        	selectedValue = ts;
            break;            
        case R.id.row_31: 
            resetBackgrounds();
            ts = (String) row31.getText();
            selectedValue = ts;
            break;
        case R.id.row_32:
        	resetBackgrounds();
        	// row32 is an ImageButton with no label to read, so it reports the fixed token "del";
        	// selectedValue keeps the last labelled key's text.
        	ts = "del";
            break;
        // Clear and confirm leave the backgrounds and selectedValue as they are.
        case R.id.btn_clear:
        	ts = "clear";
            break;
        }
        return ts;
    }
}
