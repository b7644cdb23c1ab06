package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.CoreSettings;
import com.uc.webview.browser.interfaces.BrowserSettings;

/**
 * Forwards the generic BrowserSettings calls to the wrapped CoreSettings.
 */
public final class BrowserSettingsAdapter extends BrowserSettings {
    private CoreSettings coreSettings;

    public BrowserSettingsAdapter(CoreSettings coreSettings) {
        this.coreSettings = coreSettings;
    }

    @Override // com.uc.webview.browser.interfaces.BrowserSettings
    public final void setExportWebViewHashCode(int i) {
        this.coreSettings.setExportWebViewHashCode(i);
    }

    @Override // com.uc.webview.browser.interfaces.BrowserSettings
    public final void setKeywordHyperlinkEnabled(boolean z) {
        this.coreSettings.enableKeywordHyperlink(z);
    }

    @Override // com.uc.webview.browser.interfaces.BrowserSettings
    public final boolean getKeywordHyperlinkEnabled() {
        return false;
    }

    @Override // com.uc.webview.browser.interfaces.BrowserSettings
    public final Object invoke(int i, Object[] objArr) {
        // Each opcode acts only when objArr has exactly the expected length; otherwise it returns
        // null and does nothing. Arguments are cast unchecked: a wrong type throws
        // ClassCastException and a null Boolean throws NullPointerException on unboxing. Opcode 6
        // and unlisted values return null.
        switch (i) {
            case 2:
                return this.coreSettings.getExtraState();
            case 3:
                if (objArr != null && objArr.length == 1) {
                    ((Boolean) objArr[0]).booleanValue();
                    // The unboxing above still throws on a null or non-Boolean argument before
                    // this runs.
                    this.coreSettings.applyExtraState();
                }
                return null;
            case 4:
                if (objArr != null && objArr.length == 1) {
                    this.coreSettings.setPrimaryExtraFlag(((Boolean) objArr[0]).booleanValue());
                }
                return null;
            case 5:
                if (objArr != null && objArr.length == 1) {
                    this.coreSettings.setSecondaryExtraFlag(((Boolean) objArr[0]).booleanValue());
                }
                return null;
            case 6:
            default:
                return null;
            case 7:
                if (objArr != null && objArr.length == 2) {
                    this.coreSettings.setFlagForKey(((Boolean) objArr[0]).booleanValue(), (String) objArr[1]);
                }
                return null;
            case 8:
                if (objArr != null && objArr.length == 1) {
                    this.coreSettings.setTertiaryExtraFlag(((Boolean) objArr[0]).booleanValue());
                }
                return null;
            case 9:
                if (objArr != null && objArr.length == 2) {
                    this.coreSettings.setIntForKey(((Integer) objArr[0]).intValue(), (String) objArr[1]);
                }
                return null;
        }
    }
}
