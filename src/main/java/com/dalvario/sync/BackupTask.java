/*
 * Runs one backup pass for a DataSyncManager. onPreExecute marks the manager as syncing and, for a
 * logged-in user, shows a progress dialog and animates the image view. The worker thread uploads
 * overtime data, user data and the wage list. onPostExecute restores the UI and reports the final
 * status. The manager's statusCode and statusMessage are shared state, and the last step to write
 * them decides what is shown and sent to the callback.
 */
package com.dalvario.sync;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.dalvario.app.comprehensive.R;

final class BackupTask extends AsyncTask {

	Handler callback;
	Handler uiHandler;
	final DataSyncManager owner;
	
	public BackupTask(DataSyncManager syncMan, Handler hdlr){
		owner = syncMan;
		callback = hdlr;
		// The handler is built on the thread that creates the task, so its messages are handled on
		// that thread's Looper; it is passed on to uploadTypeList.
		uiHandler = new BackupHandler(this);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runBackup();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.imageView.setEnabled(true);
		owner.syncing = false;
		
		if(owner.loggedIn){
			if(owner.showDialog){
				owner.progressDialog.dismiss();
			}
			owner.imageView.clearAnimation();
		}
		
		if (owner.statusMessage.length() > 0) {
			if(owner.loggedIn){
				if(owner.showDialog){
					Toast.makeText(owner.context, owner.statusMessage, Toast.LENGTH_LONG).show();
				}
			}
			// Only the last status written counts: if backupOtData fails with "1" and
			// backupUserData then sets "0", the callback still gets 0.
			if (owner.statusCode.equalsIgnoreCase("0")) {
				if(callback!=null){
					callback.sendEmptyMessage(0);
				}
			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		owner.syncing = true;
		if(owner.loggedIn){
			if(owner.showDialog){
				owner.progressDialog = new ProgressDialog(owner.context);
				owner.progressDialog.setMessage("正在备份...");
				owner.progressDialog.setIndeterminate(false);
				owner.progressDialog.setCancelable(true);
				owner.progressDialog.show();
			}			
			
			owner.syncAnimation = AnimationUtils.loadAnimation(owner.context, R.anim.synchronous);
			if(owner.syncAnimation!=null){
				owner.imageView.startAnimation(owner.syncAnimation);
			}
			
		}
		super.onPreExecute();
	}
	
	
	private String runBackup() {
		try {	
			owner.imageView.setEnabled(false);
			
			owner.backupOtData();
			owner.backupUserData();
			owner.uploadTypeList(uiHandler);
			owner.syncing = true;
			
		} catch (Exception e) {
			if(callback!=null){
				callback.sendEmptyMessage(1);
			}
			owner.syncing = false;
		}
			
		return null;
	}
}
