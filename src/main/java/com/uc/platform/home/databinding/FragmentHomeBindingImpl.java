/*
 * Connects the home fragment layout to a root FeedsLinerLayout, a ViewPager2 and an included
 * navigator binding, and keeps a FeedsPresenter that no view reads here. The navigator is tied in
 * at every step: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * forward to it. A whole-object change that the navigator reports through onFieldChange sets bit
 * 0x1 here. executeBindings binds no views of its own; it clears the flags and runs the
 * navigator's pending bindings. The toJson and fromJson methods copy the dirty flags and the
 * FragmentHomeBinding fields through JSON keyed by numeric indexes.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.presenter.FeedsPresenter;

import java.io.IOException;

/**
 * Home fragment binding made of the root FeedsLinerLayout, the included navigator layout and the
 * pager.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three view slots: 0 is the root, 1 is the home_navigator layout included inside the
        // root, and 2 is the pager.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Root slot 0 includes one layout, tagged home_navigator. Its binding goes in slot 1 and
        // is built from R.layout.home_navigator.
        sIncludes.setIncludes(0
            , new String[]{"home_navigator"}
            , new int[]{1}
            , new int[]{R.layout.home_navigator});
        sViewsWithIds = new SparseIntArray();
        // The view with this id is cast to ViewPager2 in the constructor, so the layout must
        // declare it as one.
        sViewsWithIds.put(R.id.pager_container, 2);
    }

    /**
     * Pending-rebind bits, read and written under the lock on this object.
     */
    private long mDirtyFlags;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root, the navigator binding and the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included navigator. Its changes reach onFieldChange as local field
        // 0.
        super(bindingComponent, root, 1
            , (com.uc.platform.home.feeds.ui.FeedsLinerLayout) bindings[0]
            , (com.uc.platform.home.databinding.HomeNavigatorBinding) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]);
        // -1L is overwritten by the invalidateAll call at the end of the constructor.
        mDirtyFlags = -1L;
        // linerLayout is the root from slot 0. Its binding tag is cleared once it has been mapped.
        this.linerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, and navigator changes may add 0x1. executeBindings clears
                // both together.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well, so both rebind on the next pass.
        navigator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (navigator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (BR.presenter == variableId) {
            setPresenter((FeedsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable FeedsPresenter Presenter) {
        // No flag is set and no rebind is requested, because executeBindings never reads
        // mPresenter.
        mPresenter = Presenter;

    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The parent call comes first, then the same owner is handed to the included binding.
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout uses the same lifecycle owner.
        navigator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return navigator(fieldId);
        }
        return false;
    }
    private boolean navigator(int fieldId) {
        // Only a whole-object change of the navigator marks this binding dirty. Other field ids
        // are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the data binding framework that the change needs a rebind of
            // this binding.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the included binding is executed on every pass of
        // this one.
        executeBindingsOn(navigator);
    }

    // Writes this binding's state, including the dirty flags, as a JSON object.
    public final void toJsonFragmentHome(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter)
            throws IOException {
        writer.beginObject();
        fieldNameWriter.writeName(writer, 28);
        Class<Long> type = long.class;
        // The value is boxed to Long to pass through the adapter looked up for long.class.
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, dirtyFlags).write(writer, dirtyFlags);
        // toJsonFeedsBody writes the FragmentHomeBinding fields after the flags, inside the same
        // object.
        toJsonFeedsBody(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    // Reads this binding's state from a JSON object, field by field index.
    public final void fromJsonFragmentHome(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
            // The inner loop ends in break on every path, so each name is handled exactly once.
            while (true) {
                int notNull = reader.peek() != JsonToken.NULL ? 1 : 0;
                // Index 28 holds the dirty flags, and a JSON null there leaves them unchanged.
                // Indexes other than 28, 280 and 430 go to the FragmentHomeBinding reader.
                if (fieldIndex != 28) {
                    if (fieldIndex != 280 && fieldIndex != 430) {
                        fromJsonFeedsField(gson, reader, fieldIndex);
                        break;
                    }
                    // Values under 280 and 430 are consumed and dropped, so the next name can be
                    // read.
                    reader.skipValue();
                    break;
                }
                if (notNull != 0) {
                    mDirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    break;
                }
                // This consumes the null token and leaves mDirtyFlags as it was.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * The no-argument constructor sets no views or includes, and mDirtyFlags stays 0.
     */
    public FragmentHomeBindingImpl() {}
}
