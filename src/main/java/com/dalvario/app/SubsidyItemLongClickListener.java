/*
 * A long press on a subsidy row opens the activity's delete dialog for that row's name in the
 * current account book; returning true consumes the press, so no item click follows.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.entity.WageAmountEntry;

final class SubsidyItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final dataSummaryActivity activity;

  SubsidyItemLongClickListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    dataSummaryActivity.showDeleteDialog(this.activity, this.activity.subItems1.get(position).name, this.activity.acc_book);
    return true;
  }
}
