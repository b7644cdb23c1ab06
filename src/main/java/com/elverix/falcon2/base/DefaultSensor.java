/*
 * Placeholder sensor that returns 0 for every tag and leaves values untouched.
 */
package com.elverix.falcon2.base;

public class DefaultSensor implements ISensor {
    @Override
    public long getValue(int tag, float[] values) {
        return 0;
    }
}
