/*
 * Wraps a ListView of shift rows driven by ShiftListAdapter, with an inline panel that the adapter
 * opens and hideBoard collapses. setup must run before the other methods, since it inflates the
 * list and creates the adapter they use. In mode 0 it sets state 0 and runs PanelLookupTask once
 * after 500 ms. Any other mode sets state -1, the same value that hideBoard and notifyChanged set.
 */
package com.dalvario.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.CollapseAnimation;
import com.talrovik.widget.KeyBoard;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CCalender extends FrameLayout {

	OvertimeDatabase statHelper;
	Context context;
	ShiftListAdapter adapter;
	ListView listView;
	KeyBoard keyBoard;
	List items;
	private OvertimeDetail helper;
	int mode = 0;
	int state = 0;
	/**
	 * -1 means no row selected; setup and resetSelectedPosition both restore it.
	 */
	int selectedPosition = -1;
	View animatingView;

	private Boolean flagL = true;
	private Boolean flagN = false;
	int[] colors = new int[] { 0xff72c1f5, 0xfff18da2, 0xffb890e1, 0xff72c1f5,
			0xfff18da2, 0xffb890e1};

	public CCalender(Context context) {
		super(context);
	}

	public CCalender(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public CCalender(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Stores the data only; nothing is inflated until setup runs.
	 */
	public CCalender(Context c, List items, OvertimeDatabase statHelper) {
		super(c);
		this.items=items;
		this.statHelper=statHelper;
	}

	static void resetSelectedPosition(CCalender calender) {
		calender.selectedPosition = -1;
	}

	
	public final void setup(Context c, List items, OvertimeDatabase statHelper,int mode) {
		this.items = items;
		this.statHelper=statHelper;
		this.mode=mode;
		this.selectedPosition=-1;
		this.context = c;
		LayoutInflater inflater = LayoutInflater.from(c);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.detail_list, null);
		addView(layout);
		listView = (ListView) layout.findViewById(R.id.salary_listview);
		adapter = new ShiftListAdapter(c, items, keyBoard,statHelper,this.mode,this.selectedPosition);
		listView.setAdapter(adapter);
		this.helper=new OvertimeDetail(c);
	
		if(this.selectedPosition!=-1){
			listView.setSelection(this.selectedPosition);
		}

		listView.setOnScrollListener(new CalendarScrollListener(this));

		adapter.setListener(new CalenderKeyboardListener(this));
		if (this.mode == 0) {
			state = 0;
			// A daemon timer runs the lookup once, off the UI thread, and the finally cancels the
			// timer so its thread ends even if the task throws.
			final Timer timer = new Timer(true);
			final TimerTask lookupTask = new PanelLookupTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						lookupTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, 500);
		} else {
			state = -1;
		}

	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	

	
	/**
	 * 隐藏版面标志，未显示版面或已隐藏版面时不用隐藏
	 */
	public final void hideBoard() {
		// A null animatingView means no open panel, so repeated calls do nothing; the collapse
		// animation gets the view before the field is cleared.
		if (animatingView != null) {
			adapter.collapse();
			animatingView.startAnimation(new CollapseAnimation(animatingView, 1));
			animatingView = null;
			state = -1;
		}
	}
	
	
	public final void refresh() {
		hideBoard();
		listView.requestFocusFromTouch();
		listView.setSelection(listView.getBottom());
		// The list ends scrolled to the first row after the focus request.
		listView.setSelection(0);
		adapter.notifyDataSetChanged();
	}

	public final void notifyChanged() {
		adapter.notifyDataSetChanged();
		state = -1;
	}

	public final void clickItem(int index) {
		// A fresh row view with no parent is built only to pass to performItemClick, which runs
		// the list's item click handling for index.
		View target = listView.getAdapter().getView(index, null, null);
		listView.performItemClick(target, index, listView.getAdapter().getItemId(index));
		listView.setSelection(index);
	}  
  
}
