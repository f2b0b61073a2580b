package com.ixrero.arrows.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Returns a map's entries sorted by key, by copying them into a TreeMap.
 */
public class MapUtils {

    /**
     * 按 key 升序排列的条目；map 为 null 时返回空列表
     */
    public static List<Map.Entry<String, String>> sortMapByKey(Map<String, String> map) {
        if (map == null) return new ArrayList<>();
        // The TreeMap copy uses natural String order, so a null key makes it throw
        // NullPointerException.
        return new ArrayList<>(new TreeMap<>(map).entrySet());
    }
}
