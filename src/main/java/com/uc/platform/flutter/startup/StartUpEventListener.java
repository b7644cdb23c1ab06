/*
 * Marker interface extending Watcher with no members of its own; StartUpPlugin uses its class to
 * fetch a watcher proxy.
 */
package com.uc.platform.flutter.startup;

import com.uc.platform.watcher.Watcher;

public interface StartUpEventListener
extends Watcher {
}
