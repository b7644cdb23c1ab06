/*
 * Adapts Tinker's logging interface to PlatformLog by forwarding each call unchanged, together
 * with its tag and format arguments. Verbose calls go to PlatformLog's debug level, while the
 * other levels and stack traces map to their same-named counterparts.
 */
package com.uc.tinker.upgrade.support;

import com.tencent.tinker.lib.util.TinkerLog;
import com.uc.platform.base.log.PlatformLog;

/**
 * Platform log adapter for {@link com.tencent.tinker.lib.util.TinkerLog}.
 */
public final class PlatformTinkerLog implements TinkerLog.TinkerLogImp {
    /**
     * Verbose messages are logged at debug level, so they cannot be told apart from d() calls in
     * the output.
     */
    @Override
    public final void v(String tag, String msg, Object... objects) {
        PlatformLog.d(tag, msg, objects);
    }

    @Override
    public final void i(String tag, String msg, Object... objects) {
        PlatformLog.i(tag, msg, objects);
    }

    @Override
    public final void w(String tag, String msg, Object... objects) {
        PlatformLog.w(tag, msg, objects);
    }

    @Override
    public final void d(String tag, String msg, Object... objects) {
        PlatformLog.d(tag, msg, objects);
    }

    @Override
    public final void e(String tag, String msg, Object... objects) {
        PlatformLog.e(tag, msg, objects);
    }

    @Override
    public final void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {
        PlatformLog.printErrStackTrace(tag, tr, format, objects);
    }
}
