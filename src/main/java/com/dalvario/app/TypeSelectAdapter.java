/*
 * Binds a list of maps, one per type, to selectable rows and tracks the selected row in
 * selectedStates, keyed by position string. getView selects the row matching the activity's
 * selectTypeId on first bind, colours the left flag by type_id, and attaches a
 * TypeSelectClickListener. That listener selects its row, sets the result and calls
 * scheduleFinish.
 */
package com.dalvario.app;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TypeSelectAdapter extends BaseAdapter
{

  /**
   * Each element must be a Map holding type_id, ot_type, item_name and ot_h_gz; getView reads them
   * by position.
   */
  List items;
  /**
   * Maps a position string to a Boolean; a missing key counts as not selected.
   */
  HashMap selectedStates = new HashMap();
  private Context context;
  private LayoutInflater inflater;

  public TypeSelectAdapter(OT_type_select_Activity paramOT_type_select_Activity, Context paramContext, List paramList)
  {
    this.activity = paramOT_type_select_Activity;
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
    this.items = paramList;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  /**
   * getItem returns null and getItemId returns 0; rows read from items directly instead.
   */
  public final Object getItem(int paramInt)
  {
    return null;
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  // 返回每一列的信息
  public final View getView(int position, View convertView, ViewGroup parent)
  {	  View itemView = convertView;
      TypeItemHolder holder = null;
      try {
          // A recycled row already carries its holder in its tag; only a fresh row is inflated.
          if (itemView != null) {
	          holder = (TypeItemHolder) itemView.getTag();
	      }else {//第一次进行显示页面
	          holder = new TypeItemHolder(this);
	          itemView = this.inflater.inflate(R.layout.ot_type_select_item, null);
	          holder.otHourView = (TextView) itemView.findViewById(R.id.tv_ot_h_gz);
	          holder.typeIdView = (TextView) itemView.findViewById(R.id.tv_type_id);
	          holder.otTypeView = (TextView) itemView.findViewById(R.id.tv_ot_type);
	          holder.itemNameView = (TextView) itemView.findViewById(R.id.tv_itme_name);
	          itemView.setTag(holder);// 将置好的组件信息放到convertView中，方便下一页再使用
	      }
	      LinearLayout itemLayout = (LinearLayout) itemView.findViewById(R.id.LL_list_item);
	      ImageView selectIcon = ((ImageView)itemView.findViewById(R.id.iv_select));
	      // Both image views are looked up again on every bind rather than cached in the holder.
	      holder.selectView = selectIcon;
	      holder.leftFlagView = ((ImageView)itemView.findViewById(R.id.list_item_left_flag));

	      holder.otHourView.setText(((Map)items.get(position)).get("ot_h_gz").toString());
	      holder.typeIdView.setText((String)((Map)items.get(position)).get("type_id"));
	      // ot_type gets a fixed suffix, e.g. "1.5" is shown as "1.5倍".
	      holder.otTypeView.setText(new StringBuilder(String.valueOf((String)((Map)items.get(position)).get("ot_type"))).append("倍").toString());
	      holder.itemNameView.setText((String)((Map)items.get(position)).get("item_name"));
	      // type_id must parse as an int; a non-numeric value throws and lands in the catch below.
	      int flag = Integer.parseInt((String)((Map)this.items.get(position)).get("type_id"));

	      if (flag == activity.selectTypeId) {
	        selectedStates.put(String.valueOf(position), true);
	        selectIcon.setImageResource(R.drawable.select_item_true);
	        itemLayout.setBackgroundResource(R.drawable.bg_border);
	        // Cleared so the preselection applies only once; later rebinds follow selectedStates
	        // alone.
	        activity.selectTypeId = 0;
	      }
	      // type_id 1 uses colors[0]; a type_id of 0, or one beyond the array, throws here.
	      holder.leftFlagView.setBackgroundColor(activity.colors[(flag - 1)]);
	      // 给每个项都加上监听器，并把需要处理的信息传递进去，方便监听器中处理
	      itemLayout.setOnClickListener(new TypeSelectClickListener(this, selectIcon, itemLayout, position, position));
	      // Missing or false entries are stored as false, so every bound position stays in the map
	      // for the click listener's reset loop.
	      if ((selectedStates.get(String.valueOf(position)) == null) || (!(Boolean)selectedStates.get(String.valueOf(position)))) {
	          selectedStates.put(String.valueOf(position), false);// 设置为初始状态
	          selectIcon.setImageResource(R.drawable.select_item_false);
	          itemLayout.setBackgroundResource(0);
	      }else {// 此项被选中
	          selectIcon.setImageResource(R.drawable.select_item_true);
	          itemLayout.setBackgroundResource(R.drawable.bg_border);
	          selectedStates.put(String.valueOf(position), true);
	      }
      } catch (Exception err) {
          // Failures are only logged, and the possibly partly bound row is still returned.
          Log.i("getView err", new StringBuilder(String.valueOf(err.getMessage())).toString());
      }
      return itemView;
  }

  // 300ms后结束选择页面
  static void scheduleFinish(TypeSelectAdapter adapter)
  {
    // Each call starts a new Timer; finish runs 300 ms later on its thread, which then ends.
    OtTypeSelectAdapter.runOnce(new TypeSelectFinishTask(adapter), 300L);
  }
  /**
   * Receives the result and the finish call; getView consumes its selectTypeId and resets it to
   * zero.
   */
  final OT_type_select_Activity activity;
}
