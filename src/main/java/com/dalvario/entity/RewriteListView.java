/*
 * ListView that measures to the full height of its content rather than to a scrolling window, by
 * replacing the height spec in onMeasure.
 */
package com.dalvario.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *         content 重写 listview 可在 scrollerview中嵌套使用
 */
public class RewriteListView extends ListView {

	public RewriteListView(Context context) {
		super(context);
	}

	public RewriteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RewriteListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
		// leaving 30 bits for the size. AT_MOST with this bound lets ListView add up every item's
		// height. The width spec passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
