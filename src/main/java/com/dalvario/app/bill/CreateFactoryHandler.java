/*
 * Receives factory search results on the main thread for CreateFactoryActivity and switches
 * between the result list and the empty-result layout. On what 0 the message object is parsed into
 * company items, the located city is shown, the city is locked and a new FactoryInfoAdapter is
 * bound to the list. Any other code hides the list and shows the empty layout.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvario.adapter.FactoryInfoAdapter;

import java.util.ArrayList;

final class CreateFactoryHandler extends Handler {
	final CreateFactoryActivity activity;

	CreateFactoryHandler(CreateFactoryActivity activity2) {
		this.activity = activity2;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			// The progress bar is hidden in both branches, which ends the loading state started by
			// the search.
			activity.progressBar.setVisibility(ProgressBar.INVISIBLE);
			activity.resultList.setVisibility(ListView.VISIBLE);
			activity.resultLayout.setVisibility(RelativeLayout.GONE);

			activity.selected = msg.obj;
			activity.items = new ArrayList();
			activity.items = activity.companyParser.parseCompanies(activity.selected);
			CreateFactoryActivity.showLocatedCity(activity);
			// cityLocked is set only after showLocatedCity has run for this result.
			activity.cityLocked = true;

			activity.adapter = new FactoryInfoAdapter(activity.context, activity.items, activity.emptyKeyword);
			// 更新适配器
			activity.resultList.setAdapter(activity.adapter);
		} else {
			activity.progressBar.setVisibility(ProgressBar.INVISIBLE);
			activity.resultList.setVisibility(ListView.GONE);
			activity.resultLayout.setVisibility(RelativeLayout.VISIBLE);
		}
	}
}
