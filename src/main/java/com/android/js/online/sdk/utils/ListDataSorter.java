/*
 * Sorts rows, such as those returned by DBHelper.queryTable, by a numeric column that is stored as
 * text.
 */
package com.android.js.online.sdk.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ListDataSorter {
	/**
	 * 按key对应的整数值原地排序, desc为true时从大到小(最后一行的值最小).
	 */
	public static void sortByIntegerKey(List<Map<String, String>> list, final String key, final boolean desc) {
		Collections.sort(list, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				// Each comparison parses both values, so "10" sorts after "9". A missing or
				// non-numeric value throws NumberFormatException and stops the sort.
				int order = Integer.valueOf(a.get(key)).compareTo(Integer.valueOf(b.get(key)));
				// Integer.compareTo returns -1, 0 or 1 here, so negating it is enough to reverse
				// the order.
				return desc ? -order : order;
			}
		});
	}
}
