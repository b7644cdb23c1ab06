/*
 * Receives the outcome of a UGC create or modify request.
 */
package com.uc.platform.home.publisher.publish.api;

import androidx.annotation.NonNull;

import com.uc.platform.base.service.net.HttpException;
import com.uc.platform.home.publisher.publish.model.adapters.Header;

/**
 * UGC请求回调
 */
public interface UgcCallback {

    void onResult(@NonNull Header.Attachment attachment);

    /**
     * error can be null; code is -1 for transport or parsing failures, otherwise the server
     * status.
     */
    void onError(HttpException error, int code, String message);
}
