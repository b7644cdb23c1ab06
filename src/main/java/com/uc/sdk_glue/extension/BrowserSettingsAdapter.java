/*
 * Adapts the browser settings interface onto one CoreSettings object by forwarding setters to the
 * matching core methods. Generic calls arrive through invoke, which picks a core call by an
 * integer opcode and unpacks a small argument array before forwarding. The keyword-hyperlink
 * getter does not consult the core.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.CoreSettings;
import com.uc.webview.browser.interfaces.BrowserSettings;

public final class BrowserSettingsAdapter extends BrowserSettings {
    /**
     * Set once by the constructor and used by every forwarding method, so constructing with null
     * makes each of those methods throw NullPointerException.
     */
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
        // Returns false without asking the core, whatever was last passed to
        // setKeywordHyperlinkEnabled.
        return false;
    }

    @Override // com.uc.webview.browser.interfaces.BrowserSettings
    public final Object invoke(int opcode, Object[] args) {
        // Each opcode acts only when args has exactly the expected length; otherwise it returns
        // null and does nothing. Arguments are cast unchecked: a wrong type throws
        // ClassCastException and a null Boolean throws NullPointerException on unboxing. Opcode 6
        // and unlisted values return null.
        switch (opcode) {
            case 2:
                // Opcode 2 ignores args and is the only case that returns a value from the core.
                return this.coreSettings.getExtraState();
            case 3:
                if (args != null && args.length == 1) {
                    ((Boolean) args[0]).booleanValue();
                    this.coreSettings.applyExtraState();
                }
                return null;
            case 4:
                if (args != null && args.length == 1) {
                    this.coreSettings.setPrimaryExtraFlag(((Boolean) args[0]).booleanValue());
                }
                return null;
            case 5:
                if (args != null && args.length == 1) {
                    this.coreSettings.setSecondaryExtraFlag(((Boolean) args[0]).booleanValue());
                }
                return null;
            case 6:
            default:
                return null;
            case 7:
                // Opcode 7 expects the Boolean first and the key String second, e.g. {true, "k"}
                // calls setFlagForKey(true, "k").
                if (args != null && args.length == 2) {
                    this.coreSettings.setFlagForKey(((Boolean) args[0]).booleanValue(), (String) args[1]);
                }
                return null;
            case 8:
                if (args != null && args.length == 1) {
                    this.coreSettings.setTertiaryExtraFlag(((Boolean) args[0]).booleanValue());
                }
                return null;
            case 9:
                if (args != null && args.length == 2) {
                    // Opcode 9 needs an Integer in slot 0: an int argument autoboxes to Integer,
                    // but a Long or Short there throws ClassCastException.
                    this.coreSettings.setIntForKey(((Integer) args[0]).intValue(), (String) args[1]);
                }
                return null;
        }
    }
}
