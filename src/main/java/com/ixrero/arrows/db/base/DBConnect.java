/*
 * Opens the SQLite database "dl_download" at schema version 10 through one shared helper and
 * builds its tables from CreateTableCommon on both creation and upgrade.
 */
package com.ixrero.arrows.db.base;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrero.arrows.ApplicationData;

public class DBConnect extends SQLiteOpenHelper {

    /**
     * Built when the class loads, so ApplicationData.globalContext must already be set by then.
     */
    private static DBConnect dbConnect = new DBConnect();
    public static DBConnect getInstance(){
        return dbConnect;
    }

    private DBConnect(){
        super(ApplicationData.globalContext, "dl_download", null, 10);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        CreateTableCommon.createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Re-running the create statements only adds missing tables; existing tables keep their
        // old columns and rows.
        CreateTableCommon.createTable(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default downgrade throws, so opening a file stored at a version above
        // 10 fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }


}
