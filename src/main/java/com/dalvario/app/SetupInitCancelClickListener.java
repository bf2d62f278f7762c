/*
 * Negative-button handler for the reset warning dialog. It does nothing, so the dialog closes and
 * no data changes.
 */
package com.dalvario.app;

import android.content.DialogInterface;

final class SetupInitCancelClickListener implements
		DialogInterface.OnClickListener
{
	final SetupInitClickListener parent;

	SetupInitCancelClickListener( final SetupInitClickListener parent )
	{
		this.parent = parent;
	}

	@Override
	public final void onClick( final DialogInterface dialog,
			final int which )
	{

	}
}
