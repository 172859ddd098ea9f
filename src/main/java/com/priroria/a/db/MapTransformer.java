/*
 * Contract through which a model returns its column-name to SQL-type map.
 */
package com.priroria.a.db;

import java.util.Map;

public interface MapTransformer {
	public abstract Map transform(Map map);
}
