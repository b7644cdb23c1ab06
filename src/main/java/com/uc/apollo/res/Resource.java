/*
 * Supplies strings and drawables by resource id from one process-wide provider, with built-in
 * fallbacks for a few strings. getString asks the provider first, then falls back to fixed Chinese
 * or English text chosen by LocaleHolder; getDrawable has no fallback.
 */
package com.uc.apollo.res;

import android.graphics.drawable.Drawable;

import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.Settings;

import java.util.Locale;

public class Resource implements ResourceID {
    private static ResourceProvider provider;

    @KeepForRuntime
    public static void setResourceProvider(ResourceProvider provider) {
        Resource.provider = provider;
    }

    @KeepForRuntime
    public static void setResourceProvider(Object object) {
        // An object that is not a ResourceProvider goes through the reflective wrapper; when
        // wrapping fails, including for null, the provider becomes null.
        if (object instanceof ResourceProvider) {
            setResourceProvider((ResourceProvider) object);
        } else {
            provider = ReflectResourceProvider.wrap(object);
        }
    }

    @KeepForRuntime
    public static String getString(String resId) {
        if (provider != null) {
            String value = provider.getString(resId);
            // An empty result counts as missing, so the built-in text can still apply.
            if (value != null && value.length() != 0) {
                return value;
            }
        }

        if ("s".equals(resId)) {
            return LocaleHolder.chineseLocale ? "搜索中..." : "Searching...";
        } else if ("q".equals(resId)) {
            return LocaleHolder.chineseLocale ? "退出" : "Quit";
        } else if ("cad".equals(resId)) {
            return LocaleHolder.chineseLocale ? "选择设备：" : "Choose a device:";
        } else if ("pds".equals(resId)) {
            return LocaleHolder.chineseLocale ? "发送到设备成功" : "Push to device sucess.";
        } else if ("pdf".equals(resId)) {
            return LocaleHolder.chineseLocale ? "发送到设备失败" : "Push to device failure.";
        } else if ("pmw".equals(resId)) {
            return LocaleHolder.chineseLocale ? "移动网络下播放将消耗流量" : "Play on the mobile network will consume traffic";
        }

        // Unknown ids with no provider text yield an empty string, never null.
        return "";
    }

    @KeepForRuntime
    public static Drawable getDrawable(String resId) {
        if (provider != null) {
            Drawable drawable = provider.getDrawable(resId);
            if (drawable != null) {
                return drawable;
            }
        }

        return null;
    }

    /**
     * Holder class, so the locale is read once, on the first built-in string lookup, not when
     * Resource loads. With no context it defaults to Chinese; otherwise a language code ending in
     * "zh" picks Chinese.
     */
    static final class LocaleHolder {
        static boolean chineseLocale;
        static {
            if (Settings.getContext() == null) {
                chineseLocale = true;
            } else {
                Locale locale = Settings.getContext().getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                chineseLocale = language.endsWith("zh");
            }
        }
    }
}
