/*
 * Binds a layout's root and seven id-tagged views to typed fields, and reads and writes its own
 * state as JSON through Gson. The public constructor has mapBindings collect the views into an
 * eight-slot array. Slot 0 holds the root ConstraintLayout, and slots 1 to 7 follow the
 * sViewsWithIds table; the views are then passed to the superclass constructor. No layout
 * variables or observable fields are bound, so executeBindings only clears mDirtyFlags. readFrom
 * and writeTo handle rootLayout (index 4407) and mDirtyFlags (index 28) themselves, and pass every
 * other field index to readField and writeFields.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;

import java.io.IOException;

public class MessageTestBinding extends MessageTestBindingBase {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example,
        // R.id.bt_send_test_message lands in slot 5, which the private constructor casts to
        // Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_device_info, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.tv_message, 4);
        sViewsWithIds.put(R.id.bt_send_test_message, 5);
        sViewsWithIds.put(R.id.et_message, 6);
        sViewsWithIds.put(R.id.tv_config, 7);
    }

    public MessageTestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size: one root slot plus the seven ids above. Adding an id means
        // adding a table entry and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MessageTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in id order: slot 5 (Button)
        // goes first, then 6, 7, 2, 4, 3, and slot 1 goes last.
        super(bindingComponent, root, 0, (Button) bindings[5], (EditText) bindings[6],
                (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[1]);
        // -1L marks every bit dirty; invalidateAll below narrows it to 0x1.
        mDirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag has served its purpose once mapBindings has read it; setRootTag
        // then ties root to this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses. The lock pairs with hasPendingBindings
            // and executeBindings, which read and clear the same field.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist, so every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable is registered, so there is no change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view depends on data, so running the bindings only clears the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * rootLayout stays null and mDirtyFlags stays 0 until readFrom sets them.
     */
    public MessageTestBinding() {
    }

    public final void readFrom(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader names)
        throws IOException
    {
        in.beginObject();
        while (in.hasNext())
        {
            // names turns the next JSON name into an integer index. The reader then sits on that
            // name's value, which hasNext peeks at without consuming.
            int name = names.nextFieldIndex(in);
            boolean hasNext = in.peek() != JsonToken.NULL;

            switch (name)
            {
                // ignored keys
                case 280:
                case 430:
                    // These keys are skipped without reading their value into a field.
                    in.skipValue();
                    continue;
                case 28:
                {
                    if (hasNext)
                    {
                        // Gson's Long adapter result is unboxed into the primitive field.
                        this.mDirtyFlags = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    else
                    {
                        // The null is consumed but mDirtyFlags keeps its old value, because a long
                        // cannot hold null; rootLayout, by contrast, is set to null below.
                        in.nextNull();
                        continue;
                    }
                }
                case 4407:
                {
                    if (hasNext)
                    {
                        this.rootLayout =
                            gson.getAdapter(ConstraintLayout.class).read(in);
                        continue;
                    }
                    else
                    {
                        this.rootLayout = null;
                        in.nextNull();
                        continue;
                    }
                }
                default:
                    // Unhandled indices go to readField, which has to consume the value. Otherwise
                    // the next nextFieldIndex call would land on a value instead of a name.
                    readField(gson, in, name);
            }
        }
        in.endObject();
    }

    public final void writeTo(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter names)
        throws IOException
    {
        out.beginObject();
        if ((Object) this != this.rootLayout)
        {
            // Written under the same index 4407 that readFrom maps back to rootLayout.
            names.writeName(out, 4407);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,
                ConstraintLayout.class,
                this.rootLayout).write(out, this.rootLayout);
        }
        // Being a primitive, mDirtyFlags is written without a guard, under index 28.
        names.writeName(out, 28);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class,
            this.mDirtyFlags).write(out, mDirtyFlags);
        // The remaining fields share this JSON object after the two above. readFrom's switch
        // accepts keys in any order, so this layout reads back correctly.
        writeFields(gson, out, names);
        out.endObject();
    }
}
