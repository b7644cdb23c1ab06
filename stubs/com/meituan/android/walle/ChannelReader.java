// Stand-in for Walle, the APK channel reader (Meituan, not served): reads no APK signing block, so no channel is found.
package com.meituan.android.walle;

import java.io.File;
import java.util.Map;

public final class ChannelReader {
    /** The channel payload of the APK as a map, or null when it has none. */
    public static Map<String, String> getMap(File apkFile) {
        // Always null here, so no channel is ever found; Walle reads it from the APK's signing
        // block.
        return null;
    }
}
