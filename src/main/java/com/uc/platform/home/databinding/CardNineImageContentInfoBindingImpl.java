/*
 * Binds an Article to a card of nine image views and forwards taps on those images to a
 * FeedsChannelPresenter, together with the card's list position. Each setter stores its value and
 * raises a bit in a shared dirty mask under the instance lock, then requests a rebind. The
 * data-binding framework later calls executeBindings, which empties the mask and, depending on the
 * bits, attaches the nine click listeners and reloads the nine images from the article's slots. A
 * tap reaches onItemClick with the listener's id and reads the presenter, article and position
 * current at that moment. readFieldsOptimized and writeFieldsOptimized move the listeners and the
 * dirty mask to and from one JSON object keyed by numeric field ids, and hand every other id to
 * the base class.
 */
package com.uc.platform.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Generated-style binding for a nine-image card; each ImageView image1..image9 maps to zero-based
 * image slot 0..8 of the bound Article, and clicks report that same zero-based slot.
 */
public class CardNineImageContentInfoBindingImpl extends CardNineImageContentInfoBinding implements com.uc.platform.home.adapter.ItemClickListener.ItemClickCallback {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view the binding needs is one of the ten tagged bound views, so no views
     * are looked up by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks the article changed, 0x2 the presenter, 0x4 the position, and 0x8 a full
     * rebind that also attaches the click listeners; executeBindings reads and clears these under
     * the instance lock.
     */
    private long mDirtyFlags;

    /**
     * Each of the nine listener fields is set once in the private constructor with the id of its
     * image. It is attached only on a full rebind, and readFieldsOptimized can replace it or set
     * it to null.
     */
    @Nullable
    private android.view.View.OnClickListener itemClickListener2;
    @Nullable
    private android.view.View.OnClickListener itemClickListener3;
    @Nullable
    private android.view.View.OnClickListener itemClickListener1;
    @Nullable
    private android.view.View.OnClickListener itemClickListener6;
    @Nullable
    private android.view.View.OnClickListener itemClickListener7;
    @Nullable
    private android.view.View.OnClickListener itemClickListener8;
    @Nullable
    private android.view.View.OnClickListener itemClickListener4;
    @Nullable
    private android.view.View.OnClickListener itemClickListener5;
    @Nullable
    private android.view.View.OnClickListener itemClickListener9;

