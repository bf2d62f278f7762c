/*
 * Turns a JSON reply whose "data" array lists position entries into a list of CountRecord objects.
 * It can also read a single "pid" value from a reply. Both methods swallow every exception and
 * fall back to whatever they have built so far, or to 0.
 */
package com.dalvario.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalvario.entity.CountRecord;

/**
 * 解析三层级下拉菜单
 * api得到三层级职位
 */
public final class PositionListParser {
    /**
     * Replaced by a new list on every parseList call, so a list returned earlier is not changed by
     * later calls.
     */
    List items;

    /** 解析Json 返回positionlist . */
    public final List parseList(Object jsonStr) {
        items = new ArrayList<CountRecord>();
        try {
            if (jsonStr != null) {
                String json = jsonStr.toString();
                JSONObject jb = new JSONObject(json);
                // optJSONArray yields null when "data" is absent; the length() call below then
                // throws, and the method returns the empty list.
                JSONArray positionArray = jb.optJSONArray("data");

                // 循环
                for (int i = 0; i < positionArray.length(); i++) {
                    CountRecord listInfo = new CountRecord();
                    JSONObject positionInfo = positionArray.getJSONObject(i);
                    // sort: 第几级 pid：（根据）父级id positon：（当前）职位名称
                    listInfo.startMinute = positionInfo.getInt("sort");
                    listInfo.endMinute = positionInfo.getInt("pid");
                    listInfo.label = positionInfo.getString("position");

                    items.add(listInfo);
                }
            }
        } catch (Exception e) {
        }
        // If an entry fails partway, the list still holds the records parsed before that entry.
        return items;
    }

    /** 解析Json 返回所选择的position的pid . */
    public static int parsePid(Object jsonStr) {

        // Stays 0 when the input is null, is not valid JSON, or has no "pid", because optInt also
        // defaults to 0.
        int pid = 0;
        try {
            if (jsonStr != null) {
                String json = jsonStr.toString();
                JSONObject jb = new JSONObject(json);
                pid = jb.optInt("pid");
            }
        } catch (Exception e) {
        }
        return pid;
    }

}
