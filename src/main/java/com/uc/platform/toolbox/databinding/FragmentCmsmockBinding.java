/*
 * Binds a ConstraintLayout view tree that holds the nineteen views of EnvPanelBinding, and adds
 * two fields of its own to that class's JSON form. The public constructor has the tree mapped into
 * a 20-slot array using viewsWithIds, hands slots 1 to 19 to the superclass and keeps slot 0 as
 * rootLayout. Binding state is only mDirtyFlags: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without touching any view. writeJsonFields and readJsonFields put
 * rootLayout, mDirtyFlags and the inherited fields into one JSON object.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.toolbox.R;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class FragmentCmsmockBinding extends EnvPanelBinding {

  @Nullable
  private final static ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private final static SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Each entry maps a view id to a slot in the bindings array, and the private constructor casts
    // those same slots; for example, R.id.bt_update_cms goes to 18, which becomes updateCmsButton.
    // Slot 0 is not listed here.
    viewsWithIds.put(R.id.tv_title, 1);
    viewsWithIds.put(R.id.tv_bid, 2);
    viewsWithIds.put(R.id.et_bid, 3);
    viewsWithIds.put(R.id.tv_prov, 4);
    viewsWithIds.put(R.id.et_prov, 5);
    viewsWithIds.put(R.id.tv_city, 6);
    viewsWithIds.put(R.id.et_city, 7);
    viewsWithIds.put(R.id.tv_ip, 8);
    viewsWithIds.put(R.id.et_ip, 9);
    viewsWithIds.put(R.id.tv_isp, 10);
    viewsWithIds.put(R.id.et_isp, 11);
    viewsWithIds.put(R.id.tv_utdid, 12);
    viewsWithIds.put(R.id.et_utdid, 13);
    viewsWithIds.put(R.id.bt_utdid, 14);
    viewsWithIds.put(R.id.rg_env, 15);
    viewsWithIds.put(R.id.rb_release, 16);
    viewsWithIds.put(R.id.rb_test, 17);
    viewsWithIds.put(R.id.bt_update_cms, 18);
    viewsWithIds.put(R.id.tv_info, 19);
  }

  /**
   * Non-zero means hasPendingBindings reports true. invalidateAll sets it to 1, executeBindings
   * sets it to 0, and readJsonFields may load any stored value into it.
   */
  private long mDirtyFlags;

  @NonNull
  private ConstraintLayout rootLayout;

  public FragmentCmsmockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the slot count: slot 0 plus the 19 ids in viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
  }

  private FragmentCmsmockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // Each index must agree with viewsWithIds and with the superclass parameter order; for
    // example, the second view argument is utdidButton, so it takes bindings[14], the slot for
    // R.id.bt_utdid.
    super(bindingComponent, root, 0, (Button) bindings[18], (TextView) bindings[14], (EditText) bindings[3], (EditText) bindings[7], (EditText) bindings[9], (EditText) bindings[11], (EditText) bindings[5], (EditText) bindings[13], (RadioButton) bindings[16], (RadioButton) bindings[17], (RadioGroup) bindings[15], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[19], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[12]);

    // invalidateAll below replaces this -1L with 1 before the constructor returns.
    this.mDirtyFlags = -1L;

    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  /**
   * Runs EnvPanelBinding's no-arg constructor, so all views and rootLayout are null and
   * mDirtyFlags is 0 until readJsonFields fills them.
   */
  public FragmentCmsmockBinding() {}

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // The flag is set under the lock before requestRebind, so hasPendingBindings, which
          // checks under the same lock, reports the rebind as pending.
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
    // Returns true for any id without storing the value.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  public void executeBindings() {

    synchronized(this) {
      // Only the flag is reset; no view is updated here.
      mDirtyFlags = 0x0L;
    }
  }

  public final void writeJsonFields(Gson gson, JsonWriter writer,
      _OptimizedJsonWriter nameWriter) throws IOException {

    writer.beginObject();

    if ((Object) this != this.rootLayout) {
      // rootLayout under 4407 and mDirtyFlags under 28 come first, then writeFields adds the
      // inherited pairs before this method closes the shared object.
      nameWriter.writeName(writer, 4407);
      ConstraintLayout _v_rootLayout = rootLayout;

      _GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, _v_rootLayout)
          .write(writer, _v_rootLayout);
    }

    nameWriter.writeName(writer, 28);
    // The flag is boxed to Long and looked up with long.class; readJsonFields reads it back with
    // the Long adapter.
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
        // On a JSON null, the token is consumed and mDirtyFlags keeps its value, since a long
        // cannot hold null.
        if (_null) {
          mDirtyFlags = gson.getAdapter(Long.class).read(reader);
        }
        else {
          reader.nextNull();
        }
      }
      else if (_id == 4407) {
        if (_null) {
          rootLayout = gson.getAdapter(ConstraintLayout.class).read(reader);
        }
        else {
          rootLayout = null;
          reader.nextNull();
        }
      }
      else {
        // The nineteen inherited ids reach their fields through readField, which skips any id it
        // does not know; ids tested above are checked first, so a base id reused there would never
        // reach readField.
        readField(gson, reader, _id);
      }
    }

    reader.endObject();
  }

}
