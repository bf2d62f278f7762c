package com.dalvario.app;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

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
	 * what == 0 (the home images are downloaded) shows them; what == 1 selects the gallery item at
	 * "pos" and replays a slide-in-right animation. Other codes are ignored.
	 */
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 0:
			((BaseAdapter) this.activity.gallery.getAdapter()).notifyDataSetChanged();
			break;
		case 1:
			this.activity.gallery.setSelection(message.getData().getInt("pos"));
			this.activity.gallery
					.setLayoutAnimation(AnimationFactory.createSlideInRight());
		}
	}
}
