/*
 * Converts between org.json values and Java objects, lists and maps. fromJsonObject fills a new
 * instance's declared fields by matching field names to JSON keys. The string and array helpers
 * parse text and route it through fromJsonObject or through jsonObjectToMap, which copies keys
 * into a HashMap. Dates are read by parseDate, which picks a pattern from the string's length.
 */
package app.util;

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

/**
 * JsonObject到JavaObject的转换
 * 
 */
public class JsonUtil {
	
	public static <T> T fromJsonObject(JSONObject json, Class<T> cls) throws Exception {
		// cls needs an accessible no-argument constructor. Only fields declared in cls itself are
		// filled, not inherited ones.
		T data = cls.newInstance();
		Field[] fields = cls.getDeclaredFields();
		for (Field fld : fields) {
			Class<?> type = fld.getType();
			String key = fld.getName();
			fld.setAccessible(true);
			// isNull is true both for absent keys and for JSON null, so such fields keep their
			// default value.
			if(json.isNull(key)) {
				continue;
			} else if (type == String.class) {
				fld.set(data, json.optString(key));
			} else if (type == Integer.class || type == int.class) {
				fld.set(data, json.optInt(key));
			} else if (type == Long.class || type == long.class) {
				fld.set(data, json.optLong(key));
			} else if (type == Float.class || type == float.class) {
				fld.set(data, (float) json.optDouble(key));
			} else if (type == Double.class || type == double.class) {
				fld.set(data, json.optDouble(key));
			}
			else if (type == Byte.class || type == byte.class) {
				fld.set(data, (byte)json.optInt(key));
			}
			else if (type == Date.class || type == java.sql.Date.class) {
				Date d = parseDate(json.opt(key));
				fld.set(data, (type == java.sql.Date.class && d != null) ? new java.sql.Date(d.getTime()) : d);
			}
			else if (type == List.class) {
				// List fields are never filled, even when the key holds an array.
				continue;
			}
			else {
				// Any other type receives the raw JSON value, such as a JSONObject. If that value
				// cannot be assigned to the field, set throws and the whole conversion fails.
				fld.set(data, json.opt(key));
			}
		}
		return data;
	}

	/**
	 * json数组字符串转换成java对象列表
	 * @param jsonStr_data json数组字符串
	 * @param cls 类类型   例如：Person.class
	 * @throws Exception 
	 */
	public static <T>List<T> parseJsonList(String jsonStr_data, Class<T> cls) throws Exception
    {
        JSONArray array = new JSONArray(jsonStr_data);
        return parseArray(array, cls);
    }
	public static <T> List<T> parseJsonArrayList(String jsonStr_data, Class<T> cls) throws Exception{
        JSONArray array = new JSONArray(jsonStr_data);
        return parseArray(array, cls);
        
	}
	/**
	 * json字符串转换成list<map>
	 * @param jsonStr
	 * @return
	 */
	public static <T> List<Map<String, Object>> jsonStringToMapList(String jsonStr) {
		List<Map<String, Object>> list;
		try {
			JSONArray array = new JSONArray(jsonStr);
			list = jsonArrayToMapList(array);
		} catch (Exception e) {
			list = new ArrayList<Map<String, Object>>();
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * json字符串转换成对象
	 * @param jsonStr
	 * @param cls
	 * @return
	 * @throws Exception
	 */
	public static <T> T fromJsonString(String jsonStr, Class<T> cls)  throws Exception {
		JSONObject json = new JSONObject(jsonStr);
		return fromJsonObject(json, cls);
	}
	public static <T> List<T> parseArray(JSONArray array, Class<T> cls) throws Exception
    {
        int size = array.length();
        List<T> entities = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // getJSONObject throws for an element that is not an object, so one such element
            // aborts the whole list.
            T entity = fromJsonObject(array.getJSONObject(i), cls);
            entities.add(entity);
        }
        return entities;
    }
	public static List<Map<String, Object>> jsonArrayToMapList(JSONArray array) {
		List<Map<String, Object>> entities = new ArrayList<Map<String, Object>>();
		int size = array.length();
		for (int i = 0; i < size; i++) {
			Map<String, Object> m = new HashMap<String, Object>();
			// optJSONObject gives null for a non-object element, and jsonObjectToMap turns that
			// into an empty map, so the result keeps one entry per element.
			JSONObject json = array.optJSONObject(i);
			m = jsonObjectToMap(json);
			entities.add(m);
		}
		return entities;
	} 
	
	public static Map<String, Object> jsonObjectToMap(JSONObject json) {
		if(json == null) return new HashMap<String, Object>();
		Map<String, Object> m = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			Object o = json.opt(k);
			if(json.isNull(k)) {
				// JSON null becomes an empty string. Nested objects and arrays are stored as
				// JSONObject and JSONArray and are not converted.
				o = "";
			}
			m.put(k, o);
		}
		return m;
	}
	/**
	 * json字符串转换成map
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, Object> jsonStringToMap(String jsonStr) {
		Map<String, Object> m;
		try {
			JSONObject json = new JSONObject(jsonStr);
			m = jsonObjectToMap(json);
		} catch (JSONException e) {
			m = new HashMap<String, Object>();
			e.printStackTrace();
		}
		return m;
	}
	
	/**
	 * 解析时间，根据不同格式自动匹配
	 * @param obj
	 * @return
	 */
	private static Date parseDate(Object obj) {
		SimpleDateFormat dateFormat = new SimpleDateFormat();
		Date date = new Date();
		String dateStr = obj.toString();
		int len = dateStr.length();
		// Lengths 10, 16 and 19 match date-only, minute and second precision. Any other length,
		// such as a 13-digit millisecond timestamp, yields null.
		switch(len) {
		case 10:
			dateFormat.applyPattern("yyyy-MM-dd");
			break;
		case 16:
			dateFormat.applyPattern("yyyy-MM-dd HH:mm");
			break;
		case 19:
			dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
			break;
		// A 21-character value uses the seconds pattern. parse(String) stops after the 19
		// characters it matches and ignores the rest.
		case 21:
			dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
			break;
		default:
			return null;
		}
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Map集合转成Json数据
	 * @param map
	 * @return
	 */
	public static String mapToJsonString(Map<String, Object> map) {
		JSONObject json = new JSONObject(map);
		return json.toString();
	}
}
