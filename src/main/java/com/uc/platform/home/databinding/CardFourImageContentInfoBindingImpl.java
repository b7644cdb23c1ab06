/*
 * Implements the four-image card binding. Construction maps five views, clears their tags, creates
 * four ItemClickListener callbacks with source ids 1 to 4 and requests a full bind. Setters record
 * a dirty bit under the instance lock and request a rebind. executeBindings takes and clears the
 * mask, attaches the listeners on a full rebind and passes each position's URL and size to
 * ImageLoader.setPosterImage. Clicks read item, presenter and index at click time and forward them
 * to the presenter with an image position. toJsonCallbacks and fromJsonFields extend the base JSON
 * form with the listeners and the dirty mask.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.adapter.ItemClickListener;

import java.io.IOException;

/**
 * Data-binding implementation for an article card with four clickable images. Each image click
 * goes through one ItemClickListener carrying a fixed source id, and onItemClick turns that id
 * back into an image position.
 */
public class CardFourImageContentInfoBindingImpl extends CardFourImageContentInfoBinding implements ItemClickListener.ItemClickCallback {

    /**
     * With no included layouts and no id-only views, mapBindings collects only the five tagged
     * views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
        null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Dirty bits are 0x1 for item, 0x2 for presenter, 0x4 for index and 0x8 for a full rebind.
     * They are read and cleared under the instance lock.
     */
    private long mDirtyFlags;
    // listeners
    @Nullable
    private android.view.View.OnClickListener mCallback3;
    /**
     * Each callback is an ItemClickListener that hands its fixed number back to onItemClick as
     * sourceId. The field names follow those numbers.
     */
    @Nullable
    private android.view.View.OnClickListener mCallback1;
    @Nullable
    private android.view.View.OnClickListener mCallback4;
    @Nullable
    private android.view.View.OnClickListener mCallback2;

