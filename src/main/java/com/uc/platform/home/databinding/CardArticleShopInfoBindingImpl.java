/*
 * Binds an Article to the shop-info card. Each setter stores its value, sets a bit in dirtyFlags
 * and requests a rebind. executeBindings later clears the flags and pushes the article's title,
 * summary and images into the views. The bits are 1 for item, 2 for index, 4 for presenter and 8
 * for a full invalidate. Bits 1 and 8 trigger view updates, and bit 8 also attaches the click
 * listener. A click on the card returns through onItemClick, which hands the presenter the current
 * item and index. The JSON methods extend the parent's round trip with the click listener and
 * dirtyFlags.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

public class CardArticleShopInfoBindingImpl extends CardArticleShopInfoBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the container view's id to slot 4 of the array that mapBindings fills. The other four
     * views take slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The setters, invalidateAll, hasPendingBindings and executeBindings all read and write this
     * under synchronized(this).
     */
    private long dirtyFlags;
    @Nullable
    private View.OnClickListener mCallback1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.text_view_Container, 4);
    }

    public CardArticleShopInfoBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills five slots: 0 cardLayout, 1 imageView, 2 titleView, 3 textView, 4
        // textViewContainer.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private CardArticleShopInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 3 is passed before slot 2 because the parent constructor takes textView before
        // titleView.
        super(dataBindingComponent, view, 0, (RoundConstraintLayout) objArr[0], (RoundImageView) objArr[1], (TextView) objArr[3], (TextView) objArr[2], (RoundConstraintLayout) objArr[4]);
        // -1 sets every bit, and the invalidateAll call below then overwrites it with 8.
        this.dirtyFlags = -1L;
        this.cardLayout.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // Callback id 1 reaches onItemClick as i. The listener is only attached to the card inside
        // executeBindings, on a pass where bit 8 is set.
        this.mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so 8 replaces any pending bits. Because the mask 9 in
            // executeBindings includes 8, the next pass still rebinds the item views and
            // reattaches the click listener.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than item, index or presenter, so a caller can tell this
        // layout has no such variable.
        if (BR.item == variableId) {
            setItem((Article) variable);
        } else if (BR.index == variableId) {
            setIndex((Integer) variable);
        } else if (BR.presenter != variableId) {
            return false;
        } else {
            setPresenter((FeedsChannelPresenter) variable);
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are tracked, since the count passed up is 0, so no change
        // ever triggers a rebind here.
        return false;
    }

    @Override // com.uc.platform.home.databinding.CardArticleShopInfoBinding
    public final void setItem(@Nullable Article article) {
        // The field is set before the dirty bit. executeBindings takes the flags first and reads
        // mItem afterwards, so it sees the new value.
        this.mItem = article;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override // com.uc.platform.home.databinding.CardArticleShopInfoBinding
    public final void setIndex(@Nullable Integer num) {
        // Bit 2 lies outside the mask 9 that executeBindings checks, so a new index alone changes
        // no view. It only affects what onItemClick passes.
        this.mIndex = num;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override // com.uc.platform.home.databinding.CardArticleShopInfoBinding
    public final void setPresenter(@Nullable FeedsChannelPresenter feedsChannelPresenter) {
        // Bit 4 is also outside mask 9. The presenter only matters when onItemClick reads it at
        // click time.
        this.mPresenter = feedsChannelPresenter;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        String thumbnailUrl;
        String imageUrl;
        String title;
        int imageWidth;
        int imageHeight;
        long dirtyFlags;
        // Flags are read and cleared as one step, so a setter that runs during this pass sets its
        // bit for the next pass rather than losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Article article = this.mItem;
        String summary = null;
        // Example: after setItem on a fresh binding the flags are 8|1 = 9, and 9 & 9 is nonzero,
        // so the item views update. After only setIndex the flags are 2, and 2 & 9 = 0, so no view
        // is touched.
        long itemFlags = dirtyFlags & 9;
        if (itemFlags != 0) {
            // With a null article the views receive null text, null image urls and zero sizes.
            if (article != null) {
                title = article.forwardContentTitle();
                // All image data comes from the article's first image, index 0.
                imageHeight = article.imageHeight(0);
                imageUrl = article.imageUrl(0);
                thumbnailUrl = article.thumbnailUrl(0);
                imageWidth = article.imageWidth(0);
                summary = article.getSummary();
            } else {
                imageUrl = null;
                title = null;
                thumbnailUrl = null;
                imageWidth = 0;
                imageHeight = 0;
            }
        } else {
            summary = null;
            thumbnailUrl = null;
            imageUrl = null;
            title = null;
            imageHeight = 0;
            imageWidth = 0;
        }
        if ((dirtyFlags & 8) != 0) {
            this.cardLayout.setOnClickListener(this.mCallback1);
        }
        if (itemFlags != 0) {
            // cacheImage gets the full image url and its sizes, while the visible image gets the
            // thumbnail at a fixed 56 by 56.
            ImageLoader.cacheImage((View) this.imageView, imageUrl, imageWidth, imageHeight, 109);
            ImageLoader.setImage(this.imageView, thumbnailUrl, 56, 56);
            TextViewBindingAdapter.setText(this.textView, summary);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override // com.uc.platform.home.adapter.ItemClickListener.ItemClickCallback
    public final void onItemClick(int i, View view) {
        // Fields are read when the click happens, so the presenter gets the latest item and index.
        // With no presenter the click does nothing, but a null item or index is still passed
        // through.
        FeedsChannelPresenter feedsChannelPresenter = this.mPresenter;
        Article article = this.mItem;
        Integer num = this.mIndex;
        if (feedsChannelPresenter != null) {
            feedsChannelPresenter.onArticleClick(article, num);
        }
    }

    /**
     * Writes the listener under key 2707 and dirtyFlags under 28, then the parent's fields, all in
     * one object that readJsonWithBindings reads back.
     */
    public final void toJsonWithBindings(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.mCallback1) {
            optimizedWriter.writeName(jsonWriter, 2707);
            View.OnClickListener onClickListener = this.mCallback1;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, onClickListener).write(jsonWriter, onClickListener);
        }
        optimizedWriter.writeName(jsonWriter, 28);
        Long l = this.dirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, l).write(jsonWriter, l);
        writeFields(gson, jsonWriter, optimizedWriter);
        jsonWriter.endObject();
    }

    public final void readJsonWithBindings(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The inner loop runs once per name, because every path ends in break. It lets both
            // null cases share the nextNull at the bottom.
            int m = optimizedReader.nextFieldIndex(jsonReader);
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (m != 28) {
                    // Keys 280 and 430 are consumed and discarded. Keys 2707 and 28 are handled
                    // here, and every other key goes to the parent's readField.
                    if (m == 280 || m == 430) {
                        jsonReader.skipValue();
                        break;
                    }
                    if (m != 2707) {
                        readField(gson, jsonReader, m);
                        break;
                    }
                    if (notNull) {
                        this.mCallback1 = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    // Clears the listener, then falls through to consume the null token.
                    this.mCallback1 = null;
                } else if (notNull) {
                    // For key 28, a JSON null falls through to nextNull and leaves dirtyFlags
                    // unchanged.
                    this.dirtyFlags = (Long) gson.getAdapter(Long.class).read(jsonReader);
                    break;
                }
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }

    /**
     * Leaves mCallback1 null and dirtyFlags at 0 until readJsonWithBindings or a setter changes
     * them.
     */
    public CardArticleShopInfoBindingImpl() {
    }
}
