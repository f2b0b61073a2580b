/*
 * Stores and evaluates per-task speed records in the bt_speed_record table through the shared
 * DBConnect instance. Add writes a row, Update overwrites the error count and gap time for a task
 * id, and isExist reads back the error count. query turns the first matching row into a pass or
 * fail verdict, based on error count, recorded speed and elapsed time.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.db.base.DBConnect;

import java.util.Date;

public class DBSpeedRecordHelper {

	private static DBSpeedRecordHelper helper = new DBSpeedRecordHelper();
	/**
	 * Static, but assigned from the private constructor, so it is set once the eager singleton
	 * above is built.
	 */
	private static DBConnect db;
	
	private DBSpeedRecordHelper(){
		db = DBConnect.getInstance();
	}
	
	public static DBSpeedRecordHelper getInstance(){
		return helper;
	}
	
	public void Add(String taskId,String taskSpeed,long gapTime,Integer num){
		String sql="insert into bt_speed_record (task_id,task_speed,gap_time,error_num) values(?,?,?,?)";
		try {
			// Every value, including the long gap time and the Integer count, is bound as its
			// String.valueOf form, so a null num is stored as the text "null".
			db.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(taskId), String.valueOf(taskSpeed), String.valueOf(gapTime), String.valueOf(num)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void Update(String taskId,Integer errorNum,Long gapTime){
		String sql="update bt_speed_record set error_num =?, gap_time=? where task_id = ?";
		try {
			db.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(errorNum), String.valueOf(gapTime), String.valueOf(taskId)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the error_num of the first row for this task, or null when there is no row, the
	 * cursor is null or the query throws.
	 */
	public Integer isExist(String taskid){
		String sql="select * from bt_speed_record where task_id = ?";
		try {
			Cursor rs = db.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(taskid)});
			if(rs == null) return null;
			if(rs.moveToNext()){
				Integer num = rs.getInt(rs.getColumnIndex("error_num"));
				rs.close();
				return num;
			}else{
				rs.close();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean query(String taskid){
		boolean bool=false;
		String sql="select * from bt_speed_record where task_id = ?";
		try {
			Cursor rs = db.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(taskid)});
			// Only the first row is ever examined, because every branch below ends in break; with
			// no row the result stays false.
			while(rs.moveToNext()){
				String speed= rs.getString(rs.getColumnIndex("task_speed"));
				Integer num=rs.getInt(rs.getColumnIndex("error_num"));
				Long gTime=rs.getLong(rs.getColumnIndex("gap_time"));
				Long currTime=new Date().getTime();
				// Elapsed milliseconds since the stored gap_time, which is treated here as an
				// epoch timestamp.
				Long time=currTime-gTime;
				//失败次数超过5次
				if(num>5){
					bool = false;
					break;
				}
				if("0 B/s".equals(speed)){
					//失败
					bool=false;
					break;
				}else{
					// Even a non-zero speed fails if gap_time is within the last 10 seconds: for
					// example, a gap_time 3000 ms ago gives time 3000 ≤ 10000, so the result is
					// false.
					if(time<=10000){
						bool=false;
						break;
					}
					//成功
					bool=true;
					break;
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

}
