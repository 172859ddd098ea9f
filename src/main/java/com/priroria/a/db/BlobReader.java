/*
 * Rebuilds one object from bytes with Java serialization; every exception while opening or reading
 * the stream is caught, so callers only ever get an object or null.
 */
package com.priroria.a.db;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * Turns a BLOB column back into the object that was serialized into it.
 */
class BlobReader {
	/**
	 * Returns null for an empty column or bytes that hold no serialized object.
	 */
	static Object read(byte[] blob) {
		Object value = null;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(blob));
			value = in.readObject();
			in.close();
		} catch (Exception ex) {
		}
		return value;
	}
}
