// The data server stand-in: the cipher it shares with the app (AES/ECB/PKCS5Padding, key = MD5 of
// the UTF-8 key string, Base64 text without line breaks).
package com.telvitra.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class StubCipher {

	private StubCipher() {
	}

	private static SecretKeySpec keySpec(String key) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] raw = md5.digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(raw, "AES");
	}

	static String encrypt(String plain, String key) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, keySpec(key));
			byte[] out = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Returns null when the text is not a cipher text of this key. */
	static String decrypt(String text, String key) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, keySpec(key));
			byte[] in = Base64.getDecoder().decode(text.trim());
			return new String(c.doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
