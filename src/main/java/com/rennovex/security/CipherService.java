/*
 * Stateless decryption: each call builds a fresh MD5 digest and AES cipher, so calls share
 * nothing.
 */
package com.rennovex.security;

import org.apache.commons.codec.binary.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器约定的加解密：AES/ECB/PKCS5Padding，AES密钥为key(UTF-8)的MD5的16字节（空key也可用），
 * 密文用不换行的Base64传输。加密见ScoreCommon.encodeUserID
 */
public class CipherService {

	/**
	 * 解密服务器返回的Base64密文
	 * @param src Base64密文
	 * @param key 约定的密钥（getKey取得）
	 * @return UTF-8明文
	 * @throws Exception 密文或密钥不对时
	 */
	public static String decrypt(String src, String key) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] keyBytes = md.digest((key == null ? "" : key).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
		// src must not be null. Surrounding whitespace is trimmed before Base64 decoding.
		byte[] data = Base64.decodeBase64(src.trim());
		// A wrong key or damaged ciphertext usually fails the padding check here, and the
		// exception goes to the caller.
		return new String(cipher.doFinal(data), "UTF-8");
	}
}
