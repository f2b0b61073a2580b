/*
 * The name and content of one torrent file kept on the server, read-only. The content is held as
 * text.
 */
package com.ixrero.arrows.model;

/**
 * 保存在服务器上的种子文件（服务器 JSON）
 */
public class SaveFile {

    private String file_name;
    private String file_content;

    public String getFile_name() {
        return file_name;
    }

    public String getFile_content() {
        return file_content;
    }
}
