/*
 * Compares the version in the stored update record with the installed version name, then either
 * starts the update flow or shows a toast saying no newer version exists.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.model.VersionUpdate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettingUtils {

    public static void checkUpdate(Context context) {
        String data = SPUtils.getData("data");
        // A blank "data" entry means no update record is stored, so only a toast is shown.
        if (StringUtils.isBlank(data)||data == null){
            Toast.makeText(context,"没有新版本",Toast.LENGTH_SHORT).show();
        }else{
        Type type = new TypeToken<ArrayList<VersionUpdate>>() {
        }.getType();
        List<VersionUpdate> list = DataParseTools.gson.fromJson(data, type);
        VersionUpdate versionUpdate = list.get(0);
        // Both names are parsed as floats. For example, remote "2.1" against local "2.0" gives 2.1
        // > 2.0 and opens UpdateVersionUtils, while equal or lower values show the up-to-date
        // toast.
        float newVersion = Float.parseFloat(versionUpdate.getUpdate_version());
        float localVersion = Float.parseFloat(SPUtils.getAppVersionName());

        if (newVersion > localVersion) {
            UpdateVersionUtils.isUpdateVersion(context);
        } else {
            Toast.makeText(context,"已经是最新版本",Toast.LENGTH_SHORT).show();
        }
        }

    }}
