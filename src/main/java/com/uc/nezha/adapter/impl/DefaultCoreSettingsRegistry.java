/*
 * On init, collects the setting keys the kernel reports for kinds 1 to 4 into one set per kind. It
 * also adds a fixed set of user-agent setting names.
 */
package com.uc.nezha.adapter.impl;

import com.uc.nezha.adapter.Adapter;
import com.uc.webview.export.extension.GlobalSettings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DefaultCoreSettingsRegistry implements Adapter {

    private Set<String> keysType1 = new HashSet<>();
    private Set<String> keysType2 = new HashSet<>();
    private Set<String> keysType3 = new HashSet<>();
    private Set<String> keysType4 = new HashSet<>();
    private Set<String> userAgentKeys = new HashSet<>();

    private Set<String> reservedKeys = new HashSet<>();

    public void init() {

        // Each kind's set is filled only when the list is non-null and the set is still empty, so
        // calling init again never merges a second list. A null list leaves its set empty for a
        // later call to fill.
        List<String> l = GlobalSettings.getCoreCareSettingKeys(2);
        if (l != null && keysType2.size() == 0) {
            keysType2.addAll(l);
        }

        l = GlobalSettings.getCoreCareSettingKeys(1);
        if (l != null && keysType1.size() == 0) {
            keysType1.addAll(l);
        }

        l = GlobalSettings.getCoreCareSettingKeys(4);
        if (l != null && keysType4.size() == 0) {
            keysType4.addAll(l);
        }

        l = GlobalSettings.getCoreCareSettingKeys(3);
        if (l != null && keysType3.size() == 0) {
            keysType3.addAll(l);
        }

        // Re-adding these on a repeated init leaves the set unchanged, because it is a HashSet.
        userAgentKeys.add("Html5VideoUA");
        userAgentKeys.add("XUCBrowserUA");
        userAgentKeys.add("MobileUANone");
        userAgentKeys.add("MobileUADefault");
        userAgentKeys.add("MobileUAChrome");
        userAgentKeys.add("MobileUAIphone");
        userAgentKeys.add("InterSpecialQuickUA");
        userAgentKeys.add("OfflineVideoIphoneUA");
        userAgentKeys.add("OfflineVideoDefaultUA");
        userAgentKeys.add("QuickModeUA");
        userAgentKeys.add("VodafoneUA");

    }
}
