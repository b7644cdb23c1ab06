/*
 * Stand-in for Chromium's mojo SideEffectFreeCloseable (native web core's Java, not served; the renamed build's
 * org.chromium.mojo.bindings.y): a response receiver that holds nothing to close.
 */
package org.chromium.mojo.bindings;

public abstract class y {
}
