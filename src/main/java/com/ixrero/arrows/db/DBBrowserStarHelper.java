/*
 * Stores and reads bookmarked websites (a name and a URL) in the bt_browser_star table through the
 * shared DBConnect. A single instance is created when the class loads, and that construction sets
 * the static db handle. Every method uses that handle, so getInstance is the only way in.
 * insertStar first calls isStar, so a URL is stored once. Rows come back from getAllData as
 * BrowserStarInfo objects and are removed by id through delete.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.model.BrowserStarInfo;

import java.util.ArrayList;
import java.util.List;

public class DBBrowserStarHelper {

    private static DBConnect db;
    private static DBBrowserStarHelper dbHelper = new DBBrowserStarHelper();

    private DBBrowserStarHelper() {
        // The static db handle is set here, so it is ready as soon as the class has loaded.
        db = DBConnect.getInstance();
    }

    public static DBBrowserStarHelper getInstance() {
        return dbHelper;
    }

    public void insertStar(String name, String url) {
        // If the URL already exists the insert is skipped, so each URL appears once; the existing
        // row's name is left as it is.
        if (isStar(url)) return;
        Cursor c = null;
        try {
            String sql = "insert into bt_browser_star (website_name,website_url) values (?,?)";
            // Bound arguments carry the name and URL into the statement; any failure is printed
            // and swallowed, so the caller gets no signal.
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
            String sql = "select * from bt_browser_star where website_url = ?";
            c = db.getReadableDatabase().rawQuery(sql, new String[]{url});
            if (c != null) {
                // One matching row is enough to return true; on an error the method returns false.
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
            String sql = "select * from bt_browser_star";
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
                // A null cursor yields null, while an empty table yields an empty list.
                return null;
            }
        } catch (Exception e) {
            // Rows read before an exception are still returned in the list.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return fileList;
    }

    /**
     * Removes at most one bookmark, chosen by its integer id; errors are not caught here.
     */
    public void delete(int id) {
        String sql = "DELETE FROM bt_browser_star where id =" + id;
        db.getWritableDatabase().execSQL(sql);
    }
}
