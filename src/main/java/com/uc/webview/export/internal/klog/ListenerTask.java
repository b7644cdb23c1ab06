/*
 * Registers a flag listener and immediately calls it with the current flags, which are null until
 * some config or update task has published flags.
 */
package com.uc.webview.export.internal.klog;

/**
 * 添加一个监听器，并立即以当前日志标记通知它
 */
final class ListenerTask implements Runnable {
    final KLog.FlagListener listener;

    ListenerTask(KLog.FlagListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            KLog.listeners.add(listener);
            listener.onFlagsChanged(KLog.flags);
        }
    }
}
