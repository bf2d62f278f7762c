/*
 * Click handler that only calls cancelAndClose on the owning activity; it holds no state besides
 * that reference.
 */
package com.dalvario.app;

import android.view.View;

final class SalaryBasicConfirmListener
  implements View.OnClickListener
{
  SalaryBasicConfirmListener(SalaryBasicActivity paramSalaryBasicActivity)
  {
    this.owner = paramSalaryBasicActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.cancelAndClose();
  }
  
  final SalaryBasicActivity owner;
}
