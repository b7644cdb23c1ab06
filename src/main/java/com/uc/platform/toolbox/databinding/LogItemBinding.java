/*
 * Concrete binding for the log item layout: a FrameLayout root around the TextView, with one
 * variable, the log string, registered under BindingIds.log. setVariable and setLogText store the
 * text and raise bit 0x1 in dirtyFlags, and invalidateAll sets 0x2. executeBindings takes and
 * clears the flags under a lock, then puts the text into logView when either bit is set.
 * writeBindingJson and readFields add rootLayout (code 4407) and dirtyFlags (code 28) to the keys
 * the superclass handles.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class LogItemBinding extends ItemLogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes =
      null;
  @Nullable private static final SparseIntArray sViewsWithIds;
  static {
    // No view is looked up by id here. The constructor takes the TextView from slot 1 of the array
    // that mapBindings returns.
    sViewsWithIds = null;
  }

  private long dirtyFlags;
  @NonNull
  private FrameLayout rootLayout;

  public LogItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 sizes the array for the root at index 0 and the TextView at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
  }
  private LogItemBinding(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.dirtyFlags = -1;
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // logView is dereferenced here, so slot 1 must hold the TextView or construction throws.
    this.logView.setTag(null);
      setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any id other than log returns false, telling the caller the variable was not taken. A
    // non-String value for log throws ClassCastException.
    if (com.uc.platform.toolbox.BindingIds.log == variableId) {
      setLogText((String) variable);
    }
    else {
      variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This sets only 0x2 and drops any pending 0x1. The text is still rebound because
        // executeBindings masks with 0x3, which covers both bits.
        dirtyFlags = 0x2l;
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
  public final void setLogText(@Nullable String logText) {
    // The field is assigned before the flag is raised under the lock, so a rebind that sees bit
    // 0x1 also sees the new text.
    this.logText = logText;
    synchronized(this) {
        dirtyFlags |= 0x1l;
    }
    // Observers of the log property are notified before the rebind is requested.
    notifyPropertyChanged(com.uc.platform.toolbox.BindingIds.log);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Flags are copied and cleared under the lock, so a setLogText arriving during the view update
    // raises a fresh flag for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String logText = this.logText;
    // Example: after setLogText the flags are 0x1, and 0x1 & 0x3 = 1, so the text is set. After
    // invalidateAll they are 0x2, and 0x2 & 0x3 = 2, so the text is set as well. With 0, the view
    // is left alone.
    if ((dirtyFlags & 0x3l) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logView, logText);
    }
  }

  public final void writeBindingJson(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    writer.beginObject();
    
    // A null rootLayout still passes this check, so its key is written and the null is handed to
    // the adapter.
    if ((Object) this != rootLayout) {
      nameWriter.writeName(writer, 4407);
      Class targetClass = FrameLayout.class;
      TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, targetClass, rootLayout);

      typeAdapter.write(writer, rootLayout);
    }
    
    nameWriter.writeName(writer, 28);
    TypeAdapter tp = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, Long.valueOf(dirtyFlags));
    tp.write(writer, Long.valueOf(dirtyFlags));
    
    // Superclass keys 3128 and 3645 follow in the same object, so readFields must forward those
    // codes to readField.
    writeFields(gson, writer, nameWriter);
    
    writer.endObject();
  }

  public final void readFields(final Gson gson, final JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws java.io.IOException {
    reader.beginObject();
    
    while(reader.hasNext()) {
      int deserializationCode = optimizedJsonReader.nextFieldIndex(reader);
      while (true) {
        // The token is peeked before the switch so null values are consumed with nextNull rather
        // than sent to an adapter.
        boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (deserializationCode) {
          // The values of these codes are skipped.
          case 280:
          case 430:
            reader.skipValue();
            break;
          case 4407:
            if (isNotNull) {
              rootLayout = (FrameLayout) gson.getAdapter(FrameLayout.class).read(reader);
            }
            else {
              rootLayout = null;
              reader.nextNull();
            }
            break;
          case 28:
            if (isNotNull) {
              // A null leaves dirtyFlags unchanged. A non-null value replaces it directly, without
              // calling requestRebind.
              dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
            }
            else {
              reader.nextNull();
            }
            break;
          default:
            // Codes 3128 and 3645 land here and are read by the superclass's readField. Any other
            // unmatched code is skipped there.
            readField(gson, reader, deserializationCode);
        }
        break;
      }
    }
    
    reader.endObject();
  }

  /**
   * Java inserts the call to the superclass's no-arg constructor, so the views and text start null
   * and dirtyFlags starts at 0.
   */
  public LogItemBinding() {}
}
