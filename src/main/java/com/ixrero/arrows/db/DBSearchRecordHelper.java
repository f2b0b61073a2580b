/*
 * Records search strings in bt_browser_record through the shared DBConnect, using an eagerly
 * created instance whose constructor sets the static db handle. Inserts do not check for
 * duplicates, so the same string can appear many times. getAllData returns records newest first
 * and caps them at thirty, deleting any older rows it finds while reading. Reading the list
 * therefore also trims the table.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.model.SearchRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class DBSearchRecordHelper {

    private static DBConnect db;
    private static DBSearchRecordHelper dbHelper = new DBSearchRecordHelper();

    private DBSearchRecordHelper() {
        db = DBConnect.getInstance();
    }

    public static DBSearchRecordHelper getInstance() {
        return dbHelper;
    }

    public void insert(String name) {
        Cursor c = null;
        try {
            String sql = "insert into bt_browser_record (record_str) values (?)";
            // Every call adds a row, even when the same text was stored before; errors are printed
            // and swallowed.
            db.getWritableDatabase().execSQL(sql, new Object[]{name});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    public List<SearchRecordInfo> getAllData() {
        Cursor cursor = null;
        List<SearchRecordInfo> fileList = new ArrayList<SearchRecordInfo>();

        try {
            // Newest first, so the rows that overflow the cap are always the oldest ones.
            String sql = "select * from bt_browser_record order by id desc";
            cursor = db.getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SearchRecordInfo info = new SearchRecordInfo();
                    int _id = cursor.getInt(cursor.getColumnIndex("id"));
                    // keep only the newest 30 records, drop the rest
                    if (fileList.size() > 29) {
                        // Example: with 32 rows, the first 30 read fill the list, and the 31st and
                        // 32nd (the two lowest ids) are deleted while the cursor is still being
                        // read.
                        delete(_id);
                        continue;
                    }
                    info.setId(_id);
                    String recordStr = cursor.getString(cursor.getColumnIndex("record_str"));
                    info.setRecord_str(recordStr);
                    fileList.add(info);
                }
            } else {
                // A null cursor returns null instead of an empty list.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return fileList;
    }

    public void delete(int id) {
        // Deletes one record by id; both getAllData's trimming and outside callers use it.
        String sql = "DELETE FROM bt_browser_record where id =" + id;
        db.getWritableDatabase().execSQL(sql);
    }

    public void deleteAll() {
        // Removes every stored search string at once.
        String sql = "DELETE FROM bt_browser_record";
        db.getWritableDatabase().execSQL(sql);
    }
}
