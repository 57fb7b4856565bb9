/*
 * Decides whether to offer an app update, then opens a cached package or starts a download. Static
 * fields hold the advertised version, size, force flag and notes, shared by all instances.
 * handlerVersion compares new_version with ScoreStatic.VERSION part by part and hands off to the
 * subclass dialogs. GetNoticTime holds it back for an hour after a non-forced prompt. download
 * picks a cached file or a download URL based on sport and language.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.io.File;

public abstract class AVersionController {

	public static String new_version = "";
	public static boolean isNewVersion = false;
	public static String new_version_size = "";// 版本大小
	public static String new_version_constraint = "";// 是否强制
	public static String new_version_content = "";// 新版本信息
	/**
	 * Time in ms of the last non-forced prompt; its start value of 0 lets the first check pass.
	 */
	static long lastTimeLong = 0;
	public String gprsNotice = "";
	long nowTimelong = 0;
	private static final String TAG = "xy-AVersionController:";

	public Context context;
	public AVersionController(Context context){
		this.context=context;
	}

	public abstract void downloadDialog();

	public abstract void downloadDialogConstraint();

	public abstract void startDLService(String URLpath,String DLpath);
	
	public void handlerVersion() {
		DebugUtil.debug(TAG,"cdyver是否强制："+ new_version_constraint);
		// Nothing happens until new_version has been set to a non-empty value.
		if ("".equals(new_version)) {
			return;
		}
		if (!GetNoticTime()) {
			return;
		}
		// split takes a regex, so the dot is bracketed to match a literal '.'.
		String[] newVersionStrs = new_version.split("[.]");
		String[] versionStrs = ScoreStatic.VERSION.split("[.]");
		if (newVersionStrs == null || versionStrs == null) {
			return;
		}
		int newVersionLength = newVersionStrs.length;
		int versionLength = versionStrs.length;
		// Only the shorter part count is compared, so new 1.2.1 against current 1.2 compares 1=1
		// and 2=2, and no prompt is shown.
		int versionSize = 0;
		if (newVersionLength > versionLength) {
			versionSize = versionLength;
		} else {
			versionSize = newVersionLength;
		}
		if (versionSize > 0) {
			// Parts are compared as integers, most significant first. The first higher part
			// prompts, the first lower part stops, and equal parts move on; new 2.10 against 2.9
			// prompts because 10 > 9.
			for (int i = 0; i < versionSize; i++) {
				if (ScoreCommon.getInteger(newVersionStrs[i]) > ScoreCommon.getInteger(versionStrs[i])) {
					isNewVersion = true;
					// Only the string "1" counts as forced. A forced prompt does not set
					// lastTimeLong, so the hour-long hold-back never applies to it.
					if ("1".equals(new_version_constraint)) {
						// 强制更新版本
						ScoreStatic.isShowUpdate = true;
						closeALLThread();
						downloadDialogConstraint();

					} else {
						lastTimeLong = System.currentTimeMillis();
						ScoreStatic.isShowUpdate = true;
						DebugUtil.debug(TAG, "软件更新");
						closeALLThread();
						downloadDialog();

					}
					return;
				} else if (ScoreCommon.getInteger(newVersionStrs[i]) == ScoreCommon.getInteger(versionStrs[i])) {
					continue;
				} else {
					return;
				}
			}
		} else {
			return;
		}
	}

	public boolean GetNoticTime() {
		nowTimelong = System.currentTimeMillis();
		// Integer division drops the leftover milliseconds, so 3,600,999 ms gives 3600, which is
		// not more than 3600, and the result is false.
		return (((nowTimelong - lastTimeLong) / 1000) > (3600));
	}

	public abstract void hideDialog();

	public void download() {

		// The cache name joins the version and language id, for example 3.1_2_temp.apk under
		// ALBUM_PATH; startDLService gets the same prefix without temp.apk.
		String fileStr = ScoreImage.ALBUM_PATH + new_version + "_" + ScoreStatic.LANGUAGE_ID + "_" + "temp.apk";
		DebugUtil.debug(TAG,"打开地址:" + fileStr);
		File packageFile = new File(fileStr);
		// A file that exists but fails isPackComplete is downloaded again.
		if (packageFile.exists() && ScoreCommon.isPackComplete(packageFile)) {
			this.openFile(fileStr);
		} else {
			String urlStr;
			if (ScoreStatic.IsFootBall()) {
				// Football language ids 1 and 2 use the plain foot path, other ids add langueStr
				// as a prefix, and non-football builds always use the basket path.
				if (ScoreStatic.LANGUAGE_ID == 2 || ScoreStatic.LANGUAGE_ID == 1) {
					urlStr = ScoreStatic.SERVICE + "/software/foot/" + new_version + ".apk";
				} else {
					urlStr = ScoreStatic.SERVICE + "/software/foot/" + ScoreLangue.langueStr + "_" + new_version
							+ ".apk";
				}

			} else {
				urlStr = ScoreStatic.SERVICE + "/software/basket/" + new_version + ".apk";
			}
			DebugUtil.debug(TAG,"未存在新版本,下载地址:" + urlStr);
			this.startDLService(urlStr, new_version + "_" + ScoreStatic.LANGUAGE_ID + "_");

		}
	}

	/**
	 * 通过文件路径打开文件
	 * 
	 * @param fileLocalStr
	 */
	private void openFile(String fileLocalStr) {
		Intent i = new Intent(Intent.ACTION_VIEW);

		i.setDataAndType(Uri.parse("file://" + fileLocalStr), "application/vnd.android.package-archive");
		context.startActivity(i);

	}

	private void closeALLThread(){
	}
}
