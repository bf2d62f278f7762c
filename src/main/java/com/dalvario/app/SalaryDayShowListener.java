/*
 * Click handler that reveals the start-day board and its confirm button; it never hides them, so
 * repeated clicks have no further effect.
 */
package com.dalvario.app;

import android.view.View;

final class SalaryDayShowListener
  implements View.OnClickListener
{
  SalaryDayShowListener(SalaryDayFromToActivity paramSalaryDayFromToActivity)
  {
    this.owner = paramSalaryDayFromToActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.startBoard.setVisibility(View.VISIBLE);
    this.owner.confirmButton.setVisibility(View.VISIBLE);
  }
  
  final SalaryDayFromToActivity owner;
}
