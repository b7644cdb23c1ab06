/*
 * Gson TypeToken capturing SparseArray<Parcelable> so the value type survives erasure.
 */
package androidx.fragment.app;

import android.os.Parcelable;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

public class FragmentmSavedViewStateTypeToken extends TypeToken<SparseArray<Parcelable>> {}
