/*
 * Captures List<WeakReference<RecyclerView>> as a full runtime type for Gson through a TypeToken
 * subclass.
 */
package androidx.recyclerview.widget;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;

public class ConcatAdapterControllermAttachedRecyclerViewsTypeToken
extends TypeToken<List<WeakReference<RecyclerView>>> {
}
