/*
 * Gson TypeToken capturing ArrayList<FragmentTransaction.Op> with its element type kept.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentTransactionmOpsTypeToken extends TypeToken<ArrayList<FragmentTransaction.Op>> {}
