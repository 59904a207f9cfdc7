/*
 * Static AES helpers with PKCS5 padding in CBC and ECB modes. Each method turns the key string
 * into ASCII bytes and uses them directly as the AES key, so a key of 16, 24 or 32 characters
 * selects AES-128, -192 or -256. The CBC pair reuse those same bytes as the IV. Encryption returns
 * raw bytes, and every exception propagates to the caller.
 */
package com.torvalia.adsdk.lib.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

	private AESUtils() {

	}


	/**
	 * AES/CBC解密，密钥同时作为IV，字符编码UTF-8
	 */
	public static String decrypt(byte[] encrypted, String key) throws Exception {
		// ASCII gives one byte per character, so a 16-character key yields a 16-byte AES-128 key.
		byte[] raw = key.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// An AES IV must be exactly one 16-byte block, so the CBC methods accept only a
		// 16-character key.
		IvParameterSpec iv = new IvParameterSpec(raw);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

		byte[] decrypted = cipher.doFinal(encrypted);

		return new String(decrypted, "UTF-8");
	}

	/**
	 * AES/ECB解密, 字符编码UTF-8
	 */
	public static String decryptByECB(byte[] encrypted, String key)
			throws Exception {
		// ECB takes no IV, so any valid AES key length of 16, 24 or 32 characters works here.
		byte[] raw = key.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return new String(decrypted, "UTF-8");
	}


	/**
	 * AES/CBC加密，密钥同时作为IV
	 */
	public static byte[] encrypt(byte[] orig, String key) throws Exception {
		byte[] raw = key.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec(raw);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

		// PKCS5 padding always adds 1 to 16 bytes: 20 bytes of input give 32 bytes of ciphertext,
		// and exactly 16 bytes also give 32.
		byte[] encrypted = cipher.doFinal(orig);
		String encryptString = new String(encrypted, "UTF-8");

		return encrypted;
	}


	public static byte[] encryptByECB(byte[] orig, String key) throws Exception {
		byte[] raw = key.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		byte[] encrypted = cipher.doFinal(orig);
		return encrypted;
	}

}
