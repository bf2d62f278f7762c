/*
 * Marks wage records backed up in the owning sync manager's store when a message with code 0
 * arrives; other codes are ignored.
 */
package com.dalvario.sync;

import android.os.Handler;
import android.os.Message;

final class BackupHandler extends Handler {

	final BackupTask task;
	
	BackupHandler(BackupTask backupTask) {
		task = backupTask;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case 0:
			task.owner.dataDb.markWageBackedUp();
			break;
		}
	}
	
}
