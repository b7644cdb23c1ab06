/*
 * Stand-in for Chromium's mojo DeserializationException (native web core's Java, not served; the renamed build's
 * org.chromium.mojo.bindings.i): a message that does not decode.
 */
package org.chromium.mojo.bindings;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
