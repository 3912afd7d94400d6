/*
 * Orders nodes alphabetically by title, ignoring case; both titles must be non-null.
 */
package com.torrolin.model;

import java.util.Comparator;

public class NodeComparator implements Comparator<Node> {
	public int compare(Node n1, Node n2) {
		return n1.getTitle().compareToIgnoreCase(n2.getTitle());
	}
}
