/*
 * Binds an article to an answer card. setArticle stores the item, sets dirty bit 0x1 and requests
 * a rebind; executeBindings then copies and clears the dirty flags under the object lock and, when
 * bit 0x1 or the full-invalidate bit 0x8 is set, pushes the cover image, answer text and title
 * into the mapped views. The dirty flags are the only state shared by the setters, invalidateAll
 * and executeBindings, so every access to mDirtyFlags sits inside synchronized(this). readFields
 * and writeFields carry the dirty flags to and from JSON under integer key 28 and hand every other
 * key to the inherited article-field methods.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.BR;
import com.uc.platform.home.feeds.data.bean.Article;

/**
 * Binds an answer card whose cover image, answer text and title are all driven by the article;
 * presenter and answer count are stored but never mark anything dirty.
 */
public class CardArticleAnswerInfoBindingImpl extends CardArticleAnswerInfoBinding {

    /**
     * Both static tables are null: the layout declares no included layouts and no extra views
     * mapped only by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public CardArticleAnswerInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds four bound views, so mapBindings returns an array of length 4 indexed
        // by view order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Mapped views are picked by slot: 0 is the card root, 2 the cover image, 3 the answer text
     * and 1 the title view. These indices must match the layout's view order, or the casts throw
     * ClassCastException.
     */
    private CardArticleAnswerInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (com.uc.platform.home.ui.RoundImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Starting from all bits set is overwritten at once by invalidateAll, which leaves only
        // bit 0x8.
        mDirtyFlags = -1L;
        // Clearing the tags the mapper used leaves the views untagged; setRootTag then links the
        // root view back to this binding.
        this.cardLayout.setTag(null);
        this.coverImage.setTag(null);
        this.summaryView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // invalidateAll comes last so the first binding pass it schedules sees every view already
        // assigned and untagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the "everything" flag; it is included in the 0x9 mask, so a full
                // invalidate rebinds all article-driven views.
                mDirtyFlags = 0x8L;
        }
        // requestRebind runs outside the lock and after the flag is set, so the pass it schedules
        // always sees bit 0x8.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when any flag bit is set, including the 0x10 to 0x80 bits only ever set on the
            // local copy during executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps the generic variable ids onto the typed setters; returns false for an id this
        // layout does not declare.
        if (BR.item == variableId) {
            // A value that is not an Article throws ClassCastException at this cast; null is
            // passed through to setArticle.
            setArticle((Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        }
        else if (BR.index == variableId) {
            // The index variable feeds the answer count setter, not a separate index field.
            setAnswerCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setArticle(@Nullable Article Article) {
        // The field is written before the dirty bit is set under the lock, so a binding pass that
        // later takes the lock and sees bit 0x1 also sees the new article.
        this.article = Article;
        synchronized(this) {
            // Bit 0x1 marks the article dirty; with 0x8 it forms the 0x9 mask checked in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.item are told first; requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter) {
        // Only stores the value: no dirty bit and no rebind, so a changed presenter alone never
        // refreshes the views.
        this.presenter = Presenter;
    }
    /**
     * Like setPresenter, this only stores the value; executeBindings never reads answerCount, so
     * the value changes nothing shown here.
     */
    @Override
    public final void setAnswerCount(@Nullable java.lang.Integer AnswerCount) {
        this.answerCount = AnswerCount;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so setters running during binding queue
            // a fresh pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String answerCardContent = null;
        // The article is read once into a local so every value below comes from the same object,
        // even if setArticle runs during the pass.
        com.uc.platform.home.feeds.data.bean.Article item = article;
        java.lang.String articleTitle = null;
        int itemImageHeightIndex = 0;
        // The same value is passed to loadImage for both size arguments and to fitToImage.
        int imageUrlInt = 109;
        int itemImageWidthIndex = 0;
        java.lang.String itemImageUrlRet = null;
        int textViewAndroidMaxLines = 0;
        int coverImageAndroidVisibility = 0;
        boolean imagePresent = false;

        // Example: after setArticle alone the copy is 0x1, and after invalidateAll it is 0x8; both
        // give a non-zero result against 0x9. A copy of 0 skips every view update.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null article every bound value stays at its default: null text, no image,
                // and the no-image layout.
                if (item != null) {
                    answerCardContent = item.answerCardContent();
                    itemImageUrlRet = item.imageUrl(0);
                    imagePresent = item.showAnswerCardImage();
                    articleTitle = item.getTitle();
                    itemImageWidthIndex = item.imageWidth(0);
                    itemImageHeightIndex = item.imageHeight(0);
                }
            if ((dirtyFlags & 0x9L) != 0) {
                if(imagePresent) {
                        // These bits only record which branch was taken in the local copy; nothing
                        // later reads them.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // Hiding the image frees space, so the answer text may use 6 lines instead of 4.
                textViewAndroidMaxLines = imagePresent ? 4 : 6;
                // Example: showAnswerCardImage true gives VISIBLE with 4 lines; false gives GONE
                // with 6 lines. A null article gives the same result as false, because
                // imagePresent stays false.
                coverImageAndroidVisibility = imagePresent ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The first image's URL, width and height are passed to both ImageLoader calls even
            // when the image is GONE, and the URL may be null when the article is null.
            this.coverImage.setVisibility(coverImageAndroidVisibility);
            // fitToImage runs before loadImage so the view is sized from the first image's width
            // and height before loading starts.
            com.uc.platform.app.binding2.ImageLoader.cacheImage((android.view.View) this.coverImage, itemImageUrlRet, itemImageWidthIndex, itemImageHeightIndex, imageUrlInt);
            com.uc.platform.app.binding2.ImageLoader.setImage(this.coverImage, itemImageUrlRet,imageUrlInt,imageUrlInt);
            this.textView.setMaxLines(textViewAndroidMaxLines);
            // The answer text goes to textView and the title to summaryView, and setBold is
            // applied to summaryView on every article-driven pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, answerCardContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryView, articleTitle);
            com.uc.platform.app.binding2.TextBindingAdapters.setBold(this.summaryView);
        }
    }
    // dirty flag
    private  long mDirtyFlags;
    /**
     * Creates the binding without a root or mapped views; mDirtyFlags starts at 0, so
     * hasPendingBindings reports false until a setter or readFields changes it.
     */
    public CardArticleAnswerInfoBindingImpl() {
    }
    /**
     * The reader must sit on the object's opening brace; the loop resolves each name to an int key
     * before its value is read.
     */
    public final void readFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexer_) throws java.io.IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The indexer turns the next JSON name into an int key.
            int fieldIndex = fieldIndexer_.nextFieldIndex(reader);

            // The loop body runs once per key: every path ends in break, so the loop only gives
            // the skip branch an exit before the switch.
            while (true) {
                // Null Check
                boolean valid = reader.peek() != com.google.gson.stream.JsonToken.NULL;

                // indices 280 and 430 have their values skipped
                if (fieldIndex == 280 || fieldIndex == 430) {
                    // For these two keys the value is consumed and discarded.
                    reader.skipValue();
                    break;
                }
                switch (fieldIndex) {
                    case 28:
                        if(valid) {
                            com.google.gson.TypeAdapter adapter = gson.getAdapter(java.lang.Long.class);
                            // Key 28 restores the dirty flags; a JSON null leaves the current
                            // flags unchanged.
                            mDirtyFlags = (java.lang.Long)adapter.read(reader);
                        } else {
                            // The null token must still be consumed, or the next hasNext or
                            // nextFieldIndex call would meet a value where a name is expected.
                            reader.nextNull();
                        }
                        break;
                    default:
                        // Any other key is delegated to the article-field reader.
                        setArticleField(gson, reader, fieldIndex);
                        break;
                }
                break;
            }
        }
        reader.endObject();
    }
    public final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter_) throws java.io.IOException {
        writer.beginObject();
            // The dirty flags are written unconditionally under key 28, before the inherited
            // fields.
            nameWriter_.writeName(writer, 28);
            // The long is boxed for the adapter call; a primitive value is never null, so key 28
            // always carries a number.
            java.lang.Long dirtyFlagsValue = mDirtyFlags;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlagsValue).write(writer, dirtyFlagsValue);
        writeArticleFields(gson, writer, nameWriter_);
        writer.endObject();
    }

    /**
     * Always false: the superclass was given 0 local fields, so no observed field change ever
     * marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
