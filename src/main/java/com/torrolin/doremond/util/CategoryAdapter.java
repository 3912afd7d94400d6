/*
 * Binds Category objects to the catrow layout for one level of the drill-down. Each row shows only
 * the filter that fnumber selects through Category.getFilter. Recycled rows are reused instead of
 * inflating new ones.
 */
package com.torrolin.doremond.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrolin.doremond.R;
import com.torrolin.model.Category;

import java.util.List;

/**
 * Drill-down rows, each showing its filter of the given level.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {

	/**
	 * Expected to be 1, 2 or 3; getFilter maps any other value to filter3.
	 */
	private final int fnumber;

	public CategoryAdapter(Context context, List<Category> categories, int fnumber) {
		super(context, R.layout.catrow, categories);
		this.fnumber = fnumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds catlbl, so only its text is replaced.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.catrow, parent, false);
		((TextView) row.findViewById(R.id.catlbl)).setText(getItem(position).getFilter(fnumber));
		return row;
	}
}
