/*
 * Gson TypeToken capturing HashMap<String, Fragment> with both type arguments kept.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class FragmentManagerViewModelmRetainedFragmentsTypeToken extends TypeToken<HashMap<String, Fragment>> {}
