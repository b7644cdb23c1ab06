/*
 * Binds a topic card's avatar, author nickname and feed description from one Article and sends
 * card taps to FeedsChannelPresenter.onDescClick. Each setter marks one bit in mDirtyFlags under
 * the object's lock and requests a rebind. executeBindings takes and clears the mask and touches
 * the views only for an article change or a full rebind. A single ItemClickListener on
 * rootContainer calls onItemClick, which reads presenter, article and index at tap time. toJson6
 * and fromJson5 carry the two private fields and the mask through Gson under numeric ids and leave
 * the remaining fields to the superclass.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.uc.platform.home.feeds.data.bean.UserInfo;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

public class CardAuthorTopicInfoBindingImpl extends CardAuthorTopicInfoBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Null: this layout has no included layouts for mapBindings to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // author_mark_view is found by id and lands in slot 4, the ImageView handed to the
        // superclass.
        sViewsWithIds.put(R.id.author_mark_view, 4);
    }

    // bits: 0x1 article, 0x2 index, 0x4 presenter, 0x8 full rebind
    private long mDirtyFlags;
    /**
     * description is kept in this class rather than the superclass, so the constructor takes it
     * from slot 1 itself.
     */
    @NonNull
    private TextView description;
    /**
     * Card tap listener, created in the constructor with source id 1. onItemClick does not check
     * the id.
     */
    @Nullable
    private View.OnClickListener mClickListener;

    public CardAuthorTopicInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots, indices 0 to 4, as read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardAuthorTopicInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 4, 0 and 3 go to the superclass in the order of its view fields. Slot 1 is held
        // back for description.
        super(bindingComponent, root, 0,
                (RoundImageView) bindings[2]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
        );
        // Minus one marks every bit dirty; invalidateAll below narrows it to 8, the full-rebind
        // bit.
        this.mDirtyFlags = -1L;
        this.coverImage.setTag(null);
        this.rootContainer.setTag(null);
        this.description = (TextView) bindings[1];
        this.description.setTag(null);
        this.commentCountView.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ItemClickListener(this, 1);
        // Runs last, so the full rebind it schedules finds mClickListener ready to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: pending bits are replaced by 8, which the 0x9 test also
            // treats as an article change.
            mDirtyFlags = 8L;
        }
        // requestRebind schedules the pass rather than binding now, so repeated invalidations bind
        // once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so an index-only or presenter-only change reports pending even
            // though it updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare. A value of the wrong type throws
        // ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setArticle((com.uc.platform.home.feeds.data.bean.Article) variable);
        } else if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setArticle(@Nullable com.uc.platform.home.feeds.data.bean.Article Article) {
        // The article is stored before its bit is set, so the scheduled pass reads the new value.
        this.article = Article;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable Integer Index) {
        // Bit 2 alone changes no view. The index is read only in onItemClick.
        this.index = Index;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public final void setPresenter(@Nullable com.uc.platform.home.feeds.presenter.FeedsChannelPresenter Presenter) {
        // Bit 4 alone changes no view either. The presenter is read only when the card is tapped.
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a setter running during binding marks its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The article is read once, so the whole pass uses the same object even if setArticle runs
        // meanwhile.
        Article item = article;
        java.lang.String articleFeedDescItemNull = null;
        UserInfo itemUserInfo = null;
        java.lang.String itemUserInfoNickName = null;
        java.lang.String itemUserInfoIcon = null;

        // 0x9 is the article bit 0x1 plus the full-rebind bit 0x8, so index (0x2) and presenter
        // (0x4) changes never touch the views. A null item or userInfo leaves the strings null,
        // which clears the texts.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                // read item.feedDesc()
                articleFeedDescItemNull = item.feedDesc();
                // read item.userInfo
                itemUserInfo = item.getUserInfo();
            }

            if (itemUserInfo != null) {
                // read item.userInfo.nickName
                itemUserInfoNickName = itemUserInfo.getNickName();
                // read item.userInfo.icon
                itemUserInfoIcon = itemUserInfo.getIcon();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The avatar is requested at 18 by 18. ImageLoader decides what unit those numbers are
            // in.
            ImageLoader.setCircleImage((ImageView) this.coverImage, itemUserInfoIcon, 18, 18);
            TextViewBindingAdapter.setText(this.description, articleFeedDescItemNull);
            // commentCountView shows the author nickname here.
            TextViewBindingAdapter.setText(this.commentCountView, itemUserInfoNickName);
        }
        // The listener reads presenter, article and index only when clicked, so attaching it once
        // on a full rebind is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootContainer.setOnClickListener(mClickListener);
        }
    }

    @Override
    public final void onItemClick(int _internalCallbackNum, View callbackArg_0) {
        // The source id is not checked, because this binding creates only one listener.
        FeedsChannelPresenter presenter = this.presenter;
        Article item = this.article;
        boolean presenterJavaLangObjectNull = false;
        java.lang.Integer index = this.index;

        // A click with no presenter does nothing; a null item or index is passed on as is.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            // For example, a set presenter with item null and index 3 calls onDescClick(null, 3).
            presenter.onDescClick(item, index);
        }
    }

    /**
     * Writes description under 4408, the click listener under 2312 and the mask under 28, then the
     * superclass's fields inside the same object.
     */
    public final void toJson6(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // The identity test also passes for null, so null fields are written. Each id written here
        // must match its case in fromJson5, or the value will not read back into the same field.
        if ((Object) this != this.description) {
            nameWriter.writeName(jsonWriter, 4408);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.description).write(jsonWriter, this.description);
        }
        if ((Object) this != this.mClickListener) {
            nameWriter.writeName(jsonWriter, 2312);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.mClickListener).write(jsonWriter, this.mClickListener);
        }
        nameWriter.writeName(jsonWriter, 28);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, this.mDirtyFlags).write(jsonWriter, this.mDirtyFlags);
        toJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Fields may arrive in any order. Each one is assigned by its id until the object closes.
     */
    public final void fromJson5(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // nextFieldIndex reads the next name and maps it to the id that the switch dispatches
            // on.
            final int FI = fieldIndexReader.nextFieldIndex(jsonReader);
            final boolean isValueNonNull = jsonReader.peek() != JsonToken.NULL;
            switch (FI) {
                case 280:
                case 430:
                    // these field indices are not read into this binding
                    jsonReader.skipValue();
                    continue;
                case 4408: {
                    if (isValueNonNull) {
                        this.description = gson.getAdapter(TextView.class).read(jsonReader);
                    } else {
                        // Unlike the mask, a JSON null here clears the field.
                        this.description = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 2312: {
                    if (isValueNonNull) {
                        this.mClickListener = gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                    } else {
                        this.mClickListener = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 28: {
                    if (isValueNonNull) {
                        // The boxed Long adapter is used, and its result unboxes into the
                        // primitive mask.
                        this.mDirtyFlags = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        // A JSON null leaves mDirtyFlags at its previous value, since a long
                        // cannot hold null.
                        jsonReader.nextNull();
                    }
                    break;
                }
                default:
                    // Other indices are handed to the base class readField.
                    readField(gson, jsonReader, FI);
                    break;
            }
        }
        // Consumes the closing brace, so the caller's reader resumes after this object.
        jsonReader.endObject();
    }

    /**
     * Leaves the views, listener and mask at their defaults. fromJson5 can fill description, the
     * listener and the mask afterward.
     */
    public CardAuthorTopicInfoBindingImpl() {

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever triggers a rebind.
        return false;
    }
}
