/*
 * Deletes a directory tree by running rm -r through an injected Runtime.
 */
package com.ixrero.arrows.common.utils;

import java.io.IOException;

/**
 * 通过 shell 命令操作文件
 */
public class LinuxFileCommand {

    private final Runtime runtime;

    public LinuxFileCommand(Runtime runtime) {
        this.runtime = runtime;
    }

    /**
     * rm -r path，等命令结束
     */
    public void deleteDirectory(String path) throws IOException, InterruptedException {
        // Passing the arguments as an array runs rm directly, with no shell, so spaces in the path
        // need no quoting.
        Process process = runtime.exec(new String[]{"rm", "-r", path});
        process.waitFor();
    }
}
