package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.regex.Pattern;

/**
 * 字符串、链接、应用相关的通用方法
 */
public class CommonUtils {

    /**
     * The \s* alternative matches any whitespace run, including empty ones, so replaceAll removes
     * every whitespace character.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");
    /**
     * Covers only the basic CJK range U+4E00–U+9FA5; punctuation and extension characters are not
     * matched.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern HTTP_URL = Pattern.compile("^(?i)https?://\\S+$");
    private static final Pattern WEB_URL = Pattern.compile("^(?i)(https?://|file://|about:|javascript:|data:).*");
    /**
     * Used for input without a scheme; for example "a.b:8080/c" matches, while "localhost" has no
     * dot and does not.
     */
    private static final Pattern DOMAIN = Pattern.compile("^[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?$");

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        if (str == null) return "";
        return BLANK.matcher(str).replaceAll("");
    }

    public static boolean isContainChinese(String str) {
        // Unlike isChinese, this matches ideographs only, not full-width or CJK punctuation.
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * 含有中文（汉字或中文标点）时为 true
     */
    public static boolean isChinese(char[] chars) {
        // An empty array returns false. Full-width Latin letters are in
        // HALFWIDTH_AND_FULLWIDTH_FORMS, so they also count.
        for (char c : chars) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isHttpUrl(String url) {
        // The URL is trimmed first; any whitespace inside it makes the check fail.
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }

    /**
     * 浏览器能自己打开的地址；其他协议（如 xxx://）交给外部应用
     */
    public static boolean isURL(String url) {
        return url != null && WEB_URL.matcher(url).matches();
    }

    public static void openUrlApp(Context context, String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer; if no app
            // handles the URI, the exception becomes a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "未找到可以打开该链接的应用");
        }
    }

    public static boolean isPkgInstalled(Context context, String pkgName) {
        try {
            // A lookup that succeeds means the package is installed; only NameNotFoundException is
            // treated as not installed.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 网址直接打开，其余内容用当前搜索引擎搜索
     */
    public static String converKeywordLoadOrSearch(String data) {
        // Null input becomes "" and ends up as a search for the empty string.
        String str = data == null ? "" : data.trim();
        if (isHttpUrl(str)) {
            return str;
        }
        if (DOMAIN.matcher(str).matches()) {
            return "http://" + str;
        }
        return SPUtils.getSearchEngineUrl(str);
    }
}
