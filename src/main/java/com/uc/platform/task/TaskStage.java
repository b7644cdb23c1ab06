/*
 * Stages a task can be bound to; InitTask defaults to MAIN_CREATE.
 */
package com.uc.platform.task;

public enum TaskStage {
    APP_CREATE,
    MAIN_CREATE,
    ;
}
