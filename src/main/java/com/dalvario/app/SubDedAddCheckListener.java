/*
 * Mirrors one sub-item row's checkbox into its WageAmountEntry. Checked stores count 1 and
 * unchecked stores 0, for the entry at the position fixed when the row was built; getView reads
 * this back whenever the row is rebuilt.
 */
package com.dalvario.app;

import android.widget.CompoundButton;

import com.dalvario.entity.WageAmountEntry;

final class SubDedAddCheckListener
  implements android.widget.CompoundButton.OnCheckedChangeListener
{

  private final int position;
  final SubDedAddAdapter adapter;

  SubDedAddCheckListener(SubDedAddAdapter suddedaddadapter, int i)
  {
    super();
    adapter = suddedaddadapter;
    position = i;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      ((WageAmountEntry)adapter.activity.subItems.get(position)).count = 1;
      return;
    } else
    {
      ((WageAmountEntry)adapter.activity.subItems.get(position)).count = 0;
      return;
    }
  }
}
