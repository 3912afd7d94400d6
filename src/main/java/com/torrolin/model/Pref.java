/*
 * Keeps settings in an ORMLite-mapped row keyed by the string id, with two integer columns,
 * downloadImg and latestnode, read and written through plain getters and setters.
 */
package com.torrolin.model;

import com.j256.ormlite.field.DatabaseField;

public class Pref {
	@DatabaseField(id = true)
	String id;
	@DatabaseField
	int downloadImg;

	public int getLatestnode() {
		return latestnode;
	}

	public void setLatestnode(int latestnode) {
		this.latestnode = latestnode;
	}

	@DatabaseField
	int latestnode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getDownloadImg() {
		return downloadImg;
	}

	public void setDownloadImg(int downloadImg) {
		this.downloadImg = downloadImg;
	}
}
