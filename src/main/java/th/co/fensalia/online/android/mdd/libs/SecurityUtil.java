/*
 * Turns a hex string back into bytes and decrypts them with AES, using the key string's raw bytes.
 */
package th.co.fensalia.online.android.mdd.libs;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The inverse of Utility.encryptAES.
 */
class SecurityUtil {

	/**
	 * Decrypts a hex string made by Utility.encryptAES with the same key.
	 */
	protected static String aesDecrypt(String hex, String key) throws Exception {
		// Each byte takes two hex digits, and an odd trailing digit is dropped: "abc" gives the
		// single byte 0xab.
		byte[] encrypted = new byte[hex.length() / 2];
		for (int i = 0; i < encrypted.length; i++) {
			encrypted[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("AES");
		// The key's byte length must be a valid AES size, 16, 24 or 32, or init throws.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
		return new String(cipher.doFinal(encrypted));
	}
}
