/*
 * Keeps one deduction row's checkbox and its WageAmount in step. Checking sets count to 1 and
 * unchecking sets it to 0, on the entry at the position captured when the row was built.
 */
package com.dalvario.app;

import android.widget.CompoundButton;

import com.dalvario.entity.WageAmount;

final class DedAddCheckListener
  implements android.widget.CompoundButton.OnCheckedChangeListener
{

  private final int position;
  final DedAddAdapter adapter;

  DedAddCheckListener(DedAddAdapter dedaddadapter, int i)
  {
    super();
    adapter = dedaddadapter;
    position = i;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      ((WageAmount)adapter.activity.dedItems.get(position)).count = 1;
      return;
    } else
    {
      ((WageAmount)adapter.activity.dedItems.get(position)).count = 0;
      return;
    }
  }
}
