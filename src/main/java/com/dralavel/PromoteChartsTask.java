package com.dralavel;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

/**
 * 类说明:加载统计图等数据
 */
public final class PromoteChartsTask extends AsyncTask<Void, Void, Void>{
	
	final PromoteChartsActivity activity;

	
	public PromoteChartsTask (PromoteChartsActivity activity){
		this.activity=activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return load();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The first-load progress runs only while page 0 is selected and isFirstLoad is set; the
		// first load clears the flag.
		if(activity.selectedPage==0&&activity.isFirstLoad){//初次加载
			activity.thisWeekProgress.setVisibility(View.VISIBLE);
			activity.isFirstLoad = false;
		}	
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			Log.i("pull_data_.Error_code:", activity.promoteData.errorCode+"");
			// An errorCode of "1", compared case-insensitively, finishes the activity. The rest of
			// this method still runs afterwards.
			if(activity.promoteData.errorCode.equalsIgnoreCase("1")){
				activity.finish();//停止本页面
			}
			//重新设置统计图列表数据
			if(activity.selectedPage==0){//只更新本周的图
				activity.thisWeekList.onRefreshComplete();
				if(!activity.promoteData.weekRankList.isEmpty()){
					activity.thisWeekAdapter.notifyDataSetChanged();
				}
			}else if(activity.selectedPage==1){//只更新上周的图
				activity.lastWeekList.onRefreshComplete();
				if(!activity.promoteData.lastWeekRankList.isEmpty()){
					activity.lastWeekAdapter.notifyDataSetChanged();
				}		
			}
			//设置标题
			PromoteChartsActivity.showThisWeekMine(activity);
			// Index 1 holds this week's title and index 0 holds last week's. With fewer than two
			// titles the exception is caught and logged, and the refresh and progress bar still end.
			activity.thisWeekTitle.setText((CharSequence) activity.promoteData.rankTitles.get(1));
			PromoteChartsActivity.showLastWeekMine(activity);
			activity.lastWeekTitle.setText((CharSequence) activity.promoteData.rankTitles.get(0));
			activity.thisWeekProgress.setVisibility(View.GONE);
		} catch (Exception exception) {
			Log.e("PromoteChartsTask", "onPostExecute failed", exception);
			if(activity.selectedPage==0){
				activity.thisWeekList.onRefreshComplete();
			}else if(activity.selectedPage==1){
				activity.lastWeekList.onRefreshComplete();
			}
			activity.thisWeekProgress.setVisibility(View.GONE);
		}
	}

	
	private Void load(){
		try {
			// Waits 500 ms on the background thread before pulling chart data.
			Thread.sleep(500);
			activity.promoteData.pullPromoteWeekData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
