/*
 * Re-enables row clicks on the adapter when the 500 ms timer from RowClickListener fires.
 */
package com.dalvario.app;

import java.util.TimerTask;

final class ClickUnlockTask extends TimerTask {
	
	final RowClickListener owner;
	
	ClickUnlockTask(RowClickListener aOwner) {
		super();
		this.owner = aOwner;
	}

	@Override
	public final void run() {
		owner.adapter.enabled = true;
	}

}
