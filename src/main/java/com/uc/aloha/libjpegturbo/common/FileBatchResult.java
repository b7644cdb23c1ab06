/*
 * Result carrying a list of output file paths plus the inherited success flag and throwable, all
 * printed by toString.
 */
package com.uc.aloha.libjpegturbo.common;

import java.util.List;

/**
 * 返回文件列表
 */
@SuppressWarnings("serial")
public class FileBatchResult extends Result {
    public List<String> outfiles;

    @Override
    public String toString() {
        return "FileBatchResult{"
                + "outfiles=" + outfiles
                + ", success=" + success
                + ", throwable=" + throwable
                + '}';
    }
}
