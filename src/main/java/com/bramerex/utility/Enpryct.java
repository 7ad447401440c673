/*
 * Encrypts text with DES for sending and returns it as upper-case hex, or null if anything in the
 * cipher setup or encoding throws.
 */
package com.bramerex.utility;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Enpryct {
	private static String TAG = "Enpryct";

	/**
	 * DES (ECB, PKCS5 padding) of the UTF-8 text with the first 8 bytes of the key, as upper-case
	 * hex so that it can travel in a form body or a query string. Returns null on a bad key.
	 */
	public static String encodeDes(String key, String data) {
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// A key shorter than 8 UTF-8 bytes makes DESKeySpec throw, and a null key or null data
			// throws NullPointerException; all of these end in the catch and return null.
			SecretKey securekey = keyFactory.generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, securekey);
			// PKCS5 padding always adds 1 to 8 bytes: 5 input bytes give 8 output bytes (16 hex
			// characters), and exactly 8 input bytes give 16 (32 hex characters).
			byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// The & 0xff turns a negative byte into 0 to 255, so -1 prints "FF"; %02X keeps
				// the leading zero, so 10 prints "0A".
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			GLog.i(TAG, e.getMessage());
			return null;
		}
	}
}
