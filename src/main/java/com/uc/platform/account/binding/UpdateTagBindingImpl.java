/*
 * Binds the tag-update layout to a fragment's action handler and wires the back button as its one
 * clickable view. Construction maps five views into slots, wraps this object in a click listener
 * with id 1 and invalidates, so the first executeBindings attaches that listener to the back
 * button. A back click finishes the fragment's activity and, when a presenter exists, logs an
 * analytics event. The JSON methods add the listener and the dirty flags to the fields the
 * superclass writes and reads, all within one object.
 */
package com.uc.platform.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.R;
import com.uc.platform.account.BindingIds;
import com.uc.platform.account.click.ItemClickListener;
import com.uc.platform.account.tags.AccountTagEditContainer;
import com.uc.platform.account.tags.AutoNextLineLayout;
import com.uc.platform.account.tags.edit.UpdateTagPresenter;
import com.uc.platform.account.tags.edit.UserTagUpdateFragment;

import java.io.IOException;

public class UpdateTagBindingImpl extends UpdateTagBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private View.OnClickListener backClickListener;
    /**
     * Bit 0x1 marks an observable change, 0x2 a handler change and 0x8 a full invalidation;
     * guarded by this object's monitor.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.add_tag_tip, 2);
        UpdateTagBindingImpl.sViewsWithIds.put(R.id.update_tag_selected_container, 3);
        UpdateTagBindingImpl.sViewsWithIds.put(R.id.update_tag_available_container, 4);
    }

    public UpdateTagBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // 5 slots: the root, the back button, and the three ids above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, UpdateTagBindingImpl.sIncludes, UpdateTagBindingImpl.sViewsWithIds));
    }

    private UpdateTagBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Argument order differs from slot order: the tip is slot 2, the selected container slot 3
        // and the available container slot 4.
        super(dataBindingComponent, view, 1, (FrameLayout) array[0], (TextView) array[2], (ImageView) array[1], (AccountTagEditContainer) array[4], (AutoNextLineLayout) array[3]);
        this.mDirtyFlags = -1L;
        this.updateTagRoot.setTag(null);
        this.backButton.setTag(null);
        this.setRootTag(view);
        this.backClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x8 and discards 0x1 and 0x2; 0x8 is the bit executeBindings checks.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // nextBtnEnable and contentBinding are only stored, with no dirty bit and no rebind
        // request; executeBindings reads neither.
        if (BindingIds.clickHandler == n) {
            this.setHandler((UserTagUpdateFragment.ActionHandler) o);
        } else if (BindingIds.nextBtnEnable == n) {
            this.nextBtnEnable = (boolean) o;
        } else {
            if (BindingIds.ContentBinding != n) {
                return false;
            }
            this.contentBinding = (ViewDataBinding) o;
        }
        return true;
    }

    @Override
    public final void setHandler(@Nullable final UserTagUpdateFragment.ActionHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 0x2 is not checked by executeBindings, because the click reads handler when it
            // happens.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot 0 is the one observable field declared by the superclass constructor; other slots
        // report no change.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onAllFieldsChanged(n2);
            }
        }
    }

    private boolean onAllFieldsChanged(final int n) {
        boolean b = false;
        // Only a change reported as BindingIds._all counts; a true result makes the framework
        // rebind, and that pass sees bit 0x1 but only clears it.
        if (n == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                b = true;
            }
        }
        return b;
    }

    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        // Snapshot and clear under the lock, so bits set afterwards by another thread survive for
        // the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: the constructor leaves 8, so the listener is attached; a later setHandler alone
        // leaves 2, and the pass only clears the flags.
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            this.backButton.setOnClickListener(this.backClickListener);
        }
    }

    @Override
    public final void onPositionClick(final int n) {
        final UserTagUpdateFragment.ActionHandler handler = this.handler;
        if (handler != null) {
            // The activity is finished before logging, and the log is skipped when the fragment
            // has no presenter.
            handler.fragment.getActivity().finish();
            if (handler.fragment.presenter != null) {
                final UpdateTagPresenter presenter = handler.fragment.presenter;
                com.uc.platform.framework.util.Analytics.statControl("page_foodie_labelusercenter", "back_click", "foodie",
                        "labelusercenter", "back", "click", UpdateTagPresenter.getCommonParams());
            }
        }
    }

    public final void writeImplJson(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter fieldWriter)
            throws IOException {
        jsonWriter.beginObject();
        // The listener is written first under id 2322, then the dirty flags under 28, then the
        // superclass fields, all in this one object.
        if (this != this.backClickListener) {
            fieldWriter.writeName(jsonWriter, 2322);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener backClickListener = this.backClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, backClickListener).write(jsonWriter, backClickListener);
        }
        fieldWriter.writeName(jsonWriter, 28);
        Class<Long> type = long.class;
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, dirtyFlags).write(jsonWriter, dirtyFlags);
        writeJsonBody(gson, jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    public final void readImplJson(final Gson gson, final JsonReader jsonReader, final proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = fieldReader.nextFieldIndex(jsonReader);
            // A breakable block: each path consumes one value and leaves after a single pass.
            while (true) {
                final boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (fieldId != 28) {
                    // Values under ids 280 and 430 are skipped without being stored.
                    if (fieldId == 280 || fieldId == 430) {
                        jsonReader.skipValue();
                        break;
                    }
                    if (fieldId != 2322) {
                        // Any other id goes to the superclass, which skips values it does not
                        // know.
                        readJsonField(gson, jsonReader, fieldId);
                        break;
                    }
                    if (notNull) {
                        backClickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                        break;
                    }
                    // A null clears the listener, then control falls through to nextNull to
                    // consume the token.
                    backClickListener = null;
                } else if (notNull) {
                    mDirtyFlags = (Long) gson.getAdapter(Long.class).read(jsonReader);
                    break;
                }
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }

    /**
     * Fields keep their defaults, so mDirtyFlags is 0 and no listener exists until one is read or
     * invalidateAll runs.
     */
    public UpdateTagBindingImpl() {
    }
}
