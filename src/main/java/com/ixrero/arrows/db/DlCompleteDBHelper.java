/*
 * Keeps the list of finished downloads in bt_download_complete, one row per file of an add-task.
 * insert skips empty files and duplicate name/size pairs within the same task. The delete methods
 * remove rows by row id or by task id. getAllData maps every row into CompleteInfo objects, and
 * isComplete checks whether a task has any finished row.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.model.CompleteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成列表
 */
public class DlCompleteDBHelper{

	private static DlCompleteDBHelper dbHelper = new DlCompleteDBHelper();
	private static DBConnect db;
	
	private DlCompleteDBHelper(){
		db = DBConnect.getInstance();
	}
	
	public static DlCompleteDBHelper getInstance(){
		return dbHelper;
	}
	
	/**
	 * 新增一条完成数据
	 * @param completeInfo
	 */
	public synchronized void insert(CompleteInfo completeInfo){
		// A file whose formatted size is exactly "0 B" is never recorded.
		if(completeInfo.getFileSize().equals("0 B")) return;
		Cursor rs =null;
		
		// The task id is spliced into the SQL text, while the name, size and end time are bound
		// parameters.
		String sql = "insert into bt_download_complete (file_name,file_size,end_time,addtask_id) values " +
						"(?,?,?,"+completeInfo.getAddTaskId()+")";
		String ssql = "select id from bt_download_complete where addtask_id= '"+completeInfo.getAddTaskId()+"' and " +
				"file_name = ? and file_size = ?";
		
		try {
			// The duplicate check matches on task id plus file name and size, so the same file
			// name with a different size is still inserted.
			rs = db.getReadableDatabase().rawQuery(ssql, new String[]{String.valueOf(completeInfo.getFileName()), String.valueOf(completeInfo.getFileSize())});
			if(rs.moveToNext()){
				// 已存在，不重复插入
			}else{
				db.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(completeInfo.getFileName()), String.valueOf(completeInfo.getFileSize()), String.valueOf(completeInfo.getEndTime())});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(rs!=null){
				rs.close();
			}
		}
		
	}
	
	/**
	 * 删除指定的完成数据
	 * @param completeInfo
	 */
	public void delete(CompleteInfo completeInfo){
		String sql = "DELETE FROM bt_download_complete where id ="+completeInfo.getId();
		db.getWritableDatabase().execSQL(sql);
	}
	
	/**
	 * 删除指定任务id的数据
	 * @param addTaskInfoId
	 */
	public void delete(int addTaskInfoId){
		String sql = "DELETE FROM bt_download_complete where addtask_id ="+addTaskInfoId;
		db.getWritableDatabase().execSQL(sql);
	}
	
	/**
	 * 删除指定Id的数据
	 * @param completeInfoId
	 */
	public void deleteById(int completeInfoId){
		String sql = "DELETE FROM bt_download_complete where id ="+completeInfoId;
		db.getWritableDatabase().execSQL(sql);
	}

	/**
	 * 获取所有的完成数据
	 * @return
	 */
	public List<CompleteInfo> getAllData(){
		Cursor cursor = null;
		List<CompleteInfo> results = new ArrayList<CompleteInfo>();
		CompleteInfo info;
		// Each row becomes a new CompleteInfo; if reading fails partway, the rows read so far are
		// still returned.
		try {
			String sql = "select * from bt_download_complete";
			cursor = db.getReadableDatabase().rawQuery(sql, null);
			if(cursor != null){
				while(cursor.moveToNext()){
					info = new CompleteInfo();
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					info.setId(id);
					
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					info.setFileName(fileName);
					
					String size = cursor.getString(cursor.getColumnIndex("file_size"));
					info.setFileSize(size);
					
					String endTime = cursor.getString(cursor.getColumnIndex("end_time"));
					info.setEndTime(endTime);
					
					int addTaskId = cursor.getInt(cursor.getColumnIndex("addtask_id"));
					info.setAddTaskId(addTaskId);
					
					results.add(info);
				}
				// The cursor is closed by the finally block even though the method returns from
				// here.
				return results;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return results;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		// Reached only when rawQuery yields a null cursor.
		return null;
	}
	
	/**
	 * 验证指定addTaskInfo是否已经完成
	 * @param addTaskInfoId
	 */
	public boolean isComplete(int addTaskInfoId){
		Cursor rs = null;
		try {
			String sql = "select * from bt_download_complete where addtask_id =" + addTaskInfoId;
			rs = db.getReadableDatabase().rawQuery(sql, null);
			if(rs != null){
				if(rs.moveToNext()){return true;}
				else return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(rs != null){rs.close();}
		}
		return false;
	}
}
