/*
 * Subclasses Gson's TypeToken so the generic type List<View> stays available at runtime despite
 * erasure.
 */
package androidx.recyclerview.widget;

import android.view.View;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChildHelpermHiddenViewsTypeToken
extends TypeToken<List<View>> {
}
