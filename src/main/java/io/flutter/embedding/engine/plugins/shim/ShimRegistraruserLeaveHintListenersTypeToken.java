/*
 * Subclassing TypeToken keeps Set<PluginRegistry.UserLeaveHintListener> readable by Gson at
 * runtime despite erasure.
 */
package io.flutter.embedding.engine.plugins.shim;

import com.google.gson.reflect.TypeToken;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Set;

public class ShimRegistraruserLeaveHintListenersTypeToken extends TypeToken<Set<PluginRegistry.UserLeaveHintListener>> {
}
