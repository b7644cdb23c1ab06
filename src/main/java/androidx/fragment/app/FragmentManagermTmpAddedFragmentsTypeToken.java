/*
 * Gson TypeToken capturing ArrayList<Fragment>; its element type is kept despite erasure.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentManagermTmpAddedFragmentsTypeToken extends TypeToken<ArrayList<Fragment>> {}
