/*
 * Binds a LinearLayout root with two labels found by id, and extends the parent's JSON form with
 * the root view and the dirty-flag word. invalidateAll sets the flags to 1 and asks for a rebind,
 * hasPendingBindings reports whether they are non-zero, and executeBindings zeroes them without
 * touching any view. readFromJson2 and writeToJson2 handle indexes 28 and 4407 themselves and hand
 * every other index to the parent's readFieldFromJson or writeFields. As a result, parent and
 * child members share one JSON object.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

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

public class FragmentChannelTestBinding extends ChannelTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_channel_ch, 1);
        sViewsWithIds.put(R.id.tv_channel_bid, 2);
    }
    @NonNull
    private LinearLayout mboundView0;

    public FragmentChannelTestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 3 slots: one for the root and one per id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentChannelTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (tv_channel_bid) becomes secondLabel and slot 1 (tv_channel_ch) becomes
        // firstLabel, matching the parent constructor's argument order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The all-ones value is replaced by 1 when invalidateAll runs at the end of this
        // constructor.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view; this happens before invalidateAll requests the
        // first rebind.
        setRootTag(root);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
     * Leaves mboundView0 and both labels null and the flags 0 until readFromJson2 fills them.
     */
    public FragmentChannelTestBinding() {
    }

    public final void readFromJson2(Gson gson, JsonReader _jr, proguard.optimize.gson._OptimizedJsonReader _fir) throws IOException {
        _jr.beginObject();

        while (_jr.hasNext()) {
            int next = _fir.nextFieldIndex(_jr);
            boolean nextIsNotNull = _jr.peek() != JsonToken.NULL;
            switch (next) {
                case 28: {
                    // A JSON null keeps the previous flags, because a long field cannot hold null;
                    // only the token is consumed.
                    if (nextIsNotNull) {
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
                        ? (LinearLayout) gson.getAdapter(LinearLayout.class).read(_jr)
                        : null;
                    if (!nextIsNotNull) _jr.nextNull();
                    break;
                }
                default: {
                    // Any other index goes to the parent, which fills firstLabel or secondLabel or
                    // skips the value, so parent indexes must not equal 28, 280, 430 or 4407.
                    readFieldFromJson(gson, _jr, next);
                }
            }
        }
        _jr.endObject();
    }

    public final void writeToJson2(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter nw) throws IOException {
        jw.beginObject();
        if ((Object) this != this.mboundView0) {
            nw.writeName(jw, 4407);
            TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LinearLayout.class, mboundView0);
            adapter.write(jw, mboundView0);
        }
        // The flags are always written, unlike the guarded view field above, and the long is boxed
        // for the adapter call.
        nw.writeName(jw, 28);
        TypeAdapter adapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags);
        adapter.write(jw, mDirtyFlags);
        // The parent's labels follow in this same object, so readFromJson2 reads them back through
        // its default case.
        writeFields(gson, jw, nw);
        jw.endObject();
    }
}
