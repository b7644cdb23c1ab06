/*
 * Copies a CaseItem's description into the text view of a card list item, and uses the bit mask
 * mDirtyFlags to decide when the text is refreshed. setVariable or setSettingsItem stores the
 * item, sets bit 0 and requests a rebind, and invalidateAll sets bit 1. executeBindings later
 * takes and clears the mask under the object's lock and copies the description when either bit is
 * set. The same object can also be written to JSON as the card view, the mask and the inherited
 * fields, and read back by ordinal, with unlisted ordinals passed to readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.settings.model.CaseItem;

import java.io.IOException;

/**
 * Concrete binding for item_case. The root card view is at bindings[0] and the description text at
 * bindings[1]; only settingsItem is bound.
 */
public class ItemCaseBindingImpl extends ItemCaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Mask of pending work, guarded by this object's lock: bit 0 marks a new settingsItem, bit 1 a
     * full rebind, and executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    @NonNull
    private MaterialCardView cardView;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }


    public ItemCaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two slots. This layout has no includes and no views found only by
        // id.
        this(bindingComponent, root, ViewDataBinding
            .mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemCaseBindingImpl(DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
        // Zero observable local fields are registered, so onFieldChange never has anything to
        // react to, and slot 1 becomes the inherited descriptionView.
        super(bindingComponent, root, 0,
            (TextView) bindings[1]);
        // -1 marks every bit dirty, and invalidateAll below narrows it to 2.
        this.mDirtyFlags = -1L;
        // Binding tags left by the layout are cleared on each bound view.
        this.descriptionView.setTag(null);

        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        // Stores this binding as the root view's tag so the view can be mapped back to it, before
        // invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) requests a full rebind, and bit 0 (value 1) marks settingsItem
            // changed. executeBindings tests both with mask 3.
            this.mDirtyFlags = 2L;
        }
        // requestRebind schedules the pass for a later frame instead of running it now, so several
        // changes in a row are applied in one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the -1 set before invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted, and other ids report false. A value that is not a CaseItem
        // throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setSettingsItem((CaseItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * The item is flagged as changed even when the same object is set again, because no equality
     * check is made.
     */
    @Override
    public final void setSettingsItem(@Nullable CaseItem settingsItem) {
        // The field is set before the dirty bit, so the next executeBindings sees the new item.
        this.settingsItem = settingsItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Listeners for BR.item run before the rebind is requested, so they see the new field
        // value while the view still shows the old text.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A set that happens during the pass marks the
        // flags again and requests another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local after the mask is cleared, so a later setSettingsItem
        // only takes effect on the next pass.
        CaseItem item = settingsItem;
        String descriptionItem = null;
        // Example: invalidateAll followed by setSettingsItem gives flags 2|1 = 3, and 3 & 3 = 3,
        // so the text is set. A null item sets the text to null.
        long mask1 = (dirtyFlags & 3);
        if (mask1 != 0) {

            if (item
                != null) {
                descriptionItem = item.getDescription();
            }
        }
        if (mask1 != 0) {
            TextViewBindingAdapter.setText(descriptionView, (CharSequence) descriptionItem);
        }
    }


    /**
     * Writes one JSON object holding the card view under 4407 unless it refers back to this
     * binding, then the mask, then the inherited fields; readFromJsonWithFlags reads the same
     * ordinals back.
     */
    public final void writeToJsonWithFlags(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter writer)
        throws IOException {
        jw.beginObject();

        if ((Object) this != this.cardView) {
            writer.writeName(jw, 4407);
            //noinspection unchecked
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MaterialCardView.class, this.cardView).write(jw, this.cardView);
        }
        // mDirtyFlags is always written, under ordinal 28, before the inherited fields.
        writer.writeName(jw, 28);
        //noinspection unchecked
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, this.mDirtyFlags).write(jw, this.mDirtyFlags);
        writeFields(gson, jw, writer);
        jw.endObject();
    }

    /**
     * Reads keys until the object ends, handling ordinals 28 and 4407 here and passing every other
     * one to readField; each branch consumes exactly one value so the loop stays on key
     * boundaries.
     */
    public final void readFromJsonWithFlags(Gson gson, JsonReader jr, proguard.optimize.gson._OptimizedJsonReader reader)
        throws IOException {
        jr.beginObject();
        while (jr.hasNext()) {
            int ordinal = reader.nextFieldIndex(jr);
            // Tested before dispatch because reading a Long into the primitive mDirtyFlags would
            // fail on a JSON null.
            boolean notNull = jr.peek() != JsonToken.NULL;
            switch (ordinal) {
                case 28:
                    if (notNull) {
                        // A JSON null leaves mDirtyFlags unchanged and only consumes the token.
                        this.mDirtyFlags = gson.getAdapter(Long.class).read(jr);
                    } else {
                        jr.nextNull();
                    }
                    break;
                // indices 280 and 430 are ignored
                case 280:
                case 430:
                    jr.skipValue();
                    break;
                case 4407:
                    if (notNull) {
                        this.cardView = gson.getAdapter(MaterialCardView.class).read(jr);
                    } else {
                        this.cardView = null;
                        jr.nextNull();
                    }
                    break;
                default:
                    // Ordinals not handled here fall through to the inherited field reader.
                    readField(gson, jr, ordinal);
            }
        }
        jr.endObject();
    }

    /**
     * Builds an unbound instance with mDirtyFlags at 0 and no views, so hasPendingBindings reports
     * false until flags are set or read from JSON.
     */
    public ItemCaseBindingImpl() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }
}
