/*
 * Backs the overtime-type list in OT_type_select_Activity, where each item is a Map holding
 * type_desc and a numeric type_id string. Row selection is kept in selectedMap, keyed by the
 * position as a string, and getView repaints each row's tick and background from it. The
 * activity's selectTypeId preselects the matching row once. startDelayTask runs ReturnFinishTask
 * after a short delay on a Timer thread.
 */
package com.dalvario.app;

import android.content.Context;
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
import java.util.Timer;
import java.util.TimerTask;

final class OtTypeSelectAdapter extends BaseAdapter
{

  private Context context;
  final OT_type_select_Activity activity;
  List items;
  /**
   * Maps a position string to a Boolean; a missing key is treated the same as false.
   */
  HashMap selectedMap;
  private LayoutInflater inflater;

  public OtTypeSelectAdapter(OT_type_select_Activity ot_type_select_activity, Context context1, List items1)
  {
    super();
    selectedMap = new HashMap();
    activity = ot_type_select_activity;
    context = context1;
    inflater = LayoutInflater.from(context1);
    items = items1;
  }

  public final int getCount()
  {
    return items.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    AdapterItemHolder holder = null;
    // Views are cached in an AdapterItemHolder stored as the row's tag, so recycled rows skip the
    // findViewById calls for the text fields.
    if(convertView == null) {
    	holder = new AdapterItemHolder(this);
    	convertView = inflater.inflate(R.layout.ot_type_select_item, null);
    	holder.otHourView= ((TextView)convertView.findViewById(R.id.tv_ot_h_gz));
    	holder.typeIdView= ((TextView)convertView.findViewById(R.id.tv_type_id));
    	holder.otTypeView= ((TextView)convertView.findViewById(R.id.tv_ot_type));
    	holder.itemNameView= ((TextView)convertView.findViewById(R.id.tv_itme_name));
    	holder.valueView= ((TextView)convertView.findViewById(R.id.tv_yuan_per_h));
    	convertView.setTag(holder);
    } else {
    	holder = (AdapterItemHolder)convertView.getTag();
    }
    LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.LL_list_item);
    ImageView selectView = (ImageView)convertView.findViewById(R.id.iv_select);
    holder.selectView = selectView;

    holder.otHourView.setText(((Map)items.get(position)).get("type_desc").toString());
    holder.typeIdView.setText((String)((Map)items.get(position)).get("type_id"));
    holder.otTypeView.setVisibility(View.INVISIBLE);
    holder.itemNameView.setVisibility(View.INVISIBLE);
    holder.valueView.setVisibility(View.INVISIBLE);
    // type_id must parse as an int, or parseInt throws. After a match selectTypeId is reset to 0,
    // so the preselection applies only on that first bind and later binds rely on selectedMap. For
    // example, selectTypeId 3 marks the row whose type_id is "3" and then becomes 0.
    if (Integer.parseInt((String)((Map)items.get(position)).get("type_id")) == activity.selectTypeId)
    {
      selectedMap.put(String.valueOf(position), Boolean.valueOf(true));
      holder.selectView.setImageResource(R.drawable.select_item_true);
      linearLayout.setBackgroundResource(R.drawable.button_times_pressed);
      activity.selectTypeId = 0;
    }
    linearLayout.setOnClickListener(new TypeItemClickListener(this, holder.selectView, linearLayout, position, position));
    // Every bind reaches this branch, so a row just preselected above ends with bg_border, which
    // replaces the button_times_pressed background set a few lines earlier.
    if (selectedMap.get(String.valueOf(position)) == null || ((Boolean)selectedMap.get(String.valueOf(position))).booleanValue() != true)
    {
      selectedMap.put(String.valueOf(position), Boolean.valueOf(false));
      holder.selectView.setImageResource(R.drawable.select_item_false);
      linearLayout.setBackgroundResource(0);
    } else
    {
      holder.selectView.setImageResource(R.drawable.select_item_true);
      linearLayout.setBackgroundResource(R.drawable.bg_border);
      selectedMap.put(String.valueOf(position), Boolean.valueOf(true));
    }
    return convertView;
  }

  // 延迟500毫秒执行任务
  static void startDelayTask(OtTypeSelectAdapter adapter)
  {
    runOnce(new ReturnFinishTask(adapter), 500L);
  }

  // Runs the task once after the delay; the Timer's thread then ends.
  static void runOnce(final TimerTask task, long delay)
  {
    final Timer timer = new Timer();
    // The wrapper cancels the Timer in finally, so its thread is released even if the task throws.
    // The task runs on that Timer thread, not on the UI thread.
    timer.schedule(new TimerTask() {
      public void run() {
        try {
          task.run();
        } finally {
          timer.cancel();
        }
      }
    }, delay);
  }
}
