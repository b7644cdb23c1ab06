/*
 * Gson TypeToken capturing ArrayList<FragmentManager.OpGenerator> so its element type survives
 * erasure.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentManagermPendingActionsTypeToken extends TypeToken<ArrayList<FragmentManager.OpGenerator>> {}
