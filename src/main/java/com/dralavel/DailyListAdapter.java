/*
 * Fills a ListView with one row per Map in the list, showing user ID, date, model and an install
 * or invalid-activation label. Rows are recycled through a DailyListViewHolder kept in each view's
 * tag. The list is held by reference, so a caller that changes its contents must call
 * notifyDataSetChanged to redraw.
 */
package com.dralavel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明:当天的推广记录列表适配器
 */
final class DailyListAdapter extends BaseAdapter {

	final Promote_record activity;

	private Context context;//上下文对象引用
	private LayoutInflater inflater;//动态加载layout  
	List list;//数据源
	HashMap mapCache=new HashMap();
	
	//构造方法
	public DailyListAdapter(Promote_record activity,Context context,List list)
	{
		super();
		
		this.activity=activity;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.list=list;
	}
	
	//获取列表项个数
	@Override
	public int getCount() {
		int count = list.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	//在列表中更新每个列表项的数据
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DailyListViewHolder holder;  
		View view=convertView;
		//设置每个列表项视图
		if (view == null) {  
			
			// Only a newly inflated row gets a holder; tagging the view lets a recycled
			// convertView reuse these TextViews without another lookup.
			holder=new DailyListViewHolder(this);//创建holder对象
			
			view = inflater.inflate(R.layout.promote_daily_list_item, null); 
			
            holder.userIdView = (TextView)view.findViewById(R.id.tv_UserID);
            holder.dateView=(TextView)view.findViewById(R.id.tv_date);
            holder.modelView=(TextView)view.findViewById(R.id.tv_model);
            holder.activeView=(TextView)view.findViewById(R.id.tv_IsActive);
  
            view.setTag(holder);  
        } else {
            holder = (DailyListViewHolder) view.getTag();  
        }
		
       //设置每个列表项的内容(动态更新每个列表项Layout中各个控件的数据)
       holder.userIdView.setText("ID:"+((Map)list.get(position)).get("User_ID").toString());
       // As with the ID above, each Map must hold non-null User_ID, Date and Model values, because
       // calling toString on a missing value throws NullPointerException.
       holder.dateView.setText(((Map)list.get((position))).get("Date").toString());
       holder.modelView.setText(((Map)list.get((position))).get("Model").toString());
      
       //处理有效推广标志显示
       holder.activeView.setText("新装");
       // The label and color are reset on every call, because a recycled row may still show the
       // red invalid state of its previous item.
       holder.activeView.setTextColor(activity.getResources().getColor(R.color.black));
       // isActive must be an Integer: 0 switches the row to the red invalid label, and any other
       // value keeps the black install label.
       if(((Integer)((Map)list.get((position))).get("isActive")).intValue()==0){//无效
    	   holder.activeView.setTextColor(activity.getResources().getColor(R.color.red_bg));
    	   holder.activeView.setText("无效激活");
       }
       
		return view;
	}
	
}
