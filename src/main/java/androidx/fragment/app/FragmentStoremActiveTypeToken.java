/*
 * Gson TypeToken capturing HashMap<String, FragmentStateManager> with both type arguments kept.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class FragmentStoremActiveTypeToken extends TypeToken<HashMap<String, FragmentStateManager>> {}
