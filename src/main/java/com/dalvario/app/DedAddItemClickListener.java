/*
 * Opens DataSummarySubDedAddOneActivity to rename one deduction entry, passing sub_ded_modify_name
 * under sub_ded_add, the entry's guid as item_name and its month as item. It is started for a
 * result with request code 100, so the outcome comes back to the owning activity's
 * onActivityResult.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

import com.dalvario.entity.WageAmount;

final class DedAddItemClickListener
  implements android.view.View.OnClickListener
{

  private final int position;
  final DedAddAdapter adapter;

  DedAddItemClickListener(DedAddAdapter dedaddadapter, int i)
  {
    super();
    adapter = dedaddadapter;
    position = i;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("sub_ded_add", "sub_ded_modify_name");
    intent.putExtra("item_name", ((WageAmount)adapter.activity.dedItems.get(position)).guid);
    intent.putExtra("item", ((WageAmount)adapter.activity.dedItems.get(position)).month);
    intent.setClass(adapter.activity, DataSummarySubDedAddOneActivity.class);
    adapter.activity.startActivityForResult(intent, 100);
  }
}
