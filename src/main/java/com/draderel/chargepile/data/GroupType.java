package com.draderel.chargepile.data;

/**
 * One station group type from the system setting "system.stubGroup.type" (a JSON list of
 * {id, name}).
 */
public class GroupType {
	private String id;
	private String name;

	public GroupType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
