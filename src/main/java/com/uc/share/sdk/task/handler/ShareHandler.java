package com.uc.share.sdk.task.handler;

/**
 * The caller's handler of one share task, registered under the task name in ShareHandlerRegistry.
 */
public interface ShareHandler {
}
