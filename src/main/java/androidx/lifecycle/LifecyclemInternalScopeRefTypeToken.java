/*
 * Subclassing TypeToken keeps AtomicReference<Object> available to Gson at runtime despite
 * erasure.
 */
package androidx.lifecycle;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.atomic.AtomicReference;

public class LifecyclemInternalScopeRefTypeToken extends TypeToken<AtomicReference<Object>> {}
