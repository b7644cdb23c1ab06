/*
 * Parses a plugin description of semicolon-separated key: value entries into public fields and
 * keeps the original text in raw. The recognised keys are factory_class, dex_path, so_dir and
 * options, and each options entry holds one name=value pair. After parsing, soDir falls back to
 * the application's native library directory and always ends with a file separator, so a file name
 * can be appended directly.
 */
package com.uc.media.plugins.apollo.adapter;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PluginConfig
{

    private PluginConfig(String s)
    {
        raw = s;
    }

    @Override
    public final String toString()
    {
        // When factoryClass is set but raw does not mention it, the class is prefixed. For
        // example, raw "dex_path: /a.apk" with factoryClass "x.Y" gives "factory_class: x.Y;
        // dex_path: /a.apk".
        if(!isBlank(factoryClass))
        {
            if(isBlank(raw) || !raw.contains(factoryClass))
                return (new StringBuilder("factory_class: ")).append(factoryClass).append("; ").append(raw).toString();
            else
                return raw;
        } else
        {
            return raw;
        }
    }

    public static PluginConfig parse(Context context, String s)
    {
        // Blank or null input still gives a config with raw set to the empty string and a
        // defaulted soDir.
        PluginConfig config = new PluginConfig(isBlank(s) ? "" : s);
        if(!isBlank(s))
        {
            String as[] = s.split(";");
            if(as != null && as.length != 0)
            {
                for(int i = 0; i < as.length; i++)
                {
                    String value = as[i].trim();
                    if(isBlank(value))
                        continue;
                    // Only the first colon splits key from value, so "dex_path: /a:b" keeps
                    // "/a:b". Entries with no colon, or with a blank key or value, are skipped.
                    int j = value.indexOf(':');
                    if(j == -1)
                        continue;
                    String key = value.substring(0, j).trim();
                    value = value.substring(j + 1).trim();
                    if(isBlank(key) || isBlank(value))
                        continue;
                    if(key.equals("factory_class"))
                    {
                        config.factoryClass = value;
                    } else
                    if(key.equals("dex_path"))
                    {
                        config.dexPath = value;
                    } else
                    if(key.equals("so_dir"))
                    {
                        config.soDir = value;
                    } else
                    if(key.equals("options"))
                    {
                        // "options: level=3" maps level to 3. A repeated name overwrites the
                        // earlier value, an entry without '=' is ignored, and keys matching none
                        // of the four names are ignored.
                        int k = value.indexOf('=');
                        if(k == -1)
                            continue;
                        String optionKey = value.substring(0, k).trim();
                        String optionValue = value.substring(k + 1).trim();
                        if(isBlank(optionKey) || isBlank(optionValue))
                            continue;
                        // Created lazily, so options stays null when no valid options entry was
                        // seen.
                        if(config.options == null)
                            config.options = new HashMap<>();
                        config.options.put(optionKey, optionValue);
                    }
                }
            }
        }
        if(isBlank(config.soDir))
            config.soDir = context.getApplicationInfo().nativeLibraryDir;
        if(!config.soDir.endsWith(File.separator))
            config.soDir = (new StringBuilder()).append(config.soDir).append(File.separator).toString();
        return config;
    }

    private static boolean isBlank(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    public final String raw;
    public String factoryClass;
    public String dexPath;
    public String soDir;
    public Map<String, String> options;
}
