package com.uc.share.sdk;

/**
 * A share task: its name keys the handler that gets its result, runTask performs the share.
 */
public interface ShareSDKTask {

    /**
     * The handler is registered under this name. It must stay the same for the task's whole run.
     */
    String taskName();

    void runTask();
}
