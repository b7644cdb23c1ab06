package com.uc.account.sdk.core.protocol.interfaces;

import com.uc.account.sdk.AccountSDKTask;
import com.uc.account.sdk.core.protocol.AccountRequestMethod;

/**
 * A task that sends one request of the account protocol; its parameters go into the signed body.
 */
public interface IAccountNetRequestTask extends AccountSDKTask {

    /**
     * Tells the sender which protocol method this task calls.
     */
    AccountRequestMethod requestMethod();

    /**
     * Call before the task runs so the value is included.
     */
    void setTaskParam(String key, String value);
}
