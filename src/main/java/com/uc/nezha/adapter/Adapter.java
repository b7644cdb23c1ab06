package com.uc.nezha.adapter;

/** A part of the core set up once the kernel is ready. */
public interface Adapter {
    /**
     * Runs once the kernel is ready, not when the part is built.
     */
    void init();
}
