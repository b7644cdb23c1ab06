/*
 * Pairs a registered module factory with a loaded flag; ModuleManager stores one per module name.
 */
package com.uc.application.plworker.bridge;

public final class ModuleHolder {
    public ModuleFactory factory = null;
    public boolean loaded = false;

    public ModuleHolder(ModuleFactory factory) {
        this.factory = factory;
    }
}
