/*
 * Binds the image part of a stagger card. The only binding work is attaching one click listener to
 * the image; the picture itself is never set here. The setters record presenter, article and index
 * and mark dirtyFlags bits. executeBindings acts only on the full-rebind bit that invalidateAll
 * sets, so a variable change never touches the view. A click reads the current presenter, article
 * and index and calls onImageClick. The JSON methods save and restore the listener and dirtyFlags
 * and leave the other fields to writeFields and fromJsonField of the parent class.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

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

import java.io.IOException;

public class StaggerCardImageContentInfoBindingImpl extends StaggerCardImageContentInfoBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Bits: 0x1 presenter, 0x2 article, 0x4 index, 0x8 full rebind. The variable bits are ordered
     * differently from the author card, so masks do not carry over between the two.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StaggerCardImageContentInfoBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Only one view slot is mapped, and index 0 becomes the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, StaggerCardImageContentInfoBindingImpl.sIncludes, StaggerCardImageContentInfoBindingImpl.sViewsWithIds));
    }

    private StaggerCardImageContentInfoBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (ImageView) array[0]);
        this.dirtyFlags = -1L;
        this.image.setTag(null);
        this.setRootTag(root);
        // The id 1 reaches onItemClick as n, which does not read it since this card has a single
        // listener.
        this.clickListener = new ItemClickListener(this, 1);
        // Replaces the -1 set above with 0x8, the one bit executeBindings acts on, so the first
        // pass attaches the listener.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed, because a full rebind needs only 0x8.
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
        // BR.item is routed to setArticle. An id other than presenter, item or index returns
        // false, so the caller knows nothing was applied.
        if (BR.presenter == n) {
            this.setPresenter((FeedsChannelPresenter) o);
        } else if (BR.item == n) {
            this.setArticle((Article) o);
        } else {
            if (BR.index != n) {
                return false;
            }
            this.setIndex((Integer) o);
        }
        return true;
    }

    @Override
    public final void setPresenter(@Nullable final FeedsChannelPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bits 0x1, 0x2 and 0x4 make hasPendingBindings true and request a pass, but that pass
            // changes no view.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void setArticle(@Nullable final Article item) {
        this.article = item;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable final Integer index) {
        this.index = index;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock keeps any bits set by a setter during this pass
            // for the next one.
            this.dirtyFlags = 0L;
        }
        // Example: after invalidateAll the snapshot is 0x8 and the listener is attached. After
        // only setArticle it is 0x2 and nothing is done.
        if ((0x8L & dirtyFlags) != 0x0L) {
            this.image.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        final FeedsChannelPresenter presenter = this.presenter;
        final Article item = this.article;
        final Integer index = this.index;
        // Only the presenter is checked. A null article or index is passed to onImageClick as it
        // is, with 0 as the last argument.
        if (presenter != null) {
            presenter.onImageClick(view, item, index, 0);
        }
    }

    public final void toJsonFields(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
        throws IOException {
        writer.beginObject();
        // Written under index 2942, the case fromJsonFields reads back into clickListener.
        if (this != this.clickListener) {
            nameWriter.writeName(writer, 2942);
            View.OnClickListener clickListener = this.clickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, clickListener).write(writer, clickListener);
        }
        // dirtyFlags is written on every call under index 28, boxed to a Long.
        nameWriter.writeName(writer, 28);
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
            // Peeking first lets each case tell a JSON null from a value without consuming it.
            final boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (n) {
                case 28:
                    if (isNotNull) {
                        this.dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    } else {
                        // A null leaves dirtyFlags unchanged, while a null listener clears
                        // clickListener.
                        reader.skipValue();
                    }
                    break;
                case 280:
                case 430:
                    // Indexes 280 and 430 are read past and discarded.
                    reader.skipValue();
                    break;
                case 2942:
                    if (isNotNull) {
                        this.clickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(reader);
                    } else {
                        this.clickListener = null;
                        reader.skipValue();
                    }
                    break;
                default:
                    // Other indexes go to fromJsonField, which reads image, presenter, article or
                    // index, or skips the value.
                    this.fromJsonField(gson, reader, n);
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * Maps no view and creates no listener. dirtyFlags keeps its default 0 until a setter or
     * invalidateAll runs.
     */
    public StaggerCardImageContentInfoBindingImpl() {
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, so nothing inside the article or presenter can schedule a rebind by
        // itself.
        return false;
    }
}
