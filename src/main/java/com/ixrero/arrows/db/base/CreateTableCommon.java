/*
 * Holds CREATE TABLE statements for eight tables and runs them against a database it is handed.
 * Each statement is a public static String field, and createTable finds the fields by reflection
 * instead of keeping a list, so declaring a new String field is enough to have it run. DBConnect
 * calls createTable both when the database is created and when it is upgraded. Every statement
 * uses "if not exists", so running the set again leaves existing tables and their rows untouched.
 */
package com.ixrero.arrows.db.base;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public class CreateTableCommon {

    /**
     * SQLite applies type affinity to these declared types, so lengths such as varchar(200) are
     * not enforced and long, int and varchar columns accept any value.
     */
    public static final String createSql = "create table if not exists bt_download_info"
            + " (id integer primary key AUTOINCREMENT," +
            "task_id long," +
            "file_save_path varchar(200)," +
            "torrent_hash varchar(500)," +
            "torrent_path varchar(200)," +
            "engine_type int," +
            "select_file_size varchar(200)," +
            "last_time long," +
            "deselect_indexs varchar(50)," +
            "state int" +
            ")";

    public static final String createSql2 = "create table if not exists bt_download_state"
            + " (id integer primary key AUTOINCREMENT," +
            "addtask_id int," +
            "download_state int" +
            ")";


    public static final String createSql3 = "create table if not exists bt_download_record"
            + " (id integer primary key AUTOINCREMENT," +
            "file_name varchar(100)," +
            "file_url varchar(500)," +
            "data_type varchar(50)," +
            "end_time varchar(100)" +
            ")";

    public static final String createSql4 = "create table if not exists bt_download_complete"
            + " (id integer primary key AUTOINCREMENT," +
            "file_name varchar(100)," +
            "file_size varchar(50)," +
            "end_time varchar(100)," +
            "addtask_id int" +
            ")";

    public static final String createSql5 = "create table if not exists bt_browser_star"
            + " (id integer primary key AUTOINCREMENT," +
            "website_name varchar(200)," +
            "website_url varchar(1000)" +
            ")";

    public static final String createSql6 = "create table if not exists bt_browser_record"
            + " (id integer primary key AUTOINCREMENT," +
            "record_str varchar(200)" +
            ")";

    public static final String createSql7 = "create table if not exists bt_speed_record"
            + " (id integer primary key AUTOINCREMENT," +
            "task_id varchar(200)," +
            "task_speed varchar(200)," +
            "gap_time int(20)," +
            "error_num int" +
            ")";

    public static final String createSql8 = "create table if not exists bt_history_tb"
            + " (id integer primary key AUTOINCREMENT," +
            "website_name varchar(200)," +
            "website_url varchar(1000)" +
            ")";

    /**
     * Executes every create statement declared as a field of this class.
     * @param sqLiteDatabase
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase){
        Class clazz = CreateTableCommon.class;
        // getDeclaredFields returns every field of the class, so each field must be a String
        // holding one SQL statement; a field of another type would throw ClassCastException at the
        // cast below and end the loop. Java does not fix the order of the returned fields, but
        // each statement creates its own table, so any order gives the same result.
        Field[] fields = clazz.getDeclaredFields();
        try {
            // The fields are static, so Field.get ignores this instance and it only serves as the
            // receiver argument.
            CreateTableCommon createTableCommon = (CreateTableCommon) clazz.newInstance();
            for (Field field : fields) {
                String createSql = (String) field.get(createTableCommon);
                sqLiteDatabase.execSQL(createSql);
            }
        } catch (Exception e) {
            // One failing statement ends the loop, so statements after it in field order never
            // run, and the caller is not told because the error is only printed.
            e.printStackTrace();
        }
    }
}
