// Stand-in for PolyScope's CollectionUtils.
package com.ur.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
	public static <T> List<T> filter(Collection<T> items, Predicate predicate) {
		List<T> result = new ArrayList<>();
		for (T each : items) {
			if (predicate.test(each)) {
				result.add(each);
			}
		}
		return result;
	}
}
