/*
 * Each event is recorded in a ring buffer and logged, then applied to ProcessInstance flags and to
 * HealthInfo. It is then passed to an optional state listener and a Watchdog, and some codes are
 * reported onward. The static methods are entry points from native code; each resolves its
 * ProcessInstance through ServiceConfig.getSetting, and most then feed an event code into the same
 * path. Dispatch is serialised on the ServiceMonitor class lock, which ShortLifeResetTask also
 * holds, so counter updates do not interleave. Reported exceptions go to native code once the
 * process has started, otherwise to the ExceptionHandler.
 */
package com.uc.process;

import android.text.TextUtils;

import org.chromium.base.ApplicationStatus;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.global_settings.GlobalSettings;

// Records service process events and forwards them to health tracking and native code.
public class ServiceMonitor implements DebugFlags {
    private final String tag;
    private final ProcessInstance config;
    /**
     * Static, so a single callback receives ready and gone notices for every process.
     */
    public static volatile ProcessCallback callback;
    final EventRingBuffer eventList;
    private final Watchdog eventLogger;
    public ProcessStateListener stateListener;
    /**
     * Last application state received from native code; only changes into or out of state 1 are
     * forwarded.
     */
    private static int appState;
    public ExceptionHandler exceptionHandler;

    ServiceMonitor(ProcessInstance processInstance) {
        this.tag = processInstance.buildKey("Monitor");
        this.config = processInstance;
        this.eventLogger = new Watchdog(this.tag, this.config);
        this.eventList = new EventRingBuffer();
    }

    public final void logEventFormatted(int event, String tag, String fmt, Object... params) {
        logEventWithError(event, tag, ServiceUtils.formatMessage(fmt, params), ServiceUtils.getThrowableArg(params));
    }

    public final void logEvent(int event) {
        logEventWithError(event, null, null, null);
    }

    public final void logEventMessage(int event, String tag, String message) {
        logEventWithError(event, tag, message, null);
    }

    /**
     * Without a service name the event is only logged. The ring buffer, counters, listeners and
     * native reporting never see it.
     */
    public final void logEventWithError(int event, String tag, String message, Throwable error) {
        if (TextUtils.isEmpty(tag)) {
            tag = this.tag;
        }
        if (!this.config.hasServiceName()) {
            SandboxLog.log(5, tag, "onEvent " + ProcessEvents.EventNames.getEventName(event), null);
            return;
        }
        if (TextUtils.isEmpty(message) && error != null) {
            message = "";
        }
        synchronized (ServiceMonitor.class) {
            dispatchEvent(event, tag, message, error);
        }
    }

    /**
     * Records the event first so the log line can show the previous event beside this one. An
     * error raises the log level from 5 to 6 and adds the stack trace and the whole event list.
     */
    private void dispatchEvent(int event, String tag, String message, Throwable error) {
        int previous = this.eventList.recordEvent(event);
        String extra = "";
        if (error != null || message == null) {
            // With no message to show, event 3 still appends the current retry count.
            if (event == 3) {
                extra = " - retry " + this.config.getRetryCount();
            }
        } else {
            extra = "\n  " + message;
        }
        SandboxLog.logFormatted(error != null ? 6 : 5, tag + ".event", "", ProcessEvents.EventNames.getEventName(event), ProcessEvents.EventNames.getEventName(previous), extra);
        if (error != null) {
            SandboxLog.logThrowable(tag, message, error);
            SandboxLog.logError(tag, "event list: " + this.eventList);
        }
        switch (event) {
            case 2:
                this.config.resetRetryCount();
                break;
            case 38:
                this.config.paused = true;
                break;
            case 53:
                this.config.paused = true;
                break;
            case 54:
                this.config.started = true;
                break;
            case 55:
                this.config.started = false;
                break;
        }
        this.config.connection.onHealthEvent(event);
        ProcessStateListener listener = this.stateListener;
        if (listener != null) {
            listener.setStatus(event);
        }
        this.eventLogger.handleEvent(event);
        sendNativeNotification(event);
    }

    @CalledByNativeUnchecked
    private static void onProcessReady(int procResult, int type) {
        SandboxLog.logWarnFormatted("ServiceMonitor", "onProcessReady(%d, %d)", procResult, type);
        ProcessInstance config = ServiceConfig.getSetting(procResult);
        if (config.isMainProcess()) {
            GlobalSettings.getInstance().setT2StatRenderProcessReady(Long.toString(System.currentTimeMillis()), true);
        }
        if (config.isGpuProcess() && type == 1 && config.gotMode == 0) {
            type = 0;
        }
        config.onRealModeChanged(type);
        config.monitor.logEvent(34);
        if (callback != null) {
            callback.onReady(config.processType, type);
        }
    }

    @CalledByNativeUnchecked
    private static void onProcessNormalTermination(int i) {
        ProcessInstance config = ServiceConfig.getSetting(i);
        config.onRealModeChanged(-1);
        config.monitor.logEvent(36);
    }

    @CalledByNativeUnchecked
    private static boolean onProcessGone(int id, boolean crashed, int crashCount) {
        ProcessInstance config = ServiceConfig.getSetting(id);
        boolean isMainForegroundActivity = ApplicationStatus.hasVisibleActivities();
        SandboxLog.logWarnFormatted(config.settingName, "onProcessGone - crashed: %b, crashCount: %d, app foreground: %b", Boolean.valueOf(crashed), Integer.valueOf(crashCount), Boolean.valueOf(isMainForegroundActivity));
        config.onRealModeChanged(-1);
        if (isMainForegroundActivity) {
            config.pid++;
        } else {
            config.restartCount++;
        }
        String[] strArr = new String[4];
        strArr[0] = "";
        strArr[1] = String.valueOf(config.pid);
        strArr[2] = "";
        strArr[3] = String.valueOf(config.restartCount);
        // Walks the array in key/value pairs: index 0 with 1, then 2 with 3.
        for (int m = 0; m < 4; m += 2) {
            org.chromium.base.WebViewActionHistory.addHeader(config.buildModeKey(strArr[m]), strArr[m + 1]);
        }
        config.monitor.logEvent(35);
        ProcessStateListener listener = config.monitor.stateListener;
        if (listener != null) {
            listener.setFlags(isMainForegroundActivity, crashed);
        }
        if (callback != null) {
            callback.onGone(config.processType, crashed, crashCount);
        }
        return config.connection.isShortLife();
    }

