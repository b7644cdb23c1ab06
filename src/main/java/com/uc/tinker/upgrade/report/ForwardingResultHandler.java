package com.uc.tinker.upgrade.report;

import android.content.Context;

import com.tencent.tinker.lib.c.g;
import com.tencent.tinker.lib.service.PatchResult;

public final class ForwardingResultHandler extends g {
    private com.tencent.tinker.lib.c.a_2 delegate = null;

    @Override
    public final boolean a(Context context, String version, PatchResult result) {
        // With a delegate set, the base handling is skipped and the delegate's result is returned.
        if (delegate == null)
            return super.a(context, version, result);
        return delegate.a(context, version, result);
    }
}
