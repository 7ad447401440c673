/*
 * MD5 hex helper; md5Hex, digest and sign all just delegate to md5HexUtf8.
 */
package com.obnevan.support;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {

	/** 32位小写 MD5 */
	public static String md5HexUtf8(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// Signum 1 keeps the value positive, and %032x restores leading zeros that BigInteger
			// drops, so the result is always 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5Hex(String text) {
		return md5HexUtf8(text);
	}

	public static String digest(String text) {
		return md5HexUtf8(text);
	}

	public static String sign(String text) {
		return md5HexUtf8(text);
	}
}
