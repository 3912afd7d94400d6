/*
 * Sets up every test with a local CityGuideSite serving JSON from temporary files, and points the
 * JVM's HTTP proxy properties at it so RemoteObjectHelper's requests reach it. The helpers start
 * activities through Robolectric, follow the intent one activity asks for, and seed the database
 * with raw SQL. They also idle the main looper so queued work finishes before assertions. After
 * each test the site stops, and the shared DatabaseHelper is closed and cleared.
 */
package com.torrolin.doremond;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.torrolin.data.DatabaseHelper;

import cityguide.CityGuideSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Runs each test with the site stand-in on this machine, reached through the JVM's proxy
 * properties, and with AsyncTasks run in place, so that their results are there after idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected CityGuideSite site;
	protected File places, images, store;

	@Before
	public void startSite() throws Exception {
		places = tmp.newFile("places.json");
		// An empty array, so a sync finds no places unless a test writes some.
		write(places, "[]");
		images = tmp.newFolder("images");
		store = tmp.newFolder("store");
		// "0" is the answer that update() treats as no update to announce.
		startSite("0");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected void startSite(String update) throws Exception {
		// Restarting replaces the running site so that a test can change the update answer midway;
		// the proxy port then follows the new site.
		if (site != null)
			site.stop();
		site = new CityGuideSite(0, update, places, images, store);
		// Only plain http requests honour these properties, which covers SITE and IMAGECACHE
		// because both are http addresses.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + site.port());
	}

	@After
	public void stopSite() {
		site.stop();
		// OpenHelperManager holds the helper in a static field that outlives Robolectric's
		// per-test application; clearing it makes the next db() build a new helper for the new
		// application.
		db().close();
		OpenHelperManager.setHelper(null);
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static DatabaseHelper db() {
		// Creates the shared helper on first use, which runs onCreate and so the dm script for
		// this test's database.
		return OpenHelperManager.getHelper(context(), DatabaseHelper.class);
	}

	/** Puts a place in the node table; each extra pair names a column and its value. */
	protected static void putNode(int nid, String type, String title, String... columns) throws Exception {
		// _id becomes "n" followed by nid, and term_food and term_feature become empty text.
		// Example: putNode(3, "caf", "x", "fav", "1") inserts n3 and then sets fav to 1 where nid
		// is 3.
		db().getNodeDao().executeRaw("INSERT INTO node (_id, nid, type, title, term_food, term_feature)"
				+ " VALUES (?, ?, ?, ?, '', '')", "n" + nid, "" + nid, type, title);
		for (int i = 0; i < columns.length; i += 2)
			db().getNodeDao().executeRaw("UPDATE node SET " + columns[i] + " = ? WHERE nid = ?", columns[i + 1], "" + nid);
	}

	protected static void setDownloadImg(int value) throws Exception {
		// Relies on the pref row with id 1 that the dm script creates.
		db().getPrefDao().executeRaw("UPDATE pref SET downloadImg = ? WHERE id = '1'", "" + value);
	}

	protected static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the home screen and lets its update check finish. */
	protected static FrontActivity start() {
		// setup drives the activity through create, start, resume and visible; idle then lets the
		// update check posted to the main looper finish.
		FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
		idle();
		return front;
	}

	/** Taps the home screen's grid cell and starts the tabs screen that it asks for. */
	protected static MainActivity openTab(int cell) {
		FrontActivity front = start();
		GridView grid = front.findViewById(R.id.MyGrid);
		// Grid children exist only after the layout that setup performed; the cell number serves
		// as both position and id.
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		// The tab screen is built from the intent that front asked for, so it sees extras such as
		// tab.
		MainActivity tabs = Robolectric.buildActivity(MainActivity.class, nextStarted(front)).setup().get();
		idle();
		return tabs;
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startNext(Activity from) throws Exception {
		Intent intent = nextStarted(from);
		// Assumes an explicit intent; without a component, getComponent returns null and this line
		// throws.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return next;
	}

	/** A swipe on the view from one point to another. */
	protected static void swipe(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		// Both events carry the same down time, so they form one gesture; with no move events in
		// between, only the two end points reach ActivitySwipeDetector.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	protected static Intent nextStarted(Activity activity) {
		// Consumes the intent it returns, so repeated calls don't give the same one again.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work on threads of the app's own. */
	protected static void waitFor(BooleanSupplier condition) throws Exception {
		// Tries for up to 10 seconds, sleeping 20 ms between tries and idling each time so posts
		// from other threads get run.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (condition.getAsBoolean())
				return;
		}
		throw new AssertionError("timed out");
	}
}
