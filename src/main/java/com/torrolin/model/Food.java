/*
 * Holds one food row for ORMLite, with the string _id as primary key and nid, price and title as
 * ordinary persisted columns exposed through getters and setters.
 */
package com.torrolin.model;

import com.j256.ormlite.field.DatabaseField;

public class Food {
	@DatabaseField(id = true)
	String _id;
	@DatabaseField
	int nid;
	@DatabaseField
	int price;
	@DatabaseField
	String title;

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
