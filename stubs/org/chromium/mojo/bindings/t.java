/*
 * Stand-in for Chromium's mojo MessageReceiverWithResponder (native web core's Java, not served; the renamed build's
 * org.chromium.mojo.bindings.t): also takes a message whose answer goes to the responder.
 */
package org.chromium.mojo.bindings;

public interface t extends s {
    boolean a(q message, s responder);
}
