/*
 * Gson TypeToken capturing ArrayList<BackStackRecord> so the element type survives erasure.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentManagermBackStackTypeToken extends TypeToken<ArrayList<BackStackRecord>> {}
