package com.uc.datawings.runtime;

/**
 * Per-environment state kept while the process runs. The vid is the version of the match rules in
 * use: -1 until the cached rules have been looked up, 0 when there are none.
 */
public final class RuntimeStates {
    /**
     * Volatile, so a vid set on one thread is seen by readers on others.
     */
    private volatile int vid = -1;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
