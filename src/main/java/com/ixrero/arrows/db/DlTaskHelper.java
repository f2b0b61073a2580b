/*
 * Wraps the bt_download_info table behind one eagerly created instance that shares the static
 * DBConnect handle. Reads go through query, which turns rows into AddTaskInfo objects and returns
 * null instead of an empty list, so each caller must null-check. insertOrUpdate first finds the
 * row by torrent_hash through dataExistTask, then inserts or updates it. The other writes are
 * single execSQL calls keyed by row id. Only insertOrUpdate is synchronized. The readers and
 * insertOrUpdate catch and print exceptions, while the three id-keyed writes let SQL errors
 * propagate.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.model.AddTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务表 bt_download_info，state 1 下载中，2 已完成
 */
public class DlTaskHelper {

    /**
     * Static, but assigned in the private constructor, which runs once when dbHelper is created at
     * class load.
     */
    private static DBConnect db;
    private static DlTaskHelper dbHelper = new DlTaskHelper();

    private DlTaskHelper() {
        db = DBConnect.getInstance();
    }

    public static DlTaskHelper getInstance() {
        return dbHelper;
    }

    /**
     * 指定状态的任务，没有任务时返回 null
     */
    public List<AddTaskInfo> getAllDownloadInfo(int state) {
        // The state is bound as a string argument, and rows come back in ascending id.
        return query("select * from bt_download_info where state = ? order by id", new String[]{String.valueOf(state)});
    }

    /**
     * 全部任务，没有任务时返回 null
     */
    public List<AddTaskInfo> getAllDownloadData() {
        return query("select * from bt_download_info order by id", null);
    }

    public AddTaskInfo getDownloadInfoById(int id) {
        // query never returns an empty list, so a non-null list has at least one element for
        // get(0). If several rows shared an id, the first would win.
        List<AddTaskInfo> list = query("select * from bt_download_info where id = ?", new String[]{String.valueOf(id)});
        return list == null ? null : list.get(0);
    }

    public AddTaskInfo getDownloadInfoByIdAndState(int id, int state) {
        // Returns null both when the id is missing and when the row exists with another state.
        List<AddTaskInfo> list = query("select * from bt_download_info where id = ? and state = ?",
                new String[]{String.valueOf(id), String.valueOf(state)});
        return list == null ? null : list.get(0);
    }

    /**
     * 按 torrent_hash 新增或更新任务，任务状态置为下载中
     */
    public synchronized void insertOrUpdate(AddTaskInfo info) {
        // A stored time of 0 or less is replaced by the current time. For example, 0 becomes
        // System.currentTimeMillis(), while any positive value is kept.
        long lastTime = info.getLastTime() > 0 ? info.getLastTime() : System.currentTimeMillis();
        // The lookup and the write are separate statements. synchronized only keeps two
        // insertOrUpdate calls on this helper from both inserting the same hash.
        int id = dataExistTask(info);
        try {
            if (id == -1) {
                // state is fixed to 1 in the SQL text, and the eight placeholders match the eight
                // array values in column order.
                String sql = "insert into bt_download_info (task_id,file_save_path,torrent_hash,torrent_path,engine_type," +
                        "select_file_size,last_time,deselect_indexs,state) values (?,?,?,?,?,?,?,?,1)";
                db.getWritableDatabase().execSQL(sql, new Object[]{info.getTaskId(), info.getFileSavePath(), info.getTorrentHash(),
                        info.getTorrentPath(), info.getEngineType(), info.getSelectFileSize(), lastTime, info.getDeselectIndexs()});
            } else {
                // torrent_hash is left out because the row was found by it. state goes back to 1
                // even for a task marked complete.
                String sql = "update bt_download_info set task_id = ?,file_save_path = ?,torrent_path = ?,engine_type = ?," +
                        "select_file_size = ?,last_time = ?,deselect_indexs = ?,state = 1 where id = ?";
                db.getWritableDatabase().execSQL(sql, new Object[]{info.getTaskId(), info.getFileSavePath(), info.getTorrentPath(),
                        info.getEngineType(), info.getSelectFileSize(), lastTime, info.getDeselectIndexs(), id});
            }
        } catch (Exception e) {
            // A failed write is only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 同一 torrent_hash 的任务 id，不存在返回 -1
     */
    public int dataExistTask(AddTaskInfo info) {
        // A null hash counts as no match, so insertOrUpdate inserts a new row.
        if (info.getTorrentHash() == null) return -1;
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery("select id from bt_download_info where torrent_hash = ?",
                    new String[]{info.getTorrentHash()});
            // If several rows share the hash, only the first one's id is used.
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Reached both on no match and on a query error, so an error also makes insertOrUpdate
        // insert.
        return -1;
    }

    public void updateTaskIdToZero(AddTaskInfo info) {
        db.getWritableDatabase().execSQL("update bt_download_info set task_id = 0 where id = ?", new Object[]{info.getId()});
    }

    public void updateToComplete(int addTaskInfoId) {
        // Sets state 2. A later insertOrUpdate with the same hash sets it back to 1.
        db.getWritableDatabase().execSQL("update bt_download_info set state = 2 where id = ?", new Object[]{addTaskInfoId});
    }

    public void deleteData(AddTaskInfo info) {
        db.getWritableDatabase().execSQL("delete from bt_download_info where id = ?", new Object[]{info.getId()});
    }

    private List<AddTaskInfo> query(String sql, String[] args) {
        Cursor cursor = null;
        List<AddTaskInfo> results = new ArrayList<>();
        try {
            // args may be null when the SQL has no placeholders, as in getAllDownloadData.
            cursor = db.getReadableDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                AddTaskInfo info = new AddTaskInfo();
                // Columns are looked up by name, so the column order of select * does not matter.
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setTaskId(cursor.getLong(cursor.getColumnIndex("task_id")));
                info.setFileSavePath(cursor.getString(cursor.getColumnIndex("file_save_path")));
                info.setTorrentHash(cursor.getString(cursor.getColumnIndex("torrent_hash")));
                info.setTorrentPath(cursor.getString(cursor.getColumnIndex("torrent_path")));
                info.setEngineType(cursor.getInt(cursor.getColumnIndex("engine_type")));
                info.setSelectFileSize(cursor.getString(cursor.getColumnIndex("select_file_size")));
                info.setLastTime(cursor.getLong(cursor.getColumnIndex("last_time")));
                info.setDeselectIndexs(cursor.getString(cursor.getColumnIndex("deselect_indexs")));
                info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                results.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // No rows and an error before the first row both give null. An error partway through
        // returns the rows read so far.
        return results.isEmpty() ? null : results;
    }
}
