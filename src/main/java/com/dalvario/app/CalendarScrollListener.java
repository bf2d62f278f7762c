/*
 * Hides the calendar's board when the row index held in state scrolls out of view, but only while
 * an animating view exists.
 */
package com.dalvario.app;

import android.widget.AbsListView;

final class CalendarScrollListener
  implements AbsListView.OnScrollListener
{
  final CCalender calendar;

  CalendarScrollListener(CCalender calendar)
  {
    this.calendar = calendar;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if ((this.calendar.animatingView != null) && (this.calendar.state > 0))
    {
      // Example: with state 10, a first item of 11 means it left the top; first 3 with 7 visible
      // means rows 3 to 9, so it left the bottom.
      if (firstVisibleItem > this.calendar.state)
        this.calendar.hideBoard();
      else if (this.calendar.state - firstVisibleItem >= visibleItemCount)
        this.calendar.hideBoard();
    }
    CCalender.resetSelectedPosition(this.calendar);
  }
}
