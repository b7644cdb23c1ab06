package com.uc.tinker.upgrade.support;

import android.text.TextUtils;

/**
 * Turns a Tinker id (as written in the manifest's TINKER_ID or a patch's NEW_TINKER_ID) into the
 * deploy version ("dv") the upgrade server and the stats use: the part after the last '_', or the
 * whole id when it has none.
 */
public final class TinkerIds {
    private TinkerIds() {
    }

    public static String toDv(String tinkerId) {
        if (TextUtils.isEmpty(tinkerId)) {
            return tinkerId;
        }
        int index = tinkerId.lastIndexOf('_');
        // A trailing '_' keeps the whole id: "app_1_2" gives "2" and "app_" stays "app_". A null
        // or empty id is returned as is.
        return index >= 0 && index < tinkerId.length() - 1 ? tinkerId.substring(index + 1) : tinkerId;
    }
}
