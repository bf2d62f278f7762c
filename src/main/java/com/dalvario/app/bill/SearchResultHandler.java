/*
 * Applies the outcome of a factory search on the handler's thread, hiding the progress bar in
 * every case. A what of 0 means success: the payload is parsed into the activity's company list,
 * the city title is updated, the city is locked, and a new adapter shows the list. Any other what
 * hides the list and shows the empty-result layout.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.adapter.FactoryInfoAdapter;

import java.util.ArrayList;

/**
 * 显示搜索结果
 */
final class SearchResultHandler extends Handler {

    final TwoSearchFactoryActivity activity;

    SearchResultHandler(TwoSearchFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // 正常显示搜索结果
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.resultList.setVisibility(View.VISIBLE);
                activity.resultLayout.setVisibility(View.GONE);

                activity.data = msg.obj;
                activity.dataList = new ArrayList<>();
                // The list created on the line above is replaced at once by the parsed companies.
                activity.dataList = activity.cityStore.parseCompanies(activity.data);

                TwoSearchFactoryActivity.updateCityTitle(activity);
                // This is set only after a successful result, just after the city title has been
                // updated.
                activity.cityLocked = true;

                activity.adapter = new FactoryInfoAdapter(activity.context, activity.dataList, activity.emptyQuery);
                activity.resultList.setAdapter(activity.adapter);
                break;
            default:
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.resultList.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
