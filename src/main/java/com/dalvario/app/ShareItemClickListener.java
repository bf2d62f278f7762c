package com.dalvario.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * Position 0 shares to QQ, 1 to Qzone, 2 to a WeChat chat and 3 to the WeChat timeline, as the
 * grid's icons show. Other positions do nothing.
 */
final class ShareItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	ShareItemClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position == 0)
			this.activity.shareToQQ();
		if (position == 1)
			this.activity.shareToQzone();
		if (position == 3)
			this.activity.shareToWeChat(true);
		if (position == 2)
			this.activity.shareToWeChat(false);
	}

	final ShareActivity activity;
}
