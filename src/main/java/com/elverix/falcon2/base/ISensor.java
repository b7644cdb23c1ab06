/*
 * Sensor lookup keyed by an integer tag, with a float array passed alongside and a long result.
 */
package com.elverix.falcon2.base;

public interface ISensor {
    long getValue(int tag, float[] values);
}
