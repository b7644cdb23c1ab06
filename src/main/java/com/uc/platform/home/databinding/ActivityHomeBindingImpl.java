/*
 * Binds the home layout's views and keeps a single pending-bind flag; nothing is bound from
 * variables or observed fields, so executeBindings only clears the flag. writeJson8 and readJson8
 * carry the binding through a JSON object keyed by int indexes: the flag under 28, and the
 * superclass's fields, which writeFields writes and readField reads back. The public constructor
 * finds the views with mapBindings. The private constructor then casts the slots, tags the root
 * and schedules the first bind.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.widget.navigation.bottom.BottomNavigationView;

import java.io.IOException;

/**
 * Binding for the home layout. Slot 0 is the root layout, slot 1 the bottom navigation bar and
 * slot 2 the pager. The binding methods read and write mDirtyFlags only while holding the instance
 * lock.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots: navi_bar goes to 1 and pager_container to 2. These slots
        // must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navi_bar, 1);
        sViewsWithIds.put(R.id.pager_container, 2);
    }
    /**
     * Pending-bind bits, where 0 means there is nothing to bind. This is the only member of this
     * class that the JSON methods carry.
     */
    private long mDirtyFlags;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count, one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 registers no observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (BottomNavigationView) bindings[1]
            , (ViewPager2) bindings[2]
            );
        // Every bit is set here; invalidateAll below narrows it to 1, so a bind is pending either
        // way.
        mDirtyFlags = -1L;
        // Clears the layout's plain tag after mapBindings has used it. setRootTag then attaches
        // this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is only one flag bit. Any nonzero value means a bind is pending until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        // The flag is set before requestRebind, so hasPendingBindings already reports true when
        // the framework acts on the request.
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
            // Nothing is stored: every id, with any value, is reported as handled, and the value
            // is dropped.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, finishing the bind only means clearing the flag.
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    public final void writeJson8(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException{
        out.beginObject();
        // Index 28 must match the index that readJson8 treats as mDirtyFlags.
        nameWriter.writeName(out, 28);  // mDirtyFlags
        // Written through the adapter that _GsonUtil.getTypeAdapter picks for long. For example,
        // it writes 1 while a rebind is pending and 0 after executeBindings.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags).write(out, mDirtyFlags);
        // The superclass's fields follow the flag inside the same object, and readJson8 routes
        // them back to readField by index.
        writeFields(gson, out, nameWriter); // delegate to super class
        out.endObject();
    }

    public final void readJson8(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while(in.hasNext()) {
            // The name is turned into an index first; its value still waits in the reader for one
            // branch below to consume.
            int index = fieldIndexReader.nextFieldIndex(in);
            while (true) {
                // Null is checked before dispatch so that a JSON null can be consumed rather than
                // read as a value.
                boolean isNotNull = in.peek() != JsonToken.NULL;
                // Example: a member with index 28 and value 0 sets mDirtyFlags to 0, after which
                // hasPendingBindings returns false.
                if (index != 28) {
                    if (index != 280 && index != 430) {
                        readField(gson, in, index); // delegate to superclass.
                        break;
                    }
                    // 280 and 430 are not read here; their values are skipped
                    in.skipValue();
                    break;
                }
                // mDirtyFlags
                if (isNotNull) {
                    mDirtyFlags = (long) gson.getAdapter(Long.class).read(in);
                    break;
                }
                // A JSON null leaves mDirtyFlags unchanged, and skipValue consumes the null token.
                in.skipValue();
                break;
            }
        }
        in.endObject();
    }

    /**
     * All fields keep their Java defaults, so mDirtyFlags starts at 0 and hasPendingBindings
     * returns false.
     */
    public ActivityHomeBindingImpl() {}

}
