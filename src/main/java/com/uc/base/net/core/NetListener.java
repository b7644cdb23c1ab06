package com.uc.base.net.core;

/**
 * Follows a Request from start to its result; the tag is the request's tag.
 */
public interface NetListener<R> {

    void onStart(Object tag);

    void onHttpStatus(int statusCode);

    /**
     * onSuccess and onError both carry the request's tag, which tells concurrent requests apart.
     */
    void onSuccess(Object tag, R data);

    void onError(Object tag, ErrorResponse result);
}
