/*
 * Small helpers shared by the feed lists: a fixed starting like count of 0, and removal of BtFeed
 * items whose id was already seen.
 */
package com.ixrero.arrows.common.utils;

import com.ixrero.arrows.model.BtFeed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 推荐 / 冷门 / 影评 信息流共用
 */
public class RecommendUtils {

    /**
     * 新条目的初始点赞数
     */
    public static int initialClickNum() {
        return 0;
    }

    /**
     * 去掉重复 id 的条目（保留先出现的），其余顺序不变；返回新的列表
     */
    public static <T extends BtFeed> List<T> reorder(List<T> list) {
        List<T> result = new ArrayList<>();
        // HashSet.add returns false for a repeated id, so items with ids 1, 2, 1 keep only the
        // first two.
        Set<Integer> ids = new HashSet<>();
        for (T item : list) {
            if (ids.add(item.getId())) {
                result.add(item);
            }
        }
        return result;
    }
}
