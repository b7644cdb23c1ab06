/*
 * Stand-in for the device service's mojom record flags of the native web core's Java (not served): the flags are a bit
 * set, so every value decodes.
 */
package org.chromium.device.mojom;

public final class Flags {
    private Flags() {
    }

    public static void validate(int value) {
    }
}
