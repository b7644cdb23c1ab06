/*
 * Holds the build flavour and build date as static strings and hands out a shortened form of the
 * date.
 */
package com.uc.platform.app.base.version;

/**
 * 构建相关信息
 */
public final class BuildInfo {

    private static String buildFlavor = "app";
    private static String buildDate = "230322135600";

    public static String getBuildDate() {
        // Keeps the first ten characters, for example "2303221356" from "230322135600"; a shorter
        // date would throw.
        return buildDate.substring(0, 10);
    }
}
