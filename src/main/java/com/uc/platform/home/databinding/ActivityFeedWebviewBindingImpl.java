/*
 * Concrete binding for the feed web-view layout. Construction runs mapBindings over the root to
 * collect the root and eleven views by resource id. It hands ten of them to
 * ActivityFeedWebviewBinding, keeps the root and the header itself, and marks the binding dirty.
 * No variables or expressions are bound, so mDirtyFlags only records whether a rebind is pending.
 * writeJson and readJson add two members of this class to the superclass's JSON object: the root
 * under id 4407 and the flag under 28.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.stream.JsonToken;
import com.uc.platform.home.R;

import java.io.IOException;

public class ActivityFeedWebviewBindingImpl extends ActivityFeedWebviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sIncludes = null;
        // The values are slots in the array that mapBindings returns. Slot 0 is the root, so these
        // eleven ids take slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        (sViewsWithIds).put((R.id.contentContainer), 1);
        (sViewsWithIds).put((R.id.videoContainer), 2);
        (sViewsWithIds).put((R.id.forwardLinkContainer), 3);
        (sViewsWithIds).put((R.id.forwardLinkText), 4);
        (sViewsWithIds).put((R.id.danmakuInputContainer), 5);
        (sViewsWithIds).put((R.id.danmakuInputContainerDivider), 6);
        (sViewsWithIds).put((R.id.h5container), 7);
        (sViewsWithIds).put((R.id.sharedImageContainer), 8);
        (sViewsWithIds).put((R.id.sharedImageView), 9);
        (sViewsWithIds).put((R.id.videoFullScreenContainer), 10);
        (sViewsWithIds).put((R.id.videoHeader), 11);
    }

    private long mDirtyFlags;
    @NonNull
    private FrameLayout mRoot;


    public ActivityFeedWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one above the highest slot, 11, so the array has room for the root and all eleven
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityFeedWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // bindings[5], the danmakuInputContainer view, comes second and becomes
        // danmakuBannerContainer.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (com.uc.platform.widget.RatioImageView) bindings[9]
            , (com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            );
        // Every bit is set here; invalidateAll below narrows it to 1, and either value makes
        // hasPendingBindings true.
        this.mDirtyFlags = 0xffffffffffffffffL;
        // The header is not a superclass constructor parameter, so it is assigned once super has
        // returned.
        this.videoHeader = (android.view.View) bindings[11];
        mRoot = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }





    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public final void writeJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter namesWriter) throws IOException {
        jsonWriter.beginObject();
        // The root goes out first under 4407, then the flag, then the superclass's ten fields;
        // readJson accepts the members in any order.
        if ((Object) this != mRoot) {
            namesWriter.writeName(jsonWriter, 4407);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.FrameLayout.class, mRoot).write(jsonWriter, mRoot);
        }
        namesWriter.writeName(jsonWriter, 28);
        Long dirtyFlags = mDirtyFlags;
        // The flag is boxed for the adapter. For example, it writes 1 while a rebind is pending
        // and 0 after executeBindings.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(jsonWriter, dirtyFlags);
        writeFields(gson, jsonWriter, namesWriter);
        jsonWriter.endObject();
    }

    public final void readJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader namesReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int name_ = namesReader.nextFieldIndex(jsonReader);
            // Every path breaks after one pass, so each member is handled exactly once.
            while (true) {
                int token_ = jsonReader.peek() != JsonToken.NULL ? 1 : 0;
                // ids 280 and 430 are read by the default field reader
                if (name_ == 280 || name_ == 430) {
                    readField(gson, jsonReader, name_);
                    break;
                }
                switch (name_) {
                    case 4407: if (token_ != 0) { mRoot = gson.getAdapter(android.widget.FrameLayout.class).read(jsonReader); } else { mRoot = null; jsonReader.nextNull(); } break;
                    // A null leaves the flag unchanged, whereas a null under 4407 clears mRoot.
                    case 28: if (token_ != 0) { mDirtyFlags = gson.getAdapter(Long.class).read(jsonReader); } else { jsonReader.nextNull(); } break;
                    // The superclass's ten ids land here, and readField skips any unknown id.
                    default: readField(gson, jsonReader, name_); break;
                }
                break;
            }
        }
        jsonReader.endObject();
    }


    public ActivityFeedWebviewBindingImpl() {
    }
}
