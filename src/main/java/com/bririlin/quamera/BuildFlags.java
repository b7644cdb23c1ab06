/*
 * Holds a debug flag, parsed once from a string when the class loads.
 */
package com.bririlin.quamera;

public final class BuildFlags {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
