package com.jallatro.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The saved settings by key, such as "chargelist" (the queue of unsent charge reports), as rows of
 * SettingDbHelper's table setting(id, key, value).
 */
public final class ChargeStore {

	final SettingDbHelper dbHelper;

	public ChargeStore(Context context) {
		dbHelper = new SettingDbHelper(context);
	}

	/** The value saved under the key, or null when there is none. */
	public final String get(String key) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT value FROM setting WHERE key = ?", new String[] {key});
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
			dbHelper.close();
		}
	}

	public final void put(String key, String value) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.execSQL("DELETE FROM setting WHERE key = ?", new Object[] {key});
			db.execSQL("INSERT INTO setting (key, value) VALUES (?, ?)", new Object[] {key, value});
		} finally {
			dbHelper.close();
		}
	}
}
