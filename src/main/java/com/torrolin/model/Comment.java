/*
 * A plain holder that Gson fills field by field from the site's comment JSON; it has only getters.
 */
package com.torrolin.model;

/**
 * A comment on a place, as the site gives it.
 */
public class Comment {
	int id;
	String name;
	String body;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBody() {
		return body;
	}
}
