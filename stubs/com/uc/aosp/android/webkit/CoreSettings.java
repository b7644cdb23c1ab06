/*
 * Holds each setting in a synchronized field or keyed map; getExtraState reports the three extra
 * flags, the keyword-hyperlink flag and whether applyExtraState was called, in a new map.
 */
package com.uc.aosp.android.webkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the UC web core's CoreSettings (a web view's browser-only settings, read by the native web core, a
 * host that is not here): each flag and keyed value is kept as set and read back.
 */
public class CoreSettings {
    private int exportWebViewHashCode;
    private boolean keywordHyperlink;
    private boolean primaryExtraFlag;
    private boolean secondaryExtraFlag;
    private boolean tertiaryExtraFlag;
    private boolean extraStateApplied;
    private final Map<String, Boolean> flags = new HashMap<>();
    private final Map<String, Integer> ints = new HashMap<>();

    public synchronized void setExportWebViewHashCode(int hashCode) { exportWebViewHashCode = hashCode; }

    public synchronized int getExportWebViewHashCode() { return exportWebViewHashCode; }

    public synchronized void enableKeywordHyperlink(boolean value) { keywordHyperlink = value; }

    /** The extra flags as a bundle of their current values. */
    public synchronized Object getExtraState() {
        Map<String, Object> state = new HashMap<>();
        state.put("primary", primaryExtraFlag);
        state.put("secondary", secondaryExtraFlag);
        state.put("tertiary", tertiaryExtraFlag);
        state.put("keywordHyperlink", keywordHyperlink);
        state.put("applied", extraStateApplied);
        return state;
    }

    public synchronized void applyExtraState() { extraStateApplied = true; }

    public synchronized void setPrimaryExtraFlag(boolean value) { primaryExtraFlag = value; }

    public synchronized void setSecondaryExtraFlag(boolean value) { secondaryExtraFlag = value; }

    public synchronized void setTertiaryExtraFlag(boolean value) { tertiaryExtraFlag = value; }

    public synchronized void setFlagForKey(boolean value, String key) { flags.put(key, value); }

    public synchronized void setIntForKey(int value, String key) { ints.put(key, value); }
}
