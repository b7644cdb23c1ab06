/*
 * Stand-in for Chromium's mojo MessageHeader (native web core's Java, not served; the renamed build's org.chromium.mojo
 * .bindings.r): the method ordinal b, the flags (1 expects a response, 2 is a response) and the request id a();
 * b(flags) checks the flags of a request, c(ordinal) that the message is the response of that method.
 */
package org.chromium.mojo.bindings;

public final class r {
    public final int b;
    private final int flags;
    private final long requestId;

    public r(int type) {
        this(type, 0, 0L);
    }

    public r(int type, int flags, long requestId) {
        this.b = type;
        this.flags = flags;
        this.requestId = requestId;
    }

    public long a() {
        return requestId;
    }

    public boolean b(int expectedFlags) {
        return flags == expectedFlags;
    }

    public boolean c(int type) {
        return b == type && flags == 2;
    }
}
