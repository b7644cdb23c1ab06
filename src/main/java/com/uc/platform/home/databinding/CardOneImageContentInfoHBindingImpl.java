/*
 * Applies the card's variables to its two views and routes image clicks to the presenter. Each
 * setter stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the bits under the lock. It reloads the poster image when the item bit or
 * the full-refresh bit is set, and attaches the click listener only on a full refresh. Presenter
 * and index changes update no view, because onItemClick reads them when a click arrives.
 * writeFieldsWithClick and readFieldsWithClick extend the base JSON object with the listener and
 * the dirty flags.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CardOneImageContentInfoHBindingImpl extends CardOneImageContentInfoHBinding implements ItemClickListener.ItemClickCallback {

    /**
     * No included layouts and no id table, so mapBindings collects the two views without either.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 item, 0x2 index, 0x4 presenter, 0x8 full refresh. The setters, invalidateAll,
     * hasPendingBindings and executeBindings access it under synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private android.view.View.OnClickListener mCallback1;

    public CardOneImageContentInfoHBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of views collected. Their order fixes the casts in the private
        // constructor: the card is bindings[0] and the image is bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardOneImageContentInfoHBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // This all-ones value is replaced by invalidateAll a few steps later, which leaves only
        // the full-refresh bit pending.
        mDirtyFlags = 0xffffffffffffffffL;
        this.cardLayout.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        // Wraps this binding as callback id 1. The listener reaches the image only during a full
        // refresh, so a listener replaced later by readFieldsWithClick is not attached until
        // invalidateAll runs again.
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    /**
     * The flags stay 0 and mCallback1 stays null, so hasPendingBindings reports false until a
     * setter runs.
     */
    public CardOneImageContentInfoHBindingImpl() {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending item, index or presenter bits.
                // This loses nothing, because 0x8 alone triggers both steps of executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, so the caller learns the variable is not part of this
        // layout. A value of the wrong type throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((Article) variable);
        }
        else if (BR.index == variableId) {
            setIndex((Integer) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((FeedsChannelPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable Article Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so that other pending bits survive until executeBindings clears them all at
            // once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never anything to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one locked step. A setter that runs afterwards sets
            // its bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringItemGetImageUrl0 = null;
        int itemGetImageWidth0 = 0;
        int itemGetImageHeight0 = 0;
        com.uc.platform.home.feeds.data.bean.Article Item = mItem;

        // The 0x9 mask matches the item bit or the full-refresh bit. For example, after setItem
        // alone the flags are 0x1, so the image reloads but the listener is not reattached. After
        // setIndex alone the flags are 0x2, and neither block runs.
        if ((dirtyFlags & 0x9L) != 0) {

                // Only the first image slot is used: every call passes 0.
                if (Item != null) {
                    // read item.imageUrl(0)
                    javaLangStringItemGetImageUrl0 = Item.imageUrl(0);
                    // read item.imageWidth(0)
                    itemGetImageWidth0 = Item.imageWidth(0);
                    // read item.imageHeight(0)
                    itemGetImageHeight0 = Item.imageHeight(0);
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.image.setOnClickListener(mCallback1);
        }
        // With a null item the load gets a null url and a 0 by 0 size; 223 is passed where
        // CardOneImageContentInfoBindingImpl passes 320.
        if ((dirtyFlags & 0x9L) != 0) {

            ImageLoader.setPosterImage(this.image, javaLangStringItemGetImageUrl0, itemGetImageWidth0, itemGetImageHeight0, 223);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {

        // The fields are read at click time rather than bind time, which is why presenter and
        // index changes need no rebind.
        final com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = mPresenter;
        final com.uc.platform.home.feeds.data.bean.Article item = mItem;
        final java.lang.Integer index = mIndex;


        boolean presenterNotNull = presenter != null;
        // Without a presenter the click is dropped. Item and index are passed on even when null,
        // and the position argument is never used.
        if (presenterNotNull) {

            presenter.onImageClick(view, item, index, 0);
        }
    }


        /**
         * Writes the listener under id 2833, which differs from the 2629 used by
         * CardOneImageContentInfoBindingImpl, and the flags under id 28, before the shared fields.
         */
        public final void writeFieldsWithClick(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            // The listener goes first, then the flags (written unconditionally as a long), then
            // the base fields, all in one object. Only readFieldsWithClick understands this
            // layout.
            writer.beginObject();

        // The comparison is with this binding, so a null listener is still written.
        if (this != mCallback1) {

            nameWriter.writeName(writer, 2833);

                Class fieldAdapterClass = android.view.View.OnClickListener.class;
            android.view.View.OnClickListener lateGetterCallback = mCallback1;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterCallback);
            fieldTypeAdapter.write(writer, lateGetterCallback);

        }

            nameWriter.writeName(writer, 28);

                Class fieldAdapterClass = long.class;
            long lateGetterDirtyFlags = mDirtyFlags;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterDirtyFlags);
            fieldTypeAdapter.write(writer, lateGetterDirtyFlags);

        writeFieldsBody(gson, writer, nameWriter);
        writer.endObject();
        }


        /**
         * Reads one object holding both the extra fields and the base fields. Ids not handled here
         * fall through to readField, which also skips unknown ones.
         */
        public final void readFieldsWithClick(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIdReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
        int fieldId = fieldIdReader.nextFieldIndex(reader);

                boolean fieldNotNull = reader.peek() != JsonToken.NULL;

        switch (fieldId) {

        case 2833: {
            if (fieldNotNull) {

                android.view.View.OnClickListener typedLateGetterCallback = (android.view.View.OnClickListener) gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                mCallback1 = typedLateGetterCallback;
                break;
            }

            mCallback1 = null;
            reader.nextNull();
            break;
        }
        case 28: {
            if (fieldNotNull) {

                // Unboxing is reached only for a non-null token, so a JSON null cannot cause a
                // NullPointerException here.
                long typedLateGetterDirtyFlags = (long) gson.getAdapter(Long.class).read(reader);
                mDirtyFlags = typedLateGetterDirtyFlags;
                break;
            }

            // A null leaves the flags as they were, whereas a null listener value clears
            // mCallback1.
            reader.nextNull();
            break;
        }
        // These two ids are accepted only with a null value; nextNull throws IllegalStateException
        // for anything else.
        case 280:
        case 430: {
            reader.nextNull();
            break;
        }

        default: {
        readField(gson, reader, fieldId);
                 break;
        }
        }
        }

          reader.endObject();
        }
}
