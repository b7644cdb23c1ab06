/*
 * Base observer whose callbacks do nothing, so subclasses override only the ones they need.
 */
package org.chromium.base.global_settings;

public class SettingsObserver {
    public void onBooleanChanged(String key, boolean value) {
    }

    public void onIntChanged(String key, int value) {
    }
}
