/*
 * Asks before resetting all app data by showing a warning dialog. Its cancel button is wired to
 * SetupInitCancelClickListener and its confirm button to SetupInitConfirmClickListener. Both are
 * given this listener so they can reach the activity.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.view.View;

final class SetupInitClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupInitClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("警告");
		builder.setMessage("亲,你需要初始化吗?一旦初始化不能找回原纪录");
		builder.setNegativeButton("取消",
				new SetupInitCancelClickListener(this));
		builder.setPositiveButton("确定", new SetupInitConfirmClickListener(
				this));
		builder.create().show();
	}
}
