/*
 * Stand-in for the Aloha SDK's ShareStats (its analytics: the share funnel: scene, source, entry and output size; UC's video SDK, not in the tree, not served).
 * Analytics are a plain stand-in: the events are taken and sent nowhere.
 */
package com.uc.aloha.stats;

public final class ShareStats {
    private ShareStats() {
    }

    public static void reportShare(long srcDuration, long dstDuration, long srcSize, long dstSize, long costMs, int type) {
    }

    public static void setFrom(int from) {
    }

    public static void setScene(int scene) {
    }

    public static void statInit(int value) {
    }

    public static void statRecordEntry(int from) {
    }
}
