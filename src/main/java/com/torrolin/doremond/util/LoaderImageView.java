/*
 * An ImageView that, given an address, tags itself with it and hands it to ImageManager.display,
 * which caches under that same address.
 */
package com.torrolin.doremond.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that loads its picture from an address, showing the placeholder until then.
 */
public class LoaderImageView extends ImageView {

	public LoaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageDrawable(String url) {
		// The tag goes first so the loaded image's tag check matches this address.
		setTag(url);
		ImageManager.display(url, url, this);
	}
}
