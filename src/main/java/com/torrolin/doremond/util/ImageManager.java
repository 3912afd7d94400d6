/*
 * Keeps one static, process-wide map from image address to decoded Bitmap, plus a pool of two
 * daemon threads that fetch missing images. display answers from the map at once when it can.
 * Otherwise it shows the placeholder, fetches and decodes on the pool, stores the result, and
 * posts it back to the view. Callers must set the view's tag before calling, because the posted
 * step compares the tag with the tag argument.
 */
package com.torrolin.doremond.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torrolin.doremond.R;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the site's images in the background and keeps them in memory. A view shows the
 * placeholder until its image arrives, and takes it only while its tag still names that image.
 */
public class ImageManager {

	static final String IMAGECACHE = "http://www.cityguide.example/sites/default/files/imagecache/";
	/**
	 * Guarded by synchronizing on the map itself, since pool threads write to it while the UI
	 * thread reads; entries stay for the life of the process.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * The fixed size of two bounds parallel downloads, and further requests queue. Daemon threads
	 * don't keep the JVM alive.
	 */
	private static final ExecutorService loader = Executors.newFixedThreadPool(2, r -> {
		Thread t = new Thread(r, "ImageManager");
		t.setDaemon(true);
		return t;
	});

	public ImageManager(Context context) {
	}

	/**
	 * Shows the site's thumbnail of the named image file.
	 */
	public void displayImage(String name, Activity activity, ImageView view) {
		// The caller's tag is the bare name, while the cache key is the full thumbnail address.
		display(IMAGECACHE + "thumbnail/" + name, name, view);
	}

	static void display(final String url, final Object tag, final ImageView view) {
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(url);
		}
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(R.drawable.placeholder);
		// Two misses for the same address before either fetch finishes download the image twice,
		// and the later put replaces the earlier.
		loader.execute(() -> {
			final Bitmap bitmap = fetch(url);
			// A failed fetch leaves the placeholder and caches nothing, so the next display tries
			// again.
			if (bitmap == null)
				return;
			synchronized (cache) {
				cache.put(url, bitmap);
			}
			// post runs this on the view's UI thread, where setImageBitmap may be called.
			view.post(() -> {
				if (tag.equals(view.getTag()))
					view.setImageBitmap(bitmap);
			});
		});
	}

	private static Bitmap fetch(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
