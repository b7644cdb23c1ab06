/*
 * Patch step that runs delegate's tryPatch in place of the inherited UpgradePatch logic when
 * delegate is set, and otherwise falls back to the superclass, returning the result unchanged.
 */
package com.uc.tinker.upgrade.report;

import android.content.Context;

import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;

public final class ForwardingResultHandler extends UpgradePatch {
    private com.tencent.tinker.lib.patch.AbstractPatch delegate = null;

    @Override
    public final boolean tryPatch(Context context, String version, PatchResult result) {
        if (delegate == null)
            return super.tryPatch(context, version, result);
        return delegate.tryPatch(context, version, result);
    }
}
