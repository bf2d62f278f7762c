/*
 * Turns a company search response into TextPair rows and keeps the response's city name and city
 * code for the getters. With a null response the list is empty and the previous city values stay.
 */
package com.dalvario.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalvario.entity.TextPair;

public final class CompanyParser {
	List companies;
	String city = "北京";
	int cityCode = 131;

	public final String getCity() {
		return city;
	}
	
	public final int getCityCode(){
		return cityCode;
	}
	
	public final List parseCompanies(Object response) {
		companies = new ArrayList();

		if (response == null) {
			return companies;
		}

		try {
			String json = response.toString();
			JSONObject jOData = new JSONObject(json);
			// optString and optInt give an empty string and 0 when the keys are missing, and these
			// replace the defaults.
			city = jOData.optString("city");
			cityCode = jOData.optInt("citycode");
			JSONArray data = jOData.optJSONArray("data");
			JSONObject company;
			
			for(int i=0; i<data.length(); i++){
				TextPair tp = new TextPair();
				
				company = data.getJSONObject(i);
				
				tp.first = company.getString("company");
				tp.second = company.getString("address");
				// A distance below 1000 is shown in metres, otherwise in kilometres: 850 gives
				// "850m" and 2500 gives "2.5km".
				if(company.getInt("distance")/1000f<1f){
					tp.third = company.getInt("distance")+"m";
				}else{
					tp.third = company.getInt("distance")/1000f+"km";
				}
				tp.fourth = company.getString("cid");
				companies.add(tp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return companies;
	}
}
