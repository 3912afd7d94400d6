/*
 * Orders Comment objects by id, highest id first, equal ids tying.
 */
package com.torrolin.model;

import java.util.Comparator;

public class CmtComparator implements Comparator<Comment> {
	public int compare(Comment c1, Comment c2) {
		return (c1.getId() > c2.getId() ? -1
				: (c1.getId() == c2.getId() ? 0 : 1));
	}
}
