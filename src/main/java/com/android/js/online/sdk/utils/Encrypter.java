/*
 * DES helpers that turn text into Base64 and back, plus an uppercase MD5 hex digest. Both DES
 * methods build a fresh cipher through des on every call. Instead of throwing, they log the cause
 * and return null.
 */
package com.android.js.online.sdk.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 本地保存用的DES加解密(结果为Base64文本, 同一明文同一密文) 与密码的MD5摘要.
 */
public class Encrypter {
	private static final String TAG = "Encrypter";

	/** DES加密, 出错或明文为null时返回null */
	public static String encryptDES(String plain, String key) {
		if (plain == null) {
			return null;
		}
		try {
			// Text is encoded as UTF-8 before encryption and decoded the same way in decryptDES,
			// so both sides must use the same key.
			byte[] bytes = des(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 text on a single line with no line breaks.
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtils.v(TAG, "加密失败:" + e);
			return null;
		}
	}

	/** DES解密, 密文不合法时返回null */
	public static String decryptDES(String cipherText, String key) {
		if (cipherText == null) {
			return null;
		}
		try {
			byte[] bytes = des(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			LogUtils.v(TAG, "解密失败:" + e);
			return null;
		}
	}

	private static Cipher des(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses only the first 8 bytes of the key and throws if there are fewer, which
		// callers see as a null result.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	/** MD5摘要, 32位大写十六进制 */
	public static String doMD5EncodeWithUppercase(String text) {
		try {
			StringBuilder builder = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// %02X gives two uppercase hex digits per byte; for example, byte 0x0a becomes
				// "0A".
				builder.append(String.format("%02X", b));
			}
			return builder.toString();
		} catch (Exception e) {
			// A null text fails in getBytes, and that exception is wrapped here too.
			throw new IllegalStateException(e);
		}
	}
}
