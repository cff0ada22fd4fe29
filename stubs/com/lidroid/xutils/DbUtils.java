// Replacement for xUtils (not served): stores entities in the app's SQLite database "xUtils.db", one
// table per entity class (its name with '.' as '_'). The columns are the String fields annotated with
// @Column (TEXT, under the annotation's name) and "id" (INTEGER PRIMARY KEY AUTOINCREMENT) for the
// entity's int field named id, which may be declared in a superclass. save inserts a row and sets that id; delete
// removes the entity's row by id; findFirst/findAll run a Selector. Values always go in as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every public call first runs createTableIfNotExist, which issues CREATE TABLE once per class and
 * remembers the class in tables. Writes run inside a transaction only after
 * configAllowTransaction(true), and configDebug(true) logs each SQL string. Reads rebuild entities
 * through the no-argument constructor, filling the id and the String columns from the cursor. Any
 * failure reaches the caller as DbException.
 */
public class DbUtils {
	private static final String TAG = "DbUtils";
	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();
	private boolean allowTransaction;
	private boolean debug;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public void save(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			ContentValues values = new ContentValues();
			for (Field f : columns(entity.getClass())) {
				// Only String fields are stored here: a @Column field of another type fails this
				// cast, so save throws DbException, whereas xUtils also converts numeric, boolean
				// and date columns.
				values.put(f.getAnnotation(Column.class).column(), (String) f.get(entity));
			}
			debugSql("INSERT INTO " + table(entity.getClass()) + " " + values);
			begin();
			long rowId;
			try {
				rowId = db.insertOrThrow(table(entity.getClass()), null, values);
				commit();
			} finally {
				end();
			}
			Field id = idField(entity.getClass());
			if (id != null) {
				id.set(entity, (int) rowId);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			Field id = idField(entity.getClass());
			if (id == null) {
				throw new DbException(new IllegalArgumentException("no id field in " + entity.getClass()));
			}
			String sql = "DELETE FROM " + table(entity.getClass()) + " WHERE \"id\" = ?";
			debugSql(sql);
			begin();
			try {
				db.execSQL(sql, new Object[] { String.valueOf(id.get(entity)) });
				commit();
			} finally {
				end();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<Object> list = query(selector, "1");
		return list.isEmpty() ? null : (T) list.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector, selector.getLimit());
	}

	private List<Object> query(Selector s, String limit) throws DbException {
		Class<?> type = s.getEntityType();
		try {
			createTableIfNotExist(type);
			debugSql("SELECT FROM " + table(type) + " WHERE " + s.getWhere() + " ORDER BY "
					+ s.getOrderBy() + " LIMIT " + limit);
			Cursor c = db.query(table(type), null, s.getWhere(), s.getArgs(), null, null,
					s.getOrderBy(), limit);
			List<Object> result = new ArrayList<Object>();
			try {
				Constructor<?> ctor = type.getDeclaredConstructor();
				ctor.setAccessible(true);
				Field id = idField(type);
				List<Field> cols = columns(type);
				while (c.moveToNext()) {
					Object e = ctor.newInstance();
					if (id != null) {
						id.set(e, c.getInt(c.getColumnIndex("id")));
					}
					for (Field f : cols) {
						f.set(e, c.getString(c.getColumnIndex(f.getAnnotation(Column.class).column())));
					}
					result.add(e);
				}
			} finally {
				c.close();
			}
			return result;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void createTableIfNotExist(Class<?> type) {
		if (tables.contains(type)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
				.append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : columns(type)) {
			sql.append(", \"").append(f.getAnnotation(Column.class).column()).append("\" TEXT");
		}
		sql.append(")");
		debugSql(sql.toString());
		db.execSQL(sql.toString());
		tables.add(type);
	}

	private static String table(Class<?> type) {
		return type.getName().replace('.', '_').replace('$', '_');
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getAnnotation(Column.class) != null && !Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals("id") && !Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		return null;
	}

	private void begin() {
		if (allowTransaction) {
			db.beginTransaction();
		}
	}

	private void commit() {
		if (allowTransaction) {
			db.setTransactionSuccessful();
		}
	}

	private void end() {
		if (allowTransaction) {
			db.endTransaction();
		}
	}

	private void debugSql(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}
