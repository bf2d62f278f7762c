/*
 * Toggles the calendar activity's batch-selection mode on each click of the floating button.
 * Entering sets multiSelect, swaps and flips the button, relabels the ok button, gives okLayout a
 * fade-and-slide layout animation, hides the title bar and shows the ok button. Leaving undoes the
 * visibility changes and zeroes the adapter's selectedCount. Both paths then refresh the calendar
 * and push the new mode and the selected position into the adapter before notifyDataSetChanged, so
 * the redraw sees the new state.
 */
package com.dalvario.app;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.dalvario.app.comprehensive.R;
import com.dalvario.calender.AnimationFactory;

final class BatchModeClickListener implements View.OnClickListener {
	final SalaryInDetailCalendarActivity activity;
	BatchModeClickListener(SalaryInDetailCalendarActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View arg0) {
		// multiSelect is the only state this click reads, so each click flips the mode.
		if (!activity.multiSelect) {
			activity.multiSelect = true;
			activity.floatButton.setBackgroundResource(R.drawable.batch_cancel);
			activity.floatButton.setAnimation(AnimationFactory.createFlipAnimation(activity.floatButton));
			activity.okButton.setText("请批量选择日期");
			LinearLayout layout = activity.okLayout;
			// fade in while sliding down from above
			AnimationSet set = new AnimationSet(false);
			Animation alpha = new AlphaAnimation(0.0F, 1.0F);
			alpha.setDuration(500L);
			set.addAnimation(alpha);
			// Only y moves, from -1.0 to 0 of the parent's height, so each child starts one parent
			// height above its place.
			Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
					Animation.RELATIVE_TO_PARENT, 0.0F);
			slide.setDuration(500L);
			set.addAnimation(slide);
			// The delay is a fraction of the set's 500 ms, so each child starts 250 ms after the
			// previous one, in layout order.
			LayoutAnimationController ctl = new LayoutAnimationController(set, 0.5F);
			ctl.setOrder(LayoutAnimationController.ORDER_NORMAL);
			// The controller only plays on okLayout's next layout pass, which the visibility
			// changes below bring about.
			layout.setLayoutAnimation(ctl);
			activity.topTitleLayout.setVisibility(View.GONE);
			activity.okButton.setVisibility(View.VISIBLE);

		} else {
			activity.multiSelect = false;
			activity.floatButton.setBackgroundResource(R.drawable.batch_click);
			activity.okButton.setVisibility(View.GONE);
			activity.topTitleLayout.setVisibility(View.VISIBLE);
			activity.floatButton.setAnimation(AnimationFactory.createFlipAnimation(activity.floatButton));
			// Leaving batch mode resets the adapter's selection count to 0.
			activity.adapter.selectedCount = 0;
		}
		// The adapter gets the mode before selectRow and notifyDataSetChanged, so the redraw uses
		// the new mode.
		activity.refreshCalendar();
		activity.adapter.setMultiSelect(Boolean.valueOf(activity.multiSelect));
		activity.adapter.selectRow(activity.selectedPosition);
		activity.adapter.notifyDataSetChanged();
	}
}
