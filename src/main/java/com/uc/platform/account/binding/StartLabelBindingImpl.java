/*
 * Binds the start-label screen's layout to a nickname click handler, and its only behaviour is the
 * skip text's click. Construction maps the inflated views into slots, hands them to the
 * superclass, wraps this object in a click listener with id 1 and marks everything dirty. The next
 * executeBindings pass then attaches that listener to the skip text. A click reads the current
 * clickHandler when it happens, so replacing the handler later needs no rebinding of the view.
 * writeImplJson and readImplJson copy this class's own fields under numeric ids and pass every
 * other field to the superclass's JSON methods.
 */
package com.uc.platform.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.R;
import com.uc.platform.account.BindingIds;
import com.uc.platform.account.click.ItemClickListener;
import com.uc.platform.account.tags.AccountTagEditContainer;
import com.uc.platform.account.tags.AutoNextLineLayout;
import com.uc.platform.account.update.CircleImageView;
import com.uc.platform.account.update.LoginNickNameFragment;
import com.uc.platform.account.update.LoginNickNamePresenter;

import java.io.IOException;

public class StartLabelBindingImpl extends StartLabelBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 records a clickHandler change and bit 0x2 a full invalidation; every read and write
     * holds this object's monitor.
     */
    private long mDirtyFlags;
    @NonNull
    private FrameLayout rootFrame;
    @Nullable
    private View.OnClickListener skipClickListener;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tag_profile_container, 2);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.tag_edit_avatar_view_cover, 3);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.tag_edit_nickname_container, 4);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.tag_edit_nickname, 5);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.tag_edit_nickname_tip, 6);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.selected_tag_container, 7);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.tag_edit_container, 8);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.tag_edit_top_icon_hi, 9);
        StartLabelBindingImpl.sViewsWithIds.put(R.id.tag_edit_top_icon_sooo, 10);
    }

    public StartLabelBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // 11 is the slot count: the root at 0, the skip text at 1, and the nine ids listed above
        // at 2 through 10.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 11, StartLabelBindingImpl.sIncludes, StartLabelBindingImpl.sViewsWithIds));
    }

    private StartLabelBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The 0 declares no observable fields, which is why onFieldChange never reports a change;
        // each cast must match the view actually found in its slot.
        super(dataBindingComponent, view, 0, (TextView) array[1], (AutoNextLineLayout) array[7], (CircleImageView) array[3], (AccountTagEditContainer) array[8], (TextView) array[5], (LinearLayout) array[4], (TextView) array[6], (ImageView) array[9], (ImageView) array[10], (FrameLayout) array[2]);
        this.mDirtyFlags = -1L;
        this.mSkipText.setTag(null);
        this.rootFrame = (FrameLayout) array[0];
        this.rootFrame.setTag(null);
        this.setRootTag(view);
        // Id 1 comes back to onPositionClick, which ignores it because this binding has a single
        // clickable view.
        this.skipClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2 and drops any pending 0x1; executeBindings acts on 0x2 alone, so
            // this call is what attaches the skip listener.
            this.mDirtyFlags = 2L;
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
        boolean b = true;
        // Only BindingIds.clickHandler is accepted; any other id returns false and changes
        // nothing.
        if (BindingIds.clickHandler == n) {
            this.setClickHandler((LoginNickNameFragment.NickNameActions) o);
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public final void setClickHandler(@Nullable final LoginNickNameFragment.NickNameActions clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x1 is not checked by executeBindings, since the listener reads clickHandler on
            // each click, so the rebind here only clears the flags.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        // Snapshot and clear under the lock, so a bit set by another thread after this point is
        // kept for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: after construction the flags are 2, so the listener is attached; after only
        // setClickHandler they are 1 and no view is touched.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            this.mSkipText.setOnClickListener(this.skipClickListener);
        }
    }

    @Override
    public final void onPositionClick(final int n) {
        final LoginNickNameFragment.NickNameActions clickHandler = this.clickHandler;
        // With no handler set, a click does nothing, not even the analytics event.
        if (clickHandler != null) {
            final LoginNickNamePresenter presenter = clickHandler.fragment.presenter;
            com.uc.platform.framework.util.Analytics.statControl("page_foodie_startlabel", "skip_click", "foodie", "startlabel", "skip",
                    "click", LoginNickNamePresenter.getCommonParams());
            AccountManager.getInstance();
            // With no account listener registered, the login flow is ended by a navigation
            // message; otherwise the listener is told the account changed.
            if (AccountManager.getListener() == null) {
                new com.uc.platform.framework.base.NavigationImpl().send("login_process_finish");
            } else {
                AccountManager.getInstance();
                AccountManager.notifyAccountChanged();
            }
            // Stored on both branches, after the navigation message or the notification.
            com.uc.platform.account.util.UserPrefs.saveBoolean("user_tags_updated", true);
        }
    }

    public final void writeImplJson(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter fieldWriter)
            throws IOException {
        jsonWriter.beginObject();
        // Each field is written under its numeric id through the adapter Gson picks for its
        // runtime value; the superclass's fields follow inside the same object.
        if ((Object) this != this.rootFrame) {
            fieldWriter.writeName(jsonWriter, 4407);
            Class<FrameLayout> type = FrameLayout.class;
            FrameLayout rootFrame = this.rootFrame;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, rootFrame).write(jsonWriter, rootFrame);
        }
        if (this != this.skipClickListener) {
            fieldWriter.writeName(jsonWriter, 2834);
            Class<View.OnClickListener> type = View.OnClickListener.class;
            View.OnClickListener skipClickListener = this.skipClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, skipClickListener).write(jsonWriter, skipClickListener);
        }
        // Id 28 carries the dirty flags here and in UpdateTagBindingImpl; it is a primitive, so it
        // is written on every call.
        fieldWriter.writeName(jsonWriter, 28);
        Class<Long> type = long.class;
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, dirtyFlags).write(jsonWriter, dirtyFlags);
        toJsonFields(gson, jsonWriter, fieldWriter);
        jsonWriter.endObject();
    }

    public final void readImplJson(final Gson gson, final JsonReader jsonReader, final proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = fieldReader.nextFieldIndex(jsonReader);
            // The inner loop serves only as a breakable block: every path leaves it after one
            // pass, having consumed exactly one value.
            while (true) {
                final boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (fieldId != 28) {
                    // Values under ids 280 and 430 are read past without being stored.
                    if (fieldId == 280 || fieldId == 430) {
                        jsonReader.skipValue();
                        break;
                    }
                    if (fieldId != 2834) {
                        if (fieldId != 4407) {
                            // Ids this class does not own go to the superclass's reader.
                            fromJsonField(gson, jsonReader, fieldId);
                            break;
                        }
                        if (notNull) {
                            rootFrame = (FrameLayout) gson.getAdapter(FrameLayout.class).read(jsonReader);
                            break;
                        }
                        // A JSON null clears the field, then control falls through to nextNull to
                        // consume the token.
                        rootFrame = null;
                    } else {
                        if (notNull) {
                            skipClickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(jsonReader);
                            break;
                        }
                        skipClickListener = null;
                    }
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
     * Leaves this class's fields at their defaults, so mDirtyFlags is 0 and hasPendingBindings
     * reports false until invalidateAll runs.
     */
    public StartLabelBindingImpl() {
    }
}
