/*
 * Handles a tap on a factory search result. It copies the row's company name and identifier into
 * the activity and sends a location report built from the session's coordinates and the activity's
 * city code. It then records the title text as the city and lets the activity return its result.
 */
package com.dalvario.app.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

/**
 * LIST条目被点击事件
 */
final class FactoryItemClickListener implements AdapterView.OnItemClickListener {

    final TwoSearchFactoryActivity activity;

    FactoryItemClickListener(TwoSearchFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView companyNameTextView = (TextView) view.findViewById(R.id.tv_search_factory_info_name);
        TextView cidTextView = (TextView) view.findViewById(R.id.tv_search_factory_info_cid);
        activity.companyName = companyNameTextView.getText().toString();
        activity.cid = cidTextView.getText().toString();
        // companyName and cid must be set on the lines above first, because the report URL is
        // built from these fields.
        String url = activity.factoryApi.reportLocation(activity.session.getLatitude(), activity.session.getLongitude(), activity.cityCode, activity
                .companyName, activity.cid);
        activity.requestClient.sendJsonWithImages(url, null);
        activity.city = activity.titleText.getText().toString().trim();
        activity.returnResult();
    }
}
