/*
 * Concrete binding for the web container layout. It maps the inflated root's views to the toolbar,
 * container and root layout fields, and it tracks dirty flags that executeBindings clears. It
 * declares no variables, so setVariable accepts any id without storing anything and onFieldChange
 * reports no change. Its Gson hooks write and read the root layout and dirty flags, then hand the
 * inherited fields to the base class.
 */
package com.uc.platform.systemwebcontainer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uc.platform.account.R;

public class WebContainerBindingImpl extends WebContainerBindingBase {

  // Included layouts
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  /**
   * Maps view ids to slots in the bindings array: the toolbar goes to slot 1 and the container to
   * slot 2. Slot 0 holds the root, which is why mapBindings is asked for 3 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.container, 2);
    }
  /**
   * Bit set of pending changes: -1 marks everything, 0 means up to date, and invalidateAll sets
   * 0x1.
   */
  private long mDirtyFlags;
  // views
  @NonNull
  private androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public WebContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills the 3-slot array using sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
  }
  private WebContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
          , (android.widget.FrameLayout) bindings[2]
      , (androidx.appcompat.widget.Toolbar) bindings[1]
      );
    mDirtyFlags = -1L;

    // The root's layout tag is cleared once the binding exists, and setRootTag then ties the root
    // view to this binding.
    rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    rootLayout.setTag(null);

    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs at least once.
    invalidateAll();
  }

  /**
   * Empty instance used by the type adapter's read. Its views stay null until fromJsonBinding
   * fills them.
   */
  public WebContainerBindingImpl() { }

  @Override
  public void invalidateAll() {
    // Dirty flags are read and written only under this object's monitor, in invalidateAll,
    // hasPendingBindings and executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The layout has no expressions, so executing bindings only clears the flags, and
    // hasPendingBindings then returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

/**
 * Writes the root layout under id 4407 and the dirty flags under id 28 as a long, then the base
 * fields, all inside one JSON object.
 */
public final void toJsonBinding(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws java.io.IOException {
  out.beginObject();
  if((Object) this != rootLayout) {
    nameWriter.writeName(out, 4407);
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.constraintlayout.widget.ConstraintLayout.class, rootLayout).write(out, rootLayout);
  }
  nameWriter.writeName(out, 28);
  Long dirtyFlags = mDirtyFlags;
  proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, dirtyFlags).write(out, dirtyFlags);
  this.writeFields(gson, out, nameWriter);
  out.endObject();
}

/**
 * Reads the ids that toJsonBinding writes. A JSON null for the dirty flags is consumed and keeps
 * the current value, while a null for the root layout clears it. Any other id goes to the base
 * readField.
 */
public final void fromJsonBinding(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, proguard.optimize.gson._OptimizedJsonReader nameReader) throws java.io.IOException {
  in.beginObject();
  while(in.hasNext()) {
    int fieldId = nameReader.nextFieldIndex(in);
    {
      boolean notNull = in.peek() != com.google.gson.stream.JsonToken.NULL;
      switch(fieldId) {
      case 28:
        if(!notNull) {
          in.nextNull();
          break;
        }
      mDirtyFlags = gson.<Long>getAdapter(Long.class).read(in);
        break;
      case 4407:
        if(!notNull) {
          rootLayout = null;
          in.nextNull();
          break;
        }
      rootLayout = gson.<androidx.constraintlayout.widget.ConstraintLayout>getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class).read(in);
        break;
        // Ids 280 and 430 are accepted and their values skipped.
        case 280:
      in.skipValue();
      break;
      case 430:
      in.skipValue();
      break;
      default:
        this.readField(gson, in, fieldId);
      }
    }
  }
  in.endObject();
}
    }
