/*
 * Formats a tag and message as "[tag]{msg}" for boot logging calls.
 */
package com.uc.platform.framework.booter;

/**
 * 日志相关
 */
public final class BooterLog {

    public static void i(String tag, String msg) {
        String.format("[%s]{%s}", tag, msg);
    }
}
