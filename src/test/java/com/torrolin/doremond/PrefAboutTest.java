/*
 * Robolectric tests of the settings and about screens, both reached from FrontActivity. The image
 * switch is checked against the stored Pref row and against the row layout of a res list opened
 * afterwards. The about links are checked against the intents they start.
 */
package com.torrolin.doremond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class PrefAboutTest extends AppTestBase {

	/**
	 * This reads only the first Pref row, so it relies on the table holding one.
	 */
	static int downloadImg() throws Exception {
		return db().getPrefDao().queryForAll().get(0).getDownloadImg();
	}

	@Test
	public void settingsShowAndSaveTheImageSwitchAndTheListsFollowIt() throws Exception {
		putNode(11, "res", "الف", "img1", "one.png");
		putNode(12, "res", "ب");
		FrontActivity front = start();
		shadowOf(front).clickMenuItem(2);
		PrefActivity pref = startNext(front);
		CheckedTextView images = pref.findViewById(R.id.downloadImg);
		assertFalse(images.isChecked());
		images.performClick();
		assertTrue(images.isChecked());
		// A click both flips the checkbox and stores 1 at once.
		assertEquals(1, downloadImg());

		MainActivity tabs = openTab(1);
		ListView res = tabs.findViewById(R.id.list_res);
		// With images on, a newly opened list builds rows that contain an img view.
		assertNotNull("rows with image", MainActivityTest.row(res, 0).findViewById(R.id.img));

		shadowOf((Activity) tabs).clickMenuItem(2);
		PrefActivity again = startNext(tabs);
		CheckedTextView stored = again.findViewById(R.id.downloadImg);
		assertTrue(stored.isChecked());
		stored.performClick();
		assertEquals(0, downloadImg());
		// With the setting off again, a freshly opened list builds rows without the img view.
		assertNull("rows without image", MainActivityTest.row(openTab(1).findViewById(R.id.list_res), 0).findViewById(R.id.img));
	}

	@Test
	public void aboutShowsItsVersionAndItsLinksOpenTheBrowser() throws Exception {
		FrontActivity front = start();
		front.findViewById(R.id.dorem).performClick();
		AboutActivity about = startNext(front);
		// The about text must end with the version.
		assertTrue(((TextView) about.findViewById(R.id.text)).getText().toString().endsWith("1.8"));

		about.findViewById(R.id.gotosite).performClick();
		Intent site = nextStarted(about);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.sampleapp.example/", site.getDataString());
		about.findViewById(R.id.fb).performClick();
		assertEquals("http://www.facebook.com/sampleapp", nextStarted(about).getDataString());
		// The text link and the button open the same page.
		about.findViewById(R.id.btnFb).performClick();
		assertEquals("http://www.facebook.com/sampleapp", nextStarted(about).getDataString());
	}
}
