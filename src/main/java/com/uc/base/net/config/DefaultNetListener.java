/*
 * Implements NetListener by recording when a request starts and the last HTTP status reported. On
 * error it assembles a text from whichever ErrorResponse fields are set.
 */
package com.uc.base.net.config;

import android.text.TextUtils;

import com.uc.base.net.core.ErrorResponse;
import com.uc.base.net.core.NetListener;

/**
 * 默认的网络监听回调
 */
public class DefaultNetListener<R> implements NetListener<R> {

    /**
     * The value -1 means onStart has not run; onSuccess and onError check mStartTime > 0 for this.
     */
    private long mStartTime = -1;
    private int mStatusCode = -1;

    @Override
    public void onStart(Object tag) {
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onHttpStatus(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public void onSuccess(Object tag, R data) {
        if (tag != null && !TextUtils.isEmpty(tag.toString())) {
            if (mStartTime > 0) {
            }
        }
    }

    @Override
    public void onError(Object tag, ErrorResponse result) {
        // Called before the tag checks; showErrorToast itself accepts a null result.
        showErrorToast(result);
        if (tag != null && !TextUtils.isEmpty(tag.toString())) {
            if (mStartTime > 0 && result.errorType != null) {
                result.getErrorType();
            }
        }
    }

    /**
     * 拼接错误信息文本
     *
     * @param errorResponse
     */
    private void showErrorToast(ErrorResponse errorResponse) {
        if (errorResponse != null) {
            // Appends only fields that are set: a null errorType, errorId 5 and errorMsg "timeout"
            // give "DefaultNetListener/errorId:5/errorMsg:timeout".
            String toastText = "DefaultNetListener";

            if (errorResponse.errorType != null){
                toastText += "/errorType:" + errorResponse.errorType;
            }
            if (errorResponse.errorId != 0) {
                toastText += "/errorId:" + errorResponse.errorId;
            }
            if (!TextUtils.isEmpty(errorResponse.errorMsg)) {
                toastText += "/errorMsg:" + errorResponse.errorMsg;
            }
        }

    }
}
