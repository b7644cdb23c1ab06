package com.uc.nezha.initializer;

public abstract class Initializer2 {

    /**
     * Set after execute completes, so a throwing initializer is retried on the next runAll.
     */
    volatile boolean done = false;

    public Initializer2() {
    }

    public abstract void execute();
}
