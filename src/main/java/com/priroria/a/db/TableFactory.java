/*
 * Builds the TableHelper for a model. TableHelper.create routes through here.
 */
package com.priroria.a.db;

import android.content.Context;

class TableFactory {
	public final static TableHelper create(Context context, BaseModel table) {
		return new TableHelper(context, table);
	}
}
