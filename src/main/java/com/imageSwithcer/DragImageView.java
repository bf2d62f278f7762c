/*
 * Carries one gesture across touch events. lastX and lastY hold the previous raw position for
 * dragging. startDistance and startScale are captured when a second finger lands and anchor the
 * zoom. Results are applied as translation and scale properties, so the layout itself never
 * changes.
 */
package com.imageSwithcer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片控件. One finger moves the image, two fingers zoom it between half and
 * three times its size; the image is kept within the screen size set by the activity.
 */
public class DragImageView extends ImageView {
	private Activity activity;
	private int screenWidth, screenHeight;
	private float lastX, lastY;
	private float startDistance;
	private float startScale = 1f;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Resetting when any finger lifts stops the zoom until a new second finger lands. The
			// drag then restarts from the current position, so the image does not jump.
			startDistance = 0f;
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			startScale = getScaleX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A starting distance of 10 pixels or less disables zoom, so fingers that land almost
			// together never produce a huge ratio.
			if (event.getPointerCount() >= 2 && startDistance > 10f) {
				// 双指缩放
				float scale = Math.max(0.5f, Math.min(3f, startScale * distance(event) / startDistance));
				setScaleX(scale);
				setScaleY(scale);
			} else if (event.getPointerCount() == 1) {
				// 单指拖动，不超出屏幕
				float x = getTranslationX() + event.getRawX() - lastX;
				float y = getTranslationY() + event.getRawY() - lastY;
				if (screenWidth > 0)
					x = Math.max(-getLeft() - getWidth() / 2, Math.min(screenWidth - getLeft() - getWidth() / 2, x));
				if (screenHeight > 0)
					y = Math.max(-getTop() - getHeight() / 2, Math.min(screenHeight - getTop() - getHeight() / 2, y));
				setTranslationX(x);
				setTranslationY(y);
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		}
		return true;
	}
}
