/*
 * Connects the feeds channel layout to a FeedsChannelPresenter and passes pull-to-refresh events
 * from the refresh layout back to it. The constructor resolves the views through mapBindings and
 * creates one RefreshStateHandler around this binding. It then calls invalidateAll, so the next
 * executeBindings attaches that handler to refreshLayout. setPresenter only stores the presenter
 * and sets bit 1; onRefreshStateChanged reads the presenter when the event arrives, so no bound
 * view depends on it. dirtyFlags is the only state the setters and executeBindings share, and it
 * is guarded by the object lock. writeJsonFields and readJsonFields save and restore the views,
 * the listener and dirtyFlags under numeric indices and hand the remaining fields to the
 * superclass.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.adapter.RefreshStateHandler;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.tracking.ArticleUtil;
import com.uc.platform.home.ui.base.PullToRefreshLayout;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Binding for the feeds channel layout. Pull-to-refresh events come back through
 * onRefreshStateChanged and are passed on to whichever presenter is set at that moment.
 */
public class FeedsChannelBindingImpl extends FeedsChannelBinding implements RefreshStateHandler.RefreshStateCallback {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdIndexes;
    
    /**
     * Filled from slot 0 of the mapped array. readJsonFields can replace it or set it to null.
     */
    @NonNull
    private FrameLayout emptyContainer;
    /**
     * Holds this binding as its RefreshStateCallback. The same instance is written to and read
     * from JSON under index 2925.
     */
    @Nullable
    private com.uc.platform.home.ui.base.PullToRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Bit 1 marks a presenter change and bit 2 marks that the refresh listener must be attached.
     * It is only read or written under this object's lock.
     */
    private long dirtyFlags;

    static {
        viewIdIndexes = new SparseIntArray();
        // Slots 2 and 3 of the binding array are found by view id. Slot 0 (the root) and slot 1
        // (the refresh layout) are not listed here, so mapBindings fills them some other way.
        viewIdIndexes.put(R.id.recycler_view_home, 2);
        viewIdIndexes.put(R.id.empty_container, 3);
    }

