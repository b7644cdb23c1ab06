/*
 * A static routing point for three severity levels. Each call goes to the delegate when one is
 * set, and otherwise to the Android log: a warning for silent and harmless exceptions, an error
 * for fatal ones. The delegate is a single static field, so the last one set serves the whole
 * process.
 */
package com.uc.channelsdk.base.exception;

import android.util.Log;

/**
 * Where the channel SDK sends the exceptions it catches: to the delegate the host app sets, or to
 * the log while none is set.
 */
public final class ExceptionHandler {

    public interface IExceptionHandler {
        void processSilentException(Throwable throwable);

        void processHarmlessException(Throwable throwable);

        void processFatalException(Throwable throwable);
    }

    private static IExceptionHandler sDelegate;

    public static void setExceptionHandlerDelegate(IExceptionHandler delegate) {
        // Setting null returns to plain logging.
        sDelegate = delegate;
    }

    public static void processSilentException(Throwable throwable) {
        if (sDelegate != null) {
            sDelegate.processSilentException(throwable);
        } else {
            Log.w("ChannelSDK", throwable);
        }
    }

    public static void processHarmlessException(Throwable throwable) {
        if (sDelegate != null) {
            sDelegate.processHarmlessException(throwable);
        } else {
            Log.w("ChannelSDK", throwable);
        }
    }

    public static void processFatalException(Throwable throwable) {
        if (sDelegate != null) {
            sDelegate.processFatalException(throwable);
        } else {
            // Without a delegate, a fatal exception is only logged and never rethrown, so callers
            // such as DeviceInfoRequest go on with their fallback value.
            Log.e("ChannelSDK", "fatal", throwable);
        }
    }
}
