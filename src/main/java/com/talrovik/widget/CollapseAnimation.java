/*
 * Animation that collapses or expands a view inside a LinearLayout by moving its bottom margin. At
 * construction it picks a direction from the current margin: a margin of 0 moves toward minus the
 * view's height (collapse), and any other margin moves toward 0 (expand). The view is made visible
 * at once. Each intermediate frame sets the margin, notifies the optional CollapseListener and
 * requests layout. The last frame sets the end margin and hides the view with GONE only if it
 * collapsed. The view's layout params must be LinearLayout.LayoutParams, or the cast in the
 * constructor fails.
 */
package com.talrovik.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class CollapseAnimation extends Animation {
	private View view = null;
	private CollapseListener listener;
	private LinearLayout.LayoutParams layoutParams = null;
	private int startMargin = 0;
	private int endMargin = 0;
	private int viewHeight = 0;

	public CollapseAnimation(View view, int duration) {
		setDuration(duration);
		this.view = view;
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		viewHeight = view.getHeight();
		this.startMargin = layoutParams.bottomMargin;
		// The end margin is decided once, from the margin at construction time.
		this.endMargin = (this.startMargin == 0 ? (0 - view.getHeight()) : 0);

		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		if (interpolatedTime < 1.0f) {
			// Example: height 200, start 0, end -200; at interpolated time 0.25 the margin becomes
			// -50.
			layoutParams.bottomMargin = this.startMargin + (int) ((this.endMargin - this.startMargin) * interpolatedTime);
			if (listener != null)
				listener.onAnimationProgress();
			view.requestLayout();
			
		} else {
			layoutParams.bottomMargin = this.endMargin;
			view.requestLayout();
			
			// A non-zero end margin means the view was collapsed, so it is removed from layout; an
			// expand leaves it visible.
			if(this.endMargin != 0 ) {
				view.setVisibility(View.GONE);
			}
		}

	}

	public final void setListener(CollapseListener listener) {
		this.listener = listener;
	}
}
