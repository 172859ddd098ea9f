/*
 * Serves as both the SQLiteOpenHelper for one database and a prototype row model for one table.
 * Subclasses give column names and SQL types through transform, and both the create SQL and row
 * reading derive from that map, with the primary key column added separately. Each row read from a
 * cursor becomes a shallow clone of this object holding its own field map and row id.
 */
package com.priroria.a.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseModel extends SQLiteOpenHelper implements
		MapTransformer, Cloneable {
	private TableEntry entry;
	private long rowId;
	/**
	 * Column values by name. In a clone made from a cursor this is the same map object as
	 * entry.columnValues.
	 */
	private Map fields = new HashMap();
	/** 当前表表助手 */
	private TableHelper tableHelper = null;
	/** 表名 */
	private String tableName;
	private Context context;

	public BaseModel(Context context, String name, String tableName, int version) {
		super(context, name, null, version);
		this.tableName = tableName;
		this.context = context;
		// tableName must already be set here, because the TableHelper constructor reads
		// getTableName once.
		this.tableHelper = TableHelper.create(context, this);
	}

	private TableEntry readEntry(Cursor cursor) {
		TableEntry entry = new TableEntry(this);
		try {
			// Each call hands transform a fresh empty map and uses the returned map as column name
			// to type. Any exception stops the loop, and the partly filled entry is returned.
			Map map = transform(new HashMap());
			for (String column : (Set<String>) map.keySet()) {
				String type = (String) map.get(column);
				entry.putColumn(column, type, cursor);
			}
		} catch (Exception ex) {
		}
		return entry;
	}

	private BaseModel cloneFromCursor(Cursor cursor) {
		BaseModel newModel = (BaseModel) clone();
		try {
			newModel.entry = readEntry(cursor);
			// clone is shallow, so without this assignment the new row would write into the
			// prototype's field map.
			newModel.fields = newModel.entry.columnValues;
			try {
				newModel.rowId = cursor.getInt(cursor.getColumnIndex(getPrimaryKey()));
			} catch (Exception ex) {
			}
			// Stores the id under the primary key name, so getFieldString can return it like any
			// other column.
			newModel.fields.put(getPrimaryKey(), newModel.rowId);
		} catch (Exception ex) {
		}
		return newModel;
	}

	protected BaseModel fromCursor(Cursor cursor) {
		BaseModel newModel = cloneFromCursor(cursor);
		try {
			newModel.rowId = cursor.getInt(cursor.getColumnIndex(getPrimaryKey()));
		} catch (Exception ex) {
		}
		return newModel;
	}

	public final BaseModel setField(String key, Object value) {
		if (this.transform(new HashMap()).containsKey(key)) {
			this.fields.put(key, value);
		}
		return this;
	}

	public Map getFields() {
		return fields;
	}

	public String getPrimaryKey() {
		return "_id";
	}

	public String getFieldString(String key) {
		String value = "";
		try {
			value = this.fields.get(key).toString();
		} catch (Exception e) {
		}
		return value;
	}

	public TableHelper getTableHelper() {
		if (tableHelper == null) {
			tableHelper = TableHelper.create(context, this);
		}
		return this.tableHelper;
	}

	@Override
	public Object clone() {
		BaseModel o = null;
		try {
			o = (BaseModel) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public final String getTableName() {
		return tableName;
	}

	public final String buildCreateSql() {
		String sql = "create table " + tableName + " (" + getPrimaryKey()
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, ";
		String ps = "";
		// Example: table note with {title: TEXT} gives "create table note (_id INTEGER PRIMARY KEY
		// AUTOINCREMENT, title TEXT);", and the last comma is trimmed below. Column order follows
		// HashMap iteration.
		for (String field : (Set<String>) this.transform(new HashMap()).keySet()) {
			String fieldType = (String) this.transform(new HashMap()).get(field);
			ps += field + " " + fieldType + ",";
		}
		ps = ps.substring(0, ps.length() - 1);
		sql += ps;
		sql += ");";
		return sql;
	}

	public long getRowId() {
		return rowId;
	}

	/**
	 * Called when the database is created for the first time. This is where the
	 * creation of tables and the initial population of the tables should happen
	 * 
	 * @param db
	 *            The database.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		String sql = buildCreateSql();
		db.execSQL(sql);
	}

	@Override
	public final String toString() {
		String s = "[" + this.tableName + ":";
		s += this.fields.toString() + "]";
		return s;
	}
}
