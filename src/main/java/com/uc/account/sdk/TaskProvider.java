/*
 * Factory contract that returns a task of the AccountSDKTask subtype T.
 */
package com.uc.account.sdk;

public interface TaskProvider<T extends AccountSDKTask> {
    public T createTask();
}
