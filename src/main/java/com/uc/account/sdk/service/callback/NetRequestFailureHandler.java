/*
 * Reduces request outcomes from NetRequestStatusCallback to one onFailure hook that takes no
 * arguments. It covers results, data received or finished, retries, cancels, timeouts, task
 * failures and cancellations, and policy rejections. Every override here calls only onFailure and
 * passes no codes or messages. The subclass can learn that a request ended this way, but not why.
 * All overrides are final.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.core.callback.NetRequestStatusCallback;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;

public abstract class NetRequestFailureHandler extends BaseRequestCallback implements NetRequestStatusCallback {

    /**
     * Called by each override in this class, with no data about the task or its status.
     */
    public abstract void onFailure();

    @Override
    public final void onRequestTextResult(AccountNetRequestTask task, String response, String accountStatus, String errorMessage) {
        int statusCode;
        try {
            statusCode = Integer.parseInt(accountStatus);
        } catch (Throwable t) {
            statusCode = 0;
        }
        // Raw text results land here too, whatever the response text or status.
        onFailure();
    }

    @Override
    public final void onRequestStringResult(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        // Even the string and bytes result callbacks count as failure in this class.
        onFailure();
    }

    @Override
    public final void onRequestBytesResult(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestError(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        // The HTTP status code and messages are discarded.
        onFailure();
    }

    @Override
    public final void onRequestRetry(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onFailure();
    }

    @Override
    public final void onRequestRetryString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestRetryBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestCancelString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestTimeoutString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestCancel(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onFailure();
    }

    @Override
    public final void onRequestCancelBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestTimeoutBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestDataReceived(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        // Data received and data finished both end in the same hook, so the subclass cannot tell
        // them apart.
        onFailure();
    }

    @Override
    public final void onRequestDataFinished(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onFailure();
    }

    @Override
    public final void onRequestTimeout(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        // Timeouts are not told apart from errors or cancels.
        onFailure();
    }

    @Override
    public final void onTaskFailed(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        // Task failure and task cancellation map to the same hook, so the subclass cannot
        // distinguish them.
        onFailure();
    }

    @Override
    public final void onTaskCancelled(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onFailure();
    }

    /**
     * Policy rejections reach onFailure as well.
     */
    @Override
    public final void onNotAllowed(int actualPolicy, int allowPolicies, String requestPolicies, String errorMessage) {

        onFailure();
    }
}
