package com.bririlin.quamera.util;

public final class ArrayIndexUtil {

    private ArrayIndexUtil() {
    }

    /**
     * The index of value in array, -1 when it is not there or the array is null.
     */
    public static int indexOf(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // With repeated values, the index of the first match is returned.
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }
}
