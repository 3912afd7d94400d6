/*
 * Plain JUnit tests with no Android runtime, covering how Node counts and picks its images and how
 * the two comparators order places and comments.
 */
package com.torrolin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelRulesTest {

	@Test
	public void imageCountStopsAtTheFirstBlankSlotAndQuotesAreBlank() {
		Node node = new Node();
		node.setImg1("a.jpg");
		node.setImg3("b.jpg");
		// img2 is still null, so counting stops after img1 and img3 is never reached.
		assertEquals(1, node.imgCount());
		node.setImg2("' '");
		assertEquals(1, node.imgCount());
		node.setImg2("c.jpg");
		assertEquals(3, node.imgCount());
		// getImg is zero-based, so 1 gives img2.
		assertEquals("c.jpg", node.getImg(1));
		assertEquals("out of range falls back to img1", "a.jpg", node.getImg(10));
	}

	@Test
	public void placesSortByTitleIgnoringCaseAndCommentsNewestFirst() {
		// A case-sensitive comparison would put Banana first, since B is 66 and a is 97; the
		// expected result shows case is ignored.
		assertTrue(new NodeComparator().compare(new Node(1, "apple", ""), new Node(2, "Banana", "")) < 0);
		Comment older = new Comment(), newer = new Comment();
		older.id = 1;
		newer.id = 2;
		// The higher id comes first: comparing id 2 with id 1 gives -1.
		assertEquals(-1, new CmtComparator().compare(newer, older));
		assertEquals(1, new CmtComparator().compare(older, newer));
	}
}
