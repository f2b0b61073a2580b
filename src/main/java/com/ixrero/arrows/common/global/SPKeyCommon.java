/*
 * Holds a key constant whose string value is the same as its field name.
 */
package com.ixrero.arrows.common.global;

public class SPKeyCommon {
    /**
     * 第三方转换接口返回的转换任务
     */
    public static final String VIDEO_TASK_ID = "VIDEO_TASK_ID";
}
