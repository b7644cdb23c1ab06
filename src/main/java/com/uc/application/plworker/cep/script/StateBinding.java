/*
 * Ties a key to a ScriptEvent group so callers can check whether that key is the group's currently
 * selected type.
 */
package com.uc.application.plworker.cep.script;

import android.text.TextUtils;

public final class StateBinding {

    /**
     * Read on every check, so changes to the group's selection are seen immediately.
     */
    private ScriptEvent group;
    private String key;

    public StateBinding(ScriptEvent group, String key) {
        this.group = group;
        this.key = key;
    }

    /**
     * True when the group's current selection equals this key; two nulls also count as equal.
     */
    public final boolean matchesCurrentAction() {
        return TextUtils.equals(group.selectedType, key);
    }
}
