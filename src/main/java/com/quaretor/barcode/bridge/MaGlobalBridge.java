package com.quaretor.barcode.bridge;

import com.alipay.ma.b_2;
import com.quaretor.barcode.DebugUtil;

/**
 * What the MA decoder asks of the app while a scan runs.
 */
public final class MaGlobalBridge implements b_2.Host {
    @Override
    public boolean isDebuggable() {
        // The decoder's debug switch follows the app's, through DebugUtil.
        return DebugUtil.isDebuggable();
    }
}
