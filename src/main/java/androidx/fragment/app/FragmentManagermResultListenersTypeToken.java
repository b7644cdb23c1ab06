/*
 * Gson TypeToken capturing Map<String, FragmentManager.LifecycleAwareResultListener> with both
 * type arguments.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class FragmentManagermResultListenersTypeToken extends TypeToken<Map<String, FragmentManager.LifecycleAwareResultListener>> {}
