/*
 * Declares a task type with nothing beyond AccountSDKTask, named by RESETACCOUNTINFOTASK.
 */
package com.uc.account.sdk.data;

import com.uc.account.sdk.AccountSDKTask;

public interface IResetAccountInfoTask extends AccountSDKTask {
    String RESETACCOUNTINFOTASK = "ResetAccountInfoTask";
}
