/*
 * Finds image files in the app folder ALBUM_PATH, decodes them, raw resources or streams into
 * images, and saves bitmaps back as JPEG. Each path is ALBUM_PATH plus a relative name, so
 * ALBUM_PATH must be set, ending in "/", before any call. The stream and resource readers decode
 * as RGB_565 and close the stream even when decoding throws. saveFile calls createFile first, so
 * the target folder is created before writing.
 */
package com.dalrivo.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地图片与文件夹：所有文件放在存储卡的程序文件夹ALBUM_PATH下（ScoreStatic.initStr设置三个路径）
 */
public class ScoreImage {
	private static final String TAG = "xy-ScoreImage:";

	/** 程序文件夹名 */
	public static String APP_MAIN_FOLDER_NAME;
	/** "/" + 程序文件夹名 + "/" */
	public static String FILE_PATH;
	/** 程序文件夹的完整路径，以"/"结尾 */
	public static String ALBUM_PATH;

	/**
	 * 下载文件保存的文件夹（以"/"结尾，NetResult直接拼接文件名）
	 */
	public static String FileUrl() {
		return ALBUM_PATH;
	}

	/**
	 * 在程序文件夹下建立子文件夹（如"ad/"），已存在时不做任何事
	 * @return 该文件夹
	 */
	public static File createFile(String folder) {
		// A null folder stands for the app folder itself. The mkdirs result is not checked, so the
		// folder may still be missing when it is returned.
		File dir = new File(ALBUM_PATH + (folder == null ? "" : folder));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 读取程序文件夹下的图片（如"ad/xxx.jpg.7m"），不存在或无法解码时返回null
	 */
	public static Bitmap getFileImg(String fileName) {
		return getFileImgWholePath(ALBUM_PATH + fileName);
	}

	/**
	 * 按完整路径读取图片，不存在或无法解码时返回null
	 */
	public static Bitmap getFileImgWholePath(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		// isFile is false for missing paths and for directories, so decodeFile only runs on
		// regular files.
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 从流中读取图片（读完关闭流），无法解码时返回null
	 */
	public static Drawable readBitMap(InputStream is) {
		if (is == null) {
			return null;
		}
		Bitmap bitmap;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel and drops alpha, so a 100x100 image takes 20,000
			// bytes rather than 40,000 with ARGB_8888.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				DebugUtil.error(TAG, "readBitMap close:" + e);
			}
		}
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 读取资源图片resId，无法解码时返回null
	 */
	public static Drawable readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// An unknown resId throws here, before the try, so there is no stream to close.
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				DebugUtil.error(TAG, "readBitMap close:" + e);
			}
		}
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 把图片以JPEG保存到程序文件夹下的folder/fileName（文件夹不存在时建立）
	 * @throws IOException 无法写入时
	 */
	public static void saveFile(Bitmap bitmap, String folder, String fileName) throws IOException {
		File dir = createFile(folder);
		File file = new File(dir, fileName);
		FileOutputStream fos = new FileOutputStream(file);
		try {
			// A false result from compress becomes an IOException, so callers see every failure as
			// an exception, and the finally block still closes the stream.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				throw new IOException("compress failed: " + file.getPath());
			}
			fos.flush();
		} finally {
			fos.close();
		}
	}
}
