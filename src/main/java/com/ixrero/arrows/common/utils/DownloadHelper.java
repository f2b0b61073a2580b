/*
 * Works on download links and torrent names. It is a lazily created singleton with no state. It
 * unwraps thunder links, derives a display name from a magnet link, a .torrent file or a plain
 * path, names the cached torrent for a magnet, and formats sizes. Magnet hashes come from
 * getHashByMagnet, which falls back to the whole link.
 */
package com.ixrero.arrows.common.utils;

import android.text.format.Formatter;
import android.util.Base64;

import com.ixrero.arrows.ApplicationData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.seedboxer.bencode.BDecoder;

import org.apache.commons.lang3.StringUtils;

/**
 * 下载链接、种子文件名相关
 */
public class DownloadHelper {

    private static DownloadHelper instance;

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    /**
     * thunder://Base64("AA" + 地址 + "ZZ") 还原成原地址；解不出时原样返回
     */
    public String parserThunderUrl(String url) {
        try {
            // A null url makes trim throw; the catch logs it and the method returns the null
            // unchanged.
            String code = url.trim().substring("thunder://".length());
            // One trailing slash is removed before decoding.
            if (code.endsWith("/")) code = code.substring(0, code.length() - 1);
            String decoded = new String(Base64.decode(code, Base64.DEFAULT), StandardCharsets.UTF_8);
            if (decoded.startsWith("AA") && decoded.endsWith("ZZ")) {
                return decoded.substring(2, decoded.length() - 2);
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        return url;
    }

    /**
     * 任务显示名：种子文件里的 name，磁力链接的 dn（没有时用 hash），其他取文件名
     */
    public String getFileNameByTorrent(String torrentPath) {
        if (StringUtils.isBlank(torrentPath)) return "";
        if (torrentPath.startsWith("magnet")) {
            // The lookbehind takes the dn value that follows "?" or "&", up to the next "&".
            String dn = DataParseTools.getStringByRagular("(?<=[?&]dn=)[^&]+", torrentPath);
            try {
                // URL-decoding turns "+" into a space; if decoding fails, the raw value is kept.
                dn = URLDecoder.decode(dn, "UTF-8");
            } catch (Exception ignored) {
            }
            return StringUtils.isNotBlank(dn) ? dn : getHashByMagnet(torrentPath);
        }
        File file = new File(torrentPath);
        if (file.isFile()) {
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
                // A file that is missing "info" or is not valid bencode throws here; it is logged
                // and the method falls back to the file name.
                Map info = (Map) BDecoder.decode(in).get("info");
                // The UTF-8 variant of the name takes priority over the plain "name" entry.
                Object name = info.get("name.utf-8") != null ? info.get("name.utf-8") : info.get("name");
                if (name instanceof byte[]) {
                    return new String((byte[]) name, StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                LogcatHelper.getInstance().log(e);
            }
        }
        String name = file.getName();
        // Removes only a lowercase ".torrent" suffix; for example "/x/movie.torrent" gives
        // "movie", while "A.TORRENT" stays as it is.
        return name.endsWith(".torrent") ? name.substring(0, name.length() - ".torrent".length()) : name;
    }

    /**
     * 磁力链接对应的种子缓存文件名：小写 hash + ".torrent"（存放在 FileCommon.TORRENT_FOLDER）
     */
    public String getFileNameByMagnet(String magnet) {
        // With no btih hash, the whole magnet text is lowercased and used in the name.
        return getHashByMagnet(magnet).toLowerCase() + ".torrent";
    }

    /**
     * 路径所在的文件夹（以 / 结尾），没有文件夹部分时返回 ""
     */
    public String getFolderByFilePath(String path) {
        if (path == null) return "";
        int index = path.lastIndexOf('/');
        // "/a/b.txt" gives "/a/", and "b.txt" gives "".
        return index < 0 ? "" : path.substring(0, index + 1);
    }

    public String getMB(long size) {
        // Needs ApplicationData.globalContext, so it must not run before the Application has been
        // created.
        return Formatter.formatFileSize(ApplicationData.globalContext, size);
    }

    private String getHashByMagnet(String magnet) {
        // Case-insensitive letters and digits after "urn:btih:", so both hex and base32 hashes
        // match.
        String hash = DataParseTools.getStringByRagular("(?i)(?<=urn:btih:)[0-9a-z]+", magnet);
        return StringUtils.isNotBlank(hash) ? hash : magnet;
    }
}
