/*
 * Stand-in for Chromium's mojo ServiceMessage (native web core's Java, not served; the renamed build's org.chromium.mojo
 * .bindings.x): a message with its header c (MessageHeader r); b() is its payload.
 */
package org.chromium.mojo.bindings;

public final class x extends q {
    public final r c;
    private final q payload;

    x(r header, q payload) {
        super(payload.data, payload.handles, payload.core);
        this.c = header;
        this.payload = payload;
    }

    public q b() {
        return payload;
    }
}
