/*
 * Robolectric tests of the place details screen, opened by tapping a row of a tab's list. The
 * tests check the shown text, the call and site links, favourites, the gallery, swipes to
 * neighbouring places, the comment drawer and the food table. The fixture gives nid 11 every
 * field, plus foods, images and 25 comments, so most checks open row 0 of cell 1 and compare it
 * with the bare nid 12 at row 1. Comments are seeded into comments.json in store, and posted ones
 * are read back from the same file.
 */
package com.torrolin.doremond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torrolin.doremond.util.LoaderImageView;
import com.torrolin.model.Comment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class NodeActivityTest extends AppTestBase {

	/**
	 * nid 12 carries no extra fields and nid 13 only a term, while nid 31, of type par, fills cell
	 * 3. Sorted by title, cell 1's rows are nid 11, 12, 13, so row and nid follow the same order.
	 */
	@Before
	public void putPlaces() throws Exception {
		putNode(11, "res", "الف", "body", "متن", "term", "ایرانی", "tel", "0211 - 0212", "addr", "خیابان",
				"term_food", "کباب", "term_price", "ارزان", "term_ftype", "سنتی", "img1", "one.png", "img2", "two.png");
		putNode(12, "res", "ب");
		putNode(13, "res", "پ", "term", "فرنگی");
		putNode(31, "par", "پارک", "term", "شهری");
		// Three foods for nid 11, priced 1000, 2000 and 3000 in insertion order.
		for (int i = 1; i <= 3; i++)
			db().getFoodDao().executeRaw("INSERT INTO food (_id, nid, price, title) VALUES (?, ?, ?, ?)",
					"f" + i, "11", "" + (i * 1000), "غذا " + i);
		StringBuilder comments = new StringBuilder("[");
		for (int id = 1; id <= 25; id++)
			comments.append(id == 1 ? "" : ",").append("{\"id\": " + id + ", \"nid\": 11, \"name\": \"n" + id
					+ "\", \"body\": \"b" + id + "\"}");
		write(new File(store, "comments.json"), comments + "]");
		for (String image : new String[] { "one.png", "two.png" })
			Files.copy(new File("stubs/site/example/images/" + image).toPath(), new File(images, image).toPath());
	}

	/** Opens the details of a row of the type's tab, as a tap on the row does. */
	NodeActivity details(int cell, int row) throws Exception {
		MainActivity tabs = openTab(cell);
		// Only cells 1 and 3 are mapped; any cell other than 1 looks up list_par.
		ListView list = tabs.findViewById(cell == 1 ? R.id.list_res : R.id.list_par);
		// A null view is passed, and the listener receives the row as both position and id.
		list.performItemClick(null, row, row);
		return startNext(tabs);
	}

	static String text(NodeActivity node, int id) {
		return ((TextView) node.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowThePlaceAndCallOpenTheSiteAndSaveTheFavourite() throws Exception {
		NodeActivity node = details(1, 0);
		assertEquals("الف", text(node, R.id.label));
		// The food line comes from term_food; nid 11 has no term_feature, so the feature line is
		// empty.
		assertEquals(" غذا : کباب", text(node, R.id.food));
		assertEquals("", text(node, R.id.feature));
		assertEquals("term line hidden for res", View.GONE, node.findViewById(R.id.term_line).getVisibility());
		assertEquals(View.VISIBLE, node.findViewById(R.id.telText).getVisibility());

		node.findViewById(R.id.telText).performClick();
		// Only the first of the two numbers in tel is called.
		assertEquals("tel:0211", nextStarted(node).getDataString());
		node.findViewById(R.id.webText).performClick();
		// The site link is built from the place's title and nid.
		assertEquals("http://www.cityguide.example/restaurant/الف/11", nextStarted(node).getDataString());

		node.findViewById(R.id.addfavText).performClick();
		assertEquals("الف به علاقه مندی اضافه گردید ", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, node.findViewById(R.id.rmfavText).getVisibility());
		assertEquals(1, db().getNodeDao().queryForEq("nid", 11).get(0).getFav());
		assertTrue(MainActivity.nodes_fav.contains(node.node));
		node.findViewById(R.id.rmfavText).performClick();
		assertEquals(0, db().getNodeDao().queryForEq("nid", 11).get(0).getFav());

		// A par place has a term but no tel, so the term line shows and the call line does not.
		NodeActivity park = details(3, 0);
		assertEquals(View.VISIBLE, park.findViewById(R.id.term_line).getVisibility());
		assertEquals("no phone, no call", View.GONE, park.findViewById(R.id.telText).getVisibility());
	}

	@Test
	public void withImagesOnTheGalleryShowsTheSitesImagesAndATapTheBigOne() throws Exception {
		// With the image setting still off, the gallery stays hidden even though nid 11 has
		// images.
		assertEquals(View.GONE, details(1, 0).findViewById(R.id.gallery).getVisibility());

		setDownloadImg(1);
		NodeActivity node = details(1, 0);
		Gallery gallery = node.findViewById(R.id.gallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// There are two items: img1 and img2 are set, and counting stops at the blank img3.
		assertEquals(2, gallery.getAdapter().getCount());
		ImageView thumb = gallery.getChildAt(0).findViewById(R.id.thumbimg);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 160);

		gallery.performItemClick(gallery.getChildAt(1), 1, 1);
		LoaderImageView big = ShadowDialog.getLatestDialog().findViewById(R.id.actualsize);
		assertEquals("http://www.cityguide.example/sites/default/files/imagecache/node_tv/two.png", big.getTag());
		waitFor(() -> big.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth() == 160);
	}

	@Test
	public void swipesGoToTheNextOrPreviousPlaceOfTheList() throws Exception {
		// Row 1 is nid 12. A leftward swipe opens the next row, nid 13 at position 2, and finishes
		// this screen.
		NodeActivity node = details(1, 1);
		swipe(node.findViewById(R.id.nodelay), 400, 100, 50, 100);
		Intent next = nextStarted(node);
		assertEquals(13, next.getIntExtra("nid", -1));
		assertEquals(2, next.getIntExtra("position", -1));
		assertTrue(node.isFinishing());

		NodeActivity again = details(1, 1);
		swipe(again.findViewById(R.id.nodelay), 50, 100, 400, 100);
		// A rightward swipe from position 1 opens the previous row, nid 11.
		assertEquals(11, nextStarted(again).getIntExtra("nid", -1));

		NodeActivity last = details(1, 2);
		swipe(last.findViewById(R.id.nodelay), 400, 100, 50, 100);
		// Position 2 is the last row, so nothing is started.
		assertEquals("no place after the last", null, nextStarted(last));

		last.findViewById(R.id.dorem).performLongClick();
		int random = nextStarted(last).getIntExtra("nid", -1);
		// The random pick comes from the same list, so it can only be nid 11, 12 or 13.
		assertTrue(random >= 11 && random <= 13);

		NodeActivity down = details(1, 0);
		swipe(down.findViewById(R.id.nodelay), 100, 100, 100, 300);
		// This is a downward move of 200 pixels with no sideways part.
		assertTrue("a swipe down goes back to the list", down.isFinishing());
	}

	ListView openComments(NodeActivity node) {
		SlidingDrawer drawer = node.findViewById(R.id.drawer);
		drawer.findViewById(R.id.handle).performClick();
		// Two seconds of main-looper time let the drawer's open animation end before isOpened is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(drawer.isOpened());
		return node.findViewById(R.id.list_comment);
	}

	static String name(ListView list, int position) {
		return ((Comment) list.getItemAtPosition(position)).getName();
	}

	@Test
	public void theDrawerLoadsCommentsPageByPageAndTheDialogPostsOne() throws Exception {
		NodeActivity node = details(1, 0);
		ListView list = openComments(node);
		// Page 1 arrives sorted with the highest id first, so id 25 leads.
		assertEquals("newest first", "n25", name(list, 0));
		list.setSelection(list.getCount() - 1);
		MainActivityTest.row(list, 0);
		// Selecting the last row asks for the next page. The list is then laid out and tapped with
		// a zero-length move before that page has come in.
		swipe(list, 20, 20, 20, 20); // a tap on a comment while the next page is on its way
		// Each round scrolls to the end and gives a second for a page to arrive. Reaching 25 takes
		// two more pages, so five rounds leave room.
		for (int i = 0; i < 5 && list.getCount() < 25; i++) {
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(25, list.getCount());
		assertEquals("n1", name(list, 24));
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Scrolling past id 1 asks for page 4, which is empty.
		assertTrue("an empty page stops the loading", node.nomorecmz);

		node.findViewById(R.id.addCmt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ename)).setText("من");
		((EditText) dialog.findViewById(R.id.ebody)).setText("عالی بود");
		dialog.findViewById(R.id.postCmt).performClick();
		idle();
		assertTrue(read(new File(store, "comments.json")).contains("عالی بود"));

		ListView fresh = openComments(details(1, 0));
		// The new comment gets id 26, one above the highest stored id, so it leads the first page
		// of a freshly opened screen.
		assertEquals("من", name(fresh, 0));
	}

	@Test
	public void theFoodButtonShowsOnlyWithFoodRowsAndListsThem() throws Exception {
		// nid 12 has no food rows, so the button is hidden.
		assertEquals(View.GONE, details(1, 1).findViewById(R.id.FoodText).getVisibility());

		NodeActivity node = details(1, 0);
		node.findViewById(R.id.FoodText).performClick();
		FoodActivity food = startNext(node);
		TableLayout table = food.findViewById(R.id.TBL);
		// There is one row per food in insertion order and no header row, so child 1 is the 2000
		// food.
		assertEquals(3, table.getChildCount());
		TableRow row = (TableRow) table.getChildAt(1);
		assertEquals("2000", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals("غذا 2", ((TextView) row.getChildAt(1)).getText().toString());
		idle();
		int[] at = new int[2];
		row.getChildAt(0).getLocationOnScreen(at);
		// After idling, the laid-out price cell must start at x 0 or more, so the table is not
		// pushed past the left edge.
		assertTrue("the price starts inside the screen", at[0] >= 0);
	}
}
