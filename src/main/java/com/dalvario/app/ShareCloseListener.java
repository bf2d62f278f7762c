/*
 * Closes the share screen on any click by finishing its ShareActivity; the clicked view is
 * ignored.
 */
package com.dalvario.app;

import android.view.View;

final class ShareCloseListener implements View.OnClickListener {

	ShareCloseListener(ShareActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}

	final ShareActivity activity;
}
