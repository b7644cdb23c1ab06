/*
 * Gson TypeToken capturing a CopyOnWriteArrayList of FragmentLifecycleCallbacksHolder, keeping the
 * element type available at runtime.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentLifecycleCallbacksDispatchermLifecycleCallbacksTypeToken extends TypeToken<CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>> {}
