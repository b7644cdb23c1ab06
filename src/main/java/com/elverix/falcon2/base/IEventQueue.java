/*
 * Minimal queue of Runnables: add enqueues one and poll removes the next.
 */
package com.elverix.falcon2.base;

public interface IEventQueue {
    void add(Runnable runnable);
    Runnable poll();
}
