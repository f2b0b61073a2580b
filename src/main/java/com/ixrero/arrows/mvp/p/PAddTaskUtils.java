/*
 * Remembers the last clipboard text in preferences so that the same link prompts only once.
 */
package com.ixrero.arrows.mvp.p;

import com.ixrero.arrows.common.utils.SPUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 剪切板中的下载链接只提示一次
 */
public class PAddTaskUtils {

    private static final String LAST_CLI_DATA = "last_cli_data";

    /**
     * 返回还没提示过的剪切板内容，并记住它；空的或已提示过的返回 ""
     */
    public static String resumeGetCliData(String cliData) {
        if (StringUtils.isBlank(cliData)) {
            return "";
        }
        // Only the most recent value is stored. For the sequence A, B, A, the second A prompts
        // again.
        if (cliData.equals(SPUtils.getData(LAST_CLI_DATA, ""))) {
            return "";
        }
        SPUtils.putData(LAST_CLI_DATA, cliData);
        return cliData;
    }
}
