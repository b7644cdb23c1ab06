package com.uc.media.plugins.apollo.adapter;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plugin settings parsed from a "key: value; key: value" string; raw keeps the input for logging.
 */
public final class PluginConfig
{

    private PluginConfig(String s)
    {
        raw = s;
    }

    @Override
    public final String toString()
    {
        // Prefixes the factory class only when raw does not already mention it, so it is never
        // printed twice.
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
        PluginConfig config = new PluginConfig(isBlank(s) ? "" : s);
        if(!isBlank(s))
        {
            // Entries without a colon, or with a blank key or value, are skipped; unknown keys are
            // ignored.
            String as[] = s.split(";");
            if(as != null && as.length != 0)
            {
                for(int i = 0; i < as.length; i++)
                {
                    String s2 = as[i].trim();
                    if(isBlank(s2))
                        continue;
                    int j = s2.indexOf(':');
                    if(j == -1)
                        continue;
                    String s1 = s2.substring(0, j).trim();
                    // Only the first colon splits, so "dex_path: a:b" keeps "a:b" as the value.
                    s2 = s2.substring(j + 1).trim();
                    if(isBlank(s1) || isBlank(s2))
                        continue;
                    if(s1.equals("factory_class"))
                    {
                        config.factoryClass = s2;
                    } else
                    if(s1.equals("dex_path"))
                    {
                        config.dexPath = s2;
                    } else
                    if(s1.equals("so_dir"))
                    {
                        config.soDir = s2;
                    } else
                    if(s1.equals("options"))
                    {
                        // Each options entry holds one key=value pair; repeated keys overwrite, so
                        // "options: a=1; options: a=2" leaves a=2.
                        int k = s2.indexOf('=');
                        if(k == -1)
                            continue;
                        String optionKey = s2.substring(0, k).trim();
                        String optionValue = s2.substring(k + 1).trim();
                        if(isBlank(optionKey) || isBlank(optionValue))
                            continue;
                        if(config.options == null)
                            config.options = new HashMap<>();
                        config.options.put(optionKey, optionValue);
                    }
                }
            }
        }
        // Falls back to the app's native library directory, so soDir is never blank on return.
        if(isBlank(config.soDir))
            config.soDir = context.getApplicationInfo().nativeLibraryDir;
        // A trailing separator lets callers append a library file name directly.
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
