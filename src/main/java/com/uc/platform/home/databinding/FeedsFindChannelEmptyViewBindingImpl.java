/*
 * Binds the find channel's empty view and turns a tap on its title view into a tab switch on the
 * current FeedsPresenter. The constructor maps five views, creates one ItemClickListener around
 * this binding and calls invalidateAll, so the next executeBindings attaches that listener to
 * titleView. setPresenter stores the presenter and sets bit 1 under the lock, but only bit 2
 * drives executeBindings; onItemClick reads the presenter when the click happens.
 * writeEmptyViewJson and readEmptyViewJson save and restore the listener and dirtyFlags under
 * numeric indices and pass every other index to the superclass.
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

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.feeds.presenter.FeedsPresenter;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Binding for the find channel's empty view. A click on titleView calls onTabSelected(1,
 * "follow_empty_btn") on the current presenter.
 */
public class FeedsFindChannelEmptyViewBindingImpl extends FeedsFindChannelEmptyViewBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdIndexes;
    
    /**
     * Created once in the constructor and attached to titleView whenever bit 2 is set.
     * readEmptyViewJson may replace it or set it to null.
     */
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Bit 1 marks a presenter change and bit 2 marks the listener setup. The binding methods
     * access it only under the object lock.
     */
    private long dirtyFlags;

    static {
        viewIdIndexes = new SparseIntArray();
        // Slots 2 to 4 are found by view id. Slot 0 (the root container) and slot 1 (the title)
        // are not listed, so mapBindings fills them some other way.
        viewIdIndexes.put(R.id.iv_feeds_find_channel_empty_icon, 2);
        viewIdIndexes.put(R.id.tv_feeds_find_channel_empty_title, 3);
        viewIdIndexes.put(R.id.tv_feeds_find_channel_empty_content, 4);
    }

    public FeedsFindChannelEmptyViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 5 covers slots 0 through 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includedLayouts, viewIdIndexes));
    }

    /**
     * Each slot is cast to the type the superclass expects. A mismatch with viewIdIndexes fails at
     * runtime with a ClassCastException.
     */
    private FeedsFindChannelEmptyViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 4 (the content id) becomes actionText and slot 3 (the title id) becomes
        // descriptionText, following the superclass argument order.
        super(bindingComponent, view, 0, (FakeBoldTextView) objArr[1], (ConstraintLayout) objArr[0], (ImageView) objArr[2], (TextView) objArr[4], (TextView) objArr[3]);
        // -1 marks every bit dirty until invalidateAll sets it to 2.
        this.dirtyFlags = -1L;
        this.titleView.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        // onItemClick ignores both of its arguments, so the 1 given here does not change what a
        // click does.
        this.clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 attaches the click listener. Assigning drops a pending presenter bit, which
            // executeBindings ignores anyway.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any
            // setPresenter.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        if (BR.presenter == variableId) {
            // Any id other than BR.presenter returns false. A value of the wrong type fails the
            // cast instead.
            setPresenter((FeedsPresenter) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void setPresenter(@Nullable FeedsPresenter feedsPresenter) {
        // Assigned before the lock is taken; only dirtyFlags is guarded.
        this.presenter = feedsPresenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        // The presenter is read at click time, so no rebind work depends on bit 1.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Snapshot and clear under the lock, so a bit set concurrently by a setter survives to
            // the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction j is 2 and the listener is attached. After only setPresenter
        // j is 1, 1 & 2 is 0, and titleView is left as it was.
        if ((j & 2) != 0) {
            this.titleView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        // With no presenter the click does nothing.
        FeedsPresenter feedsPresenter = this.presenter;
        if (feedsPresenter != null) {
            // The arguments are fixed, so every click sends 1 and the same label whatever the
            // listener reports.
            feedsPresenter.onTabSelected(1, "follow_empty_btn");
        }
    }

    // Fields are written under numeric indices.
    public final void writeEmptyViewJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // Skipped only when the listener is this binding itself. A null listener is still written
        // and is read back as null.
        if (this != this.clickListener) {
            nameWriter.writeName(jsonWriter, 2646);
            View.OnClickListener onClickListener = this.clickListener;
            _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, onClickListener).write(jsonWriter, onClickListener);
        }
        // Index 28 holds dirtyFlags, the same index FeedsChannelBindingImpl uses.
        nameWriter.writeName(jsonWriter, 28);
        // The primitive field is boxed so it can be handed to the Long adapter.
        Long valueOf = this.dirtyFlags;
        _GsonUtil.getTypeAdapter(gson, Long.TYPE, valueOf).write(jsonWriter, valueOf);
        // Superclass fields follow inside the same object.
        writeJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    public final void readEmptyViewJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        boolean z;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int m = fieldIndexReader.nextFieldIndex(jsonReader);
            while (true) {
                // Recomputed for each entry, because every branch consumes exactly one value.
                z = jsonReader.peek() != JsonToken.NULL;
                if (m != 28) {
                    // Values at indices 280 and 430 are discarded and never reach the superclass
                    // reader.
                    if (m == 280 || m == 430) {
                        jsonReader.skipValue();
                        break;
                    }
                    if (m != 2646) {
                        // Any other index goes to the superclass reader.
                        readJsonField(gson, jsonReader, m);
                        break;
                    }
                    if (z) {
                        this.clickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    // The null token is still unread here; the nextNull below consumes it.
                    this.clickListener = null;
                } else if (z) {
                    this.dirtyFlags = (Long) gson.getAdapter(Long.class).read(jsonReader);
                    break;
                }
                // Reached only for a JSON null at index 28 or 2646. A null at 28 leaves dirtyFlags
                // unchanged.
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }
    
    /**
     * Does not call mapBindings. dirtyFlags starts at 0 and clickListener stays null until
     * readEmptyViewJson fills them.
     */
    public FeedsFindChannelEmptyViewBindingImpl() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never requests a rebind.
        return false;
    }
}
