/*
 * Consumes messages from the owning ServerDataLoader's network and download calls. A what of 0
 * carries the JSON wage list in obj; each record is upserted and, if it names an image, a download
 * is started that reports back here. A what of 801 carries a finished download's tag and savePath,
 * which are written onto the matching wage row. All other codes are ignored.
 */
package com.dalvario.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

final class ServerResponseHandler extends Handler {
    final ServerDataLoader owner;

    ServerResponseHandler(ServerDataLoader serverDataLoader) {
        super();
        this.owner = serverDataLoader;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        String guid;
        int year;
        int month;
        String estimatedIncome;
        String actualIncome;
        int cityCode;
        String cityName;
        String areaCode;
        String companyLabel;
        String positionName;
        int pid;
        String imagePath;
        JSONObject jb;
        JSONArray jsonarry;
        JSONObject jsonobj;
        switch (msg.what) {
        case 0:

            // 正常返回的数据

            owner.response = msg.obj;
            // The raw payload is kept on the owner as the most recent response.
            String jsonStr =owner.response.toString();
            try {
                jb = new JSONObject(jsonStr);
                // If "data" is missing, optJSONArray returns null and the loop's length() call
                // throws into the outer catch, so nothing is stored.
                jsonarry = jb.optJSONArray("data");

                // 循环
                for (int i = 0; i < jsonarry.length(); i++) {
                    // A per-record try means one malformed record is logged and skipped while the
                    // remaining records are still stored.
                    try {

                    jsonobj = jsonarry.getJSONObject(i);

                    guid = jsonobj.getString("guid");

                    year = jsonobj.getInt("year");
                    month = jsonobj.getInt("month");
                    estimatedIncome = jsonobj.getString("estimate");
                    // An empty estimate is stored as "0"; a missing "estimate" key makes getString
                    // throw, so the whole record is skipped instead.
                    if (estimatedIncome.equalsIgnoreCase("")
                            || estimatedIncome == null) {
                        estimatedIncome = "0";
                    }
                    actualIncome = jsonobj.getString("money");
                    if (actualIncome.equalsIgnoreCase("")
                            || actualIncome == null) {
                        actualIncome = "0";
                    }
                    cityCode = jsonobj.getInt("citycode");
                    cityName = jsonobj.getString("city");
                    areaCode = jsonobj.getString("cid");
                    companyLabel = jsonobj.getString("company");
                    positionName = jsonobj.getString("position");
                    // pid is the only optional numeric field and defaults to 0; every other key is
                    // required by getString/getInt.
                    pid = jsonobj.optInt("pid");

                    imagePath = jsonobj.getString("image");
                    // The row is written before its image download starts, so the guid later
                    // passed back as the tag refers to a stored record.
                    owner.database.upsertWage(guid, year, month, estimatedIncome,
                            actualIncome, cityCode, cityName, areaCode,
                            companyLabel, positionName, pid, imagePath);

                    // 下载对应的图片
                    if (imagePath.length() > 0) {
                        // The download reports to this same handler with the guid as its tag, and
                        // that tag is what case 801 reads as uid.
                        owner.imageCache.download(imagePath, owner.handler, guid);
                    }
                    } catch (Exception e) {
                        Log.w("ServerResponseHandler", "Skipping record " + i, e);
                    }
                }
            } catch (Exception e) {
                // Reached when the payload is not a JSON object or has no data array; in that case
                // no records are stored.
                Log.e("ServerResponseHandler", "Failed to process server response", e);
            }
            break;
        case 801:

            // 图片下载完成，记录保存路径
            String uid = msg.getData().getString("tag");
            String savePath = msg.getData().getString("savePath");
            // The download tag (the record guid) and the local save path go straight to the
            // database update.
            owner.database.updateWageImage(uid, savePath);

            break;
        default:

            break;
        }
    }
}
