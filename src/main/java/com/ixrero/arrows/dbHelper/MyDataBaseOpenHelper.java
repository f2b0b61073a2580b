/*
 * Opens the SQLite database "database" holding the bt_collect, bt_ftp_url and play_history tables
 * that DBCollectHelper reads and writes. The shared instance is built when the class loads, so
 * ApplicationData.globalContext must be set before the class is first used. Creation and upgrade
 * run the same three "if not exists" statements, so an upgrade adds missing tables but never
 * changes existing ones.
 */
package com.ixrero.arrows.dbHelper;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrero.arrows.ApplicationData;

public class MyDataBaseOpenHelper extends SQLiteOpenHelper {
    public static final String CREATE_COLLECT = "create table if not exists  bt_collect (id integer primary key autoincrement, " +
            "path text, remark text, time text)";
    public static final String CREATE_FTP_URL = "create table  if not exists bt_ftp_url (id integer primary key autoincrement, " +
            "url text, name text, remark text)";
    public static final String CREATE_HISTORY = "create table if not exists  play_history(id integer primary key autoincrement, " +
            "videopath text, videoindex text, position text, remark text)";

    private Context mContext;

    /**
     * SQLiteOpenHelper opens the file on the first getReadableDatabase or getWritableDatabase
     * call, not here.
     */
    private static MyDataBaseOpenHelper dbConnect = new MyDataBaseOpenHelper(ApplicationData.globalContext,
            "database", null, 2);

    public static MyDataBaseOpenHelper getInstance() {
        return dbConnect;
    }

    // The version argument is ignored; the schema version is fixed here.
    private MyDataBaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, 42);
        mContext = context;
    }

    public MyDataBaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                 DatabaseErrorHandler er) {
        // Unlike the shared instance, this constructor passes the given version through unchanged
        // and leaves mContext null.
        super(context, name, factory, version, er);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_COLLECT);
        sqLiteDatabase.execSQL(CREATE_FTP_URL);
        sqLiteDatabase.execSQL(CREATE_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Both version numbers are ignored; every upgrade runs exactly what onCreate runs.
        sqLiteDatabase.execSQL(CREATE_COLLECT);
        sqLiteDatabase.execSQL(CREATE_FTP_URL);
        sqLiteDatabase.execSQL(CREATE_HISTORY);
    }


}
