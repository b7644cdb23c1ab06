/*
 * Subclassing TypeToken records the full Set<PluginRegistry.RequestPermissionsResultListener> type
 * for Gson despite generic erasure.
 */
package io.flutter.embedding.engine.plugins.shim;

import com.google.gson.reflect.TypeToken;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Set;

public class ShimRegistrarrequestPermissionsResultListenersTypeToken extends TypeToken<Set<PluginRegistry.RequestPermissionsResultListener>> {
}
