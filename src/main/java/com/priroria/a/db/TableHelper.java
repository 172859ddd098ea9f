/*
 * Runs queries, inserts and deletes against the one table of a BaseModel, using that model as its
 * SQLiteOpenHelper. Every public database method opens a database, does one operation and closes
 * it in finally, so no connection stays open between calls. Each result row becomes a clone of the
 * model through BaseModel.fromCursor. Failures are logged or printed, and the caller gets 0, null
 * or the rows read before the failure.
 */
package com.priroria.a.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableHelper {
	private String tableName;
	private String primaryKey;
	private SQLiteOpenHelper openHelper;
	private BaseModel table;

	/**
	 * The table name and primary key are read once here and kept for every later call.
	 */
	TableHelper(Context context, BaseModel table) {
		this.openHelper = table;
		this.tableName = table.getTableName();
		this.primaryKey = table.getPrimaryKey();
		this.table = table;
	}

	private Cursor query(SQLiteDatabase db, boolean distinct, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return db.query(distinct, this.tableName, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
	}

	private Cursor queryAll(SQLiteDatabase db, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return db.query(this.tableName, columns, selection, selectionArgs,
				groupBy, having, orderBy);
	}

	public static TableHelper create(Context context, BaseModel table) {
		return TableFactory.create(context, table);
	}

	private BaseModel readItem(Cursor cursor) {
		return this.table.fromCursor(cursor);
	}

	/**
	 * A null whereClause deletes every row. Returns the number of rows removed, or 0 when the
	 * delete throws.
	 */
	public final int delete(String whereClause, String[] whereArgs) {
		int result = 0;
		SQLiteDatabase db = openHelper.getWritableDatabase();
		try {
			result = db.delete(this.tableName, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * Returns the new row id, -1 when SQLiteDatabase.insert reports an error, or 0 for null values
	 * or a thrown exception. The outer catch covers a failure to open the database.
	 */
	public final long insert(ContentValues values) {
		long result = 0;
		if (values != null) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				try {
					result = db.insert(this.tableName,
							null, values);
				} catch (Exception e) {
					Log.i(getClass().getName(), "Add:数据库未连接");
					e.printStackTrace();
				} finally {
					db.close();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * The primary key is left out, so AUTOINCREMENT assigns the id. The model's own rowId is not
	 * updated.
	 */
	public long insertItem(BaseModel table) {
		return insert(toContentValues(table.getFields()));
	}

	/**
	 * Every value is stored as its toString, so each value must be non-null. For example, an
	 * Integer 5 is sent as "5", and SQLite's column affinity stores it back as an integer in an
	 * INTEGER column.
	 */
	protected final ContentValues toContentValues(Map map) {
		ContentValues cv = new ContentValues();
		for (String key : (Set<String>) map.keySet()) {
			if (key != this.table.getPrimaryKey()) {
				cv.put(key, map.get(key).toString());
			}
		}
		return cv;
	}

	/**
	 * where is a raw selection with no arguments. Returns the first matching row, or null.
	 */
	public BaseModel findBy(String where) {
		return queryItem(false, null, where, null, null, null, null, null);
	}

	public final BaseModel queryItem(boolean distinct, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		BaseModel result = null;
		try {
			Cursor cursor = query(db, distinct, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
			// A fresh cursor sits before the first row, so one moveToNext reads only the first
			// result.
			if (cursor.moveToNext()) {
				result = readItem(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			Log.i(getClass().getName(), "getItem:数据库未连接");
			e.printStackTrace();
		} finally {
			db.close();
		}
		return result;
	}

	public List findAll() {
		return queryList(false, null, null, null, null, null, null, null);
	}

	public int deleteAll() {
		int r = 0;
		try {
			r = delete(null, null);
		} catch (Exception e) {
		}
		return r;
	}

	public final List queryList(boolean distinct, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List list = new ArrayList();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		try {
			Cursor cursor = query(db, distinct, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
			// Each row becomes its own model clone, in the order the query returns them.
			while (cursor.moveToNext()) {
				list.add(readItem(cursor));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	@Override
	public String toString() {
		long version = 0;
		long max = 0;
		long pageSize = 0;
		String path = "";
		SQLiteDatabase db = openHelper.getReadableDatabase();
		int count = 0;
		try {
			version = db.getVersion();
			max = db.getMaximumSize();
			pageSize = db.getPageSize();
			path = db.getPath();
			Cursor cursor = queryAll(db, null, null, null, null, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			Log.i(getClass().getName(), "getVersion:数据库未连接");
			e.printStackTrace();
		} finally {
			db.close();
		}
		String s = "[{";
		s += "DatabaseName=";
		String[] paths = { path };
		try {
			paths = path.split("/");
		} catch (Exception ex) {
		}
		// Keeps only the file name: "/data/.../databases/notes.db" gives "notes.db".
		s += paths[paths.length - 1] + ",";
		s += "Version=" + version + ",";
		s += " TableName=" + this.tableName + ",";
		s += "PRIMARY KEY=" + this.primaryKey + ",";
		s += "MaximumSize=" + max + ",";
		s += "PageSize=" + pageSize + ",";
		s += "Count=" + count + ",";
		// FieldCount counts the columns from transform, which do not include the primary key
		// unless transform lists it.
		s += "FieldCount=" + this.table.transform(new HashMap()).size();
		s += "}]";
		return s;
	}
}
