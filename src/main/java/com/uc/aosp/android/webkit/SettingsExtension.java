/*
 * Abstract settings surface with setters and getters for DOM storage, JavaScript and text zoom, a
 * setter for image loading and a read-only cache flag. It is obtained through
 * ExtensionHost.getSettingsExtension.
 */
package com.uc.aosp.android.webkit;

public abstract class SettingsExtension {
    public abstract void setDomStorageEnabled(boolean b);

    public abstract boolean isDomStorageEnabled();

    public abstract void setJavaScriptEnabled(boolean b);

    public abstract boolean isJavaScriptEnabled();

    public abstract int getTextZoom();

    public abstract void setLoadsImages(boolean loads);

    public abstract void setTextZoom(int textZoom);

    public abstract boolean isCacheEnabled();
}
