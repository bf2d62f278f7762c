/*
 * Background loop that runs until the activity's flag is set. Every 1.5 seconds it wakes the
 * activity's scroll task whenever autoScroll was cleared since the last pass.
 */
package com.dalvario.app;

// 定时唤醒自动滚动任务
final class BBSHomePollThread extends Thread
{
  final BBSHomeActivity owner;
  BBSHomePollThread(BBSHomeActivity paramBBSHomeActivity)
  {
    this.owner = paramBBSHomeActivity;
  }

  public final void run()
  {
    while (!owner.flag){// 每1500ms看下是否需要滚动
      try
      {
        Thread.sleep(1500L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
      synchronized(owner.scrollTask){
		  if (!owner.autoScroll)
	        { owner.scrollTask.ready = true;
	          owner.scrollTask.notifyAll();
	        }
       }
      // Resetting autoScroll here means each time the flag is cleared, the task is woken only
      // once.
      owner.autoScroll = true;
      }
    }
}
