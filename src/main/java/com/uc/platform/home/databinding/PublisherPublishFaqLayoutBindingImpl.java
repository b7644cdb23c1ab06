/*
 * Concrete binding for the FAQ screen. The constructor maps the root FrameLayout and three
 * id-tagged views into slots, passes slots 3, 2 and 1 to the base as errorContainer, toolbar and
 * webContainer, and schedules one pass. With no variables, executeBindings only clears dirtyFlags,
 * so hasPendingBindings is true only between invalidateAll and the next pass. writeJsonRoot and
 * readJsonRoot add rootContainer (id 4407) and dirtyFlags (id 28) to the base JSON fields in one
 * object.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.faq.toolbar.PublishFaqToolbar;

import java.io.IOException;

/**
 * Binding for the FAQ screen. It has no variables or expressions, so binding only clears the dirty
 * flags.
 */
public class PublisherPublishFaqLayoutBindingImpl extends PublisherPublishFaqLayoutBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;

    static {
        sIncludes = null;
        sViewIdMap = new SparseIntArray();
        // Slots 1-3 hold the id-mapped views. Slot 0 is the root container.
        sViewIdMap.put(R.id.webContainer, 1);
        sViewIdMap.put(R.id.toolbar, 2);
        sViewIdMap.put(R.id.errorContainer, 3);
    }

    /**
     * Slot 0 from mapBindings. The base binding does not expose it, so this class keeps it.
     */
    @NonNull
    private FrameLayout rootContainer;
    /**
     * Set to -1 in the constructor and then to 1 by invalidateAll, and cleared to 0 by each pass.
     * readJsonRoot can load any long into it.
     */
    private long dirtyFlags;

    public PublisherPublishFaqLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdMap));
    }

    private PublisherPublishFaqLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 3 is the error container, slot 2
        // the toolbar and slot 1 the web container. Each cast must match the view's type in the
        // layout.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (PublishFaqToolbar) bindings[2], (FrameLayout) bindings[1]);
        // All bits are set until invalidateAll below replaces them with the single invalidate bit.
        this.dirtyFlags = -1L;
        this.rootContainer = (FrameLayout) bindings[0];
        // Removes the binding tag that mapBindings used to find this view.
        this.rootContainer.setTag(null);
        // Stores this binding on the root view, so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses.
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the bits under the same lock that invalidateAll and executeBindings use.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id even though nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every id falls to default and no field change ever
        // triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so a pass only clears the pending state.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Writes rootContainer under id 4407 and dirtyFlags under id 28, then the base fields. A
     * rootContainer that is this object itself is left out.
     */
    public final void writeJsonRoot(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // rootContainer, dirtyFlags and the base fields share one object, and readJsonRoot expects
        // them that way.
        writer.beginObject();
        if ((Object) this != this.rootContainer) {
            nameWriter.writeName(writer, 4407);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.rootContainer).write(writer, this.rootContainer);
        }
        // dirtyFlags is always written, even when it is 0.
        nameWriter.writeName(writer, 28);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, this.dirtyFlags).write(writer, this.dirtyFlags);
        // The base fields come last. Their ids (3330, 3623, 1792) do not clash with 4407 or 28.
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads one name at a time. Id 28 goes to dirtyFlags and id 4407 to rootContainer, ids 280 and
     * 430 are discarded, and every other id goes to the base readField.
     */
    public final void readJsonRoot(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        int id;
        boolean present;

        reader.beginObject();
        while (reader.hasNext()) {
            id = nameReader.nextFieldIndex(reader);
            // Every path ends in break, so this loop body runs once per name.
            while (true) {
                present = reader.peek() != JsonToken.NULL;
                if (id != 28) {
                    // Values under these two ids are read past and not stored.
                    if (id == 280 || id == 430) {
                        reader.skipValue();
                        break;
                    }
                    // The base readField handles its three ids and skips any other value.
                    if (id != 4407) {
                        readField(gson, reader, id);
                        break;
                    }
                    if (present) {
                        this.rootContainer = gson.getAdapter(FrameLayout.class).read(reader);
                        break;
                    }
                    // A null value clears rootContainer, and the skipValue below consumes the null
                    // token.
                    this.rootContainer = null;
                } else if (present) {
                    // Read with the boxed Long adapter and stored into the primitive field.
                    this.dirtyFlags = gson.getAdapter(Long.class).read(reader);
                    break;
                }
                // Reached for a null under id 28 or id 4407. It consumes the null, so the next
                // name lines up.
                reader.skipValue();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Leaves rootContainer null and dirtyFlags 0, so hasPendingBindings returns false.
     */
    public PublisherPublishFaqLayoutBindingImpl() {
    }
}
