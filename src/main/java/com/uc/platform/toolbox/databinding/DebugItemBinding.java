/*
 * Shows a DebugItem's description in the title TextView of a card layout, and also saves and
 * restores its card view and pending flags as JSON fields keyed by numeric indices. setDebugInfo
 * and invalidateAll set bits and request a rebind. executeBindings then takes and clears those
 * bits under the lock and updates the title only when one of the low two bits is set.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.stream.JsonToken;
import com.uc.platform.toolbox.BindingIds;
import com.uc.platform.toolbox.debug.DebugItem;

import java.io.IOException;

public class DebugItemBinding extends CardBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private MaterialCardView cardView;
    /**
     * Dirty bits: bit 0 is set when the item changes, bit 1 requests
     * a full rebind.
     */
    private long pendingFlags;

    public DebugItemBinding(
            @Nullable DataBindingComponent component, @NonNull View root) {
        // Collects two views from the root. The private constructor uses index 0 as the card and
        // index 1 as the title.
        this(component, root, mapBindings(component, root, 2, includedLayouts, viewIds));
    }

    private DebugItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1]);
        // All bits start set, so hasPendingBindings is true at once. The invalidateAll call below
        // then narrows the flags to bit 1.
        this.pendingFlags = -1L;
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.title.setTag(null);
        this.setRootTag(root);
        // Forces a first pass so the title is set before any item arrives. In that case the text
        // is null.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    /**
     * binds the specific data item to its corresponding field
     *
     * @param variableId binding id
     * @param value the data item when variableId == BindingIds.item
     * @return true if field binded else false
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled;
        // Only BindingIds.item is accepted; any other id returns false and leaves the binding unchanged.
        if (BindingIds.item == variableId) {
            // A null value is accepted and later clears the title. A value of any other type
            // throws ClassCastException.
            this.setDebugInfo((DebugItem) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final void setDebugInfo(@Nullable DebugItem item) {
        this.debugInfo = item;
        synchronized (this) {
            this.pendingFlags |= 1L;
        }

        this.notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        DebugItem currentItem;
        synchronized (this) {
            // The flags are read and zeroed in one locked step. A change made during binding
            // therefore sets new bits and requests another pass instead of being lost.
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        currentItem = debugInfo;
        String description = null;
        // Mask 3 covers both bits. A value of 1 after setDebugInfo or 2 after invalidateAll gives
        // a non-zero result, while 0 leaves the title untouched.
        long changed = 3L & flags;
        // When the item is null, description stays null and the title is cleared.
        if (changed != 0L && currentItem != null) {
            description = currentItem.getDescription();
        }

        if (changed != 0L) {
            TextViewBindingAdapter.setText(title, description);
        }

    }

    public final void toJsonCard(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Fields are written in a fixed order inside one object: the card view as 4407, the flags
        // as 28, then whatever toJsonBody adds.
        out.beginObject();
        if ((Object) this != this.cardView) {
            optimizedJsonWriter.writeName(out, 4407);
            Class cardViewClass = MaterialCardView.class;
            MaterialCardView cardView = this.cardView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cardViewClass, cardView).write(out, cardView);
        }

        optimizedJsonWriter.writeName(out, 28);
        Class flagsClass = Long.TYPE;
        Long flags = this.pendingFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, flagsClass, flags).write(out, flags);
        this.toJsonBody(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    public final void fromJsonCard(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in,
            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        in.beginObject();

        while (in.hasNext()) {
            // Index 28 fills pendingFlags and 4407 fills cardView. Indices 280 and 430 are
            // skipped. Any other index goes to readField, which must consume its value for the
            // loop to stay in step.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(in);
            boolean notNull = in.peek() != JsonToken.NULL;
            label47:
            {
                if (fieldIndex != 28) {
                    if (fieldIndex != 280 && fieldIndex != 430) {
                        if (fieldIndex != 4407) {
                            this.readField(gson, in, fieldIndex);
                            break label47;
                        }

                        // A JSON null here sets cardView to null and then falls through to
                        // skipValue, which consumes the null token.
                        if (notNull) {
                            this.cardView = (MaterialCardView) gson.getAdapter(MaterialCardView.class).read(in);
                            break label47;
                        }

                        this.cardView = null;
                    }
                } else if (notNull) {
                    // The boxed Long is unboxed into the flag field. A JSON null for index 28 goes
                    // to skipValue instead and keeps the current flags.
                    this.pendingFlags = (Long) gson.getAdapter(Long.class).read(in);
                    break label47;
                }

                in.skipValue();
            }
        }

        in.endObject();
    }

    public DebugItemBinding() {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
