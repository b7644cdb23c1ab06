/*
 * Base type for one setup step: a subclass puts its work in execute and is built through the
 * public no-arg constructor.
 */
package com.uc.nezha.initializer;

public abstract class Initializer {

    /**
     * Set after execute completes, so a throwing initializer is retried on the next runAll.
     */
    volatile boolean done = false;

    public Initializer() {
    }

    public abstract void execute();
}
