/*
 * Concrete binding for the three-image card. The constructor locates the eight views, wires three
 * click listeners and marks everything dirty, so the first executeBindings loads the Article's
 * three image URLs and sizes, shows or hides the "more" group and sets the count text. Setters
 * record a dirty bit under the object lock and request a rebind; executeBindings takes and clears
 * the bits, then redoes only the work they select. Taps on the images reach the presenter through
 * onItemClick, carrying the card index and image position 0, 1 or 2. writeJsonListeners and
 * readJsonListeners extend the base JSON form with the listeners and dirty bits.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.stream.JsonToken;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.IOException;

public class CardThreeImageContentInfoBindingImpl extends CardThreeImageContentInfoBinding implements com.uc.platform.home.adapter.ItemClickListener.ItemClickCallback {

    /**
     * There are no included layouts. sViewsWithIds maps two view ids to binding slots 6 and 7, so
     * mapBindings can place those views by id in its eight-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        (sViewsWithIds).put((R.id.iv_card_three_image_content_info_more_container), 6);
        (sViewsWithIds).put((R.id.iv_card_three_image_content_info_more), 7);
    }

    /**
     * Dirty bits: 0x1 item, 0x2 presenter, 0x4 index, 0x8 full invalidation. Setters,
     * invalidateAll and executeBindings change it inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Each listener is an ItemClickListener built with this callback and a source id from 1 to 3,
     * the values onItemClick switches on.
     */
    @Nullable
    private View.OnClickListener mCallback2;
    @Nullable
    private View.OnClickListener mCallback3;
    @Nullable
    private View.OnClickListener mCallback1;


    /**
     * mapBindings walks root to fill an eight-element view array, and the private constructor then
     * casts each slot.
     */
    public CardThreeImageContentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot layout: 0 container, 1–3 the first, second and third image, 4 the group, 5 the count
     * text. Slots 6 and 7 come from sViewsWithIds; slot 6 goes to moreImageView and slot 7 to
     * moreIconView.
     */
    private CardThreeImageContentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.uc.platform.home.ui.RoundImageView) bindings[1]
            , (com.uc.platform.home.ui.RoundImageView) bindings[3]
            , (com.uc.platform.home.ui.RoundImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Every bit is set here, but invalidateAll at the end of the constructor replaces this
        // with 0x8.
        this.mDirtyFlags = 0xffffffffffffffffL;
        // Clears the tags mapBindings used to find these views; the two views found by id are not
        // touched here.
        this.containerLayout.setTag(null);
        this.moreGroup.setTag(null);
        this.imageFirst.setTag(null);
        this.imageThird.setTag(null);
        this.imageSecond.setTag(null);
        this.moreCountText.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from its view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.uc.platform.home.adapter.ItemClickListener(this, 2);
        mCallback3 = new com.uc.platform.home.adapter.ItemClickListener(this, 3);
        mCallback1 = new com.uc.platform.home.adapter.ItemClickListener(this, 1);
        // Schedules the first bind; until executeBindings runs, the views show only the layout's
        // defaults.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x8, dropping pending variable bits. Nothing is lost, because
     * executeBindings also runs its item work for 0x8 (0x8 & 0x9 is nonzero).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit, including 0x8, is still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the BR id to the typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((FeedsChannelPresenter) variable);
        }
        else if (BR.index == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 makes the next executeBindings reload images, visibility and count text from this
     * article.
     */
    @Override
    public final void setItem(@Nullable Article Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x2 selects no work in executeBindings. onItemClick reads mPresenter at tap time, so a
     * new presenter applies from the next tap.
     */
    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public final void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so no change is ever reported.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Copies and clears the bits under the lock, then works from the local copy; a setter called
     * meanwhile sets fresh bits for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.uc.platform.home.feeds.data.bean.Article item = mItem;
        java.lang.String imageUrlThird = null;
        int imageWidthSecond = 0;
        java.lang.String imageUrlFirst = null;
        int imageHeightThird = 0;
        java.lang.String imageUrlSecond = null;
        int imageWidthThird = 0;
        java.lang.String imageMoreCountDisplay = null;
        boolean imageMoreCountShow = false;
        int imageHeightSecond = 0;
        int imageHeightFirst = 0;
        int imageWidthFirst = 0;
        int moreGroupVisibility = 0;

        // Runs for 0x1 (item set) or 0x8 (full invalidation). With a null item every URL stays
        // null, every size 0 and imageMoreCountShow false, so the group becomes GONE.
        if ((dirtyFlags & 0x9L) != 0) {



                if (item != null) {
                    // read item.imageUrl(0)
                    imageUrlFirst = item.imageUrl(0);
                    // read item.imageHeight(2)
                    imageHeightThird = item.imageHeight(2);
                    // read item.imageMoreCountDisplay()
                    imageMoreCountDisplay = item.imageMoreCountDisplay();
                    // read item.imageHeight(1)
                    imageHeightSecond = item.imageHeight(1);
                    // read item.imageUrl(1)
                    imageUrlSecond = item.imageUrl(1);
                    // read item.imageWidth(2)
                    imageWidthThird = item.imageWidth(2);
                    // read item.imageMoreCountShow()
                    imageMoreCountShow = item.imageMoreCountShow();
                    // read item.imageWidth(1)
                    imageWidthSecond = item.imageWidth(1);
                    // read item.imageUrl(2)
                    imageUrlThird = item.imageUrl(2);
                    // read item.imageWidth(0)
                    imageWidthFirst = item.imageWidth(0);
                    // read item.imageHeight(0)
                    imageHeightFirst = item.imageHeight(0);
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(imageMoreCountShow) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read (item.imageMoreCountShow()) ? View.VISIBLE : View.GONE
                moreGroupVisibility = (imageMoreCountShow) ? View.VISIBLE : View.GONE;
        }

        // Example: after only setItem, dirtyFlags is 0x1, so this block runs and the listener
        // block (0x8) is skipped. After invalidateAll, with 0x8, both blocks run.
        if ((dirtyFlags & 0x9L) != 0) {





            this.moreGroup.setVisibility(moreGroupVisibility);
            // Index 0 goes to imageFirst, 1 to imageSecond and 2 to imageThird. Each call gets
            // that index's width and height and the same fixed 320.
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.imageFirst, imageUrlFirst, imageWidthFirst, imageHeightFirst, 320);

            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.imageThird, imageUrlThird, imageWidthThird, imageHeightThird, 320);

            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.imageSecond, imageUrlSecond, imageWidthSecond, imageHeightSecond, 320);


            // The text is updated even when the group has just been hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreCountText, imageMoreCountDisplay);
        }
        // Listeners are attached only on full invalidation: mCallback1 on the first image,
        // mCallback2 on the second, mCallback3 on the third.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageFirst.setOnClickListener(mCallback1);
            this.imageThird.setOnClickListener(mCallback3);
            this.imageSecond.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = mPresenter;
        // item
        com.uc.platform.home.feeds.data.bean.Article item = mItem;
        // index
        java.lang.Integer index = mIndex;



        // Presenter, item and index are read at tap time, not from the last bind. A null presenter
        // makes the tap do nothing. Source id n reports position n−1; for example, a tap on
        // imageSecond (id 2) reports position 1.
        switch(sourceId) {
            case 1: {
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, item, index.intValue() , 0);
                }
                break;
            }
            case 2: {
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, item, index.intValue() , 1);
                }
                break;
            }
            case 3: {
                if (presenter != null) {
                    presenter.onImageClick(callbackArg_0, item, index.intValue() , 2);
                }
                break;
            }
        }
    }
    /**
     * Writes one object: the three listeners under their ids, the raw dirty bits under id 28, then
     * every base-class field through writeJsonFields. readJsonListeners reads this shape back.
     */
    public final void writeJsonListeners(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter namesWriter) throws IOException {
        jsonWriter.beginObject();
        if (this != mCallback2) {
            namesWriter.writeName(jsonWriter, 2320);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, mCallback2).write(jsonWriter, mCallback2);
        }
        if (this != mCallback3) {
            namesWriter.writeName(jsonWriter, 2319);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, mCallback3).write(jsonWriter, mCallback3);
        }
        if (this != mCallback1) {
            namesWriter.writeName(jsonWriter, 2322);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, mCallback1).write(jsonWriter, mCallback1);
        }
        namesWriter.writeName(jsonWriter, 28);
        // Boxes the flags for the adapter call, while the adapter is looked up for the primitive
        // long class.
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(jsonWriter, dirtyFlags);
        writeJsonFields(gson, jsonWriter, namesWriter);
        jsonWriter.endObject();
    }

    /**
     * Each key becomes an id and is handled once; the inner loop always exits after a single pass.
     * Ids 280 and 430 are consumed and ignored, listener and dirty-flag ids are read here, and
     * every other id goes to readField, which skips ids it does not know.
     */
    public final void readJsonListeners(com.google.gson.Gson gson, com.google.gson.stream.JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader namesReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int name_ = namesReader.nextFieldIndex(jsonReader);
            while (true) {
                int token_ = jsonReader.peek() != JsonToken.NULL ? 1 : 0;
                // ids 280 and 430 have their value skipped
                if (name_ == 280 || name_ == 430) {
                    jsonReader.skipValue();
                    break;
                }
                switch (name_) {
                    case 2322: if (token_ != 0) { mCallback1 = gson.getAdapter(View.OnClickListener.class).read(jsonReader); } else { mCallback1 = null; jsonReader.nextNull(); } break;
                    case 2319: if (token_ != 0) { mCallback3 = gson.getAdapter(View.OnClickListener.class).read(jsonReader); } else { mCallback3 = null; jsonReader.nextNull(); } break;
                    case 2320: if (token_ != 0) { mCallback2 = gson.getAdapter(View.OnClickListener.class).read(jsonReader); } else { mCallback2 = null; jsonReader.nextNull(); } break;
                    // A null here is consumed but leaves the current bits unchanged, whereas a
                    // null clears the other fields.
                    case 28: if (token_ != 0) { mDirtyFlags = gson.getAdapter(Long.class).read(jsonReader); } else { jsonReader.nextNull(); } break;
                    default: readField(gson, jsonReader, name_); break;
                }
                break;
            }
        }
        jsonReader.endObject();
    }

    /**
     * Leaves the views and listeners null and mDirtyFlags at 0; there is nothing to bind until
     * fields are read in.
     */
    public CardThreeImageContentInfoBindingImpl() {
    }
}
