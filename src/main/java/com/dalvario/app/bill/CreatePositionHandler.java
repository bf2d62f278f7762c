/*
 * Handles position-name request results for CreatePositionNameAcitivty on the main thread, and
 * hides the progress bar for every message. Message 10 parses a position id from the response and
 * calls saveNameAndReturn. Message 0 parses the response into the item list and shows it along
 * with the name container. Any other code shows the empty-result layout and binds an empty
 * adapter.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.adapter.PositionNameAdapter;
import com.dalvario.sync.PositionListParser;

import java.util.ArrayList;

final class CreatePositionHandler extends Handler {

    final CreatePositionNameAcitivty activity;

    CreatePositionHandler(CreatePositionNameAcitivty positionActivity) {
        activity = positionActivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.progressBar.setVisibility(View.INVISIBLE);
        switch (message.what) {
            case 10:
                activity.selected = message.obj;
                activity.positionId = PositionListParser.parsePid(activity.selected);
                activity.saveNameAndReturn();
                break;

            // The default label comes before case 0 in the source, but switch chooses by value, so
            // what 0 still reaches its own case.
            default:
                activity.resultList.setVisibility(View.GONE);
                activity.nameContainer.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
                // An empty list replaces the old items, so later checks against items, such as the
                // loop in CreatePositionTextWatcher, see no entries.
                activity.items = new ArrayList();
                activity.adapter = new PositionNameAdapter(activity.context,
                        activity.items);
                activity.resultList.setAdapter(activity.adapter);
                break;

            case 0:
                activity.resultList.setVisibility(View.VISIBLE);
                activity.nameContainer.setVisibility(View.VISIBLE);
                activity.resultLayout.setVisibility(View.GONE);
                activity.selected = message.obj;
                activity.items = activity.positionListParser.parseList(activity.selected);
                activity.adapter = new PositionNameAdapter(activity.context,
                        activity.items);
                activity.resultList.setAdapter(activity.adapter);
                break;
        }
    }
}
