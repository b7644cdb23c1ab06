/*
 * Binds an article's first image into the card and forwards image clicks to the presenter. Setters
 * record the value, set one bit in mDirtyFlags and request a rebind. executeBindings reloads the
 * poster only for the item bit or the full-refresh bit, and sets the click listener only on a full
 * refresh. Because onItemClick reads presenter, item and index when the click happens, changes to
 * presenter or index need no view update. writeJsonImpl and readJsonImpl add the listener and the
 * flags to the base JSON object.
 */
package com.uc.platform.home.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.adapter.ItemClickListener;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CardOneImageContentInfoSBindingImpl extends CardOneImageContentInfoSBinding implements ItemClickListener.ItemClickCallback {

    /**
     * With no included layouts and no id table, mapBindings finds the two views without either.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray SPARSE_INDEX_ARRAY = null;
    /**
     * Bit 0x1 is the item, 0x2 the index, 0x4 the presenter and 8 a full refresh.
     */
    private long mDirtyFlags;

    @Nullable
    private android.view.View.OnClickListener mOnClickListener;

    public CardOneImageContentInfoSBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two views are collected: index 0 is the card and index 1 is the image, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_INDEX_ARRAY));
    }

    private CardOneImageContentInfoSBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // -1L sets every bit, but invalidateAll below replaces it with just the full-refresh bit.
        this.mDirtyFlags = -1L;
        this.cardLayout.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener = new ItemClickListener(this, 1);
        // Schedules the first pass, which attaches mOnClickListener and loads the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment clears the item, index and presenter bits. That is harmless,
            // since 8 already matches both masks used by executeBindings.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including ones for presenter or index that change no view, reports
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare. A mismatched value type fails at the
        // cast with ClassCastException.
        if (com.uc.platform.home.BR.item == variableId) {
            setItem((com.uc.platform.home.feeds.data.bean.Article) variable);
        }
        else if (com.uc.platform.home.BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (com.uc.platform.home.BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.uc.platform.home.feeds.data.bean.Article Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed in so earlier pending bits are kept until executeBindings takes them all.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.item);
        super.requestRebind();
    }
    @Override
    public final void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.index);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.uc.platform.home.BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means a setter racing with this pass sets its
            // bit afresh for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String ItemImageUrl = null;
        int ItemImageWidth = 0;
        int ItemImageHeight = 0;
        com.uc.platform.home.feeds.data.bean.Article Item = mItem;

        // 0x9 matches item or full refresh. With only 0x4 pending after setPresenter, this block
        // and both below are skipped.
        if ((dirtyFlags & 0x9L) != 0) {



                if (Item != null) {
                    // read item.image_url(0)
                    ItemImageUrl = Item.imageUrl(0);
                    // read item.image_width(0)
                    ItemImageWidth = Item.imageWidth(0);
                    // read item.image_height(0)
                    ItemImageHeight = Item.imageHeight(0);
                }
        }
        // Only a full refresh attaches the listener, so a listener replaced by readJsonImpl
        // reaches the view only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.image.setOnClickListener(mOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null item leaves the url null and the size 0 by 0, and those values are still
            // passed to the loader.
            ImageLoader.setPosterImage(this.image, ItemImageUrl, ItemImageWidth, ItemImageHeight, 223);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // Item
        com.uc.platform.home.feeds.data.bean.Article Item = mItem;
        // presenter != null
        boolean PresenterJavaLangObjectNull = false;
        // Index
        java.lang.Integer Index = mIndex;
        // presenter
        com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter = mPresenter;



        // The position argument is ignored, and values are taken at click time rather than bind
        // time.
        PresenterJavaLangObjectNull = (Presenter) != (null);
        if (PresenterJavaLangObjectNull) {





            // Item and index are forwarded even when null.
            Presenter.onImageClick(view, Item, Index, 0);
        }
    }

    /**
     * One object holds the listener (id 0xA8A), the flags (id 0x1C, always written) and then the
     * base fields. readJsonImpl reads the same ids.
     */
    public final void writeJsonImpl(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
    writer.beginObject();
    // Comparing against this lets a null listener through, so it is still written.
    if (this != this.mOnClickListener) {
    nameWriter.writeName(writer, 0xA8A);
    Class<android.view.View.OnClickListener> type = android.view.View.OnClickListener.class;
    android.view.View.OnClickListener field = this.mOnClickListener;
    TypeAdapter<android.view.View.OnClickListener> adapter = _GsonUtil.getTypeAdapter(gson, type, field);
    adapter.write(writer, field);
    }
        nameWriter.writeName(writer, 0x1C);
        Class<Long> type0 = long.class;
        Long field0 = this.mDirtyFlags;
        TypeAdapter<Long> adapter0 = _GsonUtil.getTypeAdapter(gson, type0, field0);
        adapter0.write(writer, field0);
        writeFieldsBody(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Ids not handled here are passed to readField, which reads the base fields and skips unknown
     * ones.
     */
    public final void readJsonImpl(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = nameReader.nextFieldIndex(reader);
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (name) {
            case 0x1C:
                if (isNotNull) {
                    // read returns a boxed Long that is unboxed into the field; this branch runs
                    // only for non-null tokens.
                    com.google.gson.TypeAdapter<Long> typeAdapter = gson.getAdapter(Long.class);
                    this.mDirtyFlags = typeAdapter.read(reader);
                } else {
                    // A null leaves the flags unchanged.
                    reader.nextNull();
                }
                break;
            // skipValue accepts and discards any value under these two ids, null or not.
            case 0x118:
            case 0x1AE:
                reader.skipValue();
                break;
            case 0xA8A:
                if (isNotNull) {
                    com.google.gson.TypeAdapter<android.view.View.OnClickListener> typeAdapter = gson.getAdapter(android.view.View.OnClickListener.class);
                    this.mOnClickListener = typeAdapter.read(reader);
                } else {
                    // A null here clears the listener, unlike a null for the flags.
                    this.mOnClickListener = null;
                    reader.nextNull();
                }
                break;
            default:
                readField(gson, reader, name);
                break;
            }
        }
        reader.endObject();
    }
    /**
     * Leaves the component and root unset, the views and listener null, and the flags 0, so no
     * rebind is pending.
     */
    public CardOneImageContentInfoSBindingImpl() {
        super();
    }
}
