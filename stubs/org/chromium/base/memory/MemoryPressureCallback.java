/*
 * Stand-in for Chromium's MemoryPressureCallback of the native web core's Java (not served): told the memory pressure
 * level (1 moderate, 2 critical).
 */
package org.chromium.base.memory;

public interface MemoryPressureCallback {
    void onPressure(int level);
}
