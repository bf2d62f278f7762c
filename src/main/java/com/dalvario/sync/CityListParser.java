/*
 * Parses a location response in two steps: parseGps keeps its "data" object and reads the detected
 * city, then parseCityLists turns named sections of that object into TextRecord rows.
 * parseCityLists relies on parseGps having stored a data object first; with none, the first lookup
 * throws and an empty list is returned.
 */
package com.dalvario.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalvario.entity.TextRecord;

public final class CityListParser {
	Map cityMap;
	JSONObject data;
	String city = "";

	public CityListParser() {
		cityMap = new HashMap();
	}

	public final void parseGps(Object response) {
		try {
			if (response == null) {
				data = null;
			} else {
				String json = response.toString();

				JSONObject jOGps = new JSONObject(json);

				data = jOGps.optJSONObject("data");

				JSONArray status = data.optJSONArray("GPS");
				if (status != null) {
					// Only the first GPS entry is read; if the array is absent, city keeps its
					// previous value.
					city = status.getJSONObject(0).getString("city");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final List parseCityLists(String[] cityLists) {
		List<TextRecord> cities = new ArrayList<TextRecord>();

		try {
			for (int i = 0; i < cityLists.length; i++) {
				String section = cityLists[i].toString();
				// optString returns an empty string for a missing key, so absent sections are
				// skipped instead of failing.
				String citySection = data.optString(section);
				
				if(citySection.length()>0){
					String cityListLoader = citySection.toString();
	
					JSONArray cityList = new JSONArray(cityListLoader);
					JSONObject city;
					
					for(int j=0; j<cityList.length(); j++){
						city = cityList.getJSONObject(j);
						TextRecord tRec = new TextRecord();
						tRec.name = city.getString("city");
						tRec.phone = city.getString("citycode");
						// Each row keeps the key of the section it came from.
						tRec.address = section;
						tRec.remark = city.getString("status");
						
						cities.add(tRec);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cities;
	}
}
