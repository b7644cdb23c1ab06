/*
 * Implements the one-image card binding. Each setter stores its variable, marks a dirty bit,
 * notifies observers and asks for a rebind; executeBindings later applies the article's image,
 * size ratios and transition name to the image view. A click on the image goes through the
 * ItemClickListener created in the constructor to onItemClick, which forwards it to the presenter.
 * The setters and executeBindings share the dirty flags and guard them by synchronizing on the
 * binding. writeJsonImpl and readJsonImpl extend the base JSON form with the click callback and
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

/**
 * Generated binding for the card_one_image_content_info one-image card; dirty bits are 0x1 article,
 * 0x2 index, 0x4 presenter and 0x8 for the one-time click listener setup.
 */
public class CardOneImageContentInfoBindingImpl extends CardOneImageContentInfoBinding implements ItemClickListener.ItemClickCallback {

    /**
     * With no included layouts and no extra id-mapped views, mapBindings collects just the two
     * views that the constructor casts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits of pending work; executeBindings reads and clears them together under the lock.
     */
    private long mDirtyFlags;
    @Nullable
    private android.view.View.OnClickListener mCallback1;

    public CardOneImageContentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 2 views: index 0 becomes cardLayout and index 1 becomes
        // image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardOneImageContentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.uc.platform.home.ui.RoundConstraintLayout) bindings[0]
            , (com.uc.platform.home.ui.RoundImageView) bindings[1]
            );
        // Starts as all ones, then invalidateAll below replaces it.
        mDirtyFlags = 0xffffffffffffffffL;
        // Tags are cleared on the mapped views once mapping is done.
        this.cardLayout.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        // The callback must exist before invalidateAll, because the first bind attaches it to the
        // image.
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Leaves the dirty flags at 0 and the click callback null, with no views.
     */
    public CardOneImageContentInfoBindingImpl() {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, but it lies inside both the 0xb and 0x9 masks, so a full
                // invalidation redoes the listener, the transition name and the image blocks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The article is registered under BR.item; any id not matched here returns false.
        if (BR.item == variableId) {
            setArticle((Article) variable);
        }
        else if (BR.index == variableId) {
            setPosition((Integer) variable);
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
    public final void setArticle(@Nullable Article Article) {
        // The field is assigned outside the lock; only the dirty bit update is synchronized.
        this.article = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public final void setPosition(@Nullable Integer Index) {
        this.index = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x4 is in neither mask used by executeBindings, so a presenter change redraws
            // nothing; onItemClick reads the field at click time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this bind marks new
            // work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringArticleGetImageUrl0 = null;
        int articleGetImageWidth0 = 0;
        int articleGetImageHeight0 = 0;
        java.lang.String articleGetShareElementTransName1 = null;
        com.uc.platform.home.feeds.data.bean.Article Article = article;

        // Example: after setArticle alone the flags are 0x1, which passes both 0xb and 0x9, so all
        // article values are read. After setPosition alone the flags are 0x2, which passes 0xb but
        // not 0x9, so only the transition name is recomputed.
        if ((dirtyFlags & 0xbL) != 0) {

                if ((dirtyFlags & 0x9L) != 0 && Article != null) {
                    // read article.imageUrl(0)
                    javaLangStringArticleGetImageUrl0 = Article.imageUrl(0);
                    // read article.imageWidth(0)
                    articleGetImageWidth0 = Article.imageWidth(0);
                    // read article.imageHeight(0)
                    articleGetImageHeight0 = Article.imageHeight(0);
                }
                // A null index unboxes to 0.
                int index = androidx.databinding.ViewDataBinding.safeUnbox(this.index);
                // With a null article the transition name stays null and is still applied below.
                if (Article != null) {
                    // read Article.shareElementTransName(index)
                    articleGetShareElementTransName1 = Article.shareElementTransName(index);
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.image.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Transition names exist from API 21, so older devices skip this step.
            if(getBuildSdkInt() >= 21) {

                this.image.setTransitionName(articleGetShareElementTransName1);
            }
        }
        // A null article leaves the url null and both sizes 0, and these defaults are still pushed
        // to the view.
        if ((dirtyFlags & 0x9L) != 0) {

            this.image.setHeightRatio(articleGetImageHeight0);
            this.image.setWidthRatio(articleGetImageWidth0);
            ImageLoader.setPosterImage(this.image, javaLangStringArticleGetImageUrl0, articleGetImageWidth0, articleGetImageHeight0, 320);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {

        // Values are read when the click happens, not taken from the last bind. A null presenter
        // makes the click a no-op, while a null article or index is passed on as is.
        final com.uc.platform.home.feeds.presenter.FeedsChannelPresenter presenter = this.presenter;
        final com.uc.platform.home.feeds.data.bean.Article Article = article;
        final java.lang.Integer index = this.index;


        boolean presenterNotNull = presenter != null;
        if (presenterNotNull) {

            presenter.onImageClick(view, Article, index, 0);
        }
    }


        public final void writeJsonImpl(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            writer.beginObject();

        // The callback is written unless it refers to this binding itself, so a null callback is
        // still written.
        if (this != mCallback1) {

            nameWriter.writeName(writer, 2629);

                Class fieldAdapterClass = android.view.View.OnClickListener.class;
            android.view.View.OnClickListener lateGetterCallback = mCallback1;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterCallback);
            fieldTypeAdapter.write(writer, lateGetterCallback);

        }

            // The dirty flags are written under id 28 on every call, with no condition.
            nameWriter.writeName(writer, 28);

                Class fieldAdapterClass = long.class;
            long lateGetterDirtyFlags = mDirtyFlags;
            TypeAdapter fieldTypeAdapter = _GsonUtil.getTypeAdapter(
                    gson,
                    fieldAdapterClass,
                    lateGetterDirtyFlags);
            fieldTypeAdapter.write(writer, lateGetterDirtyFlags);

        // The base fields follow in the same object, so readJsonImpl meets them mixed in with its
        // own ids.
        writeFieldsBody(gson, writer, nameWriter);
        writer.endObject();
        }


        public final void readJsonImpl(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIdReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
        int fieldId = fieldIdReader.nextFieldIndex(reader);

                boolean fieldNotNull = reader.peek() != JsonToken.NULL;

        switch (fieldId) {

        // A JSON null clears the callback, and nextNull consumes the token.
        case 2629: {
            if (fieldNotNull) {

                android.view.View.OnClickListener typedLateGetterCallback = (android.view.View.OnClickListener) gson.getAdapter(android.view.View.OnClickListener.class).read(reader);
                mCallback1 = typedLateGetterCallback;
                break;
            }

            mCallback1 = null;
            reader.nextNull();
            break;
        }
        // A JSON null here keeps the current dirty flags.
        case 28: {
            if (fieldNotNull) {

                long typedLateGetterDirtyFlags = (long) gson.getAdapter(Long.class).read(reader);
                mDirtyFlags = typedLateGetterDirtyFlags;
                break;
            }

            reader.nextNull();
            break;
        }
        // These two ids are consumed and ignored.
        case 280:
        case 430: {
            reader.skipValue();
            break;
        }

        default: {
        // Any other id, including the base ids 951, 516, 2427, 3553 and 1662, goes to readField,
        // which skips ids it does not know.
        readField(gson, reader, fieldId);
                 break;
        }
        }
        }

          reader.endObject();
        }
}