    /**
     * Maps the views under root into an array and passes it to the private constructor, which
     * wires the listeners and schedules the first full bind.
     */
    public CardNineImageContentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Ten bound views are mapped: the root layout at index 0 and the nine images at indices 1
        // to 9, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * The array elements are plain Objects, so each cast assumes mapBindings placed the matching
     * view type at that index; a layout that disagrees fails here with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private CardNineImageContentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
        );
        // Starts with every bit set so the object counts as pending before invalidateAll narrows
        // the flags to the full-rebind bit.
        this.mDirtyFlags = ~0L;
        // Clears the tags that mapBindings used to locate each bound view, leaving the tags free
        // for other use once the views are mapped.
        this.roundLayout.setTag(null);
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.image4.setTag(null);
        this.image5.setTag(null);
        this.image6.setTag(null);
        this.image7.setTag(null);
        this.image8.setTag(null);
        this.image9.setTag(null);
        // Listener ids run 1 to 9 and match the image number, so id n belongs to image n and
        // onItemClick turns it into slot n - 1.
        setRootTag(root);
        // listeners
        this.itemClickListener6 = new com.uc.platform.home.adapter.ItemClickListener(this, 6);
        this.itemClickListener2 = new com.uc.platform.home.adapter.ItemClickListener(this, 2);
        this.itemClickListener7 = new com.uc.platform.home.adapter.ItemClickListener(this, 7);
        this.itemClickListener3 = new com.uc.platform.home.adapter.ItemClickListener(this, 3);
        this.itemClickListener8 = new com.uc.platform.home.adapter.ItemClickListener(this, 8);
        this.itemClickListener4 = new com.uc.platform.home.adapter.ItemClickListener(this, 4);
        this.itemClickListener5 = new com.uc.platform.home.adapter.ItemClickListener(this, 5);
        this.itemClickListener1 = new com.uc.platform.home.adapter.ItemClickListener(this, 1);
        this.itemClickListener9 = new com.uc.platform.home.adapter.ItemClickListener(this, 9);
        // Forces the first executeBindings to attach all listeners and load every image even
        // though no variable has been set yet.
        invalidateAll();
    }

    /**
     * Replaces the flags with only 0x8 rather than OR-ing it in; since 0x8 triggers both the
     * listener and image passes, no pending work is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Called after the lock is released, so the scheduled pass can take the lock in
        // executeBindings without waiting on this call.
        requestRebind();
    }

    /**
     * Only this binding's own mask is checked, because there are no included bindings. The method
     * returns true from construction until the first pass, and after any setter until the next
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter. For example, BR.index with Integer 3 calls
     * setPosition(3), and any unknown id returns false and changes nothing. A value of the wrong
     * type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setArticle((com.uc.platform.home.feeds.data.bean.Article) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        } else if (BR.index == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setArticle(@Nullable com.uc.platform.home.feeds.data.bean.Article Article) {
        // The field is written before the bit is raised under the lock, so a pass that sees bit
        // 0x1 reads this article or a newer one.
        this.article = Article;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Bit 0x2 is not tested in executeBindings, so a presenter change alone triggers a pass that
     * touches no view. The new presenter takes effect at the next tap, because onItemClick reads
     * the field then.
     */
    @Override
    public final void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * As with the presenter, bit 0x4 drives no view work. The position is read only in
     * onItemClick, and a null position is passed on to onImageClick as null.
     */
    @Override
    public final void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    /**
     * The flags are copied and cleared inside the lock so a setter running concurrently either
     * lands in this pass or marks a fresh one, never lost.
     */
    @Override
    public void executeBindings() {
        // The local copy lets the rest of the pass test bits without holding the lock.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The article is read once, so all the slot reads in this pass come from the same object
        // even if setArticle runs meanwhile. A concurrent setArticle raises bit 0x1 again and so
        // gets a pass of its own.
        com.uc.platform.home.feeds.data.bean.Article item = this.article;
        // The URL and size locals are declared up front because the read block and the image-load
        // block below both use them, and the load block also runs when the read block is skipped.
        String imageUrl3 = null;
        int imageWidth3 = 0;
        int imageHeight3 = 0;
        int imageWidth8 = 0;
        String imageUrl0 = null;
        int imageWidth0 = 0;
        int imageHeight4 = 0;
        String imageUrl6 = null;
        String imageUrl8 = null;
        int imageHeight8 = 0;
        int imageWidth7 = 0;
        int imageHeight2 = 0;
        int imageWidth5 = 0;
        String imageUrl5 = null;
        int imageHeight6 = 0;
        int imageHeight7 = 0;
        String imageUrl7 = null;
        String imageUrl1 = null;
        int imageHeight5 = 0;
        int imageWidth1 = 0;
        int imageWidth2 = 0;
        int imageWidth4 = 0;
        int imageHeight1 = 0;
        int imageWidth6 = 0;
        String imageUrl4 = null;
        int imageHeight0 = 0;
        String imageUrl2 = null;

        // Mask 0x9 means the article changed or a full rebind is due. With a null article every
        // URL stays null and every size 0, and those values are still passed to loadImage below,
        // which clears stale images from a recycled card.
        if (((dirtyFlags & 0x9L) != 0) && (item != null)) {
            // read item.imageWidth(8)
            imageWidth8 = item.imageWidth(8);
            // read item.imageUrl(3)
            imageUrl3 = item.imageUrl(3);
            // read item.imageHeight(2)
            imageHeight2 = item.imageHeight(2);
            // read item.imageWidth(5)
            imageWidth5 = item.imageWidth(5);
            // read item.imageUrl(1)
            imageUrl1 = item.imageUrl(1);
            // read item.imageHeight(6)
            imageHeight6 = item.imageHeight(6);
            // read item.imageHeight(7)
            imageHeight7 = item.imageHeight(7);
            // read item.imageUrl(0)
            imageUrl0 = item.imageUrl(0);
            // read item.imageUrl(8)
            imageUrl8 = item.imageUrl(8);
            // read item.imageHeight(3)
            imageHeight3 = item.imageHeight(3);
            // read item.imageWidth(6)
            imageWidth6 = item.imageWidth(6);
            // read item.imageUrl(2)
            imageUrl2 = item.imageUrl(2);
            // read item.imageUrl(7)
            imageUrl7 = item.imageUrl(7);
            // read item.imageWidth(2)
            imageWidth2 = item.imageWidth(2);
            // read item.imageHeight(8)
            imageHeight8 = item.imageHeight(8);
            // read item.imageWidth(0)
            imageWidth0 = item.imageWidth(0);
            // read item.imageUrl(5)
            imageUrl5 = item.imageUrl(5);
            // read item.imageHeight(1)
            imageHeight1 = item.imageHeight(1);
            // read item.imageUrl(4)
            imageUrl4 = item.imageUrl(4);
            // read item.imageHeight(4)
            imageHeight4 = item.imageHeight(4);
            // read item.imageUrl(6)
            imageUrl6 = item.imageUrl(6);
            // read item.imageWidth(1)
            imageWidth1 = item.imageWidth(1);
            // read item.imageHeight(5)
            imageHeight5 = item.imageHeight(5);
            // read item.imageWidth(7)
            imageWidth7 = item.imageWidth(7);
            // read item.imageHeight(0)
            imageHeight0 = item.imageHeight(0);
            // read item.imageWidth(3)
            imageWidth3 = item.imageWidth(3);
            // read item.imageWidth(4)
            imageWidth4 = item.imageWidth(4);
        }
        // Listeners are set only on a full rebind because they read presenter, article and
        // position at click time, so they never need reattaching when those change.
        if ((dirtyFlags & 0x8L) != 0) {
            // Worked case: right after construction the mask is 0x8. Then 0x8 & 0x8 is nonzero, so
            // this block runs, and 0x8 & 0x9 is nonzero, so the image block also runs.
            this.image1.setOnClickListener(itemClickListener1);
            this.image2.setOnClickListener(itemClickListener2);
            this.image3.setOnClickListener(itemClickListener3);
            this.image4.setOnClickListener(itemClickListener4);
            this.image5.setOnClickListener(itemClickListener5);
            this.image6.setOnClickListener(itemClickListener6);
            this.image7.setOnClickListener(itemClickListener7);
            this.image8.setOnClickListener(itemClickListener8);
            this.image9.setOnClickListener(itemClickListener9);
        }
        // Image n is fed slot n - 1, for example image4 gets imageUrl3, imageWidth3 and
        // imageHeight3. The last argument 109 goes to every call unchanged.
        if ((dirtyFlags & 0x9L) != 0) {
            // Worked case: after only setArticle the mask is 0x1. Then 0x1 & 0x9 is nonzero, so
            // all nine images reload, while 0x1 & 0x8 is zero, so the listeners are left as they
            // were. After only setPresenter the mask is 0x2, and neither block runs.
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image1, imageUrl0, imageWidth0, imageHeight0, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image2, imageUrl1, imageWidth1, imageHeight1, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image3, imageUrl2, imageWidth2, imageHeight2, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image4, imageUrl3, imageWidth3, imageHeight3, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image5, imageUrl4, imageWidth4, imageHeight4, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image6, imageUrl5, imageWidth5, imageHeight5, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image7, imageUrl6, imageWidth6, imageHeight6, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image8, imageUrl7, imageWidth7, imageHeight7, 109);
            com.uc.platform.app.binding2.ImageLoader.setPosterImage(this.image9, imageUrl8, imageWidth8, imageHeight8, 109);
        }
    }

    /**
     * There is no default branch, so an id outside 1 to 9 does nothing. A tap with no presenter
     * set is also dropped silently.
     */
    @Override
    public final void onItemClick(int listenerId, android.view.View callbackArg_0) {
        // These locals take the field values at the moment of the tap, not the values from the
        // last binding pass.
        FeedsChannelPresenter presenter = null;
        Article article = null;
        Integer index = null;
        boolean value = false;
        switch (listenerId) {
            // Listener 6 belongs to image6, which shows slot 5, so slot 5 is passed on.
            case 6: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                // The article and index are passed even when null; only the presenter is
                // null-checked.
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 5);
                }
                break;
            }
            // Listener 2 belongs to image2, whose image came from imageUrl(1) in executeBindings,
            // so the click reports slot 1.
            case 2: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 1);
                }
                break;
            }
            case 7: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 6);
                }
                break;
            }
            case 3: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 2);
                }
                break;
            }
            case 8: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 7);
                }
                break;
            }
            case 4: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 3);
                }
                break;
            }
            case 5: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 4);
                }
                break;
            }
            // Listener 1 belongs to image1, which shows slot 0, the first image of the article.
            case 1: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 0);
                }
                break;
            }
            // Listener 9 belongs to image9, which shows slot 8, the last of the nine slots.
            case 9: {
                // presenter
                presenter = this.presenter;
                // article
                article = this.article;
                // position
                index = this.position;
                value = presenter != null;
                if (value) {
                    presenter.onImageClick(callbackArg_0, article, index, 8);
                }
                break;
            }
        }
    }

    /**
     * Fields that belong to this subclass are matched by numeric id first, and anything else falls
     * through to the base class readField. Ids 280 and 430 are consumed without storing anything.
     */
    public final void readFieldsOptimized(final Gson gson,
                                          final JsonReader jsonReader,
                                          final _OptimizedJsonReader fieldIdReader)
            throws IOException {
        // The input must begin with a JSON object; any other token makes Gson throw an
        // IOException-derived error before any field is touched.
        jsonReader.beginObject();
        // Ids can arrive in any order, since each one is dispatched on its own. A listener or the
        // mask whose id is absent keeps its current value.
        while (jsonReader.hasNext())
        {
            // The id comes from the field-name reader and must follow the numbering
            // writeFieldsOptimized uses, or values land in the wrong field.
            final int id = fieldIdReader.nextFieldIndex(jsonReader);
            // The token is peeked before the switch so that each branch can choose between reading
            // a value and consuming a null.
            final boolean not_null =
                    jsonReader.peek() != JsonToken.NULL;
            // Ids map to fields as follows: 2828 to listener 1, 2826 to 2, 2823 to 3, 2820 to 4,
            // 2816 to 5, 2815 to 6, 2813 to 7, 2835 to 8, 2834 to 9, and 28 to the dirty mask.
            switch (id) {
                case 280:
                case 430: {
                    // skipValue consumes a whole value, nested objects included, so the next name
                    // is read correctly.
                    jsonReader.skipValue();
                    break;
                }
                case 2835: {
                    if (not_null) {
                        this.itemClickListener8 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    // An explicit JSON null clears the listener and the null token is consumed so
                    // the reader stays aligned for the next name.
                    this.itemClickListener8 = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2816: {
                    if (not_null) {
                        this.itemClickListener5 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener5 = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2823: {
                    if (not_null) {
                        this.itemClickListener3 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener3 = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2820: {
                    if (not_null) {
                        this.itemClickListener4 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener4 = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2834: {
                    if (not_null) {
                        this.itemClickListener9 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener9 = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2826: {
                    if (not_null) {
                        this.itemClickListener2 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener2 = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2828: {
                    if (not_null) {
                        this.itemClickListener1 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener1 = null;
                    jsonReader.skipValue();
                    break;
                }
                // The mask is written here without the lock, and nothing in this method requests a
                // rebind. Bits loaded here are acted on only when some later call schedules a
                // pass, and invalidateAll would replace them with 0x8.
                case 28: {
                    if (not_null) {
                        // A JSON null leaves the current flags unchanged instead of clearing them,
                        // unlike the listener fields.
                        this.mDirtyFlags = gson.getAdapter(Long.class).read(jsonReader);
                        break;
                    }
                    jsonReader.skipValue();
                    break;
                }
                case 2815: {
                    if (not_null) {
                        this.itemClickListener6 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener6 = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2813: {
                    if (not_null) {
                        this.itemClickListener7 =
                                gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    this.itemClickListener7 = null;
                    jsonReader.skipValue();
                    break;
                }
                // Ids this class does not own go to the base class, which owns the rest of the
                // numbering, so the base fields that writeFields emits are read back here.
                default: {
                    readField(gson, jsonReader, id);
                }
            }
        }
        // Consumes the closing brace, so the reader ends just past this object, as the caller's
        // next read needs.
        jsonReader.endObject();
    }

    /**
     * Writes the nine listeners, then the dirty flags, then the base-class fields, all inside one
     * JSON object. The this-comparisons skip a field only when it refers back to this object,
     * which avoids writing a self-reference.
     */
    public final void writeFieldsOptimized(final Gson gson,
                                           final JsonWriter jsonWriter,
                                           final _OptimizedJsonWriter nameWriter)
            throws IOException {
        // Everything this class and its base write goes inside this single object, which matches
        // the single beginObject in readFieldsOptimized.
        jsonWriter.beginObject();
        // Listeners are written in the order 6, 2, 7, 3, 8, 4, 5, 1, 9. The reader does not depend
        // on that order.
        if (this != this.itemClickListener6) {
            nameWriter.writeName(jsonWriter, 2815);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener6Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener6 = this.itemClickListener6;
            // The value itself is given to _GsonUtil along with the declared type, so the adapter
            // can be chosen from the listener's own class rather than only from the interface.
            _GsonUtil.getTypeAdapter(gson, itemClickListener6Type, _itemClickListener6).write(jsonWriter, _itemClickListener6);
        }
        if (this != this.itemClickListener2) {
            nameWriter.writeName(jsonWriter, 2826);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener2Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener2 = this.itemClickListener2;
            _GsonUtil.getTypeAdapter(gson, itemClickListener2Type, _itemClickListener2).write(jsonWriter, _itemClickListener2);
        }
        if (this != this.itemClickListener7) {
            nameWriter.writeName(jsonWriter, 2813);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener7Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener7 = this.itemClickListener7;
            _GsonUtil.getTypeAdapter(gson, itemClickListener7Type, _itemClickListener7).write(jsonWriter, _itemClickListener7);
        }
        if (this != this.itemClickListener3) {
            nameWriter.writeName(jsonWriter, 2823);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener3Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener3 = this.itemClickListener3;
            _GsonUtil.getTypeAdapter(gson, itemClickListener3Type, _itemClickListener3).write(jsonWriter, _itemClickListener3);
        }
        if (this != this.itemClickListener8) {
            nameWriter.writeName(jsonWriter, 2835);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener8Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener8 = this.itemClickListener8;
            _GsonUtil.getTypeAdapter(gson, itemClickListener8Type, _itemClickListener8).write(jsonWriter, _itemClickListener8);
        }
        if (this != this.itemClickListener4) {
            nameWriter.writeName(jsonWriter, 2820);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener4Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener4 = this.itemClickListener4;
            _GsonUtil.getTypeAdapter(gson, itemClickListener4Type, _itemClickListener4).write(jsonWriter, _itemClickListener4);
        }
        if (this != this.itemClickListener5) {
            nameWriter.writeName(jsonWriter, 2816);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener5Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener5 = this.itemClickListener5;
            _GsonUtil.getTypeAdapter(gson, itemClickListener5Type, _itemClickListener5).write(jsonWriter, _itemClickListener5);
        }
        if (this != this.itemClickListener1) {
            nameWriter.writeName(jsonWriter, 2828);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener1Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener1 = this.itemClickListener1;
            _GsonUtil.getTypeAdapter(gson, itemClickListener1Type, _itemClickListener1).write(jsonWriter, _itemClickListener1);
        }
        if (this != this.itemClickListener9) {
            nameWriter.writeName(jsonWriter, 2834);
            @SuppressWarnings({"unchecked", "rawtypes"})
            final Class<View.OnClickListener> itemClickListener9Type = (Class) View.OnClickListener.class;
            @SuppressWarnings({"unchecked", "rawtypes"})
            final View.OnClickListener _itemClickListener9 = this.itemClickListener9;
            _GsonUtil.getTypeAdapter(gson, itemClickListener9Type, _itemClickListener9).write(jsonWriter, _itemClickListener9);
        }
        // The flags are always written, boxed as a Long and typed as primitive long.
        nameWriter.writeName(jsonWriter, 28);
        @SuppressWarnings({"unchecked", "rawtypes"})
        final Class<Long> mDirtyFlagsType = (Class) long.class;
        @SuppressWarnings({"unchecked", "rawtypes"})
        final Long _field$mDirtyFlags = this.mDirtyFlags;
        _GsonUtil.getTypeAdapter(gson, mDirtyFlagsType, _field$mDirtyFlags).write(jsonWriter, _field$mDirtyFlags);
        // Base-class fields are written before the object is closed, and they come back through
        // the default branch of readFieldsOptimized.
        writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Leaves every listener null and the mask 0 without mapping views or calling invalidateAll, so
     * hasPendingBindings is false until a setter runs or readFieldsOptimized fills the fields.
     */
    public CardNineImageContentInfoBindingImpl() {
    }

    /**
     * No observable fields are registered, so there are no field changes to react to and no rebind
     * is ever requested from here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
