/*
 * Collapses the callbacks of NetRequestResultCallback into two string hooks: onSuccess for a
 * finished task and onNetFailure for every other outcome. The failures include results, data
 * events, retries, cancels, timeouts, task errors and policy rejections. Each hook gets one string
 * and no codes, so numeric statuses never reach the subclass. All overrides are final.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.core.callback.NetRequestResultCallback;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;

public abstract class NetRequestErrorHandler extends BaseRequestCallback implements NetRequestResultCallback {

    /**
     * Receives the request id of the finished task, whatever the parameter is called.
     */
    public abstract void onSuccess(final String errorMessage);

    /**
     * The string depends on the source: accountMsg for result and data callbacks, the status
     * string for HTTP-style ones, and errorCodeToString for task errors. Policy rejections pass
     * requestPolicies, and raw text results pass a fixed text.
     */
    public abstract void onNetFailure(final String errorMessage);

    @Override
    public final void onRequestTextResult(AccountNetRequestTask task, String response, String accountStatus, String errorMessage) {
        int statusCode;
        try {
            statusCode = Integer.parseInt(accountStatus);
        } catch (Throwable t) {
            statusCode = 0;
        }
        // Raw text results always report the same fixed text, whatever the response or
        // errorMessage.
        onNetFailure("Account Request Net Error");
    }

    @Override
    public final void onRequestStringResult(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        // Only accountMsg is passed on; the int status and the data string are dropped, here and
        // in the other result, data, retry, cancel and timeout variants.
        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestBytesResult(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestError(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        // HTTP-style callbacks pass the accountStatus string; the HTTP status code and
        // errorMessage are dropped.
        onNetFailure(accountStatus);
    }

    @Override
    public final void onRequestRetry(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onNetFailure(accountStatus);
    }

    @Override
    public final void onRequestRetryString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestRetryBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestCancelString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestTimeoutString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestCancel(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onNetFailure(accountStatus);
    }

    @Override
    public final void onRequestCancelBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestTimeoutBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestDataReceived(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestDataFinished(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onNetFailure(accountMsg);
    }

    @Override
    public final void onRequestTimeout(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onNetFailure(accountStatus);
    }

    @Override
    public final void onTaskSuccess(AccountNetRequestTask task, String requestId) {

        // The task's request id is the hook's only argument.
        onSuccess(requestId);
    }

    @Override
    public final void onTaskError(AccountNetRequestTask task, int errorCode, String errorCodeToString, String errorMessage) {

        // Task errors pass the string form of the code, not errorMessage.
        onNetFailure(errorCodeToString);
    }

    /**
     * Policy rejections reach onNetFailure with the rejection's message, which arrives as
     * requestPolicies.
     */
    @Override
    public final void onNotAllowed(int actualPolicy, int allowPolicies, String requestPolicies, String errorMessage) {

        onNetFailure(requestPolicies);
    }
}
