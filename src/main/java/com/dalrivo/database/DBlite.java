/*
 * Keeps app settings in a SQLite database named setting_on_activity_db, schema version 7, as
 * key_type and key_value rows in setting_table. addLang stores the language as the row whose
 * key_type is lang, overwriting it in place when present.
 */
package com.dalrivo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.content_provider.LangContentProvider;

public class DBlite extends SQLiteOpenHelper {
	private String Tag = "yc--DBlite";

	public DBlite(Context context) {
		super(context, "setting_on_activity_db", null, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DebugUtil.debug(Tag, "onCreate");
		String sql =
			"create table setting_table("+
			LangContentProvider.TID+" integer primary key autoincrement not null,"+
			"key_value text not null,key_type text not null);";
			db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and rebuilds it empty, so stored settings such as the
		// language are lost.
		db.execSQL("DROP TABLE IF EXISTS setting_table");
		onCreate(db);
	}

	public void addLang(String lang) {
		SQLiteDatabase sb = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("key_value", lang);
		// Update first; when no row has key_type lang, ret is 0 and a row is inserted with the key
		// added. The first call inserts, later calls overwrite.
		int ret = sb.update("setting_table", cv, "key_type='lang'", null);
		if( ret==0 ) {
			cv.put("key_type", "lang");
			sb.insert("setting_table", "", cv);
		}
		sb.close();
	}

}
