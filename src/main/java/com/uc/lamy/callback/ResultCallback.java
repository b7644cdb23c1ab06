package com.uc.lamy.callback;

/**
 * T is the result type, Bitmap for applyFilters.
 */
public interface ResultCallback<T> {
    /** Gets one result per input, in input order. */
    void onResult(T[] results);
}
