/*
 * Shows an Article's author on a stagger card and opens that author's profile when the card is
 * clicked. The user info's icon goes into the round avatar and its nickname into the text view.
 * Each setter stores its variable, sets a bit in dirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and redoes only the views they cover. onItemClick reads
 * article, presenter and index at the moment of the click, and the JSON methods save and restore
 * the listener and dirtyFlags and pass the other fields to writeFields and fromJsonField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.UserInfo;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

public class StaggerCardAuthorInfoBindingImpl extends StaggerCardAuthorInfoBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Pending-work bits, always read and written under synchronized(this): 0x1 article, 0x2 index,
     * 0x4 presenter, 0x8 full rebind. Any nonzero value means a pass is pending.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StaggerCardAuthorInfoBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three view slots are mapped: 0 is the root ConstraintLayout, 1 the avatar and 2 the
        // nickname, as the casts in the private constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, StaggerCardAuthorInfoBindingImpl.sIncludes, StaggerCardAuthorInfoBindingImpl.sViewsWithIds));
    }

    private StaggerCardAuthorInfoBindingImpl(final DataBindingComponent bindingComponent, final View root,
                              final Object[] array) {
        super(bindingComponent, root, 0, (RoundImageView) array[1], (ConstraintLayout) array[0], (TextView) array[2]);
        this.dirtyFlags = -1L;
        this.avatar.setTag(null);
        this.root.setTag(null);
        this.nickname.setTag(null);
        this.setRootTag(root);
        // The id 1 comes back as the first argument of onItemClick, which does not read it because
        // this card has one clickable view.
        this.clickListener = new ItemClickListener(this, 1);
        // Replaces the -1 set above with 0x8, so the first executeBindings pass fills the avatar
        // and nickname and also attaches clickListener.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, since 0x8 alone passes both masks in executeBindings
            // (0x9 and 0x8) and so redoes every view.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // BR.item is routed to setArticle. Any id other than item, index or presenter returns
        // false, so the caller knows the variable was not applied.
        if (BR.item == n) {
            this.setArticle((Article) o);
        } else if (BR.index == n) {
            this.setIndex((Integer) o);
        } else {
            if (BR.presenter != n) {
                return false;
            }
            this.setPresenter((FeedsChannelPresenter) o);
        }
        return true;
    }

    @Override
    public final void setArticle(@Nullable final Article item) {
        this.article = item;
        synchronized (this) {
            // 0x1 is the only variable bit executeBindings tests, so a new article is what
            // refreshes the avatar and nickname.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable final Integer index) {
        this.index = index;
        synchronized (this) {
            // Bits 0x2 and 0x4 make a pass pending but change no view, because index and presenter
            // are read only in onItemClick.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public final void setPresenter(@Nullable final FeedsChannelPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Copying and clearing inside the lock means a setter that runs during the pass sets
            // fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Article item = this.article;
        // icon first holds the UserInfo and is then reused for its icon string, which is why both
        // locals are typed as Object.
        Object icon = null;
        Object nickName = null;
        // Mask 0x9 means an article change or a full rebind. Example: if only setIndex ran since
        // the last pass, the snapshot is 0x2, n is 0 and no view is touched.
        final long n = dirtyFlags & 0x9L;
        if (n != 0L) {
            // A null article or null user info leaves icon and nickName null, and those nulls are
            // still passed to ImageLoader and the text adapter below.
            if (item != null) {
                icon = item.getUserInfo();
            } else {
                icon = null;
            }
            if (icon != null) {
                final String nickName2 = ((UserInfo) icon).getNickName();
                icon = ((UserInfo) icon).getIcon();
                nickName = nickName2;
            } else {
                icon = null;
            }
        }
        if (n != 0L) {
            ImageLoader.setImage(this.avatar, (String) icon, 18, 18);
            TextViewBindingAdapter.setText(this.nickname, (CharSequence) nickName);
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            // The listener is attached only on a full rebind, and later article changes leave it
            // in place.
            this.root.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        final FeedsChannelPresenter presenter = this.presenter;
        final Article item = this.article;
        final Integer index = this.index;
        final boolean b = presenter != null;
        final boolean b2 = item != null;
        // Nothing happens until both presenter and article are set. index is passed on as it is
        // and may be null.
        if (b && b2) {
            presenter.openUserProfile(item.userId(), item, index);
        }
    }

    public final void toJsonFields(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        writer.beginObject();
        // Written under name index 2719, the same index fromJsonFields reads back into
        // clickListener.
        if (this != this.clickListener) {
            nameWriter.writeName(writer, 2719);
            View.OnClickListener clickListener = this.clickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, clickListener).write(writer, clickListener);
        }
        nameWriter.writeName(writer, 28);
        // dirtyFlags is written on every call, boxed to a Long, under index 28.
        Long dirtyFlags = this.dirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(writer, dirtyFlags);
        this.writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    public final void fromJsonFields(final Gson gson, final JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader nameReader)
        throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final int n = nameReader.nextFieldIndex(reader);
            // Peeking first lets each case tell a JSON null from a value without consuming the
            // token.
            final boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (n) {
                case 28:
                    if (isNotNull) {
                        this.dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    } else {
                        // A null leaves dirtyFlags unchanged, unlike the listener case, which
                        // clears its field.
                        reader.skipValue();
                    }
                    break;
                case 280:
                case 430:
                    reader.skipValue();
                    break;
                case 2719:
                    if (isNotNull) {
                        this.clickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(reader);
                    } else {
                        this.clickListener = null;
                        reader.skipValue();
                    }
                    break;
                default:
                    // Every other index goes to fromJsonField, which has to consume exactly one
                    // value so that the loop stays on the next name.
                    this.fromJsonField(gson, reader, n);
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * Maps no views and creates no listener. dirtyFlags keeps its default 0, so hasPendingBindings
     * reports false until a setter runs.
     */
    public StaggerCardAuthorInfoBindingImpl() {
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, so a change inside the article never schedules a rebind by itself; only
        // the setters and invalidateAll do.
        return false;
    }
}
