/*
 * Parses a cached string made of the identifier, the separator and a millisecond timestamp into a
 * CachedOaid; on any malformed input the entry's valid flag stays false.
 */
package com.uc.sdk.oaid.cache;

import static com.uc.sdk.oaid.util.Logger.logError;

import com.uc.channelsdk.base.util.StringUtils;

public final class OaidFileDecoder {

    /** oaid和timestamp的分隔符 **/
    static final String COL_SEPARATOR = "&&-&&";

    public static CachedOaid decode(String cacheOaid) {
        CachedOaid cached = new CachedOaid();
        if (StringUtils.isNotEmpty(cacheOaid)) {
            try {
                // The separator has no regex-special characters, and split drops trailing empty
                // parts, so "abc&&-&&" yields one part and stays invalid.
                String[] split = cacheOaid.split(COL_SEPARATOR);
                if (split != null && split.length == 2) {
                    String oaidValue = split[0];
                    String timestamp = split[1];
                    if (StringUtils.isNotEmpty(oaidValue)) {
                        cached.oaid = oaidValue;
                        // For "abc&&-&&x", parseLong throws after oaid is already set to "abc", so
                        // the catch leaves valid false.
                        cached.timestamp = Long.parseLong(timestamp);
                        cached.valid = true;
                    }
                }
            } catch (Exception e) {
                logError("OAIDFileDecoder decode", e);
            }
        } else {
            cached.valid = false;
        }
        return cached;
    }
}
