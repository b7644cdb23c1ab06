/*
 * Gson TypeToken capturing Map<String, Bundle> with both type arguments kept.
 */
package androidx.fragment.app;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class FragmentManagermResultsTypeToken extends TypeToken<Map<String, Bundle>> {}
