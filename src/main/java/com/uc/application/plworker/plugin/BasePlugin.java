/*
 * Abstract base for plugins: each subclass names itself, binds to a ViewInfo, and inherits the
 * Disposable contract.
 */
package com.uc.application.plworker.plugin;

import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.bridge.Disposable;

public abstract class BasePlugin implements Disposable {

    public abstract String getPluginName();

    public abstract void attach(ViewInfo viewInfo);
}
