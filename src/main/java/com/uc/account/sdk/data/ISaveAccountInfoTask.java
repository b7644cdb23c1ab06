/*
 * Declares a task type that receives its AccountInfo through setAccountInfo, whose return type
 * allows calls to be chained; SAVEACCOUNTINFOTASK holds its name.
 */
package com.uc.account.sdk.data;

import com.uc.account.sdk.AccountSDKTask;

public interface ISaveAccountInfoTask extends AccountSDKTask {
    String SAVEACCOUNTINFOTASK = "SaveAccountInfoTask";
    ISaveAccountInfoTask setAccountInfo(AccountInfo accountInfo);
}
