/*
 * Subclassing TypeToken keeps the full FastSafeIterableMap type, with both type arguments,
 * available to Gson at runtime.
 */
package androidx.lifecycle;

import androidx.arch.core.internal.FastSafeIterableMap;

import com.google.gson.reflect.TypeToken;

public class LifecycleRegistrymObserverMapTypeToken extends TypeToken<FastSafeIterableMap<LifecycleObserver, LifecycleRegistry.ObserverWithState>> {}
