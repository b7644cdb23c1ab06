/*
 * Names the two share kinds, each carrying a lowercase name that stat events and logs use;
 * fromString maps such a name back to its constant.
 */
package com.uc.share.sdk.core.protocol;

import android.text.TextUtils;

/**
 * <p>分享类型</p>
 *
 */

public enum ShareType {
    SYSTEM,
    THIRDPARTY;

    static {
        SYSTEM.typeName = "system";
        THIRDPARTY.typeName = "thirdparty";
    }

    private String typeName;

    public final String getShareType() {
        return typeName;
    }

    /**
     * Matching ignores case, so "System" gives SYSTEM; null, empty or unknown names give null.
     */
    public static ShareType fromString(String typeName) {
        if (!TextUtils.isEmpty(typeName)) {
            for (ShareType type : values()) {
                if (typeName.equalsIgnoreCase(type.getShareType())) {
                    return type;
                }
            }
        }
        return null;
    }

}
