/*
 * Concrete binding for the account tag layout: it places the mapped views into the superclass
 * fields and keeps pending-rebind state in one dirty-flag word, guarded by the binding's own lock.
 * setVariable stores nothing and onFieldChange reports no change, so a rebind only clears the
 * flag. toJsonDirty and fromJsonDirty wrap the superclass field serialization with one extra key,
 * index 28, carrying dirtyFlags. A round trip therefore restores both the views and whether a
 * rebind is pending.
 */
package com.uc.platform.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.R;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AccountTagBindingImpl extends AccountTagBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        // The view with id account_tag_address goes to binding slot 1, which the private
        // constructor casts to the address container.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.account_tag_address, 1);
    }

    public AccountTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 2-slot array; slot 0 is cast to the LinearLayout tagLayout, and slot
        // 1 comes from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private AccountTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.uc.platform.account.tags.AccountTagAddressContainer) bindings[1], (LinearLayout) bindings[0]);
        // -1 sets every bit; invalidateAll right after replaces it with 1, which still counts as
        // pending, and requests a rebind.
        dirtyFlags = -1L;
        // Clears the view's tag after mapBindings has run in the public constructor.
        this.tagLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        // Nothing here is bound to data, so executing only marks the work done; hasPendingBindings
        // stays false until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    public final void toJsonDirty(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        // The dirty flags come first under index 28, followed by the superclass fields inside the
        // same object.
        nameWriter.writeName(writer, 28);
        _GsonUtil.getTypeAdapter(gson, Long.TYPE, Long.valueOf(this.dirtyFlags)).write(writer, Long.valueOf(this.dirtyFlags));
        toJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    public final void fromJsonDirty(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // A JSON null at index 28 is consumed and leaves dirtyFlags unchanged.
                if (index == 28) {
                    if (notNull) {
                        this.dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    } else {
                        reader.skipValue();
                    }
                } else if (index == 280 || index == 430) {
                    // indices 280 and 430 are not read
                    reader.skipValue();
                } else {
                    // The superclass reader handles 978 and 1201 and skips anything else, so every
                    // value is consumed once.
                    fromJsonField(gson, reader, index);
                }
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Leaves dirtyFlags at 0 and both views null, so hasPendingBindings is false until a flag is
     * set.
     */
    public AccountTagBindingImpl() {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no observed field is ever reported as changed.
        return false;
    }
}
