/*
 * Holds only the CounterSource interface, which exposes an integer count and a millisecond time.
 */
package org.chromium.base;

public abstract class Counters {

    public interface CounterSource {

        int getCount();

        long getTimeMillis();
    }
}
