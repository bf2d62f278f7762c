/*
 * Opens an editor for the tapped deduction row and passes its amount, position, guid and month
 * field, plus the screen's two month strings and the account book, as extras. Only two leave keys
 * go to the shift values screen; every other row goes to the set values screen.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.entity.WageAmount;

final class DeductionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final dataSummaryActivity activity;

  DeductionItemClickListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    intent.putExtra("txt", "deduction");
    intent.putExtra("item_value", this.activity.dedItems1.get(position).amount);
    intent.putExtra("position", position);
    // The row's guid travels as item_name and its month field as item; the branch below compares
    // that same field, ignoring case, against the leave keys.
    intent.putExtra("item_name", this.activity.dedItems1.get(position).guid);
    intent.putExtra("item", this.activity.dedItems1.get(position).month);
    intent.putExtra("month", this.activity.MonStr);
    intent.putExtra("m_str", this.activity.MonStr2);
    intent.putExtra("account_book", this.activity.acc_book);
    // leave deductions are edited on the shift values screen
    if ((this.activity.dedItems1.get(position).month.equalsIgnoreCase("ded_compassionate_leave")) || (this.activity.dedItems1.get(position).month.equalsIgnoreCase("ded_sick_leave")))
      intent.setClass(this.activity, DataSummaryShiftValuesActivity.class);
    else
      intent.setClass(this.activity, DataSummarySetValuesActivity.class);
    this.activity.startActivity(intent);
  }
}
