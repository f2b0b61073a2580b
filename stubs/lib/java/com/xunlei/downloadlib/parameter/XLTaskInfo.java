// Plain stand-in for the Xunlei download lib's XLTaskInfo (lets the app's code run, nothing more): a task's byte counts.
package com.xunlei.downloadlib.parameter;

public class XLTaskInfo {

    public long mDownloadSize;
    public long mFileSize;
}
