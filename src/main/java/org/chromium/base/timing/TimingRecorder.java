/*
 * Contract for a timing source that records events and ticks and exposes its collected data.
 */
package org.chromium.base.timing;

public interface TimingRecorder {
    Object getData();

    void markEvent(int i);

    void recordTick(int i);
}
