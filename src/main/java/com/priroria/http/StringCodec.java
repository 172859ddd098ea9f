/*
 * Scrambles a string by interleaving its characters with hex digits taken from its MD5. decode
 * reverses this by keeping every other character and reassembling the two halves. A single
 * underscore splits off a prefix that is kept as is. The md5 helper supplies the hex text.
 */
package com.priroria.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringCodec {

	// Takes characters alternately from the end and the start of the text,
	// each followed by a random hex digit of the text's MD5.
	public static String encode(String text) {
		String start = "";
		String encode_text = "";
		int rd = 0;
		String md5_str = md5(text);
		// A prefix is kept only when the split gives exactly two parts. Text with no underscore,
		// or with several, is encoded whole.
		String[] arr = text.split("_");
		if (arr.length == 2) {
			start = arr[0] + "_";
			text = arr[1];
		}
		int len = text.length();
		for (int i = 0; i < len; i++) {
			// With a 32-character digest, rd ranges from 0 to 28, so the added digit is always one
			// of the first 29.
			rd = (int) Math.round(Math.random() * (md5_str.length() - 4));
			if (i % 2 == 0) {
				encode_text += text.substring(text.length() - 1, text.length())
						+ md5_str.substring(rd, rd + 1);
				// Example: "abcd" becomes d?a?c?b?, where each ? is a random hex digit.
				text = text.substring(0, text.length() - 1);
			} else {
				encode_text += text.substring(0, 1)
						+ md5_str.substring(rd, rd + 1);
				text = text.substring(1);
			}
		}
		return start + encode_text;
	}

	public static String decode(String text) {
		String start = "";
		String left = "";
		String right = "";
		String[] arr = text.split("_");
		if (arr.length == 2) {
			start = arr[0] + "_";
			text = arr[1];
		}
		int len = 0;
		String txt = text;
		try {
			// Counts the characters, so for encoded input len is twice the original length.
			for (int i = 0; i < txt.length(); i++) {
				len += 1;
				txt = txt.substring(1);
			}
			// Example: d?a?c?b? gives right "cd" and left "ab". Once text is used up, substring
			// throws and the empty catch ends the loop, returning "abcd".
			for (int i = 0; i < len; i++) {
				if ((i % 2) == 0) {
					right = text.substring(0, 1) + right;
					text = text.substring(2);
				} else {
					left += text.substring(0, 1);
					text = text.substring(2);
				}
			}
		} catch (Exception e) {

		}
		return start + left + right;
	}

	public final static String md5(String s) {
		// 用来将字节转换成 16 进制表示的字符
		String resultString = new String();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the digest of non-ASCII text depends
			// on that charset.
			md.update((s).getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			// Each byte is shifted from -128..127 to 0..255 and padded to two hex digits, giving
			// 32 characters in all.
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			resultString = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultString;
	}
}
