/*
 * Opens DataSummarySubDedAddOneActivity to rename one sub-item, sending sub_ded_modify_name under
 * the sub_ded_add key, the entry's label as item_name and its name as item. It starts for a result
 * with request code 100, so the edit is delivered to the owning activity's onActivityResult.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

import com.dalvario.entity.WageAmountEntry;

final class SubDedAddItemClickListener
  implements android.view.View.OnClickListener
{

  private final int position;
  final SubDedAddAdapter adapter;

  SubDedAddItemClickListener(SubDedAddAdapter suddedaddadapter, int i)
  {
    super();
    adapter = suddedaddadapter;
    position = i;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("sub_ded_add", "sub_ded_modify_name");
    intent.putExtra("item_name", ((WageAmountEntry)adapter.activity.subItems.get(position)).label);
    intent.putExtra("item", ((WageAmountEntry)adapter.activity.subItems.get(position)).name);
    intent.setClass(adapter.activity, DataSummarySubDedAddOneActivity.class);
    adapter.activity.startActivityForResult(intent, 100);
  }
}
