/*
 * Keeps the download history in bt_download_record, with at most one row per file URL. insert
 * checks for an existing URL before writing. delete and deleteAll remove one row or the whole
 * table. getAllData rebuilds RecordInfo objects from every row.
 */
package com.ixrero.arrows.db;

import android.database.Cursor;

import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.model.RecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录
 */
public class DlRecordDBHelper {

	private static DlRecordDBHelper dbHelper = new DlRecordDBHelper();
	private static DBConnect db;

	private DlRecordDBHelper() {
		db = DBConnect.getInstance();
	}

	public static DlRecordDBHelper getInstance() {
		return dbHelper;
	}

	/**
	 * 添加记录(同一file_url的记录不重复添加)
	 * @param recordInfo
	 */
	public void insert(RecordInfo recordInfo) {
		Cursor rs = null;
		String sql = "insert into bt_download_record (file_name,file_url,data_type,end_time) values " +
					"(?,?,?,?)";
		// Deduplication is by file_url alone, so a repeated URL with a new name or end time is
		// ignored, not updated.
		String ssql = "select id from bt_download_record where file_url = ?";

		try {
			rs = db.getReadableDatabase().rawQuery(ssql, new String[]{String.valueOf(recordInfo.getFileUrl())});
			if (!rs.moveToNext()) {
				// data_type is bound as text via String.valueOf and read back with getInt in
				// getAllData.
				db.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(recordInfo.getFileName()), String.valueOf(recordInfo.getFileUrl()), String.valueOf(recordInfo.getDataType()), String.valueOf(recordInfo.getEndTime())});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.close();
			}
		}

	}

	/**
	 * 删除指定的记录
	 * @param recordInfo
	 */
	public void delete(RecordInfo recordInfo) {
		String sql = "DELETE FROM bt_download_record where id =" + recordInfo.getId();
		db.getWritableDatabase().execSQL(sql);
	}
	
	/**
	 * 删除 所有 的记录
	 */
	public void deleteAll() {
		// Has no WHERE clause, so the entire history table is cleared.
		String sql = "DELETE FROM bt_download_record" ;
		db.getWritableDatabase().execSQL(sql);
	}

	/**
	 * 获取所有记录
	 * @return
	 */
	public List<RecordInfo> getAllData() {
		Cursor cursor = null;
		List<RecordInfo> results = new ArrayList<RecordInfo>();
		RecordInfo info;
		try {
			String sql = "select * from bt_download_record";
			cursor = db.getReadableDatabase().rawQuery(sql, null);
			if (cursor != null) {
				// Rows are read in the order the query returns them; each becomes a new
				// RecordInfo.
				while (cursor.moveToNext()) {
					info = new RecordInfo();
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					info.setId(id);

					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					info.setFileName(fileName);

					String endTime = cursor.getString(cursor.getColumnIndex("end_time"));
					info.setEndTime(endTime);
					
					String fileUrl = cursor.getString(cursor.getColumnIndex("file_url"));
					info.setFileUrl(fileUrl);
					
					Integer dataType = cursor.getInt(cursor.getColumnIndex("data_type"));
					info.setDataType(dataType);

					results.add(info);
				}
				return results;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception, the rows read so far are returned instead of an empty list.
			return results;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Returned only when rawQuery gives a null cursor.
		return null;
	}
}
