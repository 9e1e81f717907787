/*
 * Encrypts and decrypts byte arrays with DES, using a key derived from a constant string.
 * getCipher builds a new Cipher on each call. encrypt and decrypt catch every exception, print it
 * and return a one-byte zero array, so a failure never surfaces as an exception.
 */
package com.talralin.util.support;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	public static Cipher getCipher(boolean isEncrypt) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException {

		String key = "syvodor8";
		// DESKeySpec reads the first 8 key bytes and throws when there are fewer.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("DES");
		if (isEncrypt) {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		} else {
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
		}
		return cipher;
	}

	public static byte[] encrypt(byte[] value) {
		byte[] result = new byte[1];
		try {
			Cipher cipher = getCipher(true);
			result = cipher.doFinal(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] decrypt(byte[] value) {
		byte[] result = new byte[1];
		try {
			Cipher cipher = getCipher(false);
			result = cipher.doFinal(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
