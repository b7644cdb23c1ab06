package com.uc.base.net.core;

import java.util.List;

/**
 * Receives the result of a Request, with the params given to Builder.appendParam.
 */
public interface Observer<T> {

    /**
     * params holds the values given to Builder.appendParam for this request.
     */
    void onSuccess(T data, List<Object> params);

    void onError(ErrorResponse response, List<Object> params);
}
