/*
 * Stand-in for the outside QuickAction library, which no package registry serves: one action of
 * a quick-action popup, with its id, title and icon.
 */
package com.notho.quickaction;

import android.graphics.drawable.Drawable;

public class ActionItem {
	private final int actionId;
	private final String title;
	private final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
