/*
 * Wires a fragment layout made of a root ConstraintLayout, a TextView and a Toolbar, and moves its
 * pending-bind state to and from JSON. The constructor gets the views from mapBindings, hands them
 * to the parent, and then calls invalidateAll, which sets the single flag and requests a rebind.
 * executeBindings writes no view and only clears that flag. writeDirtyFlags and readDirtyFlags
 * keep mDirtyFlags under field index 28 and pass every other field to the parent's writeFields and
 * readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

/**
 * Binding for the feed detail fragment. It has no variables and no observed fields, so a single
 * dirty bit covers all pending work.
 */
public class FragmentFeedDetailBindingImpl extends FragmentFeedDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Zero means no bind is pending. invalidateAll, hasPendingBindings and executeBindings touch it
   * under the lock on this; the constructor and the JSON methods do not.
   */
  private long mDirtyFlags;

  static {
    // These slot numbers set the bindings[] positions: the toolbar goes to bindings[1], the
    // message to bindings[2], and slot 0 is the root.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.message, 2);
  }

  /**
   * Hands the private constructor the three-slot array that mapBindings builds from root,
   * sIncludes and sViewsWithIds.
   */
  public FragmentFeedDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 3 is the root plus the two views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentFeedDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's order (root, message, toolbar), not the slot order.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[2], (Toolbar) bindings[1]
      );
    // The -1 only lasts until invalidateAll, at the end of this constructor, replaces it with 0x1.
    mDirtyFlags = -1L;
    // Removes the tag that mapBindings used to find the root layout.
    this.rootLayout.setTag(null);
    // The root is tagged before invalidateAll requests the first rebind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag. Any nonzero value keeps hasPendingBindings true until
        // executeBindings sets it back to 0.
        mDirtyFlags = 0x1L;
    }
    // Called after the lock is released, when the flag is already set.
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
    // Accepts every id and ignores the value, so the result is true even for ids this layout does
    // not declare.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a change never requests a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole pass, and after it hasPendingBindings returns false.
        mDirtyFlags = 0;
    }
  }
  /**
   * readDirtyFlags expects the same object shape and index numbers, so the two must be changed
   * together.
   */
  public final void writeDirtyFlags(Gson $gson, JsonWriter $writer, _OptimizedJsonWriter nameWriter)
      throws IOException {
    $writer.beginObject();
    // Index 28 carries mDirtyFlags and is written before the view fields, in the same object.
    nameWriter.writeName($writer, 28);
    _GsonUtil.getTypeAdapter($gson, long.class, this.mDirtyFlags).write($writer, this.mDirtyFlags);
    writeFields($gson, $writer, nameWriter);
    $writer.endObject();
  }

  public final void readDirtyFlags(Gson $gson, JsonReader $reader, _OptimizedJsonReader fieldIndexReader)
      throws IOException {
    $reader.beginObject();
    while ($reader.hasNext()) {
      // The switch dispatches on the index that nextFieldIndex returns for each name, not on the
      // name text.
      int $field = fieldIndexReader.nextFieldIndex($reader);
      // The body runs once: the break inside the switch only leaves the switch, and the break
      // after it leaves this loop.
      while (true) {
        // peek looks at the next token without consuming it.
        boolean $isNil = $reader.peek() == JsonToken.NULL;
        switch ($field) {
          case 28: {
            if (!$isNil) { 
              // A JSON null at index 28 leaves mDirtyFlags unchanged, because a long cannot hold
              // null.
              this.mDirtyFlags = $gson.getAdapter(Long.class).read($reader);
            } else {
              // The null token must still be consumed so that the next hasNext and nextFieldIndex
              // start at the following name.
              $reader.nextNull();
            }
          }
          break;
        default: {
          // Any other index is passed to the view fields of FragmentFeedDetailBinding.
          readField($gson, $reader, $field);
          break;
        }
        case 280:
        case 430: {
          // these indices are skipped without reading their value into a field
          $reader.skipValue();
          break;
        }
      }
        break;
      }
    }
    // endObject only succeeds if every case consumed exactly one value.
    $reader.endObject();
  }

  /**
   * Leaves mDirtyFlags at 0, so hasPendingBindings stays false until invalidateAll runs.
   */
  public FragmentFeedDetailBindingImpl() {
  }
}
