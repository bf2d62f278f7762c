/*
 * Handles a tap on one type row. It deselects every tracked position, selects this one and redraws
 * the list. It then puts the row's type_id, ot_type, ot_h_gz and item_name into the activity
 * result with code 200 and schedules the activity to finish.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.app.comprehensive.R;

import java.util.Iterator;
import java.util.Map;

final class TypeSelectClickListener
  implements View.OnClickListener
{
  final TypeSelectAdapter owner;
  private final int position;
  private final ImageView selectIcon;
  private final LinearLayout itemLayout;
  private final int typeIndex;

  TypeSelectClickListener(TypeSelectAdapter paramAdapter, ImageView paramImageView, LinearLayout paramLinearLayout, int paramInt1, int paramInt2)
  {
    this.owner = paramAdapter;
    this.selectIcon = paramImageView;
    this.itemLayout = paramLinearLayout;
    this.position = paramInt1;
    this.typeIndex = paramInt2;
  }

  public final void onClick(View paramView)
  {      int i = typeIndex;
          // Only keys already in the map are reset, and getView puts one there for every bound
          // row.
          Iterator navigator = owner.selectedStates.keySet().iterator();
          for (;;) {
	          if (! navigator.hasNext()) { break; }
	          String obj = (String)navigator.next();
	          owner.selectedStates.put(obj, false);
	      }
          selectIcon.setImageResource(R.drawable.select_item_true);
          itemLayout.setBackgroundResource(R.drawable.bg_border);
          owner.selectedStates.put(String.valueOf(position), true);
          // Redrawing lets getView apply the new states to recycled rows.
          owner.notifyDataSetChanged();
          Log.i("Alex", "Type ID:" + ((Map)owner.items.get(i)).get("type_id"));
          Intent localIntent = new Intent();
          Bundle localBundle = new Bundle();
          localBundle.putString("type_id", ((Map)this.owner.items.get(i)).get("type_id").toString());
          localBundle.putString("ot_type", ((Map)this.owner.items.get(i)).get("ot_type").toString());
          localBundle.putString("ot_h_gz", ((Map)this.owner.items.get(i)).get("ot_h_gz").toString());
          // item_name is returned under the type_desc key.
          localBundle.putString("type_desc", ((Map)this.owner.items.get(i)).get("item_name").toString());
          localIntent.putExtras(localBundle);
          this.owner.activity.setResult(200, localIntent);
          TypeSelectAdapter.scheduleFinish(this.owner);
  }
}
