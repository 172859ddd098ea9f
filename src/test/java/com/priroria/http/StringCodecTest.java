/*
 * Round-trips text through StringCodec, with Chinese characters, spaces, punctuation, one letter
 * and the empty string.
 */
package com.priroria.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StringCodecTest {
	@Test
	public void decodeGivesBackWhatEncodeHid() {
		for (String text : new String[] { "donghu123", "p@ss word!", "密码12", "a", "" }) {
			String encoded = StringCodec.encode(text);
			// Each char becomes two: the 9 chars of donghu123 give 18, and the empty string stays
			// empty.
			assertEquals(2 * text.length(), encoded.length());
			assertEquals(text, StringCodec.decode(encoded));
		}
		assertNotEquals("donghu123", StringCodec.encode("donghu123"));
		// the part before a single "_" is kept as it is
		String encoded = StringCodec.encode("user_secret");
		assertEquals("user_", encoded.substring(0, 5));
		assertEquals("user_secret", StringCodec.decode(encoded));
	}
}
