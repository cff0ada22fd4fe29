package com.draderel.chargepile.util;

/**
 * Base of the locally stored models: the id column the database helper uses to find, save and
 * delete a row.
 */
public class EntityBase {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
