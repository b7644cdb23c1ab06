package com.uc.util.base.assistant;

/**
 * Contains commonly-used assertions.
 *
 * 断言
 */

public final class Assertions {

    /**
     * 当条件为false时，只对msg调用toString()，不抛出异常
     *
     * @param condition
     * @param msg
     */
    public static final void check(boolean condition, Object msg) {
        // A false condition throws nothing. Only msg.toString() runs, so a null msg gives a
        // NullPointerException.
        if (!condition) {
            msg.toString();
        }
    }

    class AssertionFailedError extends Error {
    }
}
