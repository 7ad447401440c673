/*
 * Converts strings to and from Base64. With a DES key made from a string, it also encrypts to
 * Base64 text and decrypts Base64 text back. The DES methods log the exception message and return
 * null on any failure instead of throwing.
 */
package com.bramerex.utility;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoTool {
	private static String TAG = "";
	static {
		TAG = "CryptoTool";
	}
	
    public static String decryptBase64(String input) {  
		// Only Base64 decoding happens here; the bytes become text in the platform default
		// charset.
		byte[] decodedBytes = Base64.decode(input.getBytes(), Base64.DEFAULT);
		return new String(decodedBytes);
	}
	
	public static String decryptDES(String input, String key) {
		String result = null;
		try {
			SecureRandom random = new SecureRandom();
			// DESKeySpec takes the first 8 bytes of the key's default-charset bytes, so a shorter
			// key throws and the method returns null.
			DESKeySpec desKey = new DESKeySpec(key.getBytes());
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey, random);
			// The input must be encryptDES output made with the same key; the plain "DES"
			// transformation uses the provider's default mode and padding on both sides.
			byte[] bytes = cipher.doFinal(Base64.decode(input.getBytes(), Base64.DEFAULT));
			result = new String(bytes);
		} catch (Exception e) {
			GLog.i(TAG, e.getMessage());
			result = null;
		}
		return result;
	}
	
	public static String encryptBase64(String input) {  
		byte[] encodedBytes = Base64.encode(input.getBytes(), Base64.DEFAULT);
		return new String(encodedBytes);
	}
	
	public static String encryptDES(String input, String key) {
		String result = null;
		try {
			SecureRandom random = new SecureRandom();
			DESKeySpec desKey = new DESKeySpec(key.getBytes());
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
			byte[] bytes = cipher.doFinal(input.getBytes());
			// Base64.DEFAULT wraps long output and ends it with a newline, so the returned text
			// carries line breaks.
			result = new String(Base64.encode(bytes, Base64.DEFAULT));
		} catch (Exception e) {
			GLog.i(TAG, e.getMessage());
			result = null;
		}
		return result;
	}
}
