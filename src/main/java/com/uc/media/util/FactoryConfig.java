/*
 * Turns a semicolon-separated string of "name: value" segments into a FactoryConfig holding a
 * factory class, dex path, native library directory and named options. parse is the only creator
 * in the code: it reads each segment once, keeps the names it recognises and ignores the rest.
 * Afterwards soDir is filled from the application's nativeLibraryDir when unset, so soDir is never
 * null and always ends with the file separator. toString returns the raw text, prefixed with the
 * factory class when the raw text does not already contain it.
 */
package com.uc.media.util;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

// 解析以分号分隔、形如“键: 值”的工厂配置字符串
public final class FactoryConfig {
    /**
     * Holds the text exactly as given, or "" when it was null or blank.
     */
    public final String rawConfig;

    /**
     * Null when no segment set it; when a name repeats, the last segment wins, as for dexPath and
     * soDir.
     */
    public String factoryClass;

    public String dexPath;

    // so目录，未配置时取应用的nativeLibraryDir，总以文件分隔符结尾。
    public String soDir;

    // 额外选项（options: 名=值）
    public Map<String, String> options;

    private FactoryConfig(String rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final String toString() {
        if (!isBlank(factoryClass)) {
            if (!isBlank(rawConfig) && rawConfig.contains(factoryClass)) {
                return rawConfig;
            } else {
                // Example: factoryClass "a.B" with raw "dex_path: /x" gives "factory_class: a.B;
                // dex_path: /x".
                return "factory_class: " + factoryClass + "; " + rawConfig;
            }
        }
        return rawConfig;
    }

    public static FactoryConfig parse(Context context, String raw) {
        FactoryConfig res = new FactoryConfig(isBlank(raw) ? "" : raw);
        if (!isBlank(raw)) {
            String[] segs = raw.split(";");
            if (segs != null && segs.length != 0) {
                for (String s : segs) {
                    String seg = s.trim();
                    if (isBlank(seg)) {
                        continue;
                    }
                    // Splitting at the first colon keeps later colons in the value, so "dex_path:
                    // c:/x" yields "c:/x".
                    int n = seg.indexOf(':');
                    if (n == -1) {
                        continue;
                    }
                    String name = seg.substring(0, n).trim();
                    String value = seg.substring(n + 1).trim();
                    if (isBlank(name) || isBlank(value)) {
                        continue;
                    }
                    if (name.equals("factory_class")) {
                        res.factoryClass = value;
                    } else if (name.equals("dex_path")) {
                        res.dexPath = value;
                    } else if (name.equals("so_dir")) {
                        res.soDir = value;
                    } else if (name.equals("options")) {
                        // Each options segment carries one pair, split at the first '=', so
                        // "options: a=b=c" stores a as "b=c"; the map stays null until a valid
                        // pair appears, and a repeated name replaces the earlier value.
                        int m = value.indexOf('=');
                        if (m == -1) {
                            continue;
                        }
                        String optName = value.substring(0, m).trim();
                        String optValue = value.substring(m + 1).trim();
                        if (isBlank(optName) || isBlank(optValue)) {
                            continue;
                        }

                        if (res.options == null) {
                            res.options = new HashMap<String, String>();
                        }
                        res.options.put(optName, optValue);
                    }
                }
            }
        }
        // This also runs for blank input, so context must be non-null.
        if (isBlank(res.soDir)) {
            res.soDir = context.getApplicationInfo().nativeLibraryDir;
        }
        // Example: "/data/lib" becomes "/data/lib/".
        if (!res.soDir.endsWith(File.separator)) {
            res.soDir += File.separator;
        }
        return res;
    }

    private static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }
}
