/*
 * Receives the kernel start-up outcome: readiness, or failure with an error code.
 */
package com.uc.nezha.adapter;

public interface WebViewListener {

    void onCoreReady();

    void onCoreError(int error);
}
