/*
 * Binds a view tree whose root is the RecyclerView held by RecyclerPanelBinding, and serialises
 * that view together with a dirty flag. The public constructor asks mapBindings for a single slot
 * with no id table, and slot 0 becomes recyclerView. invalidateAll sets mDirtyFlags and requests a
 * rebind, and executeBindings clears it without touching the view. The JSON methods store
 * mDirtyFlags under id 28 and leave the recyclerView pair to the superclass's readField and
 * writeFields.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class FragmentDebugInfoBinding extends RecyclerPanelBinding {

  @Nullable
  private final static ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private final static SparseIntArray viewsWithIds = null;

  private long mDirtyFlags;

  public FragmentDebugInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  private FragmentDebugInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // bindings[0] is cast to RecyclerView, so a root view of any other type fails here with a
    // ClassCastException.
    super(bindingComponent, root, 0, (RecyclerView) bindings[0]);

    // invalidateAll below overwrites this with 1.
    this.mDirtyFlags = -1L;

    this.recyclerView.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  /**
   * recyclerView stays null and mDirtyFlags 0 until readJsonFields assigns them.
   */
  public FragmentDebugInfoBinding() {}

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
      mDirtyFlags = 0x0L;
    }
  }

  public final void writeJsonFields(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {

    writer.beginObject();
    // This class writes no view of its own: the object holds mDirtyFlags under 28, then the
    // recyclerView pair from writeFields.
    nameWriter.writeName(writer, 28);
    Long _v_mDirtyFlags = mDirtyFlags;

    _GsonUtil.getTypeAdapter(gson, long.class, _v_mDirtyFlags)
        .write(writer, _v_mDirtyFlags);

    writeFields(gson, writer, nameWriter);
    writer.endObject();
  }

  public final void readJsonFields(Gson gson, JsonReader reader,
      _OptimizedJsonReader fieldIndexReader) throws IOException {

    reader.beginObject();

    while (reader.hasNext()) {
      int _id = fieldIndexReader.nextFieldIndex(reader);

      boolean _null = reader.peek() != JsonToken.NULL;

      // Values at field indices 430 and 280 are discarded.
      if (_id == 430) {
        reader.skipValue();
      }
      else if (_id == 280) {
        reader.skipValue();
      }
      else if (_id == 28) {
        // A JSON null is consumed and leaves mDirtyFlags unchanged, since a long cannot hold null.
        if (_null) {
          mDirtyFlags = gson.getAdapter(Long.class).read(reader);
        }
        else {
          reader.nextNull();
        }
      }
      else {
        // Id 2574 reaches recyclerView through readField; any other id is skipped there.
        readField(gson, reader, _id);
      }
    }

    reader.endObject();
  }

}
