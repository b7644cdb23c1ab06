/*
 * Copies a FeedCard's title and detail into the two text views of a feed card item, while the
 * photo and user images are only located and exposed. setVariable stores the card, sets bit 0 of
 * mDirtyFlags and requests a rebind, and invalidateAll sets bit 1. executeBindings takes and
 * clears the mask under the object's lock and writes both texts when either bit is set. The
 * binding can also write itself to JSON as the card view, the mask and the inherited fields, and
 * read them back by ordinal, handing unlisted ordinals to readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.FeedCard;

import java.io.IOException;

/**
 * Concrete feed card binding with slots 0 card, 1 title, 2 detail, 3 photo and 4 user. Only title
 * and detail receive data; photo and user are located by id.
 */
public class ItemHomeBindingImpl extends ItemHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // iv_photo and iv_user are found by id rather than by binding tag, filling slots 3 and 4
        // of the five-slot array.
        sViewsWithIds = new SparseIntArray();
        // The values 3 and 4 are slot numbers in the array mapBindings fills, so they must stay
        // below the slot count of 5 passed in the constructor and match the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.iv_photo, 3);
        sViewsWithIds.put(R.id.iv_user, 4);
    }

    /**
     * Mask of pending work, guarded by this object's lock; any nonzero value means executeBindings
     * has work to do.
     */
    private long mDirtyFlags;
    @NonNull
    private CardView cardView;


    /**
     * The 5 is the slot count: 0 is the card, 1 and 2 are the tagged texts, and 3 and 4 are the
     * images matched by id.
     */
    public ItemHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
            .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemHomeBindingImpl(DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
        // Argument order follows the base constructor: photo, user, detail, title.
        super(bindingComponent, root, 0,



            (ImageView) bindings[3],
            (ImageView) bindings[4],
            (TextView) bindings[2],
            (TextView) bindings[1]);
        // -1 marks every bit dirty until invalidateAll narrows it to 2.
        this.mDirtyFlags = -1L;

        this.cardView = (CardView) bindings[0];
        // Only tagged views have their tags cleared; photo and user are matched by id instead.
        this.cardView.setTag(null);
        this.detailView.setTag(null);
        this.titleView.setTag(null);


        // Ties the root view to this binding as its tag before invalidateAll schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) requests a full rebind, and bit 0 (value 1) marks feedCard changed.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }


    /**
     * Unlike a setter, this branch assigns feedCard inline, and a null value is accepted and later
     * clears both texts.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // feedCard is assigned here directly. A value that is not a FeedCard throws
        // ClassCastException at the cast.
        if (BR.item == variableId) {
            this.feedCard = (FeedCard) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            // The mask is already set when BR.item listeners run, so hasPendingBindings reports
            // true inside them.
            notifyPropertyChanged(BR.item);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared together under the lock, so a change made during the pass
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The card is copied to a local once, so the title and detail come from the same object
        // even if feedCard is replaced during the pass.
        FeedCard item = feedCard;
        String detailItem = null;
        String titleItem = null;
        // Example: flags 1 after setVariable gives 1 & 3 = 1, so both texts are set. A null
        // feedCard sets both to null.
        long mask1 = (dirtyFlags & 3);
        if (mask1 != 0) {

            if (item
                != null) {
                titleItem = item.getTitle();
                detailItem = item.getDetail();
            }
        }
        if (mask1 != 0) {
            // Detail is set before title, and both come from the same local item.
            TextViewBindingAdapter.setText(detailView, (CharSequence) detailItem);
            TextViewBindingAdapter.setText(titleView, (CharSequence) titleItem);
        }
    }


    /**
     * Writes one JSON object holding the card view under 4407 unless it is this binding, the mask
     * under 28, and then the inherited fields; readFromJsonWithFlags expects the same ordinals.
     */
    public final void writeToJsonWithFlags(Gson gson, JsonWriter jw, proguard.optimize.gson._OptimizedJsonWriter writer)
        throws IOException {
        jw.beginObject();

        if ((Object) this != this.cardView) {
            writer.writeName(jw, 4407);
            //noinspection unchecked
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CardView.class, this.cardView).write(jw, this.cardView);
        }
        // mDirtyFlags is always written under ordinal 28, before the inherited fields.
        writer.writeName(jw, 28);
        //noinspection unchecked
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, this.mDirtyFlags).write(jw, this.mDirtyFlags);
        writeFields(gson, jw, writer);
        jw.endObject();
    }

    public final void readFromJsonWithFlags(Gson gson, JsonReader jr, proguard.optimize.gson._OptimizedJsonReader reader)
        throws IOException {
        jr.beginObject();
        while (jr.hasNext()) {
            // The key is turned into its ordinal first, so the following peek looks at the value
            // and not the key.
            int ordinal = reader.nextFieldIndex(jr);
            boolean notNull = jr.peek() != JsonToken.NULL;
            switch (ordinal) {
                case 28:
                    if (notNull) {
                        // A JSON null leaves mDirtyFlags as it was and only consumes the token.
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
                // A JSON null here clears cardView, whereas a null under ordinal 28 keeps the old
                // mask.
                case 4407:
                    if (notNull) {
                        this.cardView = gson.getAdapter(CardView.class).read(jr);
                    } else {
                        this.cardView = null;
                        jr.nextNull();
                    }
                    break;
                // Other ordinals go to the inherited reader, which must consume exactly one value
                // to keep the loop aligned.
                default:
                    readField(gson, jr, ordinal);
            }
        }
        jr.endObject();
    }

    /**
     * Unbound instance for reading JSON: mDirtyFlags starts at 0 and cardView stays null until
     * ordinal 4407 is read.
     */
    public ItemHomeBindingImpl() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
}
