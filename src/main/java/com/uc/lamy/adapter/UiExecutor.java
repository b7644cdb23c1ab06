package com.uc.lamy.adapter;

/**
 * FilterWindow posts thumbnail updates through this, so the action has to run where views may be
 * touched.
 */
public interface UiExecutor {

    /**
     * Runs the specified action.
     */
    void post(Runnable action);
}
