/*
 * Reads one cursor row into maps keyed by column name, picking the Cursor getter from the declared
 * SQL type string. BaseModel then adopts columnValues as a row's fields.
 */
package com.priroria.a.db;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class TableEntry {
	public Map columnTypes;
	public Map columnValues;
	public final BaseModel outer;

	public TableEntry(BaseModel table) {
		outer = table;
		columnTypes = new HashMap();
		columnValues = new HashMap();
	}

	/**
	 * Types match case-sensitively. "VARCHAR(20)" passes the length, ")" and prefix checks, while
	 * a bare "VARCHAR" or an unknown type records only its type and leaves no value.
	 */
	public final void putColumn(String column, String type, Cursor cursor) {
		this.columnTypes.put(column, type);
		if (type.equals("INTEGER")) {
			this.columnValues
					.put(column, cursor.getInt(cursor.getColumnIndex(column)));
		} else if (type.equals("TEXT")) {
			this.columnValues.put(column,
					cursor.getString(cursor.getColumnIndex(column)));
		} else if (type.length() > 7
				&& type.substring(type.length() - 1).equals(")")
				&& type.substring(0, 7).equals("VARCHAR")) {
			this.columnValues.put(column,
					cursor.getString(cursor.getColumnIndex(column)));
		} else if (type.equals("BLOB")) {
			this.columnValues.put(column,
					cursor.getBlob(cursor.getColumnIndex(column)));
		} else if (type.equals("BOOLEAN")) {
			// Boolean.valueOf yields true only for "true" in any case, which matches the
			// "true"/"false" text that TableHelper writes.
			this.columnValues.put(column, Boolean.valueOf(cursor
					.getString(cursor.getColumnIndex(column))));
		} else if (type.equals("BLOB")) {
			this.columnValues.put(column,
					BlobReader.read(cursor.getBlob(cursor.getColumnIndex(column))));
		}
	}

	@Override
	public String toString() {
		String s = "Field:" + this.columnTypes.toString();
		s += "  Values:" + this.columnValues.toString();
		return s;
	}
}
