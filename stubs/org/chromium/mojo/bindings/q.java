/*
 * Stand-in for Chromium's mojo Message (native web core's Java, not served; the renamed build's org.chromium.mojo
 * .bindings.q): the encoded bytes and the interfaces passed with them, made with a core; a() is the message with its
 * header (ServiceMessage x), as every message made here is.
 */
package org.chromium.mojo.bindings;

import java.util.List;

public class q {
    final byte[] data;
    final List<Object> handles;
    final org.chromium.mojo.system.a_2 core;

    q(byte[] data, List<Object> handles, org.chromium.mojo.system.a_2 core) {
        this.data = data;
        this.handles = handles;
        this.core = core;
    }

    public x a() {
        if (this instanceof x) {
            return (x) this;
        }
        // Mojo parses the header of any message, where this stub throws.
        throw new i("a message without a header");
    }
}
