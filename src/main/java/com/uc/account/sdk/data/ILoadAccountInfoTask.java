/*
 * Declares the task type AccountModel runs to load the cached account; the constant holds its
 * name.
 */
package com.uc.account.sdk.data;

import com.uc.account.sdk.AccountSDKTask;

public interface ILoadAccountInfoTask extends AccountSDKTask {
    String LOADACCOUNTINFOTASK = "LoadAccountInfoTask";
}
