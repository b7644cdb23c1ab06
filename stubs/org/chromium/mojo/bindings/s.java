/*
 * Stand-in for Chromium's mojo MessageReceiver (native web core's Java, not served; the renamed build's org.chromium
 * .mojo.bindings.s): takes a message, true when it was handled.
 */
package org.chromium.mojo.bindings;

public interface s {
    boolean a(q message);
}
