/*
 * Checks the home screen against the local site. The grid and buttons must start the right
 * screens, and the update answer must control a notification. The sync button must store places
 * and move the pref row's latestnode, and failures must leave the database unchanged. The
 * suggestion dialog must post to the site's store file. Each test restarts FrontActivity through
 * start(), which reruns the update check, and reads results from the database, the notification
 * manager, toasts or the site's files.
 */
package com.torrolin.doremond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrolin.model.Node;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class FrontActivityTest extends AppTestBase {

	@Test
	public void homeShowsTheTypesAndOpensTheirTabsAndAbout() {
		FrontActivity front = start();
		GridView grid = front.findViewById(R.id.MyGrid);
		assertEquals(19, grid.getAdapter().getCount());
		TextView second = grid.getChildAt(1).findViewById(R.id.grid_item_text);
		assertEquals("رستوران", second.getText().toString());

		// Position 2 goes into the intent's tab extra unchanged.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent tabs = shadowOf(front).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(2, tabs.getIntExtra("tab", -1));

		front.findViewById(R.id.dorem).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
		// clickMenuItem takes the item id, so id 2 is the settings entry.
		shadowOf(front).clickMenuItem(2);
		assertEquals(PrefActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
	}

	NotificationManager notifications() {
		return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void anUpdateLinkIsAnnouncedUnlessTheMarketIsInstalled() throws Exception {
		start();
		// update() answered "0", so nothing is posted.
		assertEquals("0 posts none", 0, shadowOf(notifications()).size());

		// The restarted site answers with a link, so the next start's check posts notification
		// 101, whose content intent views that link.
		startSite("http://www.cityguide.example/plazza.apk");
		start();
		Notification notice = shadowOf(notifications()).getNotification(101);
		Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, opens.getAction());
		assertEquals("http://www.cityguide.example/plazza.apk", opens.getDataString());

		notifications().cancelAll();
		PackageInfo market = new PackageInfo();
		market.packageName = "com.torrolin.plazza";
		market.applicationInfo = new android.content.pm.ApplicationInfo();
		market.applicationInfo.packageName = market.packageName;
		// Once a package with this name is installed, the next check posts nothing, even though
		// the site still answers with the link.
		shadowOf(context().getPackageManager()).installPackage(market);
		start();
		assertEquals(0, shadowOf(notifications()).size());
	}

	static String place(int nid, String type, String title) {
		// Only nid, type and title are given; the other Node fields keep Gson's defaults.
		return "{\"nid\": " + nid + ", \"type\": \"" + type + "\", \"title\": \"" + title + "\"}";
	}

	@Test
	public void syncStoresNewerPlacesAndMovesLatestnode() throws Exception {
		// The places are out of nid order, so the last element and the largest nid differ.
		write(places, "[" + place(1, "res", "A") + "," + place(3, "res", "C") + "," + place(2, "caf", "B") + "]");
		FrontActivity front = start();
		front.findViewById(R.id.btnupdate).performClick();
		idle();
		assertEquals(3, db().getNodeDao().countOf());
		// The stored value is 2, the nid of the last place received, not the largest, 3.
		assertEquals("the last place's nid", 2, db().getPrefDao().queryForAll().get(0).getLatestnode());

		// Place 3 comes back with a new title and must replace its row rather than add one. Place
		// 4 is new, so the count goes from 3 to 4, and latestnode becomes 4, the nid of the last
		// element.
		write(places, "[" + place(1, "res", "A") + "," + place(3, "res", "C2") + "," + place(2, "caf", "B") + ","
				+ place(4, "par", "D") + "]");
		start().findViewById(R.id.btnupdate).performClick();
		idle();
		assertEquals(4, db().getNodeDao().countOf());
		List<Node> updated = db().getNodeDao().queryForEq("nid", 3);
		assertEquals(1, updated.size());
		assertEquals("C2", updated.get(0).getTitle());
		assertEquals(4, db().getPrefDao().queryForAll().get(0).getLatestnode());
	}

	@Test
	public void syncWithoutANetworkSaysSo() throws Exception {
		write(places, "[" + place(1, "res", "A") + "]");
		FrontActivity front = start();
		ConnectivityManager connectivity = (ConnectivityManager) front.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline, so the sync only shows the toast and stores
		// nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		front.findViewById(R.id.btnupdate).performClick();
		idle();
		assertEquals("به اینترنت متصل نمی باشید", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db().getNodeDao().countOf());
	}

	@Test
	public void anUnreachableSiteAnnouncesNothingAndStoresNothing() throws Exception {
		// With the site down every request throws, which RemoteObjectHelper turns into "0" and an
		// empty list.
		site.stop();
		FrontActivity front = start();
		assertEquals(0, shadowOf(notifications()).size());
		front.findViewById(R.id.btnupdate).performClick();
		idle();
		assertEquals(0, db().getNodeDao().countOf());
		// latestnode stays at 0 because no place arrived.
		assertEquals(0, db().getPrefDao().queryForAll().get(0).getLatestnode());
		// The progress dialog must close even when the sync received nothing.
		assertFalse("the progress is dismissed", front.progressDialog.isShowing());
	}

	Dialog suggestDialog(FrontActivity front) {
		front.findViewById(R.id.btnnew).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aSuggestedPlaceReachesTheSiteAndCancelSendsNothing() throws Exception {
		FrontActivity front = start();
		Dialog dialog = suggestDialog(front);
		((EditText) dialog.findViewById(R.id.ename)).setText("نام");
		((EditText) dialog.findViewById(R.id.eaddr)).setText("آدرس");
		((EditText) dialog.findViewById(R.id.etel)).setText("0210");
		((EditText) dialog.findViewById(R.id.einfo)).setText("توضیح");
		dialog.findViewById(R.id.postCmt).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// The store file that the site writes, read as a JSON array with one object per
		// suggestion.
		JsonArray sent = JsonParser.parseString(read(new java.io.File(store, "suggestions.json"))).getAsJsonArray();
		assertEquals(1, sent.size());
		JsonObject suggestion = sent.get(0).getAsJsonObject();
		assertEquals("نام", suggestion.get("name").getAsString());
		assertEquals("0210", suggestion.get("tel").getAsString());
		assertEquals("آدرس", suggestion.get("addr").getAsString());
		assertEquals("توضیح", suggestion.get("info").getAsString());

		Dialog second = suggestDialog(front);
		((EditText) second.findViewById(R.id.ename)).setText("دیگر");
		second.findViewById(R.id.cancel).performClick();
		idle();
		assertFalse(second.isShowing());
		// Still one entry, because cancel closes the dialog without posting.
		assertEquals(1, JsonParser.parseString(read(new java.io.File(store, "suggestions.json"))).getAsJsonArray().size());
	}
}
