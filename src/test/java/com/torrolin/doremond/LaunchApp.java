/*
 * Builds the activity named by the package's launch intent, runs it through setup with AsyncTasks
 * run inline, and drains the main looper. It then draws the window's decor view into a bitmap,
 * saves it as a PNG, and prints which activity started and how many notifications were posted. No
 * site or proxy is set up, so requests go to the real addresses, and RemoteObjectHelper turns any
 * failure into its empty answers.
 */
package com.torrolin.doremond;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: launches the app as Android does, from its launcher intent, lets its
 * background work finish and writes the screen to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// Set before the activity is built, so its startup tasks run inline and their results are
		// queued for the idle below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the launch component is not an Activity.
		Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// Native graphics mode makes draw produce real pixels; the size is the decor view's size
		// after setup laid it out.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// A relative path, resolved against the working directory; the target folder must already
		// exist, or the stream throws.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("started " + start.getSimpleName() + "; notifications posted: "
				+ shadowOf(notifications).getAllNotifications().size() + "; screen: " + file.getAbsolutePath());
	}
}
