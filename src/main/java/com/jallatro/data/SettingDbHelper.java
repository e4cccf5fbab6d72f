/*
 * Opens the SQLite file itcast.db at schema version 1 with a setting table of key and value
 * columns; an upgrade drops the table, losing its rows, and creates it again.
 */
package com.jallatro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivira.car3d3.PayManager;

public final class SettingDbHelper extends SQLiteOpenHelper
{

    public SettingDbHelper(Context context)
    {
        super(context, "itcast.db", null, 1);
    }

    /**
     * Takes PayManager.gameActivity as its context, so that field must be set first.
     */
    public SettingDbHelper()
    {
        super(PayManager.gameActivity, "itcast.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS setting (id integer primary key autoincrement, key varchar(100), value varchar(100))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
        sqlitedatabase.execSQL("DROP TABLE IF EXISTS setting");
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS setting (id integer primary key autoincrement, key varchar(100), value varchar(100))");
    }
}
