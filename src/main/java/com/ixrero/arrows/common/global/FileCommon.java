/*
 * Works out the app's folder paths from ApplicationData.ROOT_Folder once, when the class loads,
 * and chooses the data save folder each time it is asked. getSavePath reads a path chosen by the
 * user from SPUtils and falls back to DATA_FOLDER.
 */
package com.ixrero.arrows.common.global;

import android.os.Environment;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.utils.SPUtils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class FileCommon {

	public static final String TOP_DIR = ApplicationData.ROOT_Folder;
	/**
	 * The subfolder suffixes below begin with a slash, so ROOT is joined to them without a
	 * separator of its own.
	 */
	public static final String ROOT = "" + TOP_DIR;
	public static final String LOG_FOLDER = ROOT + "/log/";
	public static final String DOWNLOAD_FOLDER = ROOT + "/download/";
	public static final String TORRENT_FOLDER = DOWNLOAD_FOLDER + "torrent/";
	public static final String DATA_FOLDER = DOWNLOAD_FOLDER + "data/";
	public static final String APK_DOWNLOAD_FOLDER = ROOT + "/apk/";
	public static final String SCAN_PATH = Environment.getExternalStorageDirectory().getPath();
	public static final String IMAGE_DOWNLOAD = DOWNLOAD_FOLDER + "image/";
	public static final String CONVERTOR_PATH = ROOT + "/convertor/";

	public static String getSavePath() {
		String path = SPUtils.getData("data_save_path", "");
		// A missing or blank preference returns DATA_FOLDER without creating it. A stored path is
		// created with mkdirs when it does not already exist.
		if(StringUtils.isBlank(path)) {
			return DATA_FOLDER;
		} else {
			File file = new File(path);
			if(!file.exists()) file.mkdirs();
			return path;
		}
	}
}
