/*
 * Builds JSON request bodies for a server API, each tagged with an action code, from one reusable
 * params map serialised with Gson. Most builders reload the stored user first, so uid reflects the
 * current login. Every call clears and refills the shared map, so calls on one instance must not
 * overlap.
 */
package com.net;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvario.app.base.DeviceInfo;
import com.dalredex.UserInfo;
import com.d.ParamEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestFactory {

	Gson gson;
	Map params;
	UserInfo userInfo;
	String version;

	/**
	 * version is read once here and sent by every builder except fetchFirstPage.
	 */
	public RequestFactory(Context context) {
		this.gson = new Gson();
		this.userInfo = new UserInfo(context);
		this.params = new HashMap();
		this.version = DeviceInfo.getVersionName();
	}

	/**
	 * Does not reload the user and sends no uid; redius is fixed at 2000 and page at 1.
	 */
	public final String searchPlaces(String keyword, String location,
			int cityCode) {
		this.params.clear();
		this.params.put("action", Integer.valueOf(1002));
		this.params.put("version", this.version);
		this.params.put("query", keyword);
		this.params.put("location", location);
		this.params.put("redius", Integer.valueOf(2000));
		this.params.put("citycode", Integer.valueOf(cityCode));
		this.params.put("page", Integer.valueOf(1));
		return this.gson.toJson(this.params);
	}

	/**
	 * Sends the address under the company key and the city under cid.
	 */
	public final String reportLocation(String lat, String lng, int cityCode,
			String address, String city) {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1003));
		this.params.put("version", this.version);
		this.params.put("uid", this.userInfo.userId);
		this.params.put("lat", lat);
		this.params.put("lng", lng);
		this.params.put("citycode", Integer.valueOf(cityCode));
		this.params.put("company", address);
		this.params.put("cid", city);
		return this.gson.toJson(this.params);
	}

	public final String fetchUserInfo() {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1005));
		this.params.put("version", this.version);
		this.params.put("uid", this.userInfo.userId);
		return this.gson.toJson(this.params);
	}

	/**
	 * Reloads the user but sends no uid.
	 */
	public final String searchLocation(String location) {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1006));
		this.params.put("version", this.version);
		this.params.put("location", location);
		return this.gson.toJson(this.params);
	}

	public final String uploadList(List rateList) {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1008));
		this.params.put("version", this.version);
		this.params.put("uid", this.userInfo.userId);
		this.params.put("type", "2");
		this.params.put("list", rateList);
		return this.gson.toJson(this.params);
	}

	/**
	 * Same as uploadList, plus a pk key carrying the login key.
	 */
	public final String uploadListWithKey(List list, String loginKey) {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1008));
		this.params.put("version", this.version);
		this.params.put("uid", this.userInfo.userId);
		this.params.put("pk", loginKey);
		this.params.put("type", "2");
		this.params.put("list", list);
		return this.gson.toJson(this.params);
	}

	public final String fetchList() {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1009));
		this.params.put("version", this.version);
		this.params.put("uid", this.userInfo.userId);
		this.params.put("type", "2");
		return this.gson.toJson(this.params);
	}

	/**
	 * Same keys as fetchRecord, under action 1010.
	 */
	public final String fetchStatus() {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1010));
		this.params.put("uid", this.userInfo.userId);
		this.params.put("version", this.version);
		return this.gson.toJson(this.params);
	}

	public final String fetchRecord() {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1012));
		this.params.put("version", this.version);
		this.params.put("uid", this.userInfo.userId);
		return this.gson.toJson(this.params);
	}

	public final String createByName(String name) {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(1013));
		this.params.put("version", this.version);
		this.params.put("uid", this.userInfo.userId);
		this.params.put("name", name);
		return this.gson.toJson(this.params);
	}

	/**
	 * Unlike the other builders, sends no action or version. It asks for 3 items starting from
	 * rateId and passes the JSON through ParamEncoder.encode before returning it.
	 */
	public final String fetchFirstPage(int rateId) {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("aid", Integer.valueOf(1));
		this.params.put("number", Integer.valueOf(3));
		this.params.put("uid", this.userInfo.userId);
		this.params.put("first", Integer.valueOf(rateId));
		return ParamEncoder.encode(this.gson.toJson(this.params));
	}

	/**
	 * Asks for a single item (number 1) under action 10001.
	 */
	public final String fetchLatest() {
		this.userInfo.loadUser();
		this.params.clear();
		this.params.put("action", Integer.valueOf(10001));
		this.params.put("version", this.version);
		this.params.put("number", Integer.valueOf(1));
		this.params.put("uid", this.userInfo.userId);
		return this.gson.toJson(this.params);
	}
}
