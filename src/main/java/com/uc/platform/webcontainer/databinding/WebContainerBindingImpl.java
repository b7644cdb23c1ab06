/*
 * A concrete binding that places a layout's views into its parent's nine fields by using
 * mapBindings with a table from view ids to array slots. It has no variables or observable fields
 * to bind. dirtyFlags records whether a rebind is pending and is guarded by the object's monitor
 * in the binding methods. The JSON form adds the root layout and dirtyFlags to the parent's fields
 * and delegates every other name to the parent's reader and writer.
 */
package com.uc.platform.webcontainer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.webcontainer.R;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonWriter;

public class WebContainerBindingImpl extends WebContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private LinearLayout rootLayout;
    /**
     * Nonzero means bindings are pending. The constructor sets it to -1, invalidateAll sets it to
     * 1 and executeBindings clears it to 0, each of these under synchronized(this).
     */
    private long dirtyFlags;

    /**
     * Stores nothing and returns true for every variable id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {


        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

    static {

        includedLayouts = null;

        // Each number is a slot in the array that mapBindings returns. The private constructor
        // reads slot 9 as errorContainer, slot 1 as titleBar and so on, and slot 0 as the root
        // layout, which is not listed here.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.title_bar_back, 2);
        viewIdMap.put(R.id.title_bar_title, 3);
        viewIdMap.put(R.id.title_bar_right_btn, 4);
        viewIdMap.put(R.id.title_bar_refresh, 5);
        viewIdMap.put(R.id.title_bar_close, 6);
        viewIdMap.put(R.id.title_bar_progress, 7);
        viewIdMap.put(R.id.web_container, 8);
        viewIdMap.put(R.id.error_container, 9);

    }


    public WebContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 gives one slot for the root plus one for each of the nine mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private WebContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] boundBindings) {
        super(bindingComponent, root, 0, (FrameLayout) boundBindings[9], (FrameLayout) boundBindings[1],
                (ImageView) boundBindings[2], (ImageView) boundBindings[6], (ProgressBar) boundBindings[7],
                (ImageView) boundBindings[5], (TextView) boundBindings[4], (TextView) boundBindings[3],
                (FrameLayout) boundBindings[8]

        );
        // Every bit is set first, and then invalidateAll overwrites the value with 1, so the
        // binding starts out dirty.
        this.dirtyFlags = -1L;

        this.rootLayout = (LinearLayout) boundBindings[0];
        // The root layout's tag is cleared before setRootTag tags the root view with this binding.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Used by the type adapter to create an empty object to fill from JSON. It maps no views,
     * leaves dirtyFlags at 0 and does not request a rebind.
     */
    public WebContainerBindingImpl() {}

    public final void toJsonRoot(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter)
            throws IOException {
        writer.beginObject();
        // A binding can never be its own root layout, so this name is always written.
        if ((Object) this != this.rootLayout) {
            jsonWriter.writeName(writer, 4407);
            final Class<LinearLayout> clazz = LinearLayout.class;
            final LinearLayout value = this.rootLayout;
            _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        }


        // dirtyFlags is always written under index 28. The parent's nine view names then follow
        // inside the same object, because writeBindingFields adds no braces of its own.
        jsonWriter.writeName(writer, 28);
        final Class<Long> clazz = long.class;
        final Long value = this.dirtyFlags;
        _GsonUtil.getTypeAdapter(gson, clazz, value).write(writer, value);
        writeBindingFields(gson, writer, jsonWriter);
        writer.endObject();
    }

    public final void fromJsonRoot(Gson gson, JsonReader reader, _OptimizedJsonReader jsonFieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final int fieldIndex = jsonFieldReader.nextFieldIndex(reader);
            // field indices 280 and 430 go to readBindingField, which skips their value
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Only indices 28 and 4407 belong to this class. Every other pair goes to
            // readBindingField, which either reads the value into a view field or skips it.
            switch (fieldIndex) {
                case 28: {
                    if (notNull) {
                        // A JSON null leaves dirtyFlags unchanged instead of resetting it, because
                        // the else branch only skips the value.
                        this.dirtyFlags = gson.getAdapter(Long.class).read(reader);
                    } else {
                        reader.skipValue();
                    }
                    break;
                }
                case 4407: {
                    if (notNull) {
                        this.rootLayout = gson.getAdapter(LinearLayout.class).read(reader);
                    } else {
                        this.rootLayout = null;
                        reader.skipValue();
                    }
                    break;
                }
                default: {
                    readBindingField(gson, reader, fieldIndex);
                    break;
                }
            }
        }
        reader.endObject();
    }

}
