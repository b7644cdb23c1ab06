/*
 * A banner card binding that keeps a Special item and an included-binding reference but binds
 * nothing from them; executeBindings only clears the pending flags. A whole-object change on the
 * single observed field sets bit 0x1, and invalidateAll sets 0x4 and schedules a pass. The JSON
 * methods write and read the flags under id 28, and pass every other field to the base class
 * helpers.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;

import java.io.IOException;

/**
 * Banner card binding: two views found by id, no included layouts, and no view is updated from the
 * variables.
 */
public class FeedsBannerCardBindingImpl extends FeedsBannerCardBinding  {
    
    /**
     * Maps no views and never calls invalidateAll, so dirtyFlags stays 0 until something sets it.
     */
    public FeedsBannerCardBindingImpl()
    {
        super();
    }
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // With no includes, mapBindings fills in only the root and the ids listed in viewIdMap.
        includedLayouts = null;

    }
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        // Slot 0 is the root; the hot-discussion view and the banner list take slots 1 and 2, out
        // of the three in mapBindings.
        viewIdMap.put(com.uc.platform.home.R.id.banner_card_hot_discussion_layout, 1);
        viewIdMap.put(com.uc.platform.home.R.id.banner_recyclerview, 2);
    }

    private long dirtyFlags;

    public FeedsBannerCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,@androidx.annotation.NonNull android.view.View root) {
        // Three slots are needed: the root plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private FeedsBannerCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (com.uc.platform.home.feeds.ui.card.factory.BannerCardFactory.BannerRecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.dirtyFlags = -1L;
        // Clears the lookup tag on the root layout once the views have been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; 0x1 is set when the observed special changes.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // There are no included bindings here, so only the local flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.uc.platform.home.BR.item == variableId) {
            // A value that is not a Special throws on the cast; null is stored as it is.
            setItem((com.uc.platform.home.feeds.data.bean.Special) variable);
        }
        else if (com.uc.platform.home.BR.ContentBinding == variableId) {
            // Stored with no dirty bit and no rebind.
            this.ContentBinding = (androidx.databinding.ViewDataBinding) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@androidx.annotation.Nullable com.uc.platform.home.feeds.data.bean.Special Item) {
        this.item = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSpecialChanged(fieldId);
        }
        // Any other id sets no bit and returns false.
        return false;
    }
    private boolean onSpecialChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Nothing is bound from the variables here; only the pending flags are cleared.
    @Override
    public void executeBindings() {
        // The flags are cleared under the lock, so a change that arrives later sets its bit again
        // and makes hasPendingBindings return true.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    public final void writeBannerCardJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        // The flags go under id 28, the same id that readBannerCardJson reads them from.
        nameWriter.writeName(writer, 28);
        Class<Long> type = long.class;
        Long flags = dirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, flags).write(writer, flags);
        // The base class fields are written after the flags, inside the same object.
        writeFeedsBannerCardJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Id 28 is the pending flags; the values of 280 and 430 are skipped, and other ids
     * go to the base reader.
     */
    public final void readBannerCardJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = nameReader.nextFieldIndex(reader);
            while (true) {
                // Null is checked first, so a null flags value can be consumed without changing
                // the flags.
                int hasValue = reader.peek() != JsonToken.NULL ? 1 : 0;
                if (fieldId != 28) {
                    if (fieldId != 280 && fieldId != 430) {
                        // Any other id goes to the base reader with its value still unread, null
                        // included.
                        readFeedsBannerCardJsonField(gson, reader, fieldId);
                        break;
                    }
                    reader.skipValue();
                    break;
                }
                if (hasValue != 0) {
                    // The value read replaces the flags whole, with no lock and no rebind request.
                    dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    break;
                }
                // A null value for the flags keeps the current flags and only consumes the null.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }
}
