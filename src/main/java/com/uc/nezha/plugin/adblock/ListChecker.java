package com.uc.nezha.plugin.adblock;

import androidx.annotation.NonNull;

import com.uc.nezha.base.bundle.BundleStore;

import java.util.Locale;

final class ListChecker {

    /**
     * Checks a host against "^^"-separated rules stored in BundleStore under key str. Only the
     * host is lowercased, not the rules. Rules of two characters or fewer after trimming are
     * ignored. A null or empty host never matches.
     */
    public static boolean hostMatchesRules(@NonNull String str, String str2) {
        if (str2 != null && !str2.isEmpty()) {
            String lowerCase = str2.toLowerCase(Locale.ENGLISH);
            String[] split = StringUtils.split(BundleStore.getString(str, ""), "\\^\\^");
            for (String rule : split) {
                String trim = rule.trim();
                if (trim.length() > 2) {
                    if (trim.startsWith("*")) {
                        // "*.domain" matches the host and every subdomain: walk down the host's suffixes.
                        String substring = trim.substring(1);
                        if (!substring.startsWith(".")) {
                            substring = "." + substring;
                        }
                        String sb2 = "." + lowerCase;
                        int indexOf = 0;
                        // E.g. "*.a.com" against "x.a.com" compares ".x.a.com", then ".a.com",
                        // which matches. The bare host matches too.
                        while (indexOf != -1) {
                            if (substring.equals(sb2)) {
                                return true;
                            }
                            indexOf++;
                            indexOf = sb2.indexOf(46, indexOf);
                            if (indexOf != -1) {
                                sb2 = sb2.substring(indexOf);
                                indexOf = 0;
                            }
                        }
                    } else if (trim.endsWith("*")) {
                        // "prefix.*" matches any host starting with the prefix: walk up the host's prefixes.
                        String substring2 = StringUtils.substring(trim, 0, trim.length() - 1);
                        if (!substring2.endsWith(".")) {
                            substring2 = substring2 + ".";
                        }
                        String sb4 = lowerCase + ".";
                        int lastIndexOf = sb4.length() - 1;
                        // E.g. "ads.*" against "ads.x.com" compares "ads.x.com.", then "ads.x.",
                        // then "ads.", which matches. The loop stops before an empty prefix.
                        while (lastIndexOf != -1 && lastIndexOf > 0) {
                            if (substring2.equals(sb4)) {
                                return true;
                            }
                            lastIndexOf--;
                            lastIndexOf = sb4.lastIndexOf(46, lastIndexOf);
                            if (lastIndexOf != -1) {
                                sb4 = StringUtils.substring(sb4, 0, lastIndexOf + 1);
                            }
                        }
                    } else if (trim.equals(lowerCase)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
