/*
 * Gson TypeToken capturing ArrayList<Boolean> with its boxed element type kept.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentManagermTmpIsPopTypeToken extends TypeToken<ArrayList<Boolean>> {}
