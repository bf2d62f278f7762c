/*
 * Timer task that finishes the adapter's activity; it runs on the Timer's background thread, not
 * the UI thread.
 */
package com.dalvario.app;

import java.util.TimerTask;

//定时结束所属页面
final class ReturnFinishTask extends TimerTask
{

  public final void run(){
	  owner.activity.finish();
  }
  final OtTypeSelectAdapter owner;
  ReturnFinishTask(OtTypeSelectAdapter paramOtTypeSelectAdapter)
  {	  this.owner = paramOtTypeSelectAdapter;  }
}