    public FeedsChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 4 must cover every slot index used by the constructor below, 0 through
        // 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includedLayouts, viewIdIndexes));
    }

    private FeedsChannelBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Each slot is cast to the type the superclass expects. If viewIdIndexes and these indexes
        // disagree, the cast fails at runtime with a ClassCastException.
        super(bindingComponent, view, 0, (LinearLayout) objArr[3], (RecyclerView) objArr[2], (PullToRefreshLayout) objArr[1]);
        // -1 marks every bit dirty until invalidateAll replaces it with 2 a few lines later.
        this.dirtyFlags = -1L;
        this.emptyContainer = (FrameLayout) objArr[0];
        // Clears the tags left on the inflated views. setRootTag then ties the root view to this
        // binding.
        this.emptyContainer.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(view);
        // Created once here and reused; executeBindings attaches this same instance.
        this.refreshListener = new RefreshStateHandler(this, 1);
        // Runs after refreshListener is created, so the rebind it requests has a listener to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending presenter bit is dropped. Nothing is
            // lost, because executeBindings acts only on bit 2.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction (flags 2) until the first executeBindings. A later
            // setPresenter makes it true again, even though bit 1 changes no view.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.presenter, so the variable is reported as not
        // belonging to this layout.
        boolean z = true;
        if (BR.presenter == variableId) {
            setPresenter((FeedsChannelPresenter) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter feedsChannelPresenter) {
        // The field is assigned outside the lock; only dirtyFlags is guarded.
        this.presenter = feedsChannelPresenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        // Bit 1 never changes a view in executeBindings. The presenter is read when a refresh
        // fires, so setting it late still takes effect.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock. A bit set after this point stays pending for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction the flags are 2, 2 & 2 is nonzero, and the listener is
        // attached. After only setPresenter they are 1, 1 & 2 is 0, and no view is touched.
        if ((dirtyFlags & 2) != 0) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
    }

    @Override
    public final void onRefreshStateChanged(boolean isNormal) {
        // Read once into a local so the null check and the call use the same instance. With no
        // presenter, refresh events are ignored and nothing is tracked.
        FeedsChannelPresenter feedsChannelPresenter = this.presenter;
        if (feedsChannelPresenter != null) {
            // Called for every state the handler reports, normal or not; the flag decides only the
            // tracking below.
            feedsChannelPresenter.refreshFeeds(false, true);
            // Only a false state is tracked as a "pull" refresh; the feeds are refreshed either
            // way.
            if (!isNormal) {
                ArticleUtil.trackRefresh("pull");
            }
        }
    }

    // Fields are written under numeric indices.
    public final void writeJsonFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // A field is skipped only when it refers to this binding itself. A null field passes the
        // check and is still written, and readJsonFields turns a JSON null back into null.
        if ((Object) this != this.emptyContainer) {
            nameWriter.writeName(jsonWriter, 4407);
            FrameLayout frameLayout = this.emptyContainer;
            _GsonUtil.getTypeAdapter(gson, FrameLayout.class, frameLayout).write(jsonWriter, frameLayout);
        }
        if (this != this.refreshListener) {
            nameWriter.writeName(jsonWriter, 2925);
            com.uc.platform.home.ui.base.PullToRefreshLayout.OnRefreshListener onRefreshListener = this.refreshListener;
            _GsonUtil.getTypeAdapter(gson, com.uc.platform.home.ui.base.PullToRefreshLayout.OnRefreshListener.class, onRefreshListener).write(jsonWriter, onRefreshListener);
        }
        // dirtyFlags is written under index 28, the same index FeedsFindChannelEmptyViewBindingImpl
        // uses for its own dirtyFlags.
        nameWriter.writeName(jsonWriter, 28);
        // The primitive field is boxed so it can be handed to the Long adapter.
        Long valueOf = this.dirtyFlags;
        _GsonUtil.getTypeAdapter(gson, Long.TYPE, valueOf).write(jsonWriter, valueOf);
        // Superclass fields follow inside the same JSON object.
        writeFeedsChannelJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    public final void readJsonFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        boolean z;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int m = fieldIndexReader.nextFieldIndex(jsonReader);
            while (true) {
                // Recomputed for each entry, because every branch consumes exactly one value
                // before the next name is read.
                z = jsonReader.peek() != JsonToken.NULL;
                // A JSON null for index 28 leaves dirtyFlags unchanged, unlike emptyContainer and
                // refreshListener, which are set to null.
                if (m != 28) {
                    // Values at indices 280 and 430 are discarded here and never reach the
                    // superclass reader.
                    if (m == 280 || m == 430) {
                        jsonReader.skipValue();
                        break;
                    }
                    if (m != 2925) {
                        if (m != 4407) {
                            // Any index not handled here goes to readField, so superclass fields
                            // may appear in any order.
                            readFeedsChannelJsonField(gson, jsonReader, m);
                            break;
                        }
                        if (z) {
                            this.emptyContainer = (FrameLayout) gson.getAdapter(FrameLayout.class).read(jsonReader);
                            break;
                        }
                        this.emptyContainer = null;
                    } else {
                        if (z) {
                            this.refreshListener = (com.uc.platform.home.ui.base.PullToRefreshLayout.OnRefreshListener) gson.getAdapter(com.uc.platform.home.ui.base.PullToRefreshLayout.OnRefreshListener.class).read(jsonReader);
                            break;
                        }
                        this.refreshListener = null;
                    }
                } else if (z) {
                    this.dirtyFlags = (Long) gson.getAdapter(Long.class).read(jsonReader);
                    break;
                }
                // Reached only for a JSON null at index 28, 2925 or 4407. It consumes the null so
                // the next hasNext sees the following name.
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }
    
    /**
     * Does not call mapBindings. dirtyFlags starts at 0, and emptyContainer and refreshListener
     * stay null until readJsonFields fills them.
     */
    public FeedsChannelBindingImpl() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }
}
