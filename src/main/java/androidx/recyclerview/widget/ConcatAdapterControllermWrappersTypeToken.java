/*
 * Subclasses TypeToken so Gson can see the full generic type List<NestedAdapterWrapper>.
 */
package androidx.recyclerview.widget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ConcatAdapterControllermWrappersTypeToken
extends TypeToken<List<NestedAdapterWrapper>> {
}
