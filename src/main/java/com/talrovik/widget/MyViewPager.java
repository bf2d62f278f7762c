/*
 * ViewPager that ignores all touch input: both touch handlers return false, so the user cannot
 * swipe and pages change only when code sets the current item. The constructor logs once and
 * installs pageChangeListener, a PageChangeListener built around this pager.
 */
package com.talrovik.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager{
	boolean flagB = false;boolean flagC = false;boolean flagD = false;
	int pointerId = -1;
	PagerCallback handler = null;
    public OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("devlog", "MyViewPager initialized:");
        setOnPageChangeListener(pageChangeListener); 
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	return false;
    }
    
    
}
