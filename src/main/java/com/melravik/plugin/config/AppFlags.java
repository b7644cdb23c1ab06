/*
 * Holds three process-wide static boolean switches, all false until assigned.
 */
package com.melravik.plugin.config;

public final class AppFlags {

    public static boolean enabledFlagOne;

    public static boolean enabledFlagTwo;

    public static boolean enabledFlagThree;
}
