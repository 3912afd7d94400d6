/*
 * Robolectric tests of the tabbed list screen. Each test starts from five seeded places, opens a
 * tab, and checks the results against the database and against the intents the screen starts:
 * sorting, the favourites cell, swipes between tabs, search, the logo and the long-press popup.
 * The static helpers row, title and titles are also used by the package's other tests. Results are
 * read in one of two ways: titles reads the adapter, so it covers rows off screen, and title reads
 * laid-out row views, which exist only after row has measured the list.
 */
package com.torrolin.doremond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

	/**
	 * Three res places and two caf places are seeded out of title order, so sorting shows. nid 12
	 * and nid 21 are the favourites. Only nid 11 has an image, and only nid 12 has a tel, which
	 * holds two numbers.
	 */
	@Before
	public void putPlaces() throws Exception {
		putNode(11, "res", "رستوران ب", "addr", "خیابان یک", "img1", "one.png");
		putNode(12, "res", "رستوران الف", "addr", "خیابان کاج", "tel", "0211 - 0212", "fav", "1");
		putNode(13, "res", "رستوران پ", "addr", "Kavir Street");
		putNode(21, "caf", "کافه الف", "fav", "1");
		putNode(22, "caf", "کافه ب");
	}

	/** The list's row view, laid out as the screen shows it. */
	static View row(ListView list, int row) {
		// ListView makes its row views only when it is laid out, so the list is measured and laid
		// out at a fixed 480 by 800 first; without this, getChildAt gives null. getChildAt indexes
		// visible children, so row equals the adapter position only while the first row is at the
		// top.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(row);
	}

	static String title(ListView list, int row) {
		return ((TextView) row(list, row).findViewById(R.id.t_name)).getText().toString();
	}

	static List<String> titles(ListView list) {
		// This reads every adapter position, off-screen rows included. The cast throws
		// ClassCastException if the adapter holds anything but Node.
		String[] titles = new String[list.getCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = ((com.torrolin.model.Node) list.getItemAtPosition(i)).getTitle();
		return Arrays.asList(titles);
	}

	@Test
	public void aCellOpensItsTypeSortedByTitleAndCellZeroTheFavourites() throws Exception {
		MainActivity tabs = openTab(1);
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		ListView res = tabs.findViewById(R.id.list_res);
		// The places were inserted as nid 11, 12, 13 with titles ب, الف, پ, and they come back
		// ordered by title, so nid 12 leads.
		assertEquals(Arrays.asList("رستوران الف", "رستوران ب", "رستوران پ"), titles(res));
		assertEquals("رستوران الف", title(res, 0));

		MainActivity favourites = openTab(0);
		assertEquals(0, favourites.getTabHost().getCurrentTab());
		// Cell 0 gathers the places with fav 1 from both types: nid 12 and nid 21.
		assertEquals(Arrays.asList("رستوران الف", "کافه الف"), titles(favourites.findViewById(R.id.list_fav)));
	}

	@Test
	public void withImagesOnARowShowsThePlacesFirstImageFromTheSite() throws Exception {
		// one.png is placed in images so that a load of nid 11's img1 finds the file.
		java.nio.file.Files.copy(new java.io.File("stubs/site/example/images/one.png").toPath(),
				new java.io.File(images, "one.png").toPath());
		setDownloadImg(1);
		ListView res = openTab(1).findViewById(R.id.list_res);
		// After sorting, row 1 is nid 11, the only place with an image. title is called only so
		// that the list is laid out and getChildAt(1) is not null.
		title(res, 1);
		ImageView img = res.getChildAt(1).findViewById(R.id.img);
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 160);
	}

	@Test
	public void swipesChangeTheTab() {
		MainActivity tabs = openTab(1);
		// A leftward move of 350 pixels moves from tab 1 to tab 2. The rightward move below comes
		// back, and the 50-pixel move after it is expected to change nothing.
		swipe(tabs.findViewById(R.id.list_res), 400, 100, 50, 100);
		idle();
		assertEquals(2, tabs.getTabHost().getCurrentTab());
		assertEquals(Arrays.asList("کافه الف", "کافه ب"), titles(tabs.findViewById(R.id.list_caf)));
		swipe(tabs.findViewById(R.id.list_caf), 50, 100, 400, 100);
		idle();
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		swipe(tabs.findViewById(R.id.list_res), 100, 100, 50, 100);
		assertEquals("too short a move is no swipe", 1, tabs.getTabHost().getCurrentTab());
	}

	@Test
	public void searchFiltersTheLastChosenTabAndRefreshShowsAllAgain() {
		MainActivity tabs = openTab(1);
		tabs.findViewById(R.id.srchImg).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The search dialog's SearchView carries a framework id rather than one from the app's R,
		// so its id is looked up by name in the android package.
		SearchView box = dialog.findViewById(Resources.getSystem().getIdentifier("search_view", "id", "android"));
		// Submitting with true makes the screen start a search intent. Robolectric only records
		// started activities, so the test builds the next MainActivity from that intent itself.
		box.setQuery("کاج", true);
		Intent search = nextStarted(tabs);
		assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("کاج", search.getStringExtra(SearchManager.QUERY));
		MainActivity found = Robolectric.buildActivity(MainActivity.class, search).setup().get();
		idle();
		ListView res = found.findViewById(R.id.list_res);
		assertEquals(1, found.getTabHost().getCurrentTab());
		// Only nid 12 has کاج in its addr, so one row remains, and tab 1, the tab chosen before
		// the search, is shown again.
		assertEquals(Arrays.asList("رستوران الف"), titles(res));
		assertEquals("جست و جو انجام شد", ShadowToast.getTextOfLatestToast());

		found.findViewById(R.id.srchRefImg).performClick();
		// Refresh brings all three res places back into the same list.
		assertEquals(3, res.getCount());

		MainActivity mixedCase = Robolectric.buildActivity(MainActivity.class,
				new Intent(search).putExtra(SearchManager.QUERY, "Kavir")).setup().get();
		idle();
		assertEquals(Arrays.asList("رستوران پ"), titles(mixedCase.findViewById(R.id.list_res)));
	}

	@Test
	public void theLogoOpensARandomPlaceOfTheTabAndItsLongPressTheAboutEntry() {
		MainActivity tabs = openTab(2);
		tabs.findViewById(R.id.dorem).performClick();
		Intent details = nextStarted(tabs);
		assertEquals(NodeActivity.class.getName(), details.getComponent().getClassName());
		// Tab 2 holds only the caf places, so the random pick can only be nid 21 or nid 22.
		assertTrue(Arrays.asList(21, 22).contains(details.getIntExtra("nid", -1)));

		tabs.findViewById(R.id.dorem).performLongClick();
		// The long press is expected to start nid 0, which no seeded place uses.
		assertEquals(0, nextStarted(tabs).getIntExtra("nid", -1));

		MainActivity parks = openTab(3);
		parks.findViewById(R.id.dorem).performClick();
		// No par place is seeded here, so cell 3 is empty and a click starts nothing.
		assertNull("a tab with no place opens none", nextStarted(parks));
	}

	/**
	 * The list is laid out first, then its long-click listener is called directly, with the row as
	 * both position and id. The method returns the application's latest popup, the quick-action
	 * bar.
	 */
	PopupWindow longPress(ListView list, int row) {
		title(list, row);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void quickActionsToggleTheFavouriteAndCall() throws Exception {
		MainActivity tabs = openTab(1);
		ListView res = tabs.findViewById(R.id.list_res);

		PopupWindow withoutTel = longPress(res, 1);
		ViewGroup items = (ViewGroup) withoutTel.getContentView();
		// Row 1 is nid 11, which has no tel, so the bar holds only the favourite toggle; tapping
		// it turns fav from 0 to 1.
		assertEquals("no phone, no call", 1, items.getChildCount());
		items.getChildAt(0).performClick();
		assertEquals(1, db().getNodeDao().queryForEq("nid", 11).get(0).getFav());

		ViewGroup removeAndCall = (ViewGroup) longPress(res, 0).getContentView();
		assertEquals(2, removeAndCall.getChildCount());
		removeAndCall.getChildAt(1).performClick();
		// Row 0 is nid 12; of its tel value 0211 - 0212, only the first number reaches the tel:
		// URI.
		assertEquals("tel:0211", nextStarted(tabs).getDataString());
		removeAndCall.getChildAt(0).performClick();
		// nid 12 was already a favourite, so the same first button now removes it.
		assertEquals(0, db().getNodeDao().queryForEq("nid", 12).get(0).getFav());

		tabs.getTabHost().setCurrentTab(0);
		// nid 11 and nid 21 are now the favourites, and cell 0 reflects this once it is shown
		// again.
		assertEquals(Arrays.asList("رستوران ب", "کافه الف"), titles(tabs.findViewById(R.id.list_fav)));
	}
}
