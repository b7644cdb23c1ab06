/*
 * Binds a ConstraintLayout root holding a title and a RecyclerView found by id, on top of
 * RecyclerTitleBinding. Rebinding only tracks a flag word: invalidateAll sets it to 1 and requests
 * a rebind, hasPendingBindings is true while it is non-zero, and executeBindings zeroes it without
 * changing any view. readFromJson3 and writeToJson3 put the root view and the flags in the same
 * JSON object as the parent's recyclerView and titleText. They take indexes 28 and 4407 here and
 * pass the rest to the parent.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;

import java.io.IOException;

public class FragmentCmsdataDetailBinding extends RecyclerTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_title maps to slot 1 and rv_cms to slot 2 of the array from mapBindings; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rv_cms, 2);
    }
    @NonNull
    private androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCmsdataDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCmsdataDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to RecyclerView and slot 1 to TextView, and slot 0 below to
        // ConstraintLayout. The ids above and the root must name views of those types, or the
        // casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's own tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the all-ones flags become 1 and the first rebind is requested only after
        // every view is stored.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id, with nothing stored.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
    /**
     * Meant for use before readFromJson3; the root, views and flags stay null or 0 until then.
     */
    public FragmentCmsdataDetailBinding() {
    }

    public final void readFromJson3(Gson gson, JsonReader _jr, proguard.optimize.gson._OptimizedJsonReader _fir) throws IOException {
        _jr.beginObject();

        while (_jr.hasNext()) {
            int next = _fir.nextFieldIndex(_jr);
            boolean nextIsNotNull = _jr.peek() != JsonToken.NULL;
            switch (next) {
                case 28: {
                    if (nextIsNotNull) {
                        // The Long adapter's result is unboxed into the long field; for a JSON
                        // null the token is consumed and the flags keep their value.
                        mDirtyFlags = (Long) gson.getAdapter(Long.class).read(_jr);
                    } else {
                        _jr.nextNull();
                    }
                    break;
                }
                case 430:
                case 280: {
                    // no field of this binding; the value is skipped
                    _jr.skipValue();
                    break;
                }
                case 4407: {
                    mboundView0 = nextIsNotNull
                        ? (androidx.constraintlayout.widget.ConstraintLayout) gson.getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class).read(_jr)
                        : null;
                    if (!nextIsNotNull) _jr.nextNull();
                    break;
                }
                default: {
                    // Indexes 354 and 425 reach the parent and set recyclerView or titleText; the
                    // parent skips anything else.
                    readFieldFromJson(gson, _jr, next);
                }
            }
        }
        _jr.endObject();
    }

    public final void writeToJson3(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
        jw.beginObject();
        // Written first, so index 4407 comes before the flags and the parent fields, though
        // readFromJson3 does not depend on that order.
        if ((Object) this != this.mboundView0) {
            nw.writeName(jw, 4407);
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.constraintlayout.widget.ConstraintLayout.class, mboundView0);
            adapter.write(jw, mboundView0);
        }
        nw.writeName(jw, 28);
        TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags);
        adapter.write(jw, mDirtyFlags);
        // Adds recyclerView and titleText to this same object rather than to a nested one.
        writeFields(gson, jw, nw);
        jw.endObject();
    }
}
