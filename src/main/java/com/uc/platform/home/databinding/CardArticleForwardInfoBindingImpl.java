/*
 * Implements the forward card binding and also serves as its click callback. Setting item, index
 * or presenter marks dirty bit 0x1, 0x2 or 0x4 and requests a rebind. executeBindings copies and
 * clears those bits under the lock, fills the image and text from the item when 0x1 or the
 * full-invalidate bit 0x8 is set, and attaches the listener built in the constructor only on an
 * 0x8 pass. That listener is built around this object as its ItemClickCallback, whose onItemClick
 * passes the current item and index to the presenter. readFieldsWithListener and
 * writeFieldsWithListener add the listener and dirty flags to the base class's JSON fields.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.BR;
import com.uc.platform.home.feeds.data.bean.Article;

/**
 * Forward card binding; it also acts as the click callback so a tap on the card is forwarded to
 * the presenter with the current item and index.
 */
public class CardArticleForwardInfoBindingImpl extends CardArticleForwardInfoBinding implements com.uc.platform.home.adapter.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Kept in a field so the same listener instance is reattached on every full invalidate and can
     * be written to and read from JSON under key 2709.
     */
    @Nullable
    private android.view.View.OnClickListener clickListener;

    public CardArticleForwardInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views: card layout, image and text, in that index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 0, 1 and 2 map to card layout, image and text view; a mismatch with the layout's view
     * order throws ClassCastException at these casts.
     */
    private CardArticleForwardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (com.uc.platform.home.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Every bit is set only until invalidateAll below replaces the value with 0x8.
        mDirtyFlags = -1L;
        this.cardLayout.setTag(null);
        this.image.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // The listener is created once with source id 1 and attached to the card only during a
        // full invalidate.
        this.clickListener = new com.uc.platform.home.adapter.ItemClickListener(this, 1);
        // invalidateAll follows the listener's creation so the first 0x8 pass attaches a non-null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Returns true for item, index and presenter; any other id returns false and leaves the
        // binding unchanged. A value of the wrong type throws ClassCastException at its cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((Article) variable);
        }
        else if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable Article Article) {
        this.item = Article;
        synchronized(this) {
            // Only bit 0x1 (item) is in the 0x9 mask; the index (0x2) and presenter (0x4) bits
            // trigger a rebind but change no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setIndex(@Nullable java.lang.Integer Index) {
        this.index = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local so all five values come from the same object.
        com.uc.platform.home.feeds.data.bean.Article item = this.item;
        java.lang.String articleContentTitle = null;
        int articleImageHeight = 0;
        java.lang.String articleThumbnailUrl = null;
        int articleImageWidth = 0;
        java.lang.String imageUrl = null;
        // 56 is passed for both size arguments when the thumbnail is set, and 109 to the
        // cacheImage call that uses the full image's dimensions.
        int thumbnailUrlInt = 56;
        int imageUrlInt = 109;

        // Example: setIndex alone leaves only 0x2 in the copy; 0x2 & 0x9 and 0x2 & 0x8 are both 0,
        // so the pass changes nothing.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null item, all strings stay null and both dimensions stay 0, and those
                // defaults are still pushed to the views below.
                if (item != null) {
                    articleContentTitle = item.forwardContentTitle();
                    articleImageHeight = item.imageHeight(0);
                    articleThumbnailUrl = item.thumbnailUrl(0);
                    articleImageWidth = item.imageWidth(0);
                    imageUrl = item.imageUrl(0);
                }
        }
        // The click listener is set only on the 0x8 full-invalidate pass, since it never changes
        // after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cardLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The view is sized from the full image's dimensions, but the smaller thumbnail URL is
            // what gets loaded into it.
            com.uc.platform.app.binding2.ImageLoader.cacheImage((android.view.View) this.image, imageUrl, articleImageWidth, articleImageHeight, imageUrlInt);
            com.uc.platform.app.binding2.ImageLoader.setImage(this.image, articleThumbnailUrl,thumbnailUrlInt,thumbnailUrlInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, articleContentTitle);
        }
    }
    /**
     * sourceId and view are not read: every click, whatever its source, ends in the same presenter
     * call.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // Fields are read at click time, so the latest item and index are used even when no rebind
        // has run.
        com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;
        com.uc.platform.home.feeds.data.bean.Article item = this.item;
        java.lang.Integer index = this.index;



        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter the click is ignored; item and index may still be null when passed on.
        if (presenterJavaLangObjectNull) {


            presenter.onForwardClick(item, index);
        }
    }
    // dirty flag
    private  long mDirtyFlags;
    /**
     * Creates an instance without views; clickListener stays null and mDirtyFlags 0 until a setter
     * or readFieldsWithListener sets them.
     */
    public CardArticleForwardInfoBindingImpl() {
    }
    /**
     * Handles the listener key 2709 and the flags key 28 itself and passes every other key to the
     * base class's readField, which consumes unknown values too.
     */
    public final void readFieldsWithListener(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexer_) throws java.io.IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexer_.nextFieldIndex(reader);

            // The body runs once per key; each branch breaks, so the loop only gives the skip
            // branch an early exit before the switch.
            while (true) {
                // Null Check
                boolean valid = reader.peek() != com.google.gson.stream.JsonToken.NULL;

                // indices 280 and 430 are skipped
                if (fieldIndex == 280 || fieldIndex == 430) {
                    // These keys have their value skipped so the reader moves on.
                    reader.skipValue();
                    break;
                }
                switch (fieldIndex) {
                    case 2709:
                        if(valid) {
                            com.google.gson.TypeAdapter adapter = gson.getAdapter(android.view.View.OnClickListener.class);
                            clickListener = (android.view.View.OnClickListener)adapter.read(reader);
                        } else {
                            // A JSON null clears the listener, so the card gets a null click
                            // listener on the next full invalidate.
                            clickListener = null;
                            reader.nextNull();
                        }
                        break;
                    case 28:
                        if(valid) {
                            com.google.gson.TypeAdapter adapter = gson.getAdapter(java.lang.Long.class);
                            // Restoring flags calls no requestRebind, so views are not refreshed
                            // until something else requests a rebind, though hasPendingBindings
                            // reports the restored bits at once.
                            mDirtyFlags = (java.lang.Long)adapter.read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    default:
                        readField(gson, reader, fieldIndex);
                        break;
                }
                break;
            }
        }
        reader.endObject();
    }
    /**
     * Writes the listener and dirty flags first, then the base fields, all in one object; the read
     * side accepts the keys in any order because it dispatches on each key.
     */
    public final void writeFieldsWithListener(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter_) throws java.io.IOException {
        writer.beginObject();
        // The listener is skipped only when it is this object itself; a null listener is still
        // written.
        if(this != clickListener) {
            nameWriter_.writeName(writer, 2709);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, clickListener).write(writer, clickListener);
        }
            // Key 28 needs no identity check, since a primitive long can never be this object.
            nameWriter_.writeName(writer, 28);
            java.lang.Long dirtyFlagsValue = mDirtyFlags;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlagsValue).write(writer, dirtyFlagsValue);
        writeFieldValues(gson, writer, nameWriter_);
        writer.endObject();
    }

    /**
     * Always false: the superclass was given 0 local fields, so changes only arrive through the
     * setters.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
