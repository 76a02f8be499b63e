/*
 * Pairs two parallel arrays into a HashMap by index. A repeated key keeps its last value, and
 * values must be at least as long as keys.
 */
package com.android.js.online.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	/** 按下标把keys与values配成Map */
	public static Map<String, String> buildMap(String[] keys, String[] values) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}
}
