/*
 * Gson TypeToken capturing ArrayDeque<FragmentManager.LaunchedFragmentInfo> with its element type
 * kept.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayDeque;

public class FragmentManagermLaunchedFragmentsTypeToken extends TypeToken<ArrayDeque<FragmentManager.LaunchedFragmentInfo>> {}
