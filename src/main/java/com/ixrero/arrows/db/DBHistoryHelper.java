/*
 * Keeps the browsing history in bt_history_tb through the shared DBConnect and returns it newest
 * first (highest id first). The class holds one eagerly created instance, and its constructor
 * assigns the static db handle. Entries are added only for URLs not yet present, so revisiting a
 * page keeps the original row and its place. getAllData returns the full history, while get10Data
 * returns a short list whose titles are trimmed to three characters for compact display. Rows are
 * removed singly by id or all at once.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.common.utils.CommonUtils;
import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.model.BrowserStarInfo;

import java.util.ArrayList;
import java.util.List;

public class DBHistoryHelper {

    private static DBConnect db;
    private static DBHistoryHelper dbHelper = new DBHistoryHelper();

    private DBHistoryHelper() {
        db = DBConnect.getInstance();
    }

    public static DBHistoryHelper getInstance() {
        return dbHelper;
    }

    public void insertStar(String name, String url) {
        // A URL already in history is not inserted again, so its row keeps its original id and
        // position in the order.
        if (isStar(url)) return;
        Cursor c = null;
        try {
            String sql = "insert into bt_history_tb (website_name,website_url) values (?,?)";
            // Failures are printed and swallowed, so the caller cannot tell whether the row was
            // written.
            db.getWritableDatabase().execSQL(sql, new Object[]{name, url});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    public boolean isStar(String url) {
        boolean b = false;
        Cursor c = null;
        try {
            String sql = "select * from bt_history_tb where website_url = ?";
            c = db.getReadableDatabase().rawQuery(sql, new String[]{url});
            if (c != null) {
                // True as soon as one row with this URL exists; false on no match or on error.
                if (c.moveToNext()) {
                    b = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return b;
    }

    public List<BrowserStarInfo> getAllData() {
        Cursor cursor = null;
        List<BrowserStarInfo> fileList = new ArrayList<BrowserStarInfo>();

        try {
            // A descending id order puts the most recently inserted entry first.
            String sql = "select * from bt_history_tb order by id desc";
            cursor = db.getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BrowserStarInfo info = new BrowserStarInfo();
                    int _id = cursor.getInt(cursor.getColumnIndex("id"));
                    info.setId(_id);
                    String name = cursor.getString(cursor.getColumnIndex("website_name"));
                    info.setWebsiteName(name);
                    String url = cursor.getString(cursor.getColumnIndex("website_url"));
                    info.setWebsiteUrl(url);
                    fileList.add(info);
                }
            } else {
                // A null cursor gives null; otherwise the caller gets a list, which is empty if
                // there is no history.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return fileList;
    }

    public List<BrowserStarInfo> get10Data() {
        Cursor cursor = null;
        List<BrowserStarInfo> fileList = new ArrayList<BrowserStarInfo>();

        try {
            // At most nine rows, newest first, whatever the method name says.
            String sql = "select * from bt_history_tb  order by id desc limit 9";
            cursor = db.getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BrowserStarInfo info = new BrowserStarInfo();
                    int _id = cursor.getInt(cursor.getColumnIndex("id"));
                    info.setId(_id);
                    String title = cursor.getString(cursor.getColumnIndex("website_name"));
                    // The title is trimmed first, so surrounding spaces do not count toward the
                    // three-character limit.
                    title = title.trim();
                    if (title.length() > 3) {
                        // Example: "abcdef" becomes "abc..." and "abc" stays "abc".
                        title = title.substring(0, 3) + "...";
                    }
                    // The check runs on the shortened title, including any "..." that was added;
                    // if CommonUtils.isChinese rejects it, the entry keeps its URL with an empty
                    // name.
                    if (!CommonUtils.isChinese(title.toCharArray())) {
                        title = "";
                    }
                    info.setWebsiteName(title);
                    String url = cursor.getString(cursor.getColumnIndex("website_url"));
                    info.setWebsiteUrl(url);
                    fileList.add(info);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return fileList;
    }

    /**
     * Removes one history row by its integer id; errors reach the caller.
     */
    public void delete(int id) {
        String sql = "DELETE FROM bt_history_tb where id =" + id;
        db.getWritableDatabase().execSQL(sql);
    }

    /**
     * Clears the whole table; the autoincrement ids are not reset here.
     */
    public void deleteAll() {
        String sql = "DELETE FROM bt_history_tb";
        db.getWritableDatabase().execSQL(sql);
    }
}
