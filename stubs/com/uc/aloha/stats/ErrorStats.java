/*
 * Stand-in for the Aloha SDK's ErrorStats (its analytics: the error stage and code of a session; UC's video SDK, not in the tree, not served).
 * Analytics are a plain stand-in: the events are taken and sent nowhere.
 */
package com.uc.aloha.stats;

public final class ErrorStats {
    private ErrorStats() {
    }

    public static void recordExit(int code) {
    }

    public static void reportError(int code) {
    }

    public static void setErrorCode(int code) {
    }

    public static void setFinishStage(int stage) {
    }

    public static void setStage(int stage) {
    }
}
