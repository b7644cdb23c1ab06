/*
 * Forwards to a static TraceProvider when one is set, and otherwise returns null or 0.
 */
package com.uc.common.util.diagnostics;

/**
 * <p>描述:</p>
 * 获取StackTrace需要的信息
 * <p>功能:</p>
 * <ul>
 *     <li>获取StackTrace String</li>
 *     <li>获取LEVEL</li>
 * </ul>
 */
public final class TraceDelegate {
    private static TraceProvider provider;

    public static String getStackTraceString(Throwable throwable) {
        // Yields the provider's getTag result, or null when no provider is set.
        return provider != null ? provider.getTag() : null;
    }

    public static int getTraceLevel(int i, String level, String message) {
        // Yields the provider's getLevel result, or 0 when no provider is set.
        return provider != null ? provider.getLevel() : 0;
    }
}
