/*
 * Stand-in for Chromium's mojo InterfaceControlMessagesHelper (native web core's Java, not served; the renamed build's
 * org.chromium.mojo.bindings.o): the interface control messages. A run-or-close-pipe message (-2) is taken (in the
 * process there is no pipe to close); a run message (-1) is answered as a response to its request id.
 */
package org.chromium.mojo.bindings;

public final class o {
    private o() {
    }

    public static boolean a(x message) {
        return message.c.b == -2;
    }

    public static boolean a(org.chromium.mojo.system.a_2 core, x message, s responder) {
        r header = new r(-1, 2, message.c.a());
        return responder.a(new x(header, new q(new byte[0], new java.util.ArrayList<>(), core)));
    }
}
