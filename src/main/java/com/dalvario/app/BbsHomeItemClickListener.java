/*
 * Opens the forum web view for a tapped home item, with a URL read from stored strings and the
 * activity's first-launch flag.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BbsHomeItemClickListener implements AdapterView.OnItemClickListener {
	final BBSHomeActivity activity;
	BbsHomeItemClickListener(BBSHomeActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With pointCount 3, position 4 reads key "bbshome_top_link1"; a missing key gives the
		// default URL, and pointCount 0 throws ArithmeticException.
		String res = activity.helper.getString("bbshome_top_link"+ position% activity.pointCount, "http://www.forum-home.example/bbs/./?mobile=2");
		Intent intent = new Intent();
		intent.setClass(activity.context, BBSWebview.class);
		intent.putExtra("loadurl", res);
		intent.putExtra("is_first", activity.isFirst);
		activity.startActivity(intent);
		// The flag is cleared after putExtra, so this launch still carries the old isFirst.
		BBSHomeActivity.clearFirstFlag(activity);
	}
}
