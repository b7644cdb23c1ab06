/*
 * Adapts a platform android.webkit.WebSettings, kept in mSettings, to the export WebSettings type.
 * Text zoom goes straight to the platform on SDK 14 and up, and is mapped to and from fixed text
 * sizes below that. Force-dark is reached through reflection only on SDK 29 and up.
 */
package com.uc.webview.export.internal.android;

import android.annotation.TargetApi;
import android.os.Build;

import com.uc.webview.export.internal.utility.ReflectionUtil;

final class SystemWebSettingsAdapter extends com.uc.webview.export.WebSettings {
    SystemWebSettingsAdapter(android.webkit.WebSettings settings) {
        this.mSettings = settings;
    }

    /**
     * Every call returns null, whatever the code or arguments.
     */
    @Override
    public final Object invoke(int what, Object[] args) {
        return null;
    }

    @Override
    @TargetApi(14)
    public final synchronized void setTextZoom(int textZoom) {
        // Below SDK 14 only the exact percentages 50, 75, 150 and 200 pick a smaller or larger
        // size; any other value, such as 100 or 120, falls to NORMAL.
        if (Build.VERSION.SDK_INT >= 14) {
            mSettings.setTextZoom(textZoom);
        } else {
            // Older platforms only support fixed text sizes
            if (textZoom == 50) {
                mSettings.setTextSize(android.webkit.WebSettings.TextSize.SMALLEST);
            } else if (textZoom == 75) {
                mSettings.setTextSize(android.webkit.WebSettings.TextSize.SMALLER);
            } else if (textZoom == 150) {
                mSettings.setTextSize(android.webkit.WebSettings.TextSize.LARGER);
            } else if (textZoom == 200) {
                mSettings.setTextSize(android.webkit.WebSettings.TextSize.LARGEST);
            } else {
                mSettings.setTextSize(android.webkit.WebSettings.TextSize.NORMAL);
            }
        }
    }

    @Override
    @TargetApi(14)
    public final synchronized int getTextZoom() {
        // Below SDK 14 the current platform size is compared with each constant in turn, and the
        // matching export TextSize value is returned; an unmatched size gives NORMAL's value.
        if (Build.VERSION.SDK_INT >= 14) {
            return mSettings.getTextZoom();
        } else {
            if (mSettings.getTextSize() == android.webkit.WebSettings.TextSize.SMALLEST) {
                return TextSize.SMALLEST.value;
            }
            if (mSettings.getTextSize() == android.webkit.WebSettings.TextSize.SMALLER) {
                return TextSize.SMALLER.value;
            }
            if (mSettings.getTextSize() == android.webkit.WebSettings.TextSize.LARGER) {
                return TextSize.LARGER.value;
            }
            if (mSettings.getTextSize() == android.webkit.WebSettings.TextSize.LARGEST) {
                return TextSize.LARGEST.value;
            }
            return TextSize.NORMAL.value;
        }
    }

    @Override
    public final void setForceDark(int forceDark) {
        // Below SDK 29 the call does nothing, so the setting is silently dropped.
        if (Build.VERSION.SDK_INT >= 29) {
            ReflectionUtil.invokeNoThrow(mSettings, "setForceDark", new Class[]{int.class}, new Object[]{forceDark});
        }
    }

    @Override
    public final int getForceDark() {
        if (Build.VERSION.SDK_INT >= 29) {
            Integer ret = (Integer) ReflectionUtil.invokeNoThrow(mSettings, "getForceDark");
            // A null result from the reflective call, and any SDK below 29, both give the fallback
            // value 1.
            return ret == null ? 1 : ret;
        } else {
            return 1;
        }
    }
}
