/*
 * An ORMLite-mapped row of the category table, keyed by a string _id. The drill-down screens read
 * its filter levels by number through getFilter, and setFilter writes the same fields, so the
 * numbered and the named accessors share filter1 to filter3.
 */
package com.torrolin.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the drill-down: a type and its three filter levels.
 */
@DatabaseTable(tableName = "category")
public class Category {
	/**
	 * The key is text, so rows are identified by strings such as the tests' c0.
	 */
	@DatabaseField(id = true)
	String _id;
	@DatabaseField
	String type;
	@DatabaseField
	String filter1;
	@DatabaseField
	String filter2;
	@DatabaseField
	String filter3;

	public void set_id(String _id) {
		this._id = _id;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * level 1, 2 or 3 names filter1, filter2 or filter3.
	 */
	public void setFilter(int level, String filter) {
		// A level other than 1, 2 or 3 changes nothing here, while getFilter maps such a level to
		// filter3.
		if (level == 1)
			filter1 = filter;
		else if (level == 2)
			filter2 = filter;
		else if (level == 3)
			filter3 = filter;
	}

	public String getFilter(int level) {
		return level == 1 ? filter1 : level == 2 ? filter2 : filter3;
	}

	public String getFilter1() {
		return filter1;
	}

	public void setFilter1(String filter1) {
		this.filter1 = filter1;
	}

	public String getFilter2() {
		return filter2;
	}

	public void setFilter2(String filter2) {
		this.filter2 = filter2;
	}

	public String getFilter3() {
		return filter3;
	}

	public void setFilter3(String filter3) {
		this.filter3 = filter3;
	}
}
