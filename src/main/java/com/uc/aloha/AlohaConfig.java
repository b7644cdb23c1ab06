package com.uc.aloha;

/**
 * Process-wide switches of the SDK, set by the host app when it initialises Aloha and read by the
 * screens (debug checks, pause statistics, restricted mode, the short upload limit).
 */
public class AlohaConfig {
    public static boolean isDebug = false;

    public static boolean skipPauseStats = false;

    /**
     * Boxed, so it can hold null; unboxing null throws, so compare with Boolean.TRUE.equals.
     */
    public static Boolean restrictedMode = Boolean.FALSE;

    public static Boolean shortUploadLimit = Boolean.FALSE;
}
