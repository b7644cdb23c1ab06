/*
 * Callback that receives a request's outcome as an integer code and a text body.
 */
package com.elverix.falcon2.base;

public interface DataResult {
    void onResult(int code, String result);
}
