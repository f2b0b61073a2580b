/*
 * A mutable row of the search history: a numeric id and the string that was searched.
 */
package com.ixrero.arrows.model;

/**
 * 搜索记录（表 bt_browser_record）
 */
public class SearchRecordInfo {

    private int id;
    private String record_str;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecord_str() {
        return record_str;
    }

    public void setRecord_str(String record_str) {
        this.record_str = record_str;
    }
}
