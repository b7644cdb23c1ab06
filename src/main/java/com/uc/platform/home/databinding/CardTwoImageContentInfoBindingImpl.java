/*
 * Binds an Article and an index to the two images of a feed card and forwards taps on either image
 * to the presenter. Setters store a value, set a dirty bit and request a rebind. executeBindings
 * reads and clears the bits and loads both images from the article's slot 0 and slot 1 URLs and
 * sizes. It also sets the left image's transition name from the index and installs the two click
 * listeners on a full rebind. Each listener carries a source id that onItemClick turns into image
 * position 0 or 1, passed with the current presenter, article and index. writeBindingFields and
 * readBindingFields extend the parent's JSON object with the listeners and the dirty flags.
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
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Binds two image slots of a feed card. Each bindable setter marks its own dirty bit, and
 * executeBindings refreshes only the views that depend on the bits that are set.
 */
public class CardTwoImageContentInfoBindingImpl extends CardTwoImageContentInfoBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Null includes and a null id map mean only the three bound views are mapped, with no included
     * sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Listener for the right image, created with source id 2.
     */
    @Nullable
    private android.view.View.OnClickListener mCallback2;
    /**
     * Listener for the left image, created with source id 1.
     */
    @Nullable
    private android.view.View.OnClickListener mCallback1;
    /**
     * The setters, invalidateAll, hasPendingBindings and executeBindings all access it under this
     * object's lock.
     */
    private long mDirtyFlags;
    
    /**
     * Three views are mapped: the container, the left image and the right image, used in that
     * order by the private constructor below.
     */
    public CardTwoImageContentInfoBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }
    private CardTwoImageContentInfoBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 is the container, slot 1 the left image and slot 2 the right image; the casts
        // fail if the layout's views differ in type.
        super(component, view, 0, (RoundConstraintLayout) bindings[0], (RoundImageView) bindings[1], (RoundImageView) bindings[2]);
        // All bits are set until invalidateAll narrows them to 0x8, so nothing counts as clean
        // before the first bind.
        mDirtyFlags = -1L;
        // Clearing the tags on the mapped views and tagging the root links this binding to its
        // view tree.
        this.cardTwoImageContentInfoContainer.setTag(null);
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        setRootTag(view);
        // The ids 2 and 1 come back as sourceId in onItemClick and choose which image position is
        // reported.
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        // Sets the 0x8 bit so the first executeBindings installs the click listeners and loads
        // both images even if no variable is ever set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. Any pending item, index or presenter bits are
                // dropped, but 0x8 already implies a full rebind.
                mDirtyFlags = 0x8L;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including presenter bit 0x4, which executeBindings
            // never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The article arrives under BR.item. Only these three ids are accepted, and any other
        // returns false.
        if (BR.item == variableId) {
            setArticle((com.uc.platform.home.feeds.data.bean.Article) variable);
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
    public final void setArticle(@Nullable Article Article) {
        // The field is written before the dirty bit is set. A bind that picks up the bit will then
        // always see the new value.
        this.article = Article;
        synchronized(this) {
            // Bit 0x1 falls under masks 0xb and 0x9, so an article change reloads both images and
            // resets the transition name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setIndex(@Nullable Integer Index) {
        this.index = Index;
        synchronized(this) {
            // Bit 0x2 falls only under mask 0xb, so an index change updates the transition name
            // without reloading the images.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
        // The presenter bit (0x4) is not tested by executeBindings. A new presenter changes no
        // view and is read only when a click happens.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during binding marks
        // new bits, and the next pass picks them up.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        // Locals keep their defaults for groups that are not dirty. Those defaults are never
        // applied, because each apply step tests the same mask as its compute step.
        java.lang.String videoContentInfoImageAndroidStringCoverIm0 = null;
        com.uc.platform.home.feeds.data.bean.Article item = this.article;
        java.lang.Integer index = this.index;
        int videoContentInfoImageItemInt0 = 0;
        java.lang.String itemShareElementTransNameIndex = null;
        java.lang.String videoContentInfoImageAndroidStringCoverIm1 = null;
        int videoContentInfoImageItemInt2 = 0;
        int videoContentInfoImageItemInt3 = 0;
        int videoContentInfoImageItemInt4 = 0;
    
        // 0xb means item, index, or a full rebind. Only these inputs feed the transition name and
        // the image values.
        if ((dirtyFlags & 0xbL) != 0) {
    
                // 0x9 means item or a full rebind. Image URLs and sizes depend only on the
                // article. With a null article, they stay null and 0.
                if (((dirtyFlags & 0x9L) != 0)) {
                    if (item != null) {
                        videoContentInfoImageAndroidStringCoverIm0 = item.imageUrl(0);
                        videoContentInfoImageItemInt0 = item.imageWidth(1);
                        videoContentInfoImageItemInt2 = item.imageHeight(1);
                        videoContentInfoImageItemInt3 = item.imageWidth(0);
                        videoContentInfoImageAndroidStringCoverIm1 = item.imageUrl(1);
                        videoContentInfoImageItemInt4 = item.imageHeight(0);
                    }
                }
                // A null index unboxes to 0, so the transition name is then built for position 0.
                int indexInt = ViewDataBinding.safeUnbox(index);
                    // Example: index 3 with an article gives shareElementTransName(3). With a null
                    // article the name stays null, and null is set on the left image.
                    if (item != null) {
                        itemShareElementTransNameIndex = item.shareElementTransName(indexInt);
                    }
        }
        // The listeners are installed only on a full rebind. They never change, because they read
        // the current fields when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            // mCallback1 goes on the left image and mCallback2 on the right, so the left reports
            // position 0 and the right position 1.
            this.leftImage.setOnClickListener(mCallback1);
            this.rightImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // setTransitionName exists only from API 21, so on older devices the left image gets
            // no transition name.
            if(getBuildSdkInt() >= 21) {
                this.leftImage.setTransitionName(itemShareElementTransNameIndex);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Each image takes the width and height of its own slot: slot 0 goes to the left image
            // and slot 1 to the right image.
            ImageLoader.setPosterImage(this.leftImage, videoContentInfoImageAndroidStringCoverIm0, videoContentInfoImageItemInt3, videoContentInfoImageItemInt4, 320);
            // Example: if the article's slot 1 is 200 wide and 100 high, the right image gets
            // imageUrl(1), width 200 and height 100.
            ImageLoader.setPosterImage(this.rightImage, videoContentInfoImageAndroidStringCoverIm1, videoContentInfoImageItemInt0, videoContentInfoImageItemInt2, 320);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Both cases read presenter, article and index when the click happens, so values set after
        // the listeners were installed are used. Any other source id does nothing.
        switch(sourceId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
                // item
                com.uc.platform.home.feeds.data.bean.Article item = this.article;
                // index
                java.lang.Integer index = this.index;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
    
                        // A null presenter drops the click; a null article or index is passed
                        // through as is.
                        if (presenterJavaLangObjectNull) {
                            // Position 0 marks the left image.
                            presenter.onImageClick(callbackArg_0, item, index, 0);
                        }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
                // item
                com.uc.platform.home.feeds.data.bean.Article item = this.article;
                // index
                java.lang.Integer index = this.index;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
    
                        if (presenterJavaLangObjectNull) {
                            // Position 1 marks the right image.
                            presenter.onImageClick(callbackArg_0, item, index, 1);
                        }
                break;
            }
        }
    }

    /**
     * Each callback is written only when it is not this binding itself. The dirty flags follow,
     * then the base fields through writeFields.
     */
    public final void writeBindingFields(Gson gson, JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter namewriter) throws IOException {
        // Opens the object here, and writeFields4 then adds the parent's entries inside it, giving
        // one flat object.
        _writer.beginObject();
        {
            // mCallback2
                if(this != this.mCallback2)
                {
                    namewriter.writeName(_writer, 2310);
                    final android.view.View.OnClickListener mCallback2 = this.mCallback2;
                    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mCallback2)
                        .write(_writer, mCallback2);
                }
            // mCallback1
                if(this != this.mCallback1)
                {
                    namewriter.writeName(_writer, 2311);
                    final android.view.View.OnClickListener mCallback1 = this.mCallback1;
                    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mCallback1)
                        .write(_writer, mCallback1);
                }
            // mDirtyFlags
                namewriter.writeName(_writer, 28);
                // Boxed to Long so that it fits the adapter call that takes an object value.
                final Long mDirtyFlags = this.mDirtyFlags;
                // Written under id 28, the id readBindingFields reads the flags from.
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags)
                    .write(_writer, mDirtyFlags);
        }
        writeFields4(gson, _writer, namewriter);
        _writer.endObject();
    }
    /**
     * Restores in place. Ids this method does not handle go to readField3, which assigns known
     * fields and skips unknown ones.
     */
    public final void readBindingFields(Gson gson, JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader namereader) throws IOException {
        _reader.beginObject();
        while (_reader.hasNext())
        {
            // The name is resolved once per entry. Names this class does not handle are passed to
            // readField.
            final int name = namereader.nextFieldIndex(_reader);
            // names 280 and 430 have their value skipped
            while (true)
            {
                // The enclosing loop runs once per entry because of the break after the switch,
                // and the peek comes before any case consumes the value.
                final boolean _not_null = _reader.peek() != JsonToken.NULL;
                switch(name)
                {
                    default:
                        // This break leaves only the switch; the break after the switch then
                        // leaves the inner loop.
                        readField3(gson, _reader, name);
                        break;
                    case 28:
                        if(_not_null) {
                            // A JSON null for the flags is skipped and keeps the current value.
                            // The callback fields below are cleared instead.
                            mDirtyFlags = (java.lang.Long) gson.getAdapter(java.lang.Long.class)
                                .read(_reader);
                        } else {
                            _reader.skipValue();
                        }
                        break;
                    case 280:
                    case 430:
                        _reader.skipValue();
                        break;
                    case 2310:
                        if(_not_null) {
                            // The restored listener replaces the one built in the constructor. The
                            // image views keep the listener they already had until the next full
                            // rebind installs the field's current value.
                            mCallback2 = (android.view.View.OnClickListener)gson.getAdapter(android.view.View.OnClickListener.class)
                                .read(_reader);
                        } else {
                            // A null clears the field, and the next full rebind then sets a null
                            // listener on that image.
                            mCallback2 = null;
                            _reader.skipValue();
                        }
                        break;
                    case 2311:
                        if(_not_null) {
                            mCallback1 = (android.view.View.OnClickListener)gson.getAdapter(android.view.View.OnClickListener.class)
                                .read(_reader);
                        } else {
                            mCallback1 = null;
                            _reader.skipValue();
                        }
                        break;
                }
                break;
            }
        }
        _reader.endObject();
    }

    /**
     * Passes null for the component, the root and all three views, so every view field starts
     * null, mDirtyFlags is 0 and both listeners are null.
     */
    public CardTwoImageContentInfoBindingImpl() {
        super(null, null, 0, null, null, null);
    }

    /**
     * No observable fields are bound, so a field change never asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): index
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
    flag mapping end*/
}
