/*
 * Implements ICore2Sdk by handing preload-manager requests to PreloadManagerProvider and posting
 * tasks to TaskRunner; invoke answers null for any id.
 */
package com.uc.webview.export.internal.uc;

import com.uc.webview.export.cyclone.TaskRunner;
import com.uc.webview.export.internal.PreloadManagerProvider;
import com.uc.webview.export.internal.interfaces.ICore2Sdk;
import com.uc.webview.export.internal.interfaces.IPreloadManager;

import java.util.Arrays;

public class UcCore2SdkImpl implements ICore2Sdk {
    private static String tag = "a";

    static final class SingletonHolder {
        static final UcCore2SdkImpl INSTANCE = new UcCore2SdkImpl();
    }

    public IPreloadManager getPreloadManager() {
        return PreloadManagerProvider.getPreloadManager();
    }

    public boolean postTask(String taskName, Object[] param, Runnable task) {
        // A null taskName falls back to the task's toString(); if task is also null, that call
        // throws NullPointerException. The result is true whenever post returns without throwing.
        TaskRunner.post(taskName == null ? task.toString() : taskName, task);
        return true;
    }

    public Object invoke(int id, Object[] param) {
        new StringBuilder("invoke.case.id: ").append(id).append(" params: ").append(Arrays.toString(param));
        return null;
    }
}
