// Stand-in for the outside wheel widget library: a small working wheel. It draws the current item of
// its adapter between its neighbours; a drag up or down moves by items, a tap on the upper or lower
// row selects that item. Listeners hear changes, taps and scrolls.
package com.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wheel.widget.adapters.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private WheelAdapter adapter;
	private String label = "";
	private int current;
	private boolean cyclic;
	private float downY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<WheelChangeCallback> changeListeners = new ArrayList<WheelChangeCallback>();
	private final List<WheelClickCallback> clickListeners = new ArrayList<WheelClickCallback>();
	private final List<WheelScrollCallback> scrollListeners = new ArrayList<WheelScrollCallback>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(40);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Sets the adapter and the label drawn after the current item. */
	public void a(WheelAdapter adapter, String label) {
		this.adapter = adapter;
		this.label = label;
		invalidate();
	}

	/** Redraws with the adapter's items. */
	public void a() {
		invalidate();
	}

	/** Whether the items wrap round at the ends. */
	public void a(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != current) {
			int old = current;
			current = index;
			for (WheelChangeCallback listener : changeListeners) {
				listener.onChanged(old, current);
			}
			invalidate();
		}
	}

	/** The current item's index. */
	public int getCurrentItem() {
		return current;
	}

	public void addChangingListener(WheelChangeCallback listener) {
		changeListeners.add(listener);
	}

	public void addClickingListener(WheelClickCallback listener) {
		clickListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollCallback listener) {
		scrollListeners.add(listener);
	}

	private int rowHeight() {
		return Math.max(1, getHeight() / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int steps = Math.round((downY - event.getY()) / rowHeight());
			if (steps != 0) {
				for (WheelScrollCallback listener : scrollListeners) {
					listener.onScrollStarted();
				}
				setCurrentItem(current + steps, true);
				for (WheelScrollCallback listener : scrollListeners) {
					listener.onScrollFinished();
				}
			} else {
				int row = (int) (event.getY() / rowHeight()) - 1;
				for (WheelClickCallback listener : clickListeners) {
					listener.onItemClicked(this, current + row);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int h = rowHeight();
		for (int row = -1; row <= 1; row++) {
			int index = current + row;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			}
			if (index < 0 || index >= count) {
				continue;
			}
			paint.setAlpha(row == 0 ? 255 : 100);
			String text = adapter.getItem(index) + (row == 0 ? label : "");
			canvas.drawText(text, getWidth() / 2f, h * (row + 1) + h * 0.7f, paint);
		}
	}
}
