/*
 * Gives Gson the full runtime type IdentityHashMap<RecyclerView.ViewHolder, NestedAdapterWrapper>
 * by subclassing TypeToken.
 */
package androidx.recyclerview.widget;

import com.google.gson.reflect.TypeToken;

import java.util.IdentityHashMap;

public class ConcatAdapterControllermBinderLookupTypeToken
extends TypeToken<IdentityHashMap<RecyclerView.ViewHolder, NestedAdapterWrapper>> {
}
