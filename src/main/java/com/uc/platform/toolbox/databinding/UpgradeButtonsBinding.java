/*
 * Concrete binding for a ConstraintLayout that holds the app upgrade and component upgrade
 * buttons, with no binding variables. The constructor maps app_upgrade_button to slot 1 and
 * component_upgrade_button to slot 2 and passes both to DualButtonBinding. dirtyFlags only records
 * whether a rebind is pending. writeFields emits rootLayout under 4407 and dirtyFlags under 28,
 * followed by the two button keys. readFields reads them back and forwards the button codes to
 * readButtonField.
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

public class UpgradeButtonsBinding extends DualButtonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes =
      null;
  @Nullable private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the private constructor. Slot 1 becomes
    // appUpgradeButton and slot 2 becomes componentUpgradeButton, following the DualButtonBinding
    // constructor's parameter order.
    sViewsWithIds.put(com.uc.platform.toolbox.R.id.app_upgrade_button, 1);
    sViewsWithIds.put(com.uc.platform.toolbox.R.id.component_upgrade_button, 2);
  }

  private long dirtyFlags;
  @NonNull
  private ConstraintLayout rootLayout;

  public UpgradeButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 sizes the array for the root at index 0 plus the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
  }
  private UpgradeButtonsBinding(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        );
    // Replaced straight away by invalidateAll, which sets 0x1.
    this.dirtyFlags = -1;
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // rootLayout's tag is cleared before setRootTag runs on root.
    this.rootLayout.setTag(null);
      setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables, so any id is reported as set without storing anything.
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single flag 0x1 marks a pending rebind, and requestRebind then schedules one.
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
    // Nothing depends on variables, so a rebind only clears the flag.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  public final void writeFields(final Gson gson, final JsonWriter writer, final proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
    writer.beginObject();
    
    // A null rootLayout still passes this check, so its key is written and the null is handed to
    // the adapter.
    if ((Object) this != rootLayout) {
      nameWriter.writeName(writer, 4407);
      Class targetClass = ConstraintLayout.class;
      TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, targetClass, rootLayout);

      typeAdapter.write(writer, rootLayout);
    }
    
    nameWriter.writeName(writer, 28);
    TypeAdapter tp = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, Long.valueOf(dirtyFlags));
    tp.write(writer, Long.valueOf(dirtyFlags));
    
    // Button keys 1738 and 3745 are written into the same object, so readFields must forward those
    // codes.
    writeButtonFields(gson, writer, nameWriter);
    
    writer.endObject();
  }

  public final void readFields(final Gson gson, final JsonReader reader, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws java.io.IOException {
    reader.beginObject();
    
    while(reader.hasNext()) {
      int deserializationCode = optimizedJsonReader.nextFieldIndex(reader);
      // The inner loop runs once per key.
      while (true) {
        // The token is peeked once so each case can consume a JSON null itself.
        boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (deserializationCode) {
          // The values of these codes are skipped.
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
              // A null value keeps the current dirtyFlags, while a null rootLayout is stored as
              // null.
              dirtyFlags = (Long) gson.getAdapter(Long.class).read(reader);
            }
            else {
              reader.nextNull();
            }
            break;
          default:
            // Button codes 1738 and 3745 are read by readButtonField. Any other unmatched code is
            // skipped there, keeping the reader aligned.
            readButtonField(gson, reader, deserializationCode);
        }
        break;
      }
    }
    
    reader.endObject();
  }

  /**
   * Java inserts the call to DualButtonBinding's no-arg constructor, so there is no root view, the
   * buttons are null and dirtyFlags is 0.
   */
  public UpgradeButtonsBinding() {}
}
