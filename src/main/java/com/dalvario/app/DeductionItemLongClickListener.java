/*
 * A long press on a deduction row opens the activity's delete dialog for that row's month field in
 * the current account book; returning true consumes the press, so no item click follows.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.entity.WageAmount;

final class DeductionItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final dataSummaryActivity activity;

  DeductionItemLongClickListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    dataSummaryActivity.showDeleteDialog(this.activity, this.activity.dedItems1.get(position).month, this.activity.acc_book);
    return true;
  }
}
