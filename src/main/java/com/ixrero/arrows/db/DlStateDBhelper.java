/*
 * Tracks one integer download_state per add-task in bt_download_state. reloadData rebuilds the
 * table from the task list that DlTaskHelper returns, with every state reset to 0. changeTaskState
 * updates an existing row or inserts one if none exists. getStateByTaskId reports whether the
 * stored state equals 1.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.model.AddTaskInfo;

import java.util.List;

/**
 * 下载状态数据库操作
 */
public class DlStateDBhelper {

	private static DlStateDBhelper dbHelper = new DlStateDBhelper();
	private static DBConnect db;

	private DlStateDBhelper() {
		db = DBConnect.getInstance();
	}

	public static DlStateDBhelper getInstance() {
		return dbHelper;
	}

	/**
	 * 重新装载下载状态表
	 */
	public void reloadData() {
		try {
			// If this lookup returns null, the method returns before the DELETE, so the existing
			// state table is left as it was.
			List<AddTaskInfo> addTaskInfoList = DlTaskHelper.getInstance().getAllDownloadInfo(1);
			if (addTaskInfoList == null){
				return;
			}
			// The table is cleared first, so tasks missing from the list lose their state rows.
			String deletes = "DELETE FROM bt_download_state";
			db.getWritableDatabase().execSQL(deletes);
			for (AddTaskInfo addTaskInfo : addTaskInfoList) {
				// Each listed task gets exactly one new row with state 0.
				String sql = "insert into bt_download_state (addtask_id,download_state) values ("+ addTaskInfo.getId()+ ", 0)";
				db.getWritableDatabase().execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得指定任务状态
	 * 
	 * @return true 状态为1;false 状态不为1或没有记录
	 */
	public boolean getStateByTaskId(int addtask_id) {
		Cursor cursor = null;
		try {
			String sql = "select download_state from bt_download_state where addtask_id = " + addtask_id;
			cursor = db.getWritableDatabase().rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int state = cursor.getInt(cursor.getColumnIndex("download_state"));
				// Only the exact value 1 counts; any other state, or no row at all, yields false.
				return state == 1 ;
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

	/**
	 * 改变指定任务状态：
	 */
	public void changeTaskState(int addtaskId, int downloadState) {
		Cursor cursor = null;
		try {
			String sql = "select * from bt_download_state where addtask_id = " + addtaskId;
			cursor = db.getReadableDatabase().rawQuery(sql, null);
			// This check-then-write upsert keeps a single row per task, as long as rows are only
			// added through this method or reloadData.
			if (cursor.moveToNext()) {
				String upsql = "UPDATE bt_download_state SET download_state = " + downloadState + " WHERE addtask_id = " + addtaskId;
				db.getWritableDatabase().execSQL(upsql);
			}else{
				String insql = "insert into bt_download_state (addtask_id,download_state) values (" + addtaskId + ", " + downloadState +")";
				db.getWritableDatabase().execSQL(insql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 根据addtaskid删除数据项
	 */
	public void delelteByAddTaskId(int addTaskId) {
		// Removes the task's state row, so later getStateByTaskId calls return false for it.
		String sql = "DELETE FROM bt_download_state where addtask_id = " + addTaskId;
		db.getWritableDatabase().execSQL(sql);
	}
}
