/*
 * Each timer tick posts message 1000, 10 ms later, so the circle updates on the handler's thread.
 */
package com.dalvario.app;

import java.util.TimerTask;

final class CircleScrollTask extends TimerTask{
	
	final CirclePageChangeListener listener;

	CircleScrollTask(CirclePageChangeListener aListener) {
		super();
		this.listener = aListener;
	}


	@Override
	public void run() {
		listener.activity.timerHandler.sendEmptyMessageDelayed(1000, 10);
	}

}
