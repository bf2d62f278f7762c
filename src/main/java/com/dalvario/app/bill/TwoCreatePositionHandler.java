/*
 * Handles position request results for TwoCreatePositionNameAcitivty and hides the loading bar for
 * every message. Message 10 parses a position id and calls returnToCreateBill. Message 0 parses
 * the response into positionList and shows the list. Any other code shows the result container
 * with an empty adapter.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.adapter.PositionNameAdapter;
import com.dalvario.sync.PositionListParser;

import java.util.ArrayList;

final class TwoCreatePositionHandler extends Handler {

	TwoCreatePositionHandler(
			TwoCreatePositionNameAcitivty positionActivity) {
		activity = positionActivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		activity.loadingBar.setVisibility(View.INVISIBLE);
		switch (message.what) {
		case 10:
			activity.lockObject = message.obj;
			activity.positionId = PositionListParser
					.parsePid(activity.lockObject);
			activity.returnToCreateBill();
			break;

		// The default label comes before case 0 in the source, but switch chooses by value, so
		// what 0 still reaches its own case.
		default:
			activity.nameListView.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.GONE);
			activity.resultContainer.setVisibility(View.VISIBLE);
			activity.positionList = new ArrayList();
			activity.positionAdapter = new PositionNameAdapter(
					activity.context, activity.positionList);
			activity.nameListView.setAdapter(activity.positionAdapter);
			break;

		case 0:
			activity.nameListView.setVisibility(View.VISIBLE);
			// resultLayout and resultContainer swap visibility between this branch and the default
			// branch.
			activity.resultLayout.setVisibility(View.VISIBLE);
			activity.resultContainer.setVisibility(View.GONE);
			activity.lockObject = message.obj;
			activity.positionList = activity.positionManager
					.parseList(activity.lockObject);
			activity.positionAdapter = new PositionNameAdapter(
					activity.context, activity.positionList);
			activity.nameListView.setAdapter(activity.positionAdapter);
			break;
		}
	}

	final TwoCreatePositionNameAcitivty activity;
}
