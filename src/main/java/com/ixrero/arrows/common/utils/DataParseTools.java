/*
 * Provides one shared Gson instance and a helper that returns the first match of a regex.
 */
package com.ixrero.arrows.common.utils;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据解析
 */
public class DataParseTools {

    /**
     * Shared by callers such as NetWorkHelper; a single Gson instance may be used from several
     * threads.
     */
    public static final Gson gson = new Gson();

    /**
     * 返回 input 中第一个匹配 regex 的内容，没有匹配时返回 ""
     */
    public static String getStringByRagular(String regex, String input) {
        if (input == null) return "";
        // The pattern is compiled on each call, so an invalid regex throws PatternSyntaxException
        // to the caller.
        Matcher matcher = Pattern.compile(regex).matcher(input);
        // group() returns the whole match, so callers use lookbehind to leave out the prefix.
        return matcher.find() ? matcher.group() : "";
    }
}
