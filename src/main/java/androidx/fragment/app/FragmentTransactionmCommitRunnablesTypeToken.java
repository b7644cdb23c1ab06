/*
 * Gson TypeToken capturing ArrayList<Runnable> so its element type survives erasure.
 */
package androidx.fragment.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FragmentTransactionmCommitRunnablesTypeToken extends TypeToken<ArrayList<Runnable>> {}
