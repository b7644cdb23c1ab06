/*
 * Adapts the many request and audit callbacks of AuditStateCallback onto two abstract hooks:
 * onAuditChanged for an audit state change and onAuditRequestFailed for everything else. Every
 * override is final, so subclasses implement only the two hooks and cannot change the routing.
 * Results, data received or finished, retries, cancels, timeouts and audit errors all reach
 * onAuditRequestFailed. Each passes its code, its status or message text and its detail string on
 * in that order.
 */
package com.uc.account.sdk.service.callback;

import com.uc.account.sdk.core.callback.AuditStateCallback;
import com.uc.account.sdk.core.protocol.AccountAuditState;
import com.uc.account.sdk.core.protocol.AccountNetRequestTask;

public abstract class AuditStateHandler extends BaseRequestCallback implements AuditStateCallback {

    /**
     * Called only from onAuditStateChanged and takes no arguments, so the task and both
     * AccountAuditState values never reach the subclass.
     */
    public abstract void onAuditChanged();

    /**
     * Sole failure hook. The int is whichever code the source had: a parsed status, an account
     * status, an HTTP status code or an audit error code. Its meaning therefore depends on which
     * callback fired.
     */
    public abstract void onAuditRequestFailed(final int errorCode, final String accountStatus, final String errorMessage);

    @Override
    public final void onRequestTextResult(AccountNetRequestTask task, String response, String accountStatus, String errorMessage) {
        int statusCode;
        try {
            // The status arrives as text, so "403" becomes 403, while null or non-numeric text
            // such as "abc" throws and falls back to 0 instead of escaping the callback.
            statusCode = Integer.parseInt(accountStatus);
        } catch (Throwable t) {
            statusCode = 0;
        }
        // The fixed text takes the status-message slot, and the server's errorMessage goes in the
        // last slot.
        onAuditRequestFailed(statusCode, "Account Request Net Error", errorMessage);
    }

    @Override
    public final void onRequestStringResult(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        // Result-style callbacks pass accountMsg and data; the response string is dropped.
        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestBytesResult(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestError(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        // HTTP-style callbacks put the HTTP status code in errorCode and the status string in the
        // message slot, here and in the retry, cancel and timeout variants.
        onAuditRequestFailed(httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onRequestRetry(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onAuditRequestFailed(httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onRequestRetryString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestRetryBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestCancelString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestTimeoutString(AccountNetRequestTask task, String response, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestCancel(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onAuditRequestFailed(httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onRequestCancelBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestTimeoutBytes(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestDataReceived(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestDataFinished(AccountNetRequestTask task, byte[] body, int accountStatus, String accountMsg, String data) {

        onAuditRequestFailed(accountStatus, accountMsg, data);
    }

    @Override
    public final void onRequestTimeout(AccountNetRequestTask task, int httpStatusCode, String accountStatus, String errorMessage) {

        onAuditRequestFailed(httpStatusCode, accountStatus, errorMessage);
    }

    @Override
    public final void onAuditStateChanged(AccountNetRequestTask task, AccountAuditState currentState, AccountAuditState unbindAuthState) {

        // Both audit states are discarded; the subclass only learns that the state changed.
        onAuditChanged();
    }

    @Override
    public final void onAuditError(AccountNetRequestTask task, int errorCode, String errorCodeToString, String errorMessage) {

        // Audit errors pass the code, its string form and the message straight through.
        onAuditRequestFailed(errorCode, errorCodeToString, errorMessage);
    }
}
