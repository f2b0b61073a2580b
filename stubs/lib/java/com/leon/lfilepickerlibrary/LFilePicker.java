// Stand-in for LFilePicker's builder: opens LFilePickerActivity for a result ("paths" for files, "path" for a folder).
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class LFilePicker {

    /** Called instead of returning a result when a file is tapped (the picker stays open). */
    public interface OnPlayClickListener {
        void onPlayClick(Activity activity, File file);
    }

    /** The listener of the picker being shown; an Intent cannot carry it. */
    static OnPlayClickListener playClick;

    private Activity activity;
    private int requestCode;
    private String startPath;
    private boolean chooseFile = true;
    private String backgroundColor;
    private String[] fileFilter;
    private OnPlayClickListener onPlayClick;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        this.startPath = startPath;
        return this;
    }

    /** Accepted and ignored: every caller passes false, and the picker returns one item. */
    public LFilePicker withMutilyMode(boolean mutilyMode) {
        return this;
    }

    /** true (default) picks a file; false picks a folder, returned under "path". */
    public LFilePicker withChooseMode(boolean chooseFile) {
        this.chooseFile = chooseFile;
        return this;
    }

    /** Colour of the title bar, e.g. "#3E83D1". */
    public LFilePicker withBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** Lists only the files whose names end with one of these suffixes, e.g. ".torrent". */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public LFilePicker setPlayClick(OnPlayClickListener onPlayClick) {
        this.onPlayClick = onPlayClick;
        return this;
    }

    public void start() {
        playClick = onPlayClick;
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        intent.putExtra(LFilePickerActivity.EXTRA_CHOOSE_FILE, chooseFile);
        intent.putExtra(LFilePickerActivity.EXTRA_BACKGROUND_COLOR, backgroundColor);
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_FILTER, fileFilter);
        activity.startActivityForResult(intent, requestCode);
    }
}
