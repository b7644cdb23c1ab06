/*
 * Result carrying one output file path, which toString prints in single quotes, plus success and
 * throwable.
 */
package com.uc.aloha.libjpegturbo.common;

/**
 * 返回文件
 */
@SuppressWarnings("serial")
public class FileResult extends Result {
    public String outfile;

    @Override
    public String toString() {
        return "FileResult{"
                + "outfile='" + outfile + '\''
                + ", success=" + success
                + ", throwable=" + throwable
                + '}';
    }
}
