/*
 * Reads and writes three tables of the "database" SQLite file opened by MyDataBaseOpenHelper:
 * paths with a remark and time, url and name pairs, and a position per video path and index. Each
 * write first looks for a row by its key (path, url, or path plus index) and then inserts or
 * updates, so rows stay unique per key only when written through these methods. Methods catch
 * their own exceptions and report through return codes, false or null instead of throwing, and
 * each cursor is closed in a finally block. Every argument is turned into text with
 * String.valueOf, so a null String is stored and matched as the text "null".
 */
package com.ixrero.arrows.dbHelper;

import android.database.Cursor;

import com.ixrero.arrows.model.BtCollect;

import java.util.ArrayList;
import java.util.List;

public class DBCollectHelper {

    /**
     * Must stay declared above dbHelper: static initialisers run in textual order, and if this "=
     * null" ran after the constructor it would wipe the helper the constructor just stored.
     */
    private static MyDataBaseOpenHelper db = null;
    private static DBCollectHelper dbHelper = new DBCollectHelper();

    private DBCollectHelper() {
        db = MyDataBaseOpenHelper.getInstance();
    }

    public static DBCollectHelper getInstance() {
        return dbHelper;
    }

    public List<BtCollect> selectCollect() {
        String sql = "select * from bt_collect";
        Cursor cursor = null;
        // Stays empty when the table has no rows; if reading fails partway, the rows read so far
        // are returned.
        List<BtCollect> btCollectList = new ArrayList<>();
        try {
            cursor = db.getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                BtCollect btCollect = new BtCollect();
                // getColumnIndex returns -1 for a missing column, which makes the getter throw and
                // ends the loop early.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String remark = cursor.getString(cursor.getColumnIndex("remark"));
                btCollect.setId(id);
                btCollect.setPath(path);
                btCollect.setTime(time);
                btCollect.setRemark(remark);
                btCollectList.add(btCollect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return btCollectList;
    }

    public int insertOrUpdate(BtCollect btCollect) {
        String selectSql = "select id from bt_collect where path = ?";
        String insertSql = "insert into bt_collect (path,remark,time)" + "values(?,?,?)";
        String updateSql = "update bt_collect set path = ?,time = ?,remark = ? where path = ?";
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery(selectSql, new String[]{String.valueOf(btCollect.getPath())});
            if (cursor.moveToNext()) {
                // The path is matched and then set to that same value, so in effect only time and
                // remark change; the method returns 1 after an update, 0 after an insert and -1 on
                // error.
                db.getWritableDatabase().execSQL(updateSql, new Object[]{String.valueOf(btCollect.getPath()),
                        String.valueOf(btCollect.getTime()), String.valueOf(btCollect.getRemark()),
                        String.valueOf(btCollect.getPath())});
                return 1;
            } else {
                // Values follow this statement's column order (path, remark, time), which differs
                // from the update's order (path, time, remark).
                db.getWritableDatabase().execSQL(insertSql, new Object[]{String.valueOf(btCollect.getPath()),
                        String.valueOf(btCollect.getRemark()), String.valueOf(btCollect.getTime())});
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean isStar(String path) {
        String selectSql = "select id from bt_collect where path = ?";
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery(selectSql, new String[]{String.valueOf(path)});
            if (cursor.moveToNext()) {
                // False both when no row has the path and when the query throws.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public int deleteByPath(String path) {
        String sql = "delete from bt_collect where path = ?";
        try {
            // Returns 1 whenever the statement runs, even if no row had that path; 0 only when it
            // throws.
            db.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(path)});
        } catch (Exception e) {
            return 0;
        }
        return 1;
    }

    public int insertFtpUrl(String url, String name) {
        String selectSql = "select id from bt_ftp_url where url = ?";
        String insertSql = "insert into bt_ftp_url (url,name)" + "values(?,?)";
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery(selectSql, new String[]{String.valueOf(url)});
            // An existing url keeps its stored name. Returns 1 here, and 0 both after an insert
            // and on error, so a 0 does not prove a row was added.
            if (cursor.moveToNext()) {
                return 1;
            } else {
                db.getWritableDatabase().execSQL(insertSql, new Object[]{String.valueOf(url), String.valueOf(name)});
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    public String queryUrl(String name) {
        String selectSql = "select url from bt_ftp_url where name = ?";
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery(selectSql, new String[]{String.valueOf(name)});
            if (cursor.moveToNext()) {
                // If several rows share the name, the url of the first row SQLite returns is used;
                // null when none matches or the query fails.
                return cursor.getString(cursor.getColumnIndex("url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public int insertPos(String path, String index, String position) {
        String selectSql = "select position from play_history where videopath = ? and videoindex = ?";
        String insertSql = "insert into play_history (videopath, videoindex, position)" + "values(?,?,?)";
        String updateSql = "update play_history set position = ? where videopath = ? and videoindex = ?";
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery(selectSql, new String[]{String.valueOf(path), String.valueOf(index)});
            // Returns 2 after an update, 1 after an insert and 0 on error; for example
            // insertPos("a.mp4", "3", "1200") called twice returns 1 and then 2, leaving one row
            // with position "1200".
            if (cursor.moveToNext()) {
                db.getWritableDatabase().execSQL(updateSql, new Object[]{String.valueOf(position), String.valueOf(path),
                        String.valueOf(index)});
                return 2;
            } else {
                db.getWritableDatabase().execSQL(insertSql, new Object[]{String.valueOf(path), String.valueOf(index),
                        String.valueOf(position)});
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String queryPos(String path, String index) {
        String selectSql = "select position from play_history where videopath = ? and videoindex = ?";
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery(selectSql, new String[]{String.valueOf(path), String.valueOf(index)});
            if (cursor.moveToNext()) {
                // The position comes back as the text it was stored as, so callers parse it
                // themselves; null when no row matches or the query fails.
                return cursor.getString(cursor.getColumnIndex("position"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
