/*
 * Subclassing TypeToken keeps WeakReference<LifecycleOwner> available to Gson at runtime despite
 * erasure.
 */
package androidx.lifecycle;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

public class LifecycleRegistrymLifecycleOwnerTypeToken extends TypeToken<WeakReference<LifecycleOwner>> {}
