package com.dalrivo.imageloader;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cache file by the MD5 of the URI, written in base 36.
 */
public class GeneratorMd5FileName implements GeneratorFileName {

	/**
	 * Base 36 uses the digits 0-9 and a-z. A 128-bit MD5 needs at most 25 of them, since 36^25 is
	 * about 8.1e38 and 2^128 is about 3.4e38.
	 */
	private static final int RADIX = 10 + 26;

	@Override
	public String generate(String imageUri) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] md5 = digest.digest(imageUri.getBytes(Charset.forName("UTF-8")));
			// Signum 1 keeps the value non-negative, so no "-" appears. Leading zeros are dropped,
			// so names can be shorter than 25 characters.
			return new BigInteger(1, md5).toString(RADIX);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
