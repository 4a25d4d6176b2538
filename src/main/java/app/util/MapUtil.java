/*
 * Reads values from a String-keyed map and returns null when the map is null.
 */
package app.util;

import java.util.Map;

public class MapUtil {
	
	public static Object getValue(Map<String, Object> map, String key) {
		if(map != null) {
			return map.get(key);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T getValueOrDefault(Map<String, Object> map, String key, T defaultValue) {
		Object obj = getValue(map, key);
		if(obj == null) {
			return defaultValue;
		} else {
			// Unchecked cast: a value of another type shows up as a ClassCastException where the
			// caller uses it.
			return (T)obj;
		}
	}
	
}
