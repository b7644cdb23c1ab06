package com.uc.nezha.plugin.adblock;

import androidx.annotation.NonNull;

import com.uc.nezha.base.bundle.BundleStore;

import java.util.Locale;

final class ListChecker {

    /**
     * Checks a host against "^^"-separated rules stored in BundleStore under key rulesKey. Only the
     * host is lowercased, not the rules. Rules of two characters or fewer after trimming are
     * ignored. A null or empty host never matches.
     */
    public static boolean hostMatchesRules(@NonNull String rulesKey, String host) {
        if (host != null && !host.isEmpty()) {
            String lowerCase = host.toLowerCase(Locale.ENGLISH);
            String[] split = StringUtils.split(BundleStore.getString(rulesKey, ""), "\\^\\^");
            for (String rule : split) {
                String trim = rule.trim();
                if (trim.length() > 2) {
                    if (trim.startsWith("*")) {
                        // "*.domain" matches the host and every subdomain: walk down the host's suffixes.
                        String substring = trim.substring(1);
                        if (!substring.startsWith(".")) {
                            substring = "." + substring;
                        }
                        String suffix = "." + lowerCase;
                        int indexOf = 0;
                        // E.g. "*.a.com" against "x.a.com" compares ".x.a.com", then ".a.com",
                        // which matches. The bare host matches too.
                        while (indexOf != -1) {
                            if (substring.equals(suffix)) {
                                return true;
                            }
                            indexOf++;
                            indexOf = suffix.indexOf(46, indexOf);
                            if (indexOf != -1) {
                                suffix = suffix.substring(indexOf);
                                indexOf = 0;
                            }
                        }
                    } else if (trim.endsWith("*")) {
                        // "prefix.*" matches any host starting with the prefix: walk up the host's prefixes.
                        String substring2 = StringUtils.substring(trim, 0, trim.length() - 1);
                        if (!substring2.endsWith(".")) {
                            substring2 = substring2 + ".";
                        }
                        String prefix = lowerCase + ".";
                        int lastIndexOf = prefix.length() - 1;
                        // E.g. "ads.*" against "ads.x.com" compares "ads.x.com.", then "ads.x.",
                        // then "ads.", which matches. The loop stops before an empty prefix.
                        while (lastIndexOf != -1 && lastIndexOf > 0) {
                            if (substring2.equals(prefix)) {
                                return true;
                            }
                            lastIndexOf--;
                            lastIndexOf = prefix.lastIndexOf(46, lastIndexOf);
                            if (lastIndexOf != -1) {
                                prefix = StringUtils.substring(prefix, 0, lastIndexOf + 1);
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
