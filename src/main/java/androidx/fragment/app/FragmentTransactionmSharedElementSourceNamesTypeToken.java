/*
 * Gson TypeToken capturing ArrayList<String> so the element type survives erasure.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentTransactionmSharedElementSourceNamesTypeToken extends TypeToken<ArrayList<String>> {}
