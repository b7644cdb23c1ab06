package com.uc.lamy.callback;

/**
 * Declares no methods; T is the result type, Bitmap for applyFilters.
 */
public interface ResultCallback<T> {
}
