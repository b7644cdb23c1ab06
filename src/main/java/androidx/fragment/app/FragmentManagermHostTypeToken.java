/*
 * Gson TypeToken capturing the wildcard type FragmentHostCallback<?> for runtime lookup.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

public class FragmentManagermHostTypeToken extends TypeToken<FragmentHostCallback<?>> {}
