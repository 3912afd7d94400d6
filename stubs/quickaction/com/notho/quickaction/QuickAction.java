/*
 * Stand-in for the outside QuickAction library, which no package registry serves: a popup over
 * the view it is shown at, with one button a action item; a tap closes it and tells the listener
 * the item's position and action id.
 */
package com.notho.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;

	public QuickAction(Context context) {
		this.context = context;
	}

	public void addActionItem(ActionItem item) {
		items.add(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(Color.DKGRAY);
		final PopupWindow popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		for (int i = 0; i < items.size(); i++) {
			final int pos = i;
			final ActionItem item = items.get(i);
			TextView button = new TextView(context);
			button.setText(item.getTitle());
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER);
			button.setPadding(16, 8, 16, 8);
			button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popup.dismiss();
					if (listener != null)
						listener.onItemClick(QuickAction.this, pos, item.getActionId());
				}
			});
			bar.addView(button);
		}
		popup.showAsDropDown(anchor);
	}
}
