/*
 * Connects the topic square layout to its views and holds a presenter and an article, but binds
 * neither of them to any view. The constructor has mapBindings locate five views and passes them
 * to the parent by slot. It then clears the root tag and calls invalidateAll, which sets the dirty
 * flag and requests a rebind. executeBindings only clears that flag, so hasPendingBindings is true
 * just between those two calls. The toJson and fromJson methods copy the dirty flags, and the
 * parent's fields through writeFields and readField, to and from a JSON object keyed by numeric
 * field indexes.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.BR;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.topic.presenter.FeedsTopicPresenter;

import java.io.IOException;

/**
 * Binding for the topic square layout. It observes no fields, so the only dirty bit it ever sets
 * is the one from invalidateAll.
 */
public class FragmentFeedTopicSuqareBindingImpl extends FragmentFeedTopicSuqareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-rebind bits, read and written under the lock on this object. Any non-zero value is
     * what hasPendingBindings reports.
     */
    private long mDirtyFlags;

    static {
        // Each value is a view's slot in the array from mapBindings, which has 5 slots. Slot 0 is
        // the root layout and needs no entry here.
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.iv_topic_square_title, 2);
        sViewsWithIds.put(R.id.tv_topic_square_title, 3);
        sViewsWithIds.put(R.id.fragment_container,4);
    }

    public FragmentFeedTopicSuqareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 5 slots filled from the root view. Slots 1 to 4 come
        // from the ids above and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentFeedTopicSuqareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.FrameLayout)bindings[4],(android.widget.ImageView) bindings[2],
                (android.widget.TextView) bindings[3]
               );
        // -1L marks every bit dirty only until invalidateAll replaces it with 0x4 a few lines
        // below.
        mDirtyFlags = -1L;
        // mContainer is the root ConstraintLayout from slot 0. Its binding tag is cleared once it
        // has been mapped.
        this.mContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag this class sets. executeBindings clears it without reading
                // any bit.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false, so the caller can tell the variable is not part of this
        // layout.
        if (BR.presenter == variableId) {
            setPresenter((FeedsTopicPresenter) variable);
        }
        else if (BR.item == variableId) {
            // Stored without marking anything dirty or requesting a rebind.
            mArticle = (Article) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable FeedsTopicPresenter Presenter) {
        // No dirty flag or rebind here either, and executeBindings never reads the presenter.
        mPresenter = Presenter;

    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // Writes this binding's state, including the dirty flags, as a JSON object.
    public final void toJsonFeedTopicSquare(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNameWriter)
            throws IOException {
        writer.beginObject();
        fieldNameWriter.writeName(writer, 28);
        // The adapter is looked up for the primitive long type and is given the boxed value.
        Class<Long> type = long.class;
        Long dirtyFlags = mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, dirtyFlags).write(writer, dirtyFlags);
        // The parent's fields follow the dirty flags inside the same JSON object.
        writeFields(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    // Reads this binding's state from a JSON object, field by field index.
    public final void fromJsonFeedTopicSquare(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // fieldIndexReader turns each JSON name into a numeric index.
            int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
            // The inner loop runs once, because every path ends in break. It only serves as a
            // block that can be left early.
            while (true) {
                int notNull = reader.peek() != JsonToken.NULL ? 1 : 0;
                // Index 28 holds the dirty flags. Indexes other than 28, 280 and 430 go to the
                // superclass reader.
                if (fieldIndex != 28) {
                    if (fieldIndex != 280 && fieldIndex != 430) {
                        readField(gson, reader, fieldIndex);
                        break;
                    }
                    // Values under 280 and 430 are consumed and dropped, so the reader stays
                    // positioned at the next name.
                    reader.skipValue();
                    break;
                }
                // A JSON null at index 28 leaves mDirtyFlags unchanged.
                if (notNull != 0) {
                    mDirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
                    break;
                }
                // nextNull consumes the null token so that the next name can be read.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * The no-argument constructor sets no views and no flags, so mDirtyFlags stays 0.
     */
    public FragmentFeedTopicSuqareBindingImpl() {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
