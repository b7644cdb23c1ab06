/*
 * Binds a TopicMoreItem to the "more topics" card. setPresenter and setTopicMoreItem record dirty
 * bits and queue a rebind; executeBindings copies the item's title into the text view and, on full
 * rebinds, attaches the root click listener. A click reaches onItemClick through the
 * ItemClickListener made in the constructor, which sends the topic-centre route through the
 * presenter's environment. The mDirtyFlags mask is shared by the setters and the binding pass
 * under the object lock. writeTopicJson and readTopicJson carry the listener and the flags
 * alongside the base fields in one object.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.TopicMoreItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

/**
 * Dirty bits: 1 presenter, 2 topic item, 4 full rebind; mask 6 means item changed or full rebind.
 */
public class BannerCardItemMoreBindingImpl extends BannerCardItemMoreBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private View.OnClickListener mCallback50;
    /**
     * Zero until the constructor sets -1 and invalidateAll narrows it to 4; the no-arg constructor
     * leaves it at zero.
     */
    private long mDirtyFlags;

    static {
        // The image view has an id but no tag, so it is found by id into slot 2 rather than by
        // tag.
        sViewsWithIds.put(R.id.image_view, 2);
    }

    public BannerCardItemMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the title text and 2 the image view, found by id
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BannerCardItemMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 are passed to the image and text parameters in swapped order, which
        // matches the id map that places the image in slot 2.
        super(bindingComponent, root, 0
                , (RoundConstraintLayout) bindings[0]


                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        // All bits set until invalidateAll replaces them with 4.
        this.mDirtyFlags = -1L;
        ((RoundConstraintLayout) bindings[0]).setTag(null);
        ((TextView) bindings[1]).setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback50 = new ItemClickListener(this, 1);
        // Runs after the listener exists, so the first pass, with bit 4 set, attaches a non-null
        // listener.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits, leaving only the full rebind bit.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A presenter-only change leaves bit 1 pending, so this reports true even though the
            // next pass redraws nothing.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            this.setPresenter((FeedsChannelPresenter) variable);
        } else if (BR.item == variableId) {
            // The item variable is registered under BR.item even though the field is topicItem.
            this.setTopicMoreItem((TopicMoreItem) variable);
        } else {
            // Any other id returns false, which tells the caller that the variable is not part of
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Nothing in executeBindings tests bit 1, so a presenter change alone does not rebind
            // views.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void setTopicMoreItem(@Nullable TopicMoreItem topicItem) {
        this.topicItem = topicItem;
        synchronized (this) {
            // Bit 2 falls inside mask 6, so the next pass reads the title again.
            this.mDirtyFlags |= 2L;
        }
        // Notifies under BR.item, the same id that setVariable accepts for this item.
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String title = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the null check and getTitle see the same item even if the setter runs
        // meanwhile.
        TopicMoreItem topicItem2 = this.topicItem;

        // A null item yields a null title, which clears the text view.
        if ((dirtyFlags & 6L) != 0L) {
            if (topicItem2 != null) {
                title = topicItem2.getTitle();
            }
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Listener set only on full rebind because the instance is fixed after construction.
            this.rootLayout.setOnClickListener(this.mCallback50);
        }
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // Read into a local once, so the null check and the call use the same presenter.
        FeedsChannelPresenter p = presenter;
        if (p != null) {
            // Opens the topic centre route only when a presenter is set; otherwise the click does
            // nothing.
            p.getEnvironment().sendEvent("/newsflow/TopicCenter", null);
        }
    }

    /**
     * Leaves the views null and the flags zero, so hasPendingBindings is false and executeBindings
     * changes nothing.
     */
    public BannerCardItemMoreBindingImpl() {

    }

    /**
     * Writes the listener under 2699 and the flags under 28, then the base fields, all inside one
     * object that readTopicJson reads back.
     */
    public final void writeTopicJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // Always true, so the listener is written even when null.
        if (this != mCallback50) {
            nameWriter.writeName(jsonWriter, 2699);
            View.OnClickListener clickCallback = mCallback50;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, clickCallback).write(jsonWriter, clickCallback);
        }
        nameWriter.writeName(jsonWriter, 28);
        // A JSON null for name 28 leaves the current flags untouched rather than zeroing them.
        Long jsonSerializable = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, jsonSerializable).write(jsonWriter, jsonSerializable);
        super.writeBaseFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Ids this class owns are handled inline and the rest go to readBaseField, which skips ids it
     * does not know, so every value is consumed.
     */
    public final void readTopicJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int id = nameReader.nextFieldIndex(jsonReader);
            // Peeked up front because the null branches must consume the null token themselves
            // with skipValue.
            boolean nn = jsonReader.peek() != JsonToken.NULL;
            switch (id) {
                case 28:
                    if (nn) {
                        Long jsonSerializable = gson.getAdapter(Long.class).read(jsonReader);
                        // Replaces the mask outright; for example, a stored 4 makes the next pass
                        // redo the title and the listener, while a stored 1 redraws nothing.
                        this.mDirtyFlags = jsonSerializable;
                    } else {
                        jsonReader.skipValue();
                    }
                    break;
                case 2699:
                    if (nn) {
                        View.OnClickListener clickCallback = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        this.mCallback50 = clickCallback;
                    } else {
                        this.mCallback50 = null;
                        jsonReader.skipValue();
                    }
                    break;
                // Names 430 and 280 are accepted and their values skipped.
                case 430:
                    jsonReader.skipValue();
                    break;
                case 280:
                    jsonReader.skipValue();
                    break;
                default:
                    // Everything else, including view and variable names, is handled by the base
                    // reader.
                    super.readBaseField(gson, jsonReader, id);
            }
        }
        jsonReader.endObject();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing triggers a rebind from here.
        return false;
    }

}
