/*
 * Handles a tap on a factory row for CreateFactoryActivity. It reads the factory name and id from
 * the row's text views and reports them through the API client, together with the current
 * latitude, longitude and city code. It then hands the name, city code, city title text and id
 * back through returnResult.
 */
package com.dalvario.app.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

final class CreateFactoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CreateFactoryActivity activity;

  CreateFactoryItemClickListener(CreateFactoryActivity activity2)
  {
    this.activity = activity2;
  }

  public final void onItemClick(AdapterView parent, View itemView, int position, long id)
  {
    TextView nameView = (TextView)itemView.findViewById(R.id.tv_search_factory_info_name);
    TextView cidView = (TextView)itemView.findViewById(R.id.tv_search_factory_info_cid);
    String name = nameView.getText().toString();
    String factoryCid = cidView.getText().toString();
    String reportUrl = this.activity.requestFactory.reportLocation(this.activity.locationHelper.getLatitude(), this.activity.locationHelper.getLongitude(), this.activity.cityCode, name, factoryCid);
    this.activity.apiClient.sendJsonWithImages(reportUrl, null);
    // The city title text is read at click time, so it reflects any city picked since the list was
    // loaded.
    this.activity.cityText = this.activity.cityTitle.getText().toString().trim();
    this.activity.returnResult(name, this.activity.cityCode, this.activity.cityText, factoryCid);
  }
}
