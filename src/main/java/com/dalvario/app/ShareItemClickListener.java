package com.dalvario.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * Position 0 calls shareToWeChat, 1 calls shareToTimeline, 2 calls shareWithFlag(false) and 3
 * calls shareWithFlag(true). Other positions do nothing.
 */
final class ShareItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	ShareItemClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position == 0)
			ShareActivity.shareToWeChat(this.activity);
		if (position == 1)
			ShareActivity.shareToTimeline(this.activity);
		if (position == 3)
			ShareActivity.shareWithFlag(this.activity, true);
		if (position == 2)
			ShareActivity.shareWithFlag(this.activity, false);
	}

	final ShareActivity activity;
}
