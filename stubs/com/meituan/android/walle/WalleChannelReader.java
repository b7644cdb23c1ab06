// Stand-in for Walle, the APK channel reader (Meituan, not served): reads no APK signing block, so no channel is found.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    /** The path of the installed APK, or null. */
    public static String getApkPath(Context context) {
        return context.getApplicationInfo() != null ? context.getApplicationInfo().sourceDir : null;
    }
}
