/*
 * Binds Node objects to a caller-chosen row layout, filling the title and address views. When
 * withImg is set, it also starts a thumbnail load of the node's img1 through ImageManager. Rows
 * are recycled, so every view used is overwritten on each call. The image view's tag lets a late
 * download skip a row that now shows another place.
 */
package com.torrolin.doremond.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolin.doremond.R;
import com.torrolin.model.Node;

import java.util.List;

/**
 * Rows of places: title and address, and with images on the place's first image from the site.
 */
public class NodeAdapter extends ArrayAdapter<Node> {

	private final Activity activity;
	private final boolean withImg;
	private final int rowResId;
	private final ImageManager imageManager;

	/**
	 * rowResId must hold t_name and addr_line, and also img when withImg is true; withImg is
	 * unboxed here, so a null Boolean throws.
	 */
	public NodeAdapter(List<Node> nodes, Activity activity, Boolean withImg, int rowResId) {
		super(activity, rowResId, nodes);
		this.activity = activity;
		this.withImg = withImg;
		this.rowResId = rowResId;
		imageManager = new ImageManager(activity.getApplicationContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(rowResId, parent, false);
		Node node = getItem(position);
		((TextView) row.findViewById(R.id.t_name)).setText(node.getTitle());
		((TextView) row.findViewById(R.id.addr_line)).setText(node.getAddr());
		if (withImg) {
			ImageView img = (ImageView) row.findViewById(R.id.img);
			// Tagging before displayImage means ImageManager's later check matches only while this
			// row still shows this node.
			img.setTag(node.getImg1());
			imageManager.displayImage(node.getImg1(), activity, img);
		}
		return row;
	}
}
