/*
 * Gson TypeToken capturing ArrayList<Fragment.OnPreAttachedListener> with its element type kept.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentmOnPreAttachedListenersTypeToken extends TypeToken<ArrayList<Fragment.OnPreAttachedListener>> {}
