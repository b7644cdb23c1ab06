/*
 * Binds one Article to a six-image card: executeBindings reads URL, width and height for article
 * indexes 0 to 5 and passes them to ImageLoader.setPosterImage for image1 to image6. It also
 * attaches six ItemClickListener objects, whose clicks come back through onItemClick and reach the
 * presenter with a zero-based position. Setters and invalidateAll record changes in the dirtyFlags
 * bitmask under a lock on this, and executeBindings copies and clears that mask. The listener
 * fields and dirtyFlags can also be written to and read from JSON by numeric field id, and the
 * superclass handles the base fields.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

/**
 * Concrete binding for the six-image card. It implements ItemClickCallback so that all six image
 * listeners report clicks through onItemClick, each with its own sourceId from 1 to 6.
 */
public class CardSixImageContentInfoBindingImpl extends CardSixImageContentInfoBinding implements ItemClickListener.ItemClickCallback {

    /**
     * The layout has no included layouts and no views found only by id. Only the seven tagged
     * views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each listener is created once in the constructor with the sourceId in its name. The fields
     * are not final because fromJsonWithListeners may replace them or set them to null. A replaced
     * listener reaches its image only on a pass that carries bit 0x8.
     */
    @Nullable
    private android.view.View.OnClickListener listener5;
    /**
     * Attached to image3 and reports sourceId 3, which reaches the presenter as position 2.
     */
    @Nullable
    private android.view.View.OnClickListener listener3;
    /**
     * Attached to image2 and reports sourceId 2, which reaches the presenter as position 1.
     */
    @Nullable
    private android.view.View.OnClickListener listener2;
    /**
     * Attached to image6 and reports sourceId 6, which reaches the presenter as position 5.
     */
    @Nullable
    private android.view.View.OnClickListener listener6;
    /**
     * Attached to image4 and reports sourceId 4, which reaches the presenter as position 3.
     */
    @Nullable
    private android.view.View.OnClickListener listener4;
    /**
     * Attached to image1 and reports sourceId 1, which reaches the presenter as position 0.
     */
    @Nullable
    private android.view.View.OnClickListener listener1;

    /**
     * Bits: 0x1 article, 0x2 presenter, 0x4 index, 0x8 full invalidation. The field starts at -1
     * so bindings count as pending before the constructor's invalidateAll replaces the value with
     * 0x8.
     */
    private long dirtyFlags = -1L;

