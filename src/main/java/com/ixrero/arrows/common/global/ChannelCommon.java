/*
 * Lists the distribution channel tags as private strings, and channel exposes the one selected,
 * which is currently de.
 */
package com.ixrero.arrows.common.global;

public class ChannelCommon {
    private static String de = "de"; // 测试包
    private static String tencent = "tencent"; // 应用宝
    private static String ali = "ali"; // 阿里
    private static String baidu = "baidu";
    private static String xiaomi = "xiaomi"; // 小米
    private static String meizu = "meizu"; // 魅族
    private static String zj = "zj"; // 主机
    private static String y360 = "y360"; // 360
    private static String huawei = "huawei"; // 华为

    /**
     * The tags are private, so other code can see the current channel but cannot choose a
     * different one.
     */
    public static final String channel = de;
}
