// Stand-in for the Apollo SDK's DLNA helpers (com.uc.apollo.media.dlna.privy.DlnaUtils; Apollo media SDK, not
// served): text checks, a number with a fallback, a renderer state's name for logs.
package com.uc.apollo.media.dlna.privy;

import com.uc.apollo.media.dlna.DLNADevInfo;

final class DlnaUtils {
    private DlnaUtils() {
    }

    static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    static int parseIntOr(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String stateName(DLNADevInfo.State state) {
        return state == null ? "null" : state.name().toLowerCase(java.util.Locale.US);
    }
}
