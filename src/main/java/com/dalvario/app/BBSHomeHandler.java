package com.dalvario.app;

import android.os.Handler;
import android.os.Message;

import com.dalvario.calender.AnimationFactory;

final class BBSHomeHandler extends Handler
{

	final BBSHomeActivity activity;

	BBSHomeHandler(BBSHomeActivity bbshomeactivity)
	{
		super();
		this.activity = bbshomeactivity;
	}

	/**
	 * Only what == 1 is handled: it selects the gallery item at "pos" and replays a slide-in-right
	 * animation. Other codes are ignored.
	 */
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 1:
			this.activity.gallery.setSelection(message.getData().getInt("pos"));
			this.activity.gallery
					.setLayoutAnimation(AnimationFactory.createSlideInRight());
		}
	}
}
