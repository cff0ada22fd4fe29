// Replacement for xUtils (not served): a query over one entity class for DbUtils.findFirst/findAll.
// Column names and operators come from the caller's code; the values are bound as SQL parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	final Class<?> entityType;
	String where;
	final List<String> args = new ArrayList<String>();
	String orderBy;
	int limit = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where = "\"" + column + "\" " + op + " ?";
		args.clear();
		args.add(String.valueOf(value));
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = "\"" + column + "\"" + (desc ? " DESC" : " ASC");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getWhere() {
		return where;
	}

	public String[] getArgs() {
		return args.isEmpty() ? null : args.toArray(new String[args.size()]);
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getLimit() {
		return limit < 0 ? null : String.valueOf(limit);
	}
}
