/*
 * Constants for one settings table and its provider: the database name and version, the table and
 * column names, a content URI made from the app package plus ".lang", two match codes and the list
 * and item MIME types.
 */
package com.dalrivo.content_provider;

import android.net.Uri;

import com.dalrivo.common.ScoreStatic;

public class LangContentProvider {
	public final static String DBNAME = "setting_on_activity_db";
	public final static int VERSION = 7;
	public final static String TNAME = "setting_table";

	public final static String AUTOHORITY = ScoreStatic.APP_PACKAGE + ".lang"; 
	public final static Uri CONTENT_URI = Uri.parse("content://" + AUTOHORITY + "/" + TNAME);

	public final static int ITEM = 1;
	public final static int ITEM_ID = 2;
	public final static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.renvitra_en.lang";
	public final static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.renvitra_en.lang";

	public static String TID = "tid";
	public final static String KEY_TYPE = "key_type";
	public final static String KEY_VALUE = "key_value";
}
