package com.uc.apollo.media.impl.mse;

final class OutputEvent {
    final boolean rendered;
    final int flags;
    final long ts;

    /**
     * Carries no timestamp or flags; both are set to 0.
     */
    OutputEvent(boolean rendered) {
        this.rendered = rendered;
        this.flags = 0;
        this.ts = 0;
    }

    OutputEvent(boolean rendered, long ts, int flags) {
        this.rendered = rendered;
        this.flags = flags;
        this.ts = ts;
    }
}
