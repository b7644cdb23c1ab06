/*
 * Binds a settings layout with three text views that are shown or hidden together by one boolean,
 * showStatus, and exposes two buttons and a list by id. setShowStatus stores the value, sets bit
 * 0x1, notifies observers and requests a rebind, while invalidateAll sets 0x2. executeBindings
 * takes and clears both bits under the lock. When either bit is set, it applies the stored boolean
 * to all three views through VisibilityBindings.setVisible. The toJson and fromJson methods copy
 * the root view, the dirty flags and the FragmentSettingBinding fields through JSON keyed by
 * numeric indexes.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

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
import com.uc.platform.home.binding.VisibilityBindings;

import java.io.IOException;

/**
 * Settings binding that shows or hides the three text views according to mShowStatus.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 4 to 6 are found by id. Slot 0, the root, and slots 1 to 3, the text views, have
        // no entry here and are located by mapBindings through their binding tags.
        sViewsWithIds.put(R.id.case_list, 4);
        sViewsWithIds.put(R.id.btn_service_check, 5);
        sViewsWithIds.put(R.id.btn_service_log, 6);
    }

    /**
     * Pending-rebind bits, read and written under the lock on this object.
     */
    private long mDirtyFlags;
    /**
     * The root ConstraintLayout from slot 0. It is held here because it is not passed to the
     * parent constructor.
     */
    @NonNull
    private androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are the root, the three tagged text views and the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. Slots 5, 6 and 4 go to checkButton,
        // logButton and caseList, and slots 2, 3 and 1 go to firstText, secondText and thirdText.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // -1L is overwritten by the invalidateAll call at the end of the constructor.
        mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags are cleared once these views have been mapped.
        this.mboundView0.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything, and setShowStatus sets 0x1. executeBindings
                // applies visibility when either bit is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The value is cast to a primitive boolean. A null variable therefore throws
        // NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
        if (BR.showStatus == variableId) {
            setShowStatus((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setShowStatus(boolean ShowStatus) {
        // The value is stored before the flag is set, so the pass that follows reads the new
        // value.
        mShowStatus = ShowStatus;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to take and clear the flags, so a
            // change made during a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        // This notifies registered property callbacks that showStatus changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.showStatus);
        // This schedules a pass that will run executeBindings and apply the new visibility.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset in one step. A setShowStatus call after this point
            // sets 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once after the flags are taken, so all three views get the same value
        // in one pass.
        boolean ShowStatus = mShowStatus;
        // Example: invalidateAll leaves 0x2, setShowStatus leaves 0x1, and both together leave
        // 0x3. Each ANDed with 0x3 is non-zero, so visibility is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            VisibilityBindings.setVisible(this.firstText, ShowStatus);
            VisibilityBindings.setVisible(this.secondText, ShowStatus);
            VisibilityBindings.setVisible(this.thirdText, ShowStatus);
        }
    }

    // Writes this binding's state, including the root view and dirty flags, as a JSON object.
    public final void toJsonSetting2(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter)
            throws IOException {
        writer.beginObject();
        // The root view is written under index 4407, before the dirty flags (28) and the parent
        // fields.
        if ((Object) this != this.mboundView0) {
            // The root view goes under index 4407, which fromJsonSetting2 reads back into
            // mboundView0.
            fieldNameWriter.writeName(writer, 4407);
            Class<ConstraintLayout> type = ConstraintLayout.class;
            ConstraintLayout rootView = this.mboundView0;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, rootView).write(writer, rootView);
        }
        fieldNameWriter.writeName(writer, 28);
        Class<Long> type = long.class;
        // The value is boxed to Long for the adapter looked up for long.class.
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, dirtyFlags).write(writer, dirtyFlags);
        // toJsonSettingBody writes the FragmentSettingBinding fields after the flags, inside the
        // same object.
        toJsonSettingBody(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    // Reads this binding's state from a JSON object, field by field index.
    public final void fromJsonSetting2(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
            while (true) {
                // This is computed before any value is consumed, because peek does not advance the
                // reader.
                int notNull;
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                if (fieldIndex != 28) {
                    if (fieldIndex == 280 || fieldIndex == 430) {
                        // Values under 280 and 430 are consumed and dropped, so the reader moves
                        // on to the next name.
                        reader.skipValue();
                        break;
                    }
                    if (fieldIndex != 4407) {
                        // Every index other than 28, 280, 430 and 4407 goes to
                        // fromJsonSettingField.
                        fromJsonSettingField(gson, reader, fieldIndex);
                        break;
                    }
                    // For index 4407, a JSON null sets the root to null and then falls through to
                    // the shared reader.nextNull() call below. A null at index 28 reaches that call too
                    // and keeps the flags unchanged.
                    if (notNull != 0) {
                        // A non-null root is read through the ConstraintLayout adapter registered
                        // with gson.
                        mboundView0 = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
                        break;
                    }
                    mboundView0 = null;
                } else if (notNull != 0) {
                    mDirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    break;
                }
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * The no-argument constructor leaves mboundView0 null, mDirtyFlags at 0 and no views set.
     */
    public FragmentSettingBindingImpl() {}

    /**
     * There are no observed local fields, so field changes never mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
