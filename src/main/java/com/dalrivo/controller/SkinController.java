/*
 * Reads colors and drawables from a skin package by loading the installed package's Context and
 * reading its resources. initThemeName stores the context, fills the version tables and adopts the
 * theme name saved in SharedPreferences if checkAllSkin accepts it; switchSkin must then build
 * skinContext, which every getter reads. When ScoreStatic.allIsShowSkin is false, the app's own
 * context is used instead.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤控制类<br>
 * <br>
 * 切换皮肤包，和获取颜色/图片<br>
 * 
 */
public class SkinController {
	private static final String TAG = "xy-SkinController:";
	// 当前用的主题
	public String skinName = "";
	/**
	 * Fallback package for switchSkin, and the theme name returned when none is saved.
	 */
	public String localhostSkinName = "";
	public Context skinContext, context;

	/**
	 * If skinName is not installed, it falls back to localhostSkinName; if that also fails,
	 * skinContext keeps its earlier value, which is null on the first call.
	 */
	public void switchSkin(Context context) {
		DebugUtil.error(TAG, "skinName:" + skinName + "--localhostSkinName:"
				+ localhostSkinName);
		if (!ScoreStatic.allIsShowSkin) {
			skinContext = context;
		} else {

			try {
				skinContext = context.createPackageContext(skinName,
						Context.CONTEXT_IGNORE_SECURITY);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// 恢复默认
				try {
					skinContext = context.createPackageContext(localhostSkinName,
							Context.CONTEXT_IGNORE_SECURITY);
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 返回当前主题名称
	 * 
	 * @param context
	 * @return
	 */
	public String getNowNameTheme(Context context) {

		// The preferences file and the key share the name THEME_NOW; a missing key yields
		// localhostSkinName.
		SharedPreferences settings = context.getSharedPreferences(
				"THEME_NOW", 0);
		String nowThemeStr = settings.getString("THEME_NOW",
				localhostSkinName);

		DebugUtil.debug(TAG, "当前皮肤：" + nowThemeStr);

		return nowThemeStr;
	}
	
    /**
     * 初始化皮肤
     * @param context
     */
	public void initThemeName(Context context) {
		this.context = context;
		skinListMess();
		String skinNameSave = getNowNameTheme(context);// 上次保存的缓存
		// skinName changes only when the saved package passes checkAllSkin; otherwise it keeps its
		// previous value.
		if (checkAllSkin(context, skinNameSave)) {

			skinName = skinNameSave;

		}
	}

	public Drawable getSkinDrawable(int id) {
		if (skinContext != null) {
			if (skinContext.getResources() != null) {
				return skinContext.getResources().getDrawable(id);
			}
		}
		return null;
	}

	/**
	 * Decodes the raw resource as RGB_565, half the memory of ARGB_8888, with purgeable, shareable
	 * input; returns null when no skin context is loaded.
	 */
	public Drawable getSkinDrawableEng(int id) {
		if (skinContext != null) {
			if (skinContext.getResources() != null) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				// 获取资源图片
				InputStream is = skinContext.getResources().openRawResource(id);
				Bitmap b = BitmapFactory.decodeStream(is, null, opt);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(b);
				return bitmapDrawable;
			}
		}
		return null;
	}

	/**
	 * Returns 0, a fully transparent color, when no skin context is loaded.
	 */
	public int getSkinColor(int id) {
		if (skinContext != null) {
			if (skinContext.getResources() != null) {
				return skinContext.getResources().getColor(id);
			}
		}
		return 0;
	}

	public ColorStateList getSkinColorList(int id) {
		if (skinContext != null) {
			if (skinContext.getResources() != null) {
				return skinContext.getResources().getColorStateList(id);
			}
		}
		return null;
	}

	/**
	 * Requires switchSkin to have set skinContext first.
	 */
	public Resources getSkinResources() {
		return skinContext.getResources();
	}

	/**
	 * 获取皮肤url
	 * 
	 * @param urlType
	 *            0、联赛 1、球队 2、球员 3、进球数据
	 * @param url
	 * @return
	 */
	public String getSkinUrl(int urlType, String url) {
		// Matches only when ".worldcup" appears after the first character, for example a name
		// ending in ".worldcup"; the caller's url is then replaced by the prefix for its type, and
		// unknown types keep it.
		if (skinName.indexOf(".worldcup") > 0) {
			switch (urlType) {
			case 0:
				url = ScoreMark.DATA_SERVER_URL + "/league/w_league_";
				break;

			case 1:
				url = ScoreMark.DATA_SERVER_URL + "/team/w_team_info_";
				break;

			case 2:
				url = ScoreMark.DATA_SERVER_URL + "/player/w_player_info_";
				break;
			case 3:
				url = ScoreMark.DATA_SERVER_URL + "/goaldata/w_goaldata_";
				break;
			}
		}
		DebugUtil.debug(TAG, "urlurl" + url);
		return url;
	}

	/**
	 * 用来标记皮肤保存的版本
	 */
	Map<String, Integer> skinListMess = new HashMap<String, Integer>();
	/**
	 * Packages listed here are rejected by checkAllSkin unless they equal localhostSkinName.
	 */
	Map<String, Integer> skinListOutMess = new HashMap<String, Integer>();

	/**
	 * Expects version code 1 for the app package and its .euro skin, and also puts the .euro skin
	 * on the rejected list.
	 */
	public void skinListMess() {
		DebugUtil.debug(TAG, "checkAllSkin-skinListMess");
		skinListMess.put(ScoreStatic.APP_PACKAGE, 1);
		skinListMess.put(ScoreStatic.APP_PACKAGE + ".euro", 1);

		skinListOutMess.put(ScoreStatic.APP_PACKAGE + ".euro", 1);
	}

	/**
	 * 检测应皮肤是否安装，若安装也要检测版本是否过期
	 * @param context
	 * @param localPackStr
	 * @return
	 */
	public boolean checkAllSkin(Context context, String localPackStr) {
		// Tests in order: an installed default skin is accepted; a package in skinListOutMess is
		// rejected; a listed package whose versionCode is neither 1 nor its listed value is
		// rejected, for example version 3; any other installed package is accepted. A package that
		// is not installed returns false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					localPackStr, 0);
			if (packageInfo != null) {
				int packVersionCode = packageInfo.versionCode;
				if (localhostSkinName.equals(localPackStr)) {
					return true;
				} else if (skinListOutMess.containsKey(localPackStr)) {
					return false;
				} else if (packVersionCode != 1
						&& skinListMess.containsKey(localPackStr)) {
					int skinVersionCode = skinListMess.get(localPackStr);
					if (packVersionCode != skinVersionCode) {
						return false;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null ? true : false;
	}

	/**
	 * Uses the version tables as skinListMess fills them; before initThemeName they are empty, so
	 * only the installed check and the default-name match apply.
	 */
	public boolean getNowSkinAvailable(Context context) {
		String skinNameNow = getNowNameTheme(context);
		return checkAllSkin(context, skinNameNow);
	}
}
