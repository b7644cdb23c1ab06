/*
 * Single-method callback that receives one result of type T through onResult.
 */
package com.uc.application.plworker.base;

public interface ResultCallback<T> {

    void onResult(T result);
}
