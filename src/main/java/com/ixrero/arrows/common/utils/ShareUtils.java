/*
 * Shares text through the system share chooser and pulls a share link back out of shared text,
 * with a private helper that reads a file's MIME type from media metadata.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

public class ShareUtils {


    public static void shareFile(Context context, String torrentInform) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, torrentInform);
        i.setType("text/plain"); //此处可发送多种文件
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(i, "分享文件"));
    }

    private static String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "*/*";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                return mime;
            } catch (IllegalArgumentException e) {
                return mime;
            } catch (RuntimeException e) {
                return mime;
            }
        }
        return mime;
    }

    public static String getWindLinkByShareData(String shareData) {
        try {
            // Only text with the fixed opening phrase is handled. The link runs from "wind?:" up
            // to the fixed closing phrase and is trimmed, so "<opening> wind?:abc <closing>" gives
            // "wind?:abc". If either marker is missing, indexOf gives -1, substring throws and the
            // result is null.
            if (shareData.startsWith("分享一个很棒的资源给你")) {
                int urlStart = shareData.indexOf("wind?:");
                int urlEnd = shareData.indexOf("复制url打开飞箭bt即可添加下载啦");
                String substring = shareData.substring(urlStart, urlEnd);
                return substring.trim();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return null;
    }

}
