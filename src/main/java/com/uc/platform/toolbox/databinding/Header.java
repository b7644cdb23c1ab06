/*
 * View binding for a layout whose root ConstraintLayout holds one RecyclerView, log_list, which is
 * passed up to RecyclerBinding. It binds no variables, so dirtyFlags only marks a pending rebind:
 * invalidateAll sets it and executeBindings clears it, both under the object's lock. The class
 * also has a JSON form. writeHeaderFields and readHeaderFields must agree on numeric field keys,
 * and both hand the keys they do not own to RecyclerBinding inside the same JSON object.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;

import java.io.IOException;

public class Header extends RecyclerBinding {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private final static SparseIntArray sViewsWithIds;
    static {
        // log_list sits in slot 1 of the bindings array and the root in slot 0, which is why
        // mapBindings is asked for 2 views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.log_list, 1);
    }

    private long dirtyFlags;
    @NonNull
    private ConstraintLayout rootLayout;

    public Header(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and log_list from root into an array laid out as
        // sViewsWithIds says, and the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Header(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
        );
        // -1 sets every flag bit, but invalidateAll just below sets it to 1, so 1 is the value
        // after construction.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root layout's tag is cleared, then setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets up no views: rootLayout stays null and dirtyFlags stays 0 until something assigns them.
     */
    public Header() {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is only one flag bit, so invalidating means setting it to 1, and
                // requestRebind then schedules executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (dirtyFlags != 0) { return true; }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flags is all that ends the pending state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so changes never cause a rebind.
        return false;
    }

    /**
     * Writes root layout and dirty flags under numeric field keys 4407 and 28, then the RecyclerBinding
     * fields, all inside one JSON object. The keys must stay in step with readHeaderFields.
     */
    public final void writeHeaderFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();

        // always true, so the root layout is always written
        if ((Object) this != rootLayout) {
            // The root layout is written with whatever Gson adapter _GsonUtil picks for
            // ConstraintLayout and this value.
            optimizedJsonWriter.writeName(writer, 4407);
            ConstraintLayout tmprootLayout = rootLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, tmprootLayout).write(writer, tmprootLayout);
        }

        optimizedJsonWriter.writeName(writer, 28);
        // The long is boxed to Long before writing, while the adapter is looked up for long.class.
        java.lang.Long tmpdirtyFlags = dirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, tmpdirtyFlags).write(writer, tmpdirtyFlags);

        // write super class fields
        super.writeFields(gson, writer, optimizedJsonWriter);

        // Closed only after the superclass fields, so they share one JSON object with the keys
        // above.
        writer.endObject();
    }

    /**
     * Reads the object written by writeHeaderFields. A null dirtyFlags value leaves the field
     * unchanged, but a null rootLayout sets it to null. Keys not handled here go to the RecyclerBinding's
     * readField.
     */
    public final void readHeaderFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {

        jsonReader.beginObject();

        // Each pass reads one key as a numeric field index and must consume exactly its value
        // before the next hasNext.
        while (jsonReader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(jsonReader);
            // This loop body runs once, since every path reaches the break after the switch.
            while (true) {

                // Checked before the switch so each case knows whether the value is JSON null
                // without consuming it.
                boolean notNull = jsonReader.peek() != JsonToken.NULL;

                switch (fieldId) {
                    case 28: { // dirtyFlags

                        if (notNull) {
                            // Read as Long and unboxed, so a value of 5 sets dirtyFlags to 5.
                            java.lang.Long read = gson.getAdapter(java.lang.Long.class).read(jsonReader);
                            dirtyFlags = read;
                        } else {
                            jsonReader.skipValue();
                        }

                        break;
                    }
                    // The values of keys 280 and 430 are skipped.
                    case 280: {

                        // These values are consumed so the reader stays aligned, while no field
                        // changes.
                        jsonReader.skipValue();
                        break;
                    }
                    case 430: {

                        jsonReader.skipValue();
                        break;
                    }
                    case 4407: { // rootLayout

                        if (notNull) {
                            ConstraintLayout read = gson.getAdapter(ConstraintLayout.class).read(jsonReader);
                            rootLayout = read;
                        } else {
                            rootLayout = null;
                            // skipValue consumes the null token, which keeps the reader on the
                            // next key.
                            jsonReader.skipValue();
                        }

                        break;
                    }
                    default: {
                        // Any key not listed here, together with its value, is passed to the
                        // superclass readField.
                        readField(gson, jsonReader, fieldId);
                        break;
                    }
                }
                break;
            }
        }

        // Closes the object that beginObject opened, after every key and value has been read.
        jsonReader.endObject();
    }

}
