/*
 * Abstract task whose subclasses put their work in execute.
 */
package com.uc.aosp.android.webkit;

public abstract class ExecutableTask {
    @Deprecated
    public ExecutableTask() {}

    public abstract void execute();
}
