/*
 * Lazily builds one shared set of Typeface objects and exposes them through static getters, each
 * going through getInstance. From API 16, regular and bold map to the platform defaults, and thin
 * and light are created from the named sans-serif families. Below 16, every field, bold italic
 * included, is Typeface.DEFAULT.
 */
package com.uc.framework.ui;

import android.graphics.Typeface;
import android.os.Build;

public class ShareAttributes {
    private static ShareAttributes m_instance = null;
    private Typeface m_typeface;
    private Typeface m_boldTypeface;
    private Typeface m_lightTypeface;
    private Typeface m_boldItalicTypeface;
    private Typeface m_thinTypeface;

    private ShareAttributes() {
        if (Build.VERSION.SDK_INT >= 16) {
            m_typeface = Typeface.DEFAULT;
            m_boldTypeface = Typeface.DEFAULT_BOLD;
            m_thinTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL); 
            m_lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        } else {
            m_typeface = Typeface.DEFAULT;
            m_boldTypeface = Typeface.DEFAULT;
            m_thinTypeface = Typeface.DEFAULT;
            m_lightTypeface = Typeface.DEFAULT;
            // Only this branch fills bold italic up front; from API 16 it stays null until
            // getBoldItalicTypeFace first runs.
            m_boldItalicTypeface = Typeface.DEFAULT;
        }
    }

    private static ShareAttributes getInstance() {
        if (m_instance == null) {
            m_instance = new ShareAttributes();
        }
        return m_instance;
    }

    public static Typeface getTypeface() {
        return getInstance().m_typeface;
    }

    public static Typeface getBoldTypeface() {
        return getInstance().m_boldTypeface;
    }

    public static Typeface getLightTypeface() {
        return getInstance().m_lightTypeface;
    }
    
    public static Typeface getThinTypeface() {
        return getInstance().m_thinTypeface;
    }
    
    public static Typeface getBoldItalicTypeFace() {
        // Creates the bold-italic face once on API 16 and up; below 16 the field is already
        // DEFAULT and is returned as is.
        if (getInstance().m_boldItalicTypeface == null && Build.VERSION.SDK_INT >= 16) {
            getInstance().m_boldItalicTypeface = Typeface.create("sans-serif", Typeface.BOLD_ITALIC);
        }
        return getInstance().m_boldItalicTypeface;
    }
}
