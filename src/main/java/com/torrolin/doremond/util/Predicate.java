/*
 * A single-method test on one item, used by util.filter to decide which items to keep.
 */
package com.torrolin.doremond.util;

public interface Predicate<T> {
	boolean apply(T item);
}
