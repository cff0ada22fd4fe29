/*
 * A database entity, mapped through xUtils column annotations, that holds a history name and a
 * time as plain strings with a getter and setter for each.
 */
package com.draderel.chargepile.util;

import com.lidroid.xutils.db.annotation.Column;

public class HistroyModel extends EntityBase{
	@Column(column = "StrHistrName")
	private String StrHistrName;
	
	@Column(column = "time")
	private String time;
	
	public HistroyModel() {
	}

	public void setStrHistrName(String StrHistrName) {
		this.StrHistrName = StrHistrName;
	}

	public String getStrHistrName() {
		return StrHistrName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
