package org.chromium.base.timing;

/** Stands in for the UC web core's task (callers name it `timing.c$1`) that runs a core-status request on the core's thread. */
public final class c$1 implements Runnable {
    private final c.a_2 request;

    public c$1(c.a_2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        c.a(request);
    }
}
