/*
 * Converts between org.json values and plain Java objects or maps. fromJson, fromJsonToList,
 * fromJsonArrayToList and fromJsonArray all lead to fromJsonObject. fromJsonObject fills the
 * declared fields of a new instance by reflection and sends date fields through toDate. toMapList
 * and the string-to-map helpers lead to toMap. The helpers that return maps catch parse errors and
 * return empty collections. The helpers that build typed objects pass their exceptions on to the
 * caller.
 */
package com.fenbetra.client.activity;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	
	
	public static <T> T fromJsonObject(JSONObject json,Class<T> classOfT) throws Exception {
		// Needs an accessible no-argument constructor, and only fields declared directly on
		// classOfT are filled; inherited fields are left as they are.
		T t = classOfT.newInstance();
		for (Field field : classOfT.getDeclaredFields()) {
			Class<?> type = field.getType();
			String name = field.getName();
			field.setAccessible(true);
			// isNull is true both for a missing key and for a JSON null, so such fields keep their
			// constructor defaults.
			if(json.isNull(name))//判断是否空
				continue;
			if (type == String.class) {
				field.set(t, json.optString(name));
			} else if (type == int.class || type == Integer.class) {
				field.set(t, json.optInt(name));
			} else if (type == long.class || type == Long.class) {
				field.set(t, json.optLong(name));
			} else if (type == float.class || type == Float.class) {
				field.set(t, (float) json.optDouble(name));
			} else if (type == double.class || type == Double.class) {
				field.set(t, json.optDouble(name));
			} else if (type == java.util.Date.class|| type == java.sql.Date.class) {
				// toDate returns null when the text length matches no known pattern.
				Date d = toDate(json.opt(name));
				// A java.sql.Date field gets a new instance built from the parsed millis; a null
				// date is stored as null.
				field.set(t, (type == java.sql.Date.class && d != null) ? new java.sql.Date(d.getTime()) : d);
			}else if(type == byte.class || type == Byte.class) {
                field.set(t,(byte)(json.optInt(name)));
            } else if (type == List.class) {
				// list fields are left unset
			}
			else {
				// Any other field type gets the raw JSON value; if that value does not match the
				// field's type, Field.set throws IllegalArgumentException.
				field.set(t, json.opt(name));
			}
		}
		return t;
	}
	
	public static <T> List<T> fromJsonToList(String json, Class<T> classOfT) throws Exception {
		return fromJsonArray(new JSONArray(json), classOfT);
	}
	public static <T> List<T> fromJsonArrayToList(String json, Class<T> classOfT) throws Exception {
		return fromJsonArray(new JSONArray(json), classOfT);
	}
	public static <T> List<Map<String, Object>> toMapListFromString(String json) {
		try {
			return toMapList(new JSONArray(json));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<Map<String,Object>>();
	}
	public static <T> T fromJson(String json,Class<T> classOfT) throws Exception {
		return fromJsonObject(new JSONObject(json), classOfT);
	}
	
	public static <T> List<T> fromJsonArray(JSONArray array,Class<T> classOfT) throws Exception {
		List<T> list = new ArrayList<T>(array.length());
		int count = array.length();
		for (int i = 0; i < count; i++) {
			// getJSONObject throws if an element is not an object, and the whole conversion fails.
			T t = fromJsonObject(array.getJSONObject(i), classOfT);
			list.add(t);
		}
		return list;
	}
	public static List<Map<String, Object>> toMapList(JSONArray array) {
		
		int len = array.length();
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>(len);
		for(int i=0;i<len;i++){
			// optJSONObject returns null for an element that is not an object; toMap turns that
			// into an empty map, so the list keeps one entry for each array index.
			JSONObject json = array.optJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			list.add(toMap(json));
		}
		return list;
	}
	public static Map<String, Object> toMap(JSONObject json) {
		if(json == null)
			return new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while(keys.hasNext()) {
			String key= keys.next();
			Object value = json.opt(key);
		    // JSON nulls are stored as empty strings, so callers never receive the JSONObject.NULL
		    // marker; nested objects and arrays stay as org.json types.
		    if(json.isNull(key)) {
		        value=""; 
		    } 
		    map.put(key, value);
		}
		return map;
	}
	public static Map<String, Object> toMapFromString(String json ){
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new HashMap<String, Object>();
	}
	
	private static Date toDate(Object obj) {
		SimpleDateFormat dateFormat = new SimpleDateFormat();
		Date date = new Date();
		String str = obj.toString();
		// Chooses the pattern from the text length, so a 19-character value in yyyy-MM-dd HH:mm:ss
		// form parses with seconds. A 21-character value reuses that pattern; parse(String) reads
		// only the matching prefix and ignores the last two characters.
		switch (str.length()) {
		case 10:
			dateFormat.applyPattern("yyyy-MM-dd");
			break;
		case 16:
			dateFormat.applyPattern("yyyy-MM-dd HH:mm");
			break;
		case 19:
			dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
			break;
		case 21:
			dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
			break;
		default:
			return null;
		}
		try {
			date = dateFormat.parse(str);
		} catch(ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	public static String toJsonString(Map<String, Object> action){
		JSONObject json = new JSONObject(action);
		return json.toString();
	}
	
	
}