    @CalledByNativeUnchecked
    private static void onShouldFallbackToSingle(int id, int reason) {
        ProcessInstance setting = ServiceConfig.getSetting(id);
        setting.warmed = true;
        SandboxLog.logWarnFormatted(setting.settingName, "setErrorCode(%s)", FallbackReason.FallbackReasonTable.getFallbackReasonName(reason));
        setting.reasonOverride = reason;
        ProcessStateListener listener = setting.monitor.stateListener;
        if (listener != null) {
            listener.onFinish();
        }
        SandboxLog.logWarnFormatted(setting.settingName, "onShouldFallbackToSingle - %s", setting);
    }

    @CalledByNativeUnchecked
    private static void onChannelConnected(int i) {
        if (ServiceConfig.getSetting(i).isMainProcess()) {
            GlobalSettings.getInstance().setT2StatRenderProcessConnected(Long.toString(System.currentTimeMillis()), true);
        }
        ProcessInstance setting = ServiceConfig.getSetting(i);
        // Event 37 for the main process, 39 otherwise; while the process is restricted, HealthInfo
        // clears timeoutCount on either one.
        setting.monitor.logEvent(setting.isMainProcess() ? 37 : 39);
    }

    @CalledByNativeUnchecked
    private static void beforeCrash(int id, boolean crashed, int crashCount) {
        ProcessInstance config = ServiceConfig.getSetting(id);
        boolean isMainForegroundActivity = ApplicationStatus.hasVisibleActivities();
        SandboxLog.logWarnFormatted(config.settingName, "beforeCrash - crashed: %b, crashCount: %d, app foreground: %b", Boolean.valueOf(crashed), Integer.valueOf(crashCount), Boolean.valueOf(isMainForegroundActivity));
        config.monitor.logEvent(38);
    }

    @CalledByNativeUnchecked
    private static void beforeCrashCUZShortLife(int i) {
        ServiceConfig.getSetting(i).monitor.logEvent(53);
    }

    @CalledByNativeUnchecked
    static void onApplicationStateChange(int i) {
        int previous = appState;
        if (i == previous) {
            return;
        }
        appState = i;
        if (previous == 1 || i == 1) {
            boolean bool = i == 1;
            // With processType -2 the flag goes to an action history header. Otherwise it goes to
            // the crash SDK through reflection, and a failure is only printed.
            if (GpuDebugFlags.processType == -2) {
                org.chromium.base.WebViewActionHistory.addHeader("u4-core-foreground", bool ? "true" : "false");
            } else if (org.chromium.base.WebViewActionHistory.isEnabled() && org.chromium.base.CrashSdkBridge.isAvailable()) {
                try {
                    org.chromium.base.CrashSdkBridge.setForegroundMethod.invoke(org.chromium.base.CrashSdkBridge.crashApi, Boolean.valueOf(bool));
                } catch (Throwable e) {
                    com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Only the listed codes are reported. Each is logged as an action once the process has
     * started, and is forwarded as event + 100; for example, 5 becomes 105.
     */
    private void sendNativeNotification(int event) {
        switch (event) {
            case 5:
            case 6:
            case 10:
            case 12:
            case 13:
            case 18:
            case 19:
            case 26:
            case 27:
            case 40:
            case 41:
            case 42:
            case 43:
                if (this.config.started) {
                    org.chromium.base.WebViewActionHistory.logAction(ProcessEvents.EventNames.getEventName(event));
                }
                reportServiceException(this.config.processId, event + 100);
        }
    }

    /**
     * Until the started flag is set, the exception goes to the local ExceptionHandler instead of
     * native code.
     */
    private void reportServiceException(int processId, int code) {
        if (this.config.started) {
            ChildProcessManager.nativeOnServiceException(this.config.processId, code);
        } else {
            fallbackOnException(processId);
        }
    }

    @CalledByNativeUnchecked
    private static void handleServiceException(int i) {
        ServiceConfig.getSetting(i).monitor.fallbackOnException(i);
    }

    /**
     * Requires exceptionHandler to be set; the argument only appears in the log.
     */
    private void fallbackOnException(int event) {
        SandboxLog.logWarnFormatted(this.tag, "handleServiceException(%d)", event);
        this.exceptionHandler.onServiceException();
    }

    @CalledByNativeUnchecked
    private static void onAttachToWebView(int procLevel, boolean z) {
        SandboxLog.logWarnFormatted("ServiceMonitor", "onAttachToWebView(%d, %b)", procLevel, z);
        ProcessInstance config = ServiceConfig.getSetting(procLevel);
        config.group.getHandler().post(new DelayedStateRunnable(z, config));
    }

    @CalledByNativeUnchecked
    private static void onEvent(int procLevel, int eventList) {
        ServiceConfig.getSetting(procLevel).monitor.logEvent(eventList);
    }

    public interface ProcessCallback {
        void onReady(int processKey, int type);

        void onGone(int processKey, boolean crashed, int crashCount);
    }

    public interface ExceptionHandler {
        void onServiceException();
    }
}
