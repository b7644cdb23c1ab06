/*
 * Binds a layout that holds a title text view and a recycler view, has no binding variables, and
 * can stream its own state to and from JSON through Gson. The public constructor maps the inflated
 * views into an array and passes them to the superclass, and dirtyFlags records whether a rebind
 * is pending. writeFields emits rootLayout under key code 4407 and dirtyFlags under 28, then calls
 * toJsonBody. readFields reads those codes and passes any other code to readField, so writer and
 * reader must agree on every code.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class CacheListBinding extends RecyclerTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes =
      null;
  /**
   * Maps view ids to slots in the bindings array: tv_title goes to index 1 and rv_ucache to index
   * 2, with index 0 left for the root.
   */
  @Nullable private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.uc.platform.toolbox.R.id.tv_title, 1);
    sViewsWithIds.put(com.uc.platform.toolbox.R.id.rv_ucache, 2);
  }

  private long dirtyFlags;
  @NonNull
  private ConstraintLayout rootLayout;

  public CacheListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 sizes the array for the root plus the two views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
  }
  private CacheListBinding(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
    // The casts take bindings[2] as the RecyclerView and bindings[1] as the TextView, matching the
    // slots in sViewsWithIds. Changing either side alone makes a cast fail at construction.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The -1 is overwritten straight away by invalidateAll below, which sets 0x1.
    this.dirtyFlags = -1;
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
      setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables, so every id is accepted and nothing is stored.
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no variables, 0x1 is the only flag, and any nonzero value makes hasPendingBindings
        // report pending work.
        dirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound from variables, so a rebind only clears the pending flag, under the same
    // lock the other accessors use.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  public final void writeFields(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    writer.beginObject();
    
    // This identity check only skips a field that refers to this binding itself. A null rootLayout
    // still passes, so its key is written and the null is handed to the adapter.
    if ((Object) this != rootLayout) {
      nameWriter.writeName(writer, 4407);
      Class targetClass = ConstraintLayout.class;
      TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, targetClass, rootLayout);

      typeAdapter.write(writer, rootLayout);
    }
    
    nameWriter.writeName(writer, 28);
    // The long is boxed both for the adapter lookup and for the write.
    TypeAdapter tp = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, Long.valueOf(dirtyFlags));
    tp.write(writer, Long.valueOf(dirtyFlags));
    
    // Superclass fields follow in the same JSON object, before it is closed.
    toJsonBody(gson, writer, nameWriter);
    
    writer.endObject();
  }

  public final void readFields(final Gson gson, final JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws java.io.IOException {
    reader.beginObject();
    
    while(reader.hasNext()) {
      int deserializationCode = optimizedJsonReader.nextFieldIndex(reader);
      while (true) {
        // The token is peeked before the switch so each case can consume a JSON null with nextNull
        // instead of handing it to an adapter.
        boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (deserializationCode) {
          // The values of codes 280 and 430 are skipped.
          case 280:
          case 430:
            reader.skipValue();
            break;
          case 4407:
            if (isNotNull) {
              rootLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(reader);
            }
            else {
              rootLayout = null;
              reader.nextNull();
            }
            break;
          case 28:
            if (isNotNull) {
              // A null value leaves dirtyFlags unchanged, whereas a null rootLayout is stored as
              // null.
              dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
            }
            else {
              reader.nextNull();
            }
            break;
          default:
            // Every code not matched here, including unknown ones, is left to readField. That
            // method must consume the value, or the next nextFieldIndex call reads out of step.
            readField(gson, reader, deserializationCode);
        }
        // Every case falls through to this break, so each key is processed once.
        break;
      }
    }
    
    reader.endObject();
  }

  /**
   * Skips view mapping and invalidateAll, so this class's fields keep their defaults (rootLayout
   * null, dirtyFlags 0) until they are set or read.
   */
  public CacheListBinding() {}
}
