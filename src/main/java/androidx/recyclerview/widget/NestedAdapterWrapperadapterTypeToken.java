/*
 * Captures RecyclerView.Adapter<RecyclerView.ViewHolder> as a full generic type for Gson through a
 * TypeToken subclass.
 */
package androidx.recyclerview.widget;

import com.google.gson.reflect.TypeToken;

public class NestedAdapterWrapperadapterTypeToken
extends TypeToken<RecyclerView.Adapter<RecyclerView.ViewHolder>> {
}
