package com.uc.base.module.entry;

import android.content.Context;

/**
 * A module's entry: made with the module's context, it hands out the module's entry interfaces.
 */
public interface IModuleEntry {
    /**
     * Receives the module's context; getEntry then hands out entry interfaces by their Class.
     */
    void onCreate(Context context);

    <T> T getEntry(Class<T> entryInterface);
}
