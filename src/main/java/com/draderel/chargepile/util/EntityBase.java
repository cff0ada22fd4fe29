package com.draderel.chargepile.util;

/**
 * Base of the locally stored models: the id column the database helper (DbUtils, by reflection)
 * uses to find, save and delete a row.
 */
public class EntityBase {
	private int id;
}
