/*
 * Drives the cafe and restaurant drill-downs end to end over seeded data. Before each test, five
 * category rows and five places are inserted. Each level's list is then read through
 * Category.getFilter, and a row is clicked to start the next level. The checks cover distinct
 * values per level for the chosen type and earlier choices, and a place list holding only places
 * that match all three choices. The first test also opens a place's details and toggles its
 * favourite flag in the database.
 */
package com.torrolin.doremond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.torrolin.model.Category;
import com.torrolin.model.Node;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryTest extends AppTestBase {

	@Before
	public void putCategoriesAndPlaces() throws Exception {
		// Three cafe rows share one first-level value and two of those share a second-level value
		// as well, so the lists must collapse duplicates; the single restaurant row keeps the
		// types apart.
		String[][] rows = { { "caf", "سنتی", "قلیان", "شمال" }, { "caf", "سنتی", "قلیان", "جنوب" },
				{ "caf", "سنتی", "موسیقی", "مرکز" }, { "caf", "مدرن", "کتاب", "غرب" },
				{ "res", "ایرانی", "کباب", "شرق" } };
		for (int i = 0; i < rows.length; i++)
			db().getCategoryDao().executeRaw("INSERT INTO category (_id, type, filter1, filter2, filter3) VALUES (?, ?, ?, ?, ?)",
					"c" + i, rows[i][0], rows[i][1], rows[i][2], rows[i][3]);
		// Place 5 is a restaurant with the same filters as cafes 1 and 3, so the cafe list must
		// also filter on type; place 1 is the only favourite.
		putNode(1, "caf", "کافه یک", "filter1", "سنتی", "filter2", "قلیان", "filter3", "شمال", "fav", "1");
		putNode(2, "caf", "کافه دو", "filter1", "سنتی", "filter2", "قلیان", "filter3", "جنوب");
		putNode(3, "caf", "کافه سه", "filter1", "سنتی", "filter2", "قلیان", "filter3", "شمال");
		putNode(4, "caf", "کافه چهار", "filter1", "مدرن", "filter2", "کتاب", "filter3", "غرب");
		putNode(5, "res", "رستوران", "filter1", "سنتی", "filter2", "قلیان", "filter3", "شمال");
	}

	/** Starts the home screen's cafe or restaurant drill-down. */
	static Activity levelOne(int button) throws Exception {
		FrontActivity front = start();
		front.findViewById(button).performClick();
		return startNext(front);
	}

	static List<String> values(Activity level, int fnumber) {
		ListView list = level.findViewById(R.id.list_cat);
		// Reads the adapter's items rather than the drawn rows, so rows off screen count too.
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			values.add(((Category) list.getItemAtPosition(i)).getFilter(fnumber));
		return values;
	}

	static Activity choose(Activity level, int listId, int position) throws Exception {
		ListView list = level.findViewById(listId);
		// Clicks by position without a view; startNext then builds whatever activity the click
		// asked for.
		list.performItemClick(null, position, position);
		return startNext(level);
	}

	@Test
	public void theCafeDrillDownNarrowsLevelByLevelToItsPlacesAndTheirDetails() throws Exception {
		Activity one = levelOne(R.id.catcaf);
		assertEquals(Arrays.asList("سنتی", "مدرن"), values(one, 1));
		Activity two = choose(one, R.id.list_cat, 0);
		assertEquals(Arrays.asList("قلیان", "موسیقی"), values(two, 2));
		Activity three = choose(two, R.id.list_cat, 0);
		assertEquals(Arrays.asList("جنوب", "شمال"), values(three, 3));
		// Position 1 picks the second value of level three, which the seeded rows give to places 1
		// and 3, listed in that order.
		ListActivity places = (ListActivity) choose(three, R.id.list_cat, 1);
		ListView list = places.findViewById(R.id.list_node);
		assertEquals(2, list.getCount());
		assertEquals("کافه یک", ((Node) list.getItemAtPosition(0)).getTitle());
		assertEquals("کافه سه", ((Node) list.getItemAtPosition(1)).getTitle());
		list.performItemClick(null, 0, 0);
		// Place 1's stored fav of 1 travels to the details screen as the faved extra.
		assertEquals("a favourite goes on as one", 1, nextStarted(places).getIntExtra("faved", -1));

		NodeActivity details = (NodeActivity) choose(places, R.id.list_node, 1);
		assertEquals("کافه سه", ((android.widget.TextView) details.findViewById(R.id.label)).getText().toString());
		details.findViewById(R.id.addfavText).performClick();
		// The details screen writes fav straight to the node row, which is read back here by nid.
		assertEquals(1, db().getNodeDao().queryForEq("nid", 3).get(0).getFav());
		details.findViewById(R.id.rmfavText).performClick();
		assertEquals(0, db().getNodeDao().queryForEq("nid", 3).get(0).getFav());

		places.findViewById(R.id.btnBack).performClick();
		// Back finishes the list screen without starting another.
		assertTrue(places.isFinishing());
	}

	@Test
	public void eachLevelBindsItsOwnTypeAndTheChosenFilters() throws Exception {
		Activity one = levelOne(R.id.catres);
		// Only one restaurant row exists, so each level offers a single choice.
		assertEquals(Arrays.asList("ایرانی"), values(one, 1));
		Activity three = choose(choose(one, R.id.list_cat, 0), R.id.list_cat, 0);
		assertEquals(Arrays.asList("شرق"), values(three, 3));
		ListView list = choose(three, R.id.list_cat, 0).findViewById(R.id.list_node);
		// Place 5 is a restaurant but carries cafe filters, so no restaurant matches the chosen
		// values.
		assertEquals("no restaurant has these filters", 0, list.getCount());

		Activity modern = choose(levelOne(R.id.catcaf), R.id.list_cat, 1);
		// The second first-level cafe value belongs to one row only, so its second level has a
		// single entry.
		assertEquals(Arrays.asList("کتاب"), values(modern, 2));
	}
}
