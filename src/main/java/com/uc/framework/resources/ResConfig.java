package com.uc.framework.resources;

import java.util.Locale;

/**
 * 皮肤资源的基础配置：皮肤主版本、默认语言、内置颜色主题。
 */
public class ResConfig {
    /** The built-in colour themes (asset folders, ending with "/"); the app ships none. */
    public static final String[] COLOR_THEME_PATHS = new String[0];

    private final String mSkinMainVersion;
    private final String mDefaultLanguage;
    private final boolean mColorThemeHardcode;

    /**
     * colorThemeHardcode lists COLOR_THEME_PATHS, which is empty, so true adds no themes.
     */
    public ResConfig(String skinMainVersion, String defaultLanguage, boolean colorThemeHardcode) {
        mSkinMainVersion = skinMainVersion;
        mDefaultLanguage = defaultLanguage;
        mColorThemeHardcode = colorThemeHardcode;
    }

    /** A theme's version must start with this one to be installed or used. */
    public String getSkinMainVersion() {
        return mSkinMainVersion;
    }

    /** The description suffix read when the current language has none ("description.<lang>"). */
    public String getDefaultLanguage() {
        return mDefaultLanguage;
    }

    /** The description suffix of the current language: "cn" for Chinese, else the language code. */
    public String getKeySuffixOfSkinName() {
        // The language is read on each call, so a locale change takes effect at once. "zh" gives
        // "cn", and "en" gives "en".
        String language = Locale.getDefault().getLanguage();
        return "zh".equals(language) ? "cn" : language;
    }

    /** Whether the colour themes of COLOR_THEME_PATHS are listed. */
    public boolean isColorThemeHardcode() {
        return mColorThemeHardcode;
    }
}