    /**
     * The data-binding runtime uses this entry point after inflating the layout. The collected
     * view array goes to the private constructor.
     */
    public CardFourImageContentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of views mapBindings collects. Indices 0 to 4 match the casts in the
        // private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Example of the mapping: bindings[0] becomes root, [1] imageOne, [2] imageTwo, [4] imageThree
     * and [3] imageFour.
     */
    private CardFourImageContentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Note that bindings[4] goes to the slot before bindings[3], so the array index does not
        // follow the argument order.
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Starting with every bit set makes the first executeBindings treat all inputs as changed,
        // before invalidateAll narrows the mask.
        mDirtyFlags = -1L;
        // Tags are cleared so the binding framework does not mistake these views for tagged,
        // unbound views.
        this.root.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        // This marks the root view with this binding, so the runtime can get the binding back from
        // the view later.
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        // The numbers 1 to 4 are the sourceIds seen in onItemClick. For example, mCallback3
        // carries id 3.
        mCallback1 = new ItemClickListener(this, 1);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback2 = new ItemClickListener(this, 2);
        // This requests the first bind. Listeners are created before this call because
        // executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns 0x8 rather than OR-ing it, so any pending item, presenter or index bits are
        // replaced. The listener block still runs on the next bind. The image block also runs,
        // because mask 0x9 includes 0x8.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // This schedules executeBindings rather than binding at once, so several setter calls
        // before the next frame can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock only guards the read. The answer may be stale by the time the caller acts
            // on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This returns false for an unknown variable id so callers can tell the id is not declared for
     * this layout. A value of the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.uc.platform.home.feeds.data.bean.Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        }
        else if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.uc.platform.home.feeds.data.bean.Article Item) {
        // The field is written before the lock, so a bind already running may or may not see the
        // new item.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers registered for BR.item. requestRebind then
        // schedules the image reload that the 0x1 bit triggers.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter) {
        // Only the 0x2 bit is set here. executeBindings checks 0x9 and 0x8 and never 0x2, so a new
        // presenter does not rebind any view. It is only read when a click arrives.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public final void setIndex(@Nullable java.lang.Integer Index) {
        // The same applies to index, whose 0x4 bit no executeBindings branch tests. The index is
        // read only when a click happens.
        this.index = Index;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. A setter that runs during the rest
        // of this method sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/local variables
        com.uc.platform.home.feeds.data.bean.Article item = this.item;
        // Every local starts as null or 0. If the item is null, no image gets a URL or size from
        // an earlier article.
        java.lang.String itemImageUrl2 = null;
        int itemImageHeight0 = 0;
        java.lang.String itemImageUrl3 = null;
        int itemImageHeight2 = 0;
        int itemImageWidth1 = 0;
        int itemImageWidth2 = 0;
        int itemImageWidth0 = 0;
        java.lang.String itemImageUrl1 = null;
        java.lang.String itemImageUrl0 = null;
        int itemImageHeight1 = 0;
        int itemImageHeight3 = 0;
        int itemImageWidth3 = 0;

        // Mask 0x9 means either the item changed or a full rebind was requested. A null item
        // leaves every URL null and every size 0, and those values are still passed to loadImage
        // below.
        if ((dirtyFlags & 0x9L) != 0) {



                // Positions 0 to 3 are each read for URL, width and height. The call order does
                // not matter, because each result goes into its own local.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl0 = item.imageUrl(0);
                    // read item.imageHeight
                    itemImageHeight2 = item.imageHeight(2);
                    // read item.imageHeight
                    itemImageHeight1 = item.imageHeight(1);
                    // read item.imageUrl
                    itemImageUrl1 = item.imageUrl(1);
                    // read item.imageHeight
                    itemImageHeight3 = item.imageHeight(3);
                    // read item.imageWidth
                    itemImageWidth2 = item.imageWidth(2);
                    // read item.imageWidth
                    itemImageWidth1 = item.imageWidth(1);
                    // read item.imageUrl
                    itemImageUrl3 = item.imageUrl(3);
                    // read item.imageUrl
                    itemImageUrl2 = item.imageUrl(2);
                    // read item.imageWidth
                    itemImageWidth0 = item.imageWidth(0);
                    // read item.imageWidth
                    itemImageWidth3 = item.imageWidth(3);
                    // read item.imageHeight
                    itemImageHeight0 = item.imageHeight(0);
                }
        }
        // Listeners only need setting on a full rebind, because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            // Example: imageThree gets mCallback4 (id 4) and imageFour gets mCallback3 (id 3).
            // onItemClick maps 4 to position 2 and 3 to position 3, so each view still reports its
            // own position.
            this.imageOne.setOnClickListener(mCallback1);
            this.imageTwo.setOnClickListener(mCallback2);
            this.imageThree.setOnClickListener(mCallback4);
            this.imageFour.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Each view gets the URL, width and height for its own position, 0 to 3. The final 109
            // is the same for all four images.
            ImageLoader.setPosterImage(this.imageOne, itemImageUrl0, itemImageWidth0, itemImageHeight0, 109);
            ImageLoader.setPosterImage(this.imageTwo, itemImageUrl1, itemImageWidth1, itemImageHeight1, 109);
            ImageLoader.setPosterImage(this.imageThree, itemImageUrl2, itemImageWidth2, itemImageHeight2, 109);
            ImageLoader.setPosterImage(this.imageFour, itemImageUrl3, itemImageWidth3, itemImageHeight3, 109);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.uc.platform.home.feeds.data.bean.Article item = this.item;
        // presenter
        com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
        // index
        java.lang.Integer index = this.index;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // index
        int indexInt0 = 0;


        // Source id to image position: 1 gives 0, 2 gives 1, 3 gives 3 and 4 gives 2. This must
        // stay in line with the setOnClickListener wiring.
        switch(sourceId) {
            // The values used here are the ones read on entry. A setter called after the last bind
            // therefore still affects this click, even though no rebind has run.
            case 1: {
                // presenter.onImageClick(callbackArg_0, item, index, 0)
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // The index is unboxed only when a presenter is present. Otherwise the click ends
                // here with no call.
                if (presenterJavaLangObjectNull) {


                    // index
                    indexInt0 = index;


                    // Example: a tap on imageOne arrives with sourceId 1 and reports position 0,
                    // along with the bound article and index.
                    presenter.onImageClick(callbackArg_0, item, indexInt0, 0);
                }
                break;
            }
            case 2: {
                // presenter.onImageClick(callbackArg_0, item, index, 1)
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // index
                    indexInt0 = index;


                    presenter.onImageClick(callbackArg_0, item, indexInt0, 1);
                }
                break;
            }
            // Id 3 belongs to the listener set on imageFour, so this branch reports position 3.
            case 3: {
                // presenter.onImageClick(callbackArg_0, item, index, 3)
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // index
                    indexInt0 = index;


                    presenter.onImageClick(callbackArg_0, item, indexInt0, 3);
                }
                break;
            }
            // Id 4 belongs to the listener set on imageThree, so this branch reports position 2.
            case 4: {
                // presenter.onImageClick(callbackArg_0, item, index, 2)
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // index
                    indexInt0 = index;


                    presenter.onImageClick(callbackArg_0, item, indexInt0, 2);
                }
                break;
            }
        }
    }

    /**
     * This writes the four listener fields and mDirtyFlags under numeric name ids, then the
     * inherited fields. The this-comparison only skips a field whose value is this binding itself.
     */
    public final void toJsonCallbacks(Gson gson,
            JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
            writer.beginObject();

        // These name ids are used as opaque numbers and must equal the cases in fromJsonFields, or
        // a listener is lost on a round trip.
        if (this != mCallback3) {
            nameWriter.writeName(writer, 2894);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, mCallback3).write(writer, mCallback3);
        }
        if (this != mCallback1) {
            nameWriter.writeName(writer, 2896);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, mCallback1).write(writer, mCallback1);
        }
        if (this != mCallback4) {
            nameWriter.writeName(writer, 2702);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, mCallback4).write(writer, mCallback4);
        }
        if (this != mCallback2) {
            nameWriter.writeName(writer, 2895);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, mCallback2).write(writer, mCallback2);
        }

        // Unlike the listener fields, the dirty mask is written with no identity test.
        nameWriter.writeName(writer, 28);
        // The dirty mask is included, so restoring it also restores which inputs were pending a
        // rebind.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags).write(writer, mDirtyFlags);
        // The base-class fields go into the same object. fromJsonFields does not recognise their
        // ids and passes them to readField.
        writeFields(gson, writer, nameWriter);
            writer.endObject();
    }

    /**
     * This reads fields by numeric id. The ids must match those written in toJsonCallbacks, and
     * unknown ids go to fromJsonField.
     */
    public final void fromJsonFields(Gson gson, 
            JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexer) throws IOException {
        // The base readJson loop is not reused here, because the listener and mask ids must be
        // handled before falling back to readField.
        reader.beginObject();
        while (reader.hasNext()) {
            int _field = fieldIndexer.nextFieldIndex(reader);
            boolean _isNull = reader.peek() == JsonToken.NULL;

            switch (_field) {
                case 28: {
                    if (_isNull) {
                        // A null dirty mask is consumed and ignored, so the current mask is kept
                        // rather than reset.
                        reader.nextNull();
                    } else {
                        // Restoring the mask does not call requestRebind. Pending bits wait until
                        // another call triggers a bind.
                        mDirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    }
                    break;
                }
                case 2894: {
                    if (_isNull) {
                        mCallback3 = null;
                        reader.nextNull();
                    } else {
                        // A restored listener is only stored. It reaches a view on the next bind
                        // that has the 0x8 bit set.
                        mCallback3 = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                    }
                    break;
                }
                case 2895: {
                    if (_isNull) {
                        mCallback2 = null;
                        reader.nextNull();
                    } else {
                        mCallback2 = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                    }
                    break;
                }
                case 2896: {
                    if (_isNull) {
                        mCallback1 = null;
                        reader.nextNull();
                    } else {
                        mCallback1 = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                    }
                    break;
                }
                case 2702: {
                    if (_isNull) {
                        mCallback4 = null;
                        reader.nextNull();
                    } else {
                        mCallback4 = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                    }
                    break;
                }
                default: {
                    // readField runs its own null check, so the _isNull value computed above is
                    // not used on this path.
                    readField(gson, reader, _field);
                    break;
                }
            }
        }
        reader.endObject();
    }

    /**
     * Empty constructor used for reflective or JSON creation. Views, listeners and flags stay at
     * their defaults, and no rebind is requested.
     */
    public CardFourImageContentInfoBindingImpl() {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no observable fields, so a change is never reported as needing a
        // rebind.
        return false;
    }
}
