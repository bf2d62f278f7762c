/*
 * Timer task that finishes the adapter's activity; scheduleFinish runs it 300 ms after a row is
 * picked.
 */
package com.dalvario.app;

import java.util.TimerTask;

final class TypeSelectFinishTask extends TimerTask
{
  final TypeSelectAdapter owner;
  TypeSelectFinishTask(TypeSelectAdapter paramAdapter)
  {
    this.owner = paramAdapter;
  }

  public final void run()
  {
    this.owner.activity.finish();
  }
}
