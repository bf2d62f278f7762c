/*
 * Opens an editor for the tapped subsidy row and passes its amount, position, label and name, plus
 * the two month strings and the account book, as extras. Three shift names go to the shift values
 * screen and every other row to the set values screen.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.entity.WageAmountEntry;

final class SubsidyItemClickListener
  implements AdapterView.OnItemClickListener
{
  final dataSummaryActivity activity;

  SubsidyItemClickListener(dataSummaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    intent.putExtra("txt", "subsidies");
    intent.putExtra("item_value", this.activity.subItems1.get(position).amount);
    intent.putExtra("position", position);
    // Here the label travels as item_name and the name as item; the branch below compares that
    // name, ignoring case.
    intent.putExtra("item_name", this.activity.subItems1.get(position).label);
    intent.putExtra("item", this.activity.subItems1.get(position).name);
    intent.putExtra("month", this.activity.MonStr);
    intent.putExtra("m_str", this.activity.MonStr2);
    intent.putExtra("account_book", this.activity.acc_book);
    // shift subsidies are edited on the shift values screen
    if ((this.activity.subItems1.get(position).name.equalsIgnoreCase("sub_day_shift")) || (this.activity.subItems1.get(position).name.equalsIgnoreCase("sub_night_shift")) || (this.activity.subItems1.get(position).name.equalsIgnoreCase("sub_middle_shift")))
      intent.setClass(this.activity, DataSummaryShiftValuesActivity.class);
    else
      intent.setClass(this.activity, DataSummarySetValuesActivity.class);
    this.activity.startActivity(intent);
  }
}
