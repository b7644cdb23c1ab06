// Stand-in for the Apollo SDK's DOM id source (com.uc.apollo.media.base.OutputBufferInfo, the name the tree's
// registry gives it; Apollo media SDK, not served): every video element (each SDK MediaPlayer) gets a DOM id, the
// key its MediaPlayerHolder is kept under. Ids the page side numbers itself are below RESERVED_LIMIT; the SDK
// hands out ids from there up.
package com.uc.apollo.media.base;

import java.util.concurrent.atomic.AtomicInteger;

public final class OutputBufferInfo {
    /** Ids below this one are the page's own (reserved); generated ids start here. */
    static final int RESERVED_LIMIT = 0x10000;
    private static final AtomicInteger sNextDomID = new AtomicInteger(RESERVED_LIMIT);

    private OutputBufferInfo() {
    }

    public static int nextDomID() {
        return sNextDomID.getAndIncrement();
    }

    public static boolean isReservedDomID(int domID) {
        return domID < RESERVED_LIMIT;
    }
}
