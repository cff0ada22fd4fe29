/*
 * Extracts weather strings from a JSON reply shaped as results[0].weather_data[], with a helper
 * that reads an optional string key.
 */
package com.draderel.chargepile.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	List  <String>results=new ArrayList<String>();
	/**
	 * Any parse or shape error is printed and returns whatever was collected so far, so bad JSON
	 * or an empty results array gives an empty list. Example:
	 * {"results":[{"weather_data":[{"weather":"sunny"},{}]}]} gives [sunny, null].
	 */
	public static List <String>  parseResults(String citiesString)  {
		List<String> results = new ArrayList<String>();
        try {
            JSONObject jsonObject=new JSONObject(citiesString);
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            if (jsonArray.length() > 0) {
                JSONArray jsonArray_wearther=jsonArray.getJSONObject(0).getJSONArray("weather_data");
                for(int i=0;i<jsonArray_wearther.length();i++){
                    String weather=JsonUtils.getJsonString(jsonArray_wearther.getJSONObject(i),"weather");
                    results.add(weather);  //把循环得到的天气放进results里面
                }
                return results;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  results;
		
	}
	/**
	 * Returns null instead of throwing when the key is absent.
	 */
	public static String getJsonString(JSONObject json, String key)
            throws JSONException {

        if (json.has(key)) {
            return json.getString(key);
        } else {
            return null;
        }
    }
}
