/*
 * Stand-in for the UC core's FPS monitor of the native web core's Java (not served; the tree also names it utils.d):
 * the frame-rate display and benchmark switches the debug properties set, and the benchmark's counters. The native
 * compositor that reads them is not here.
 */
package org.chromium.base.utils;

public final class FpsMonitor {
    /** Frame rate shown. */
    public static boolean enabled;
    /** Frame rate drawn over the page. */
    public static boolean overlay;
    /** Frame rates written to the log. */
    public static boolean logEnabled;
    /** Extended display (frame times). */
    public static boolean extended;
    public static boolean extendedDisplay;
    public static boolean extendedLog;
    /** Canvas frames counted too. */
    public static boolean canvasEnabled;
    /** Whether the page is visible (the monitor runs only then). */
    public static boolean pageVisible;
    public static int lastBenchmarkSetting = -1;
    public static boolean propertyCheckPending;
    public static int benchmarkDurationMs;
    public static boolean benchmarkStarted;
    public static int frameCount;
    public static double fpsSum;

    private FpsMonitor() {
    }
}
