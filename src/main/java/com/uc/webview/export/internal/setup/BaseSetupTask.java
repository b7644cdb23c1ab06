/*
 * Abstract base type that the concrete setup tasks here extend; it adds no members.
 */
package com.uc.webview.export.internal.setup;

public abstract class BaseSetupTask extends UCSetupTask<BaseSetupTask, BaseSetupTask> {

}
