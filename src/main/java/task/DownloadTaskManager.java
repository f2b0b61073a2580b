/*
 * A process-wide singleton holding one PlayTask, which only points at a local file path. The title
 * and sizes are read straight from that file, and init, setIndex and start do nothing. After
 * release clears the path, getTitle returns "" and getTaskInfo returns null.
 */
package task;

import android.content.Context;

import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;

/**
 * 播放页的当前播放任务。只播放本地文件（下载中或已下载的文件），不另起下载
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager instance = new DownloadTaskManager();
    /**
     * Shared by every caller of getCurrentTask; setSource replaces its file.
     */
    private final PlayTask currentTask = new PlayTask();

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    /**
     * 本地文件无需初始化下载库
     */
    public void init(Context context) {
    }

    public PlayTask getCurrentTask() {
        return currentTask;
    }

    public static class PlayTask {
        private String source;

        /**
         * source 是要播放的文件；savePath 是任务的保存目录，本地播放用不到
         */
        public void setSource(String source, String savePath) {
            this.source = source;
        }

        /**
         * 种子里第几个文件：source 已经是该文件的路径
         */
        public void setIndex(int index) {
        }

        public String getTitle() {
            return source == null ? "" : new File(source).getName();
        }

        public void start() {
        }

        public void release() {
            source = null;
        }

        /**
         * 文件已写入的大小；本地文件可整体播放，两者相同
         */
        public XLTaskInfo getTaskInfo() {
            if (source == null) {
                return null;
            }
            XLTaskInfo info = new XLTaskInfo();
            // File.length is 0 for a missing file, giving 0 of 0 bytes. Setting the downloaded
            // size equal to the file size marks the whole file as playable.
            info.mFileSize = new File(source).length();
            info.mDownloadSize = info.mFileSize;
            return info;
        }
    }
}
