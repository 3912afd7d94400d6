/*
 * Two static helpers: a null fallback that returns Object, so callers cast its result, and a list
 * filter driven by a Predicate.
 */
package com.torrolin.doremond.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class util {

	/**
	 * The value itself, or the replacement when the value is null.
	 */
	public static Object replaceIfNull(Object value, Object replacement) {
		return value == null ? replacement : value;
	}

	/**
	 * A new list of the items that the predicate accepts, in their order.
	 */
	public static <T> List<T> filter(Collection<T> items, Predicate<T> predicate) {
		List<T> result = new ArrayList<T>();
		// An empty collection gives an empty list, and a null collection throws; the input is
		// never changed.
		for (T item : items)
			if (predicate.apply(item))
				result.add(item);
		return result;
	}
}
