package com.uc.ucache.upgrade.model;

/**
 * One key/value of an upgrade answer, for the whole answer or for one bundle.
 */
public final class UpgradeParam {
    private final String key;
    private final String value;

    /**
     * Nothing is checked; key and value may each be null.
     */
    public UpgradeParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