    /**
     * Called from the constructor and by any caller that wants the whole layout refreshed. It is
     * the only path in this class that sets bit 0x8.
     */
    @Override
    public void invalidateAll() {
        // The lock on this is the same monitor used by the setters, hasPendingBindings and
        // executeBindings, so all reads and writes of the mask are serialized.
        synchronized(this) {
                // This is an assignment, not an OR, so pending variable bits are dropped. 0x8
                // still falls inside the 0x9 image mask (0x8 & 0x9 = 0x8), so images are rebound
                // anyway.
                dirtyFlags = 0x8L;
        }
        // The rebind is requested after the lock is released, so the scheduled executeBindings can
        // take the same monitor without contention from this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero mask counts, including bits 0x2 and 0x4 that executeBindings ignores. For
        // example, after setIndex alone this returns true until the next executeBindings clears
        // the mask.
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Article is bound under BR.item, not under a name matching its setter. An unknown id returns
     * false and changes nothing. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This starts true and is cleared only in the final else, so each known id reports success
        // even when the value is null.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setArticle((com.uc.platform.home.feeds.data.bean.Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        }
        else if (BR.index == variableId) {
            // A null Integer passes the cast and is stored as is. onItemClick later forwards it to
            // the presenter unchanged.
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before the dirty bit is set under the lock. A rebind that runs
     * afterwards therefore sees the new article. Bit 0x1 lies in the 0x9 mask, so all six images
     * reload.
     */
    @Override
    public final void setArticle(@Nullable Article Article) {
        this.article = Article;
        synchronized(this) {
            // The OR keeps bits set by earlier setters that have not yet been bound. A rebind
            // therefore handles every change made since the last pass.
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(BR.item) tells observers of this binding that the item property
        // changed. The rebind request follows so that the views pick up the article.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * executeBindings never tests bit 0x2. The presenter is read only when a click happens, so a
     * new presenter takes effect on the next click without changing any view.
     */
    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // The bit keeps hasPendingBindings true until the next pass, although no view depends
            // on it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Bit 0x4 is likewise never tested by executeBindings. The index is read only at click time.
     */
    @Override
    public final void setIndex(@Nullable Integer Index) {
        this.index = Index;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // BR.index is announced as changed even though nothing on screen depends on it.
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    /**
     * @param bindingComponent The binding component to use during data binding.
     * @param root The root view to bind.
     */
    public CardSixImageContentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 means the root plus six images. bindings[0] to bindings[6] must keep the order that
        // the private constructor casts them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * This constructor receives views in mapBindings order. The 0 given to the superclass is the
     * count of observed local fields, which is why onFieldChange has nothing to handle.
     */
    private CardSixImageContentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] must be the RoundConstraintLayout root, and bindings[1] to bindings[6] the
        // image views in order. A mismatch fails at the casts.
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // The views are already mapped, so their layout tags are cleared. setRootTag then
        // associates this binding with the root view.
        this.root.setTag(null);
        // Each image tag is cleared in the same way as the root's, so no view keeps its layout tag
        // once binding has started.
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.image4.setTag(null);
        this.image5.setTag(null);
        this.image6.setTag(null);
        // This runs after the tags are cleared so that the root's tag now points to this binding.
        setRootTag(root);
        // listeners
        listener5 = new com.uc.platform.home.adapter.ItemClickListener(this, 5);
        listener3 = new com.uc.platform.home.adapter.ItemClickListener(this, 3);
        listener2 = new com.uc.platform.home.adapter.ItemClickListener(this, 2);
        listener6 = new com.uc.platform.home.adapter.ItemClickListener(this, 6);
        listener4 = new com.uc.platform.home.adapter.ItemClickListener(this, 4);
        listener1 = new com.uc.platform.home.adapter.ItemClickListener(this, 1);
        // Sets 0x8, so the first executeBindings both attaches the listeners and loads the images.
        invalidateAll();
    }

    /**
     * All work happens on the copied mask. The switch from the field to the local copy is what
     * lets setters keep running during a pass.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // sets its bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset must stay inside one synchronized block. Splitting them would
            // let a setter's bit land between the read and the clear and be wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // If item is null, every URL stays null and every size stays 0. Those values are still
        // passed to bindPosterImage.
        com.uc.platform.home.feeds.data.bean.Article item = this.article;
        // These defaults are what reach setPosterImage when item is null: a null URL with width
        // and height 0.
        java.lang.String imageUrl2 = null;
        java.lang.String imageUrl4 = null;
        int imageHeightImageUrl2 = 0;
        java.lang.String imageUrl1 = null;
        int imageHeightImageUrl6 = 0;
        java.lang.String imageUrl0Item = null;
        java.lang.String imageUrl3 = null;
        int imageHeightImageUrl3 = 0;
        int imageHeightImageUrl0Item = 0;
        int imageHeightImageUrl1 = 0;
        int imageHeightImageUrl4 = 0;
        int imageWidthImageUrl2 = 0;
        int imageWidthImageUrl0Item = 0;
        int imageWidthImageUrl4 = 0;
        int imageWidthImageUrl1 = 0;
        int imageWidthImageUrl3 = 0;
        int imageWidthImageUrl5 = 0;
        java.lang.String imageUrl6 = null;

        // Runs when the article changed (0x1) or on full invalidation (0x8).
        if ((dirtyFlags & 0x9L) != 0) {



                // Article index k feeds image k+1. The local names do not always follow k:
                // imageUrl6, imageHeightImageUrl6 and imageWidthImageUrl5 all hold index 5.
                if (item != null) {
                    // read item.imageUrl(2)
                    imageUrl2 = item.imageUrl(2);
                    // read item.imageUrl(0)
                    imageUrl0Item = item.imageUrl(0);
                    // read item.imageHeight(1)
                    imageHeightImageUrl1 = item.imageHeight(1);
                    // read item.imageHeight(3)
                    imageHeightImageUrl3 = item.imageHeight(3);
                    // read item.imageHeight(4)
                    imageHeightImageUrl4 = item.imageHeight(4);
                    // read item.imageHeight(5)
                    imageHeightImageUrl6 = item.imageHeight(5);
                    // read item.imageHeight(2)
                    imageHeightImageUrl2 = item.imageHeight(2);
                    // read item.imageUrl(3)
                    imageUrl3 = item.imageUrl(3);
                    // read item.imageWidth(5)
                    imageWidthImageUrl5 = item.imageWidth(5);
                    // read item.imageUrl(5)
                    imageUrl6 = item.imageUrl(5);
                    // read item.imageWidth(1)
                    imageWidthImageUrl1 = item.imageWidth(1);
                    // read item.imageUrl(1)
                    imageUrl1 = item.imageUrl(1);
                    // read item.imageWidth(3)
                    imageWidthImageUrl3 = item.imageWidth(3);
                    // read item.imageHeight(0)
                    imageHeightImageUrl0Item = item.imageHeight(0);
                    // read item.imageWidth(2)
                    imageWidthImageUrl2 = item.imageWidth(2);
                    // read item.imageUrl(4)
                    imageUrl4 = item.imageUrl(4);
                    // read item.imageWidth(0)
                    imageWidthImageUrl0Item = item.imageWidth(0);
                    // read item.imageWidth(4)
                    imageWidthImageUrl4 = item.imageWidth(4);
                }
        }
        // The listeners depend on no variable, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            // With mask 0x1 only, as after setArticle, this block is skipped and the listeners set
            // earlier stay in place.
            this.image1.setOnClickListener(listener1);
            this.image2.setOnClickListener(listener2);
            this.image3.setOnClickListener(listener3);
            this.image4.setOnClickListener(listener4);
            this.image5.setOnClickListener(listener5);
            this.image6.setOnClickListener(listener6);
        }
        // This repeats the mask of the read block, so values are never loaded without being
        // applied. The listeners are attached before any image is loaded.
        if ((dirtyFlags & 0x9L) != 0) {

            // All six images receive the same trailing constant 109.
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image1, imageUrl0Item, imageWidthImageUrl0Item, imageHeightImageUrl0Item, 109);
            // Article index 1 goes to image2. Each following call shifts by one, so index 4 goes
            // to image5.
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image2, imageUrl1, imageWidthImageUrl1, imageHeightImageUrl1, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image3, imageUrl2, imageWidthImageUrl2, imageHeightImageUrl2, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image4, imageUrl3, imageWidthImageUrl3, imageHeightImageUrl3, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image5, imageUrl4, imageWidthImageUrl4, imageHeightImageUrl4, 109);
            // Image6 receives article index 5 through imageUrl6, imageWidthImageUrl5 and
            // imageHeightImageUrl6.
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image6, imageUrl6, imageWidthImageUrl5, imageHeightImageUrl6, 109);
        }
    }

    /**
     * sourceId names the clicked image, and the presenter receives sourceId - 1 as the image
     * position. For example, a click on image5 (sourceId 5) passes 4. A null presenter ignores the
     * click. index is passed through as is and may be null. An unknown sourceId does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
        // item
        com.uc.platform.home.feeds.data.bean.Article item = this.article;
        // presenter != null
        boolean presenterJavaLangObjectNull2 = false;
        // item
        com.uc.platform.home.feeds.data.bean.Article item2 = this.article;
        // presenter != null
        boolean presenterJavaLangObjectNull4 = false;
        // item
        com.uc.platform.home.feeds.data.bean.Article item4 = this.article;
        // presenter != null
        boolean presenterJavaLangObjectNull6 = false;
        // item
        com.uc.platform.home.feeds.data.bean.Article item6 = this.article;
        // presenter != null
        boolean presenterJavaLangObjectNull5 = false;
        // item
        com.uc.platform.home.feeds.data.bean.Article item5 = this.article;
        // presenter != null
        boolean presenterJavaLangObjectNull3 = false;
        // item
        com.uc.platform.home.feeds.data.bean.Article item3 = this.article;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;
        // item
        com.uc.platform.home.feeds.data.bean.Article item1 = this.article;



        // presenter and all seven article locals were read before this point, so a setter that
        // runs during the switch does not change the target of this click. index is read from the
        // field at the call itself. The cases appear out of order, but each maps sourceId n to
        // position n - 1.
        switch(sourceId) {
            case 5: {
                // presenter != null
                presenterJavaLangObjectNull4 = (presenter) != (null);
                if (presenterJavaLangObjectNull4) {

                    // Case 5 is image5, so the position passed is 4.
                    presenter.onImageClick(callbackArg_0, item4, index, 4);
                }
                break;
            }
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull2 = (presenter) != (null);
                if (presenterJavaLangObjectNull2) {

                    presenter.onImageClick(callbackArg_0, item2, index, 2);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // sourceId 2 comes from image2 and maps to position 1.
                    presenter.onImageClick(callbackArg_0, item, index, 1);
                }
                break;
            }
            case 6: {
                // presenter != null
                presenterJavaLangObjectNull6 = (presenter) != (null);
                if (presenterJavaLangObjectNull6) {

                    presenter.onImageClick(callbackArg_0, item6, index, 5);
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull5 = (presenter) != (null);
                if (presenterJavaLangObjectNull5) {

                    presenter.onImageClick(callbackArg_0, item5, index, 3);
                }
                break;
            }
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull1 = (presenter) != (null);
                if (presenterJavaLangObjectNull1) {

                    // sourceId 1 comes from image1 and maps to position 0, the first article
                    // image.
                    presenter.onImageClick(callbackArg_0, item1, index, 0);
                }
                break;
            }
        }
    }
    /**
     * Serialize this object to Json.
     * 
     * @param __gson Gson instance to use when serializing child objects.
     * @param __writer Writer to serialize to.
     * @param __nameWriter Writer for names.
     */
    public final void toJsonWithListeners(final Gson __gson, final JsonWriter __writer,
                                          final proguard.optimize.gson._OptimizedJsonWriter __nameWriter) throws java.io.IOException {
        // Unlike toJson, this method writes its own braces. Listener fields come first, then
        // dirtyFlags under id 28, then the base fields through toJsonFields.
        __writer.beginObject();
        // Each listener's name is written as the numeric id that fromJsonWithListeners matches.
        // 2654 here pairs with the case that restores listener5.
        if(this != listener5) {
            __nameWriter.writeName(__writer, 2654);
            // The adapter is chosen from the declared type View.OnClickListener together with the
            // current value, and then writes that value.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, View.OnClickListener.class, listener5).write(__writer, listener5);
        }
        if(this != listener3) {
            __nameWriter.writeName(__writer, 2657);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, View.OnClickListener.class, listener3).write(__writer, listener3);
        }
        if(this != listener2) {
            __nameWriter.writeName(__writer, 2659);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, View.OnClickListener.class, listener2).write(__writer, listener2);
        }
        // 2631 pairs with the case that restores listener6. The ids do not follow the listener
        // numbers.
        if(this != listener6) {
            __nameWriter.writeName(__writer, 2631);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, View.OnClickListener.class, listener6).write(__writer, listener6);
        }
        if(this != listener4) {
            __nameWriter.writeName(__writer, 2656);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, View.OnClickListener.class, listener4).write(__writer, listener4);
        }
        if(this != listener1) {
            __nameWriter.writeName(__writer, 2643);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, View.OnClickListener.class, listener1).write(__writer, listener1);
        }
        // Id 28 pairs with case 28 in fromJsonWithListeners. The value is written after all the
        // listeners.
        __nameWriter.writeName(__writer, 28);
        // The flags are boxed to Long for writing with the long adapter. Case 28 reads them back
        // with the Long adapter.
        Long __dirtyFlags = dirtyFlags;
        // Long.TYPE selects the adapter for the primitive long. The value is the boxed copy made
        // just above.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(__gson, Long.TYPE, __dirtyFlags).write(__writer, __dirtyFlags);
        // Base-class fields are written inside the same object, before endObject closes it.
        super.toJsonFields(__gson, __writer, __nameWriter);
        __writer.endObject();
    }
    /**
     * Deserializes Json into this object.
     * 
     * @param __gson Gson instance to use when deserializing child objects.
     * @param __reader Json reader to deserialize from. Advanced to the end of this object.
     * @param __fieldIndexReader Reader that can deserialize field indices.
     */
    public final void fromJsonWithListeners(final Gson __gson, final JsonReader __reader,
                                            final proguard.optimize.gson._OptimizedJsonReader __fieldIndexReader) throws java.io.IOException {
        // Ids not listed in the switch go to readField. That covers the base-class fields and
        // forwards anything else to the superclass.
        __reader.beginObject();
        // Names are read one at a time until the object ends, so fields may arrive in any order.
        while (__reader.hasNext()) {
            // nextFieldIndex turns the next JSON name into the integer id that the switch below
            // tests.
            final int __fieldId = __fieldIndexReader.nextFieldIndex(__reader);
            // The loop runs once per id. The break after the switch always exits it.
            while (true) {
                // The peek happens before any case consumes the value, so each case can tell a
                // JSON null from a real value.
                boolean __isNotNull = __reader.peek() != JsonToken.NULL;
                switch (__fieldId) {
                    // Values under ids 430 and 280 are consumed and discarded, which keeps the
                    // reader in place for the next name.
                    case 430: 
                    case 280: {
                        __reader.skipValue();
                        break;
                    }
                    case 28: {
                        // A JSON null leaves dirtyFlags unchanged. A null listener, by contrast,
                        // clears that listener.
                        if(__isNotNull) {
                            // This assignment is made without the lock and without requestRebind.
                            // A restored nonzero mask makes hasPendingBindings true but does not
                            // schedule a pass by itself.
                            dirtyFlags = __gson.getAdapter(Long.class)
                                .read(__reader);
                        }
                        else {
                            __reader.nextNull();
                        }
                        break;
                    }
                    case 2654: {
                        if(__isNotNull) {
                            // The restored listener reaches image5 only at the next pass that
                            // carries bit 0x8. Until then the view keeps whatever listener it had.
                            listener5 = __gson.getAdapter(View.OnClickListener.class)
                                .read(__reader);
                        }
                        else {
                            // The field is cleared first, and nextNull then consumes the null
                            // token so that the reader advances.
                            listener5 = null;
                            __reader.nextNull();
                        }
                        break;
                    }
                    case 2657: {
                        if(__isNotNull) {
                            listener3 = __gson.getAdapter(View.OnClickListener.class)
                                .read(__reader);
                        }
                        else {
                            listener3 = null;
                            __reader.nextNull();
                        }
                        break;
                    }
                    case 2659: {
                        if(__isNotNull) {
                            listener2 = __gson.getAdapter(View.OnClickListener.class)
                                .read(__reader);
                        }
                        else {
                            listener2 = null;
                            __reader.nextNull();
                        }
                        break;
                    }
                    case 2631: {
                        if(__isNotNull) {
                            listener6 = __gson.getAdapter(View.OnClickListener.class)
                                .read(__reader);
                        }
                        else {
                            listener6 = null;
                            __reader.nextNull();
                        }
                        break;
                    }
                    case 2656: {
                        if(__isNotNull) {
                            listener4 = __gson.getAdapter(View.OnClickListener.class)
                                .read(__reader);
                        }
                        else {
                            listener4 = null;
                            __reader.nextNull();
                        }
                        break;
                    }
                    case 2643: {
                        if(__isNotNull) {
                            listener1 = __gson.getAdapter(View.OnClickListener.class)
                                .read(__reader);
                        }
                        else {
                            listener1 = null;
                            __reader.nextNull();
                        }
                        break;
                    }
                    default: {
                        // This is the last case, so no break is needed. Control falls to the break
                        // after the switch.
                        readField(__gson, __reader, __fieldId);
                    }
                }
                // This exits the inner loop once a field has been handled, so the outer loop moves
                // on to the next id.
                break;
            }
        }
        // endObject expects every name to have been consumed. The loop above guarantees this,
        // because each case reads, skips or delegates its value.
        __reader.endObject();
    }

    /**
     * This layout observes no fields, so a field change never triggers a rebind through this path.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding was built with zero observed local fields, so no id can arrive here that
        // needs a rebind.
        return false;
    }
}
