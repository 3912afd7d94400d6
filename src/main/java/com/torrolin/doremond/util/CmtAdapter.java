/*
 * Binds Comment objects to the cmtrow layout, putting the commenter's name and the body into their
 * two text views. Recycled rows are reused, so each call overwrites both views.
 */
package com.torrolin.doremond.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrolin.doremond.R;
import com.torrolin.model.Comment;

import java.util.List;

/**
 * Comment rows. The adapter shows the given list itself, so pages added to it show after
 * notifyDataSetChanged.
 */
public class CmtAdapter extends ArrayAdapter<Comment> {

	public CmtAdapter(List<Comment> comments, Context context) {
		super(context, R.layout.cmtrow, comments);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.cmtrow, parent, false);
		// A null name or body shows as empty text, since TextView.setText treats null as an empty
		// string.
		Comment comment = getItem(position);
		((TextView) row.findViewById(R.id.cmt_name)).setText(comment.getName());
		((TextView) row.findViewById(R.id.cmt_body)).setText(comment.getBody());
		return row;
	}
}
