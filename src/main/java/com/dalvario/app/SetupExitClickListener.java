/*
 * Exit button listener that calls the activity's onDestroy cleanup directly and then finishes the
 * activity.
 */
package com.dalvario.app;

import android.view.View;

final class SetupExitClickListener implements View.OnClickListener
{
	final SetupActivity activity;

	SetupExitClickListener(final SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		// 清除当前类相关资源
		this.activity.onDestroy();
		this.activity.finish();

	}
}
