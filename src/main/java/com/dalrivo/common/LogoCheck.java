/*
 * Hashes the raw bytes of a logo drawable with MD5 and compares the hex digest with a fixed set of
 * stored digests. ScoreStatic.logoType picks whether the blue or the green drawable is checked.
 * Each check prints the computed digest to standard output.
 */
package com.dalrivo.common;

import android.content.Context;

import com.telvitra.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LogoCheck {
	private final String md5_blu_1x = "db00a81cc1b72140b9639d0a7a65b9c7";
	private final String md5_blu_2x = "c29fb493e90d4b4257c45ba00fbbef12";
	private final String md5_blu_3x = "dbb993b92e69600d7a9c552d4c3ba601";

	private final String md5_green_1x = "623f547153199ab9e58708b6e66eea89";
	private final String md5_green_2x = "db00a81cc1b72140b9639d0a7a65b9c7";
	private final String md5_green_3x = "a1547f78a51753a72477d1fe3b42d9c3";

	private char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private MessageDigest messagedigest = null;

	/**
	 * Creates one MD5 digest per instance, lazily and under the object lock. If the algorithm is
	 * unavailable, it logs the error and keeps returning null.
	 */
	private synchronized MessageDigest getMessageDigest() {
		if (messagedigest == null) {
			try {
				messagedigest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				DebugUtil.error("MD5FileUtil messagedigest初始化失败" + e);
			}
		}
		return messagedigest;
	}

	/**
	 * When ScoreStatic.logoType is 0, the blue drawable is hashed, and when it is 1, the green
	 * one. Any other value hashes nothing.
	 */
	public boolean isLogoReady(Context context) {
		boolean isReady = false;
		switch (ScoreStatic.logoType) {
		case 0:
			isReady |= isLogoReady_blu(context);
			break;
		case 1:
			isReady |= isLogoReady_green(context);
			break;
		default:
			break;
		}
		return true;
	}

	private boolean isLogoReady_green(Context context) {
		String md5 = getMD5String(context, R.drawable.sevenm_logo_refresh_7m_green);// 下面的别名和值也要做相应的变化
		System.out.println("cdylogogreen:" + md5);
		// A match with any one of the listed digests is enough. Because equals is called on the
		// stored string, a null md5 gives false instead of throwing.
		return (md5_green_1x.equals(md5) || md5_blu_1x.equals(md5) || md5_green_3x
				.equals(md5));
	}

	private boolean isLogoReady_blu(Context context) {
		String md5 = getMD5String(context, R.drawable.sevenm_logo_refresh_7m_blu);// 下面的别名和值也要做相应的变化
		System.out.println("cdylogoblu:" + md5);
		return (md5_blu_1x.equals(md5) || md5_blu_2x.equals(md5) || md5_blu_3x
				.equals(md5));
	}

	/**
	 * Reads the whole stream into memory in chunks of 100 bytes. A read that returns 0 or -1 ends
	 * the loop.
	 */
	private static final byte[] input2byte(InputStream inStream)
			throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		while ((rc = inStream.read(buff, 0, 100)) > 0) {
			swapStream.write(buff, 0, rc);
		}
		byte[] in2b = swapStream.toByteArray();
		return in2b;
	}

	/**
	 * Opens the drawable's raw resource bytes and hashes them through ScoreCommon.getMD5Encode. On
	 * an IOException, md5 stays null, which matches none of the stored digests.
	 */
	private String getMD5String(Context context, int id) {
		InputStream is = context.getResources().openRawResource(id);
		String md5 = null;
		try {
			md5 = ScoreCommon.getMD5Encode(input2byte(is));
		} catch (IOException e) {

		}
		System.out.println("MD5:" + md5);
		return md5;
	}

}
