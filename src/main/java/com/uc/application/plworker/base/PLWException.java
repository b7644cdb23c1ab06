package com.uc.application.plworker.base;

/**
 * A worker module that cannot be registered (ModuleManager) is reported with this exception.
 */
public class PLWException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public PLWException(String message) {
        super(message);
    }
}
