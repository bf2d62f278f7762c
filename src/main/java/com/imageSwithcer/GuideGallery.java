package com.imageSwithcer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.dalvario.app.BBSHomeActivity;
import com.dalvario.app.comprehensive.R;

/**
 * 论坛首页的轮播图. The dots follow the selected item (position modulo the number of dots), and
 * a touch stops the automatic scrolling until the home's poll thread lets it go on.
 */
public class GuideGallery extends Gallery implements AdapterView.OnItemSelectedListener {
	private BBSHomeActivity activity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(BBSHomeActivity activity) {
		this.activity = activity;
		setOnItemSelectedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手动滑动时暂停自动滚动
		if (activity != null && activity.scrollTask != null) {
			activity.autoScroll = false;
			activity.scrollTask.ready = false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int points = ((ViewGroup) activity.findViewById(R.id.gallery_point_linear)).getChildCount();
		if (points > 0) {
			activity.selectPoint(position % points);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
