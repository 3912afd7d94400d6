/*
 * Records where each touch goes down and, on the matching lift, compares the two points to decide
 * on a swipe. The axis with the larger travel wins, and travel under MIN_DISTANCE on it is
 * ignored. The chosen direction is forwarded by casting the activity to MainActivity or
 * NodeActivity; any other activity gets nothing. Move events in between are not looked at, so only
 * the end points count.
 */
package com.torrolin.doremond.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.torrolin.doremond.MainActivity;
import com.torrolin.doremond.NodeActivity;

/**
 * Turns a swipe on a view into its activity's move: right to left goes to the next, left to
 * right to the previous; in the tabs up and down are handed on to gotoTop and gotoBot, in the
 * details down and up go back to the list.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

	/**
	 * Pixels in the view's coordinates; a travel of exactly 100 already counts as a swipe.
	 */
	static final int MIN_DISTANCE = 100;

	private final Activity activity;
	private float downX, downY;

	public ActivitySwipeDetector(Activity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			// Not consumed, so the view still takes its own clicks.
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_UP)
			return false;
		// The lift point is subtracted from the down point, so positive means the finger moved
		// left or up. Example: down at (300, 50), up at (150, 80) gives deltaX 150 and deltaY -30;
		// the move is horizontal, and 150 ≥ 100 calls next.
		float deltaX = downX - event.getX();
		float deltaY = downY - event.getY();
		// A tie goes to the horizontal axis.
		if (Math.abs(deltaX) >= Math.abs(deltaY)) {
			if (Math.abs(deltaX) < MIN_DISTANCE)
				return false;
			if (deltaX > 0)
				next();
			else
				previous();
		} else {
			if (Math.abs(deltaY) < MIN_DISTANCE)
				return false;
			if (deltaY > 0)
				up();
			else
				down();
		}
		// Consuming the lift keeps the view from also treating the gesture as a click.
		return true;
	}

	private void next() {
		if (activity instanceof MainActivity)
			((MainActivity) activity).gotoNext();
		else if (activity instanceof NodeActivity)
			((NodeActivity) activity).gotoNext();
	}

	private void previous() {
		if (activity instanceof MainActivity)
			((MainActivity) activity).gotoPrevious();
		else if (activity instanceof NodeActivity)
			((NodeActivity) activity).gotoPrevious();
	}

	private void up() {
		if (activity instanceof MainActivity)
			((MainActivity) activity).gotoTop();
		else if (activity instanceof NodeActivity)
			((NodeActivity) activity).gotoMain2();
	}

	private void down() {
		if (activity instanceof MainActivity)
			((MainActivity) activity).gotoBot();
		else if (activity instanceof NodeActivity)
			((NodeActivity) activity).gotoMain();
	}
}
