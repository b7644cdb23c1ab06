/*
 * Gson TypeToken capturing ArrayList<FragmentManager.StartEnterTransitionListener>, keeping the
 * element type at runtime.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentManagermPostponedTransactionsTypeToken extends TypeToken<ArrayList<FragmentManager.StartEnterTransitionListener>> {}
