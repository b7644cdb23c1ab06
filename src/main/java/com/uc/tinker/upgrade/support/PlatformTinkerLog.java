package com.uc.tinker.upgrade.support;

import com.tencent.tinker.lib.f.a_2;
import com.uc.platform.base.log.PlatformLog;

/**
 * Platform log adapter for {@link com.tencent.tinker.lib.f.a_2}.
 */
public final class PlatformTinkerLog implements a_2.a_3 {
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
