package org.zenvivo.retorrentlib.ui.filemanager;

import java.io.Serializable;
import java.util.List;

/**
 * What FileManagerAct shows (extra "config"): the folder to start in (null: the storage root), its
 * title, and whether a file or a folder is chosen.
 */
public class FileManagerConfig implements Serializable {

    public static final int FILE_CHOOSER_MODE = 0;
    public static final int DIR_CHOOSER_MODE = 1;

    public String path;
    public String title;
    public int mode;
    /** Extensions (without the dot) of the files shown highlighted, e.g. "torrent". */
    public List<String> highlightFileTypes;

    public FileManagerConfig(String path, String title, int mode) {
        this.path = path;
        this.title = title;
        this.mode = mode;
    }
}
