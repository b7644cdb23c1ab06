/*
 * Binds a BannerItem to a banner card. Setters record dirty bits and request a rebind;
 * executeBindings later copies the item's cover, icon URL and title into the two images and the
 * title text, and attaches the click listener on full rebinds. Clicks on the root layout reach
 * onItemClick through the ItemClickListener built in the constructor, which passes the current
 * item to FeedsChannelPresenter.onBannerClick when a presenter is set. The mDirtyFlags mask is
 * shared by the setters and the binding pass, always under the object lock. writeBannerJson and
 * readBannerJson stream the listener and the flags under numeric name ids, and hand the remaining
 * fields to writeBaseFields and readBaseField.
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
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.BR;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.data.bean.BannerItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Binding for a banner card; dirty bits are 1 for item, 4 for presenter and 8 for a full rebind,
 * so 9 covers item or full.
 */
public class BannerCardItemBindingImpl extends BannerCardItemBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private View.OnClickListener mCallback66;
    /**
     * Starts at -1 so every bit is set before the first bind; invalidateAll then narrows it to 8.
     */
    private long mDirtyFlags;

    public BannerCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views: root layout, banner image, icon image and title, in that index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the view array from mapBindings and casts each slot to its expected type; a slot
     * holding a view of another type fails here with ClassCastException.
     */
    private BannerCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RoundConstraintLayout) bindings[0]
                , (RoundImageView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        // Set before the listener and invalidateAll so no early bind sees a zero mask.
        this.mDirtyFlags = -1L;
        // Clears the layout tags on the four views once mapBindings has located them.
        this.bannerRoot.setTag((Object) null);
        this.bannerImage.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.setRootTag(root);
        // listeners
        this.mCallback66 = new ItemClickListener(this, 1);
        // Runs after the listener is created, so the first pass, which sees bit 8, attaches a
        // non-null listener.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags, so any item or presenter bit already set is dropped
        // until the next setter.
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // requestRebind queues executeBindings for a later pass rather than running it at once, so
        // several setter calls can share one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the mask; a
            // presenter-only change counts too, even though that pass redraws nothing.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            this.setItem((BannerItem) variable);
        } else if (BR.showPlaceHolder == variableId) {
            // Stores the value without touching dirty flags, so changing it never triggers a
            // rebind here.
            this.setVisible((Boolean) variable);
        } else {
            if (BR.presenter != variableId) {
                variableSet = false;
            } else {
                this.setPresenter((FeedsChannelPresenter) variable);
            }
        }
        // False for any id other than item, showPlaceHolder and presenter, which tells the caller
        // that the variable does not belong to this layout.
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable BannerItem item) {
        // The field is assigned before the bit is set under the lock, so a pass that sees bit 1
        // reads the new item.
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Callbacks registered for BR.item hear of the change first; requestRebind then queues the
        // pass that redraws the views.
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void setVisible(@Nullable Boolean showPlaceHolder) {
        // No dirty bit and no notifyPropertyChanged, so bound views will not react to this value.
        this.visible = showPlaceHolder;
    }

    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 4 is set, but executeBindings only tests bits 1 and 8, so a presenter change
            // alone redraws nothing.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String iconUrl = null;
        String cover = null;
        String title = null;
        // Snapshot and clear under the lock so setters racing with this pass mark a fresh rebind
        // rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once into a local, so the null check and the three getters all use the same item
        // even if setItem runs meanwhile.
        BannerItem item = this.item;

        // Mask 9 means item changed or full rebind; a null item leaves all three strings null,
        // which clears the views.
        if ((dirtyFlags & 9L) != 0L) {
            if (item != null) {
                // getImageTitle feeds the small icon view, not the title text.
                iconUrl = item.getImageTitle();
                title = item.getTitle();
                cover = item.getImage();
            }
        }

        if ((dirtyFlags & 8L) != 0L) {
            // Only on full rebind, since the listener instance never changes after construction.
            this.bannerRoot.setOnClickListener(this.mCallback66);
        }

        if ((dirtyFlags & 9L) != 0L) {
            // Banner is loaded at 113 by 113 and the icon at 56 by 56.
            ImageLoader.setImage(this.bannerImage, cover, 113, 113);
            ImageLoader.setImage(this.iconView, iconUrl, 56, 56);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // Presenter and item are each read once, so the check and the call use one consistent
        // pair.
        FeedsChannelPresenter p = presenter;
        BannerItem b = this.item;
        boolean flag = (p != null);

        // Only the presenter's presence is checked; the item passed on may still be null, and the
        // call is static.
        if (flag) {
            FeedsChannelPresenter.onBannerClick(b);
        }
    }

    /**
     * Leaves the views and listener null and the flags zero, so hasPendingBindings reports false
     * and executeBindings changes nothing on such an instance.
     */
    public BannerCardItemBindingImpl() {

    }

    /**
     * Writes one JSON object: the listener under name 2720, the flags under 28, then the inherited
     * fields. readBannerJson only understands this output when its name reader maps keys to the
     * same ids.
     */
    public final void writeBannerJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // Written even when the listener is null, since the listener is never the same object as
        // this.
        if (this != mCallback66) {
            nameWriter.writeName(jsonWriter, 2720);
            View.OnClickListener clickCallback = mCallback66;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, clickCallback).write(jsonWriter, clickCallback);
        }
        nameWriter.writeName(jsonWriter, 28);
        // Boxes the long flags; on read a JSON null keeps the current flags instead of clearing
        // them.
        Long jsonSerializable = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, jsonSerializable).write(jsonWriter, jsonSerializable);
        super.writeBaseFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Names this class owns are handled inline; every other id goes to readBaseField, so this loop
     * itself never rejects a key.
     */
    public final void readBannerJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int id = nameReader.nextFieldIndex(jsonReader);
            // Peeked before the switch because the null branches must consume the null token
            // themselves with skipValue.
            boolean nn = jsonReader.peek() != JsonToken.NULL;
            switch (id) {
                case 2720:
                    if (nn) {
                        View.OnClickListener clickCallback = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        this.mCallback66 = clickCallback;
                    } else {
                        this.mCallback66 = null;
                        jsonReader.skipValue();
                    }
                    break;
                case 28:
                    if (nn) {
                        Long jsonSerializable = gson.getAdapter(Long.class).read(jsonReader);
                        // Replaces the mask outright rather than ORing it; for example, a stored 8
                        // makes the next pass redo the images, the title and the listener, while a
                        // stored 4 redraws nothing.
                        this.mDirtyFlags = jsonSerializable;
                    } else {
                        jsonReader.skipValue();
                    }
                    break;
                // Values for names 430 and 280 are skipped.
                case 430:
                    jsonReader.skipValue();
                    break;
                case 280:
                    jsonReader.skipValue();
                    break;
                default:
                    super.readBaseField(gson, jsonReader, id);
            }
        }
        jsonReader.endObject();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

}
