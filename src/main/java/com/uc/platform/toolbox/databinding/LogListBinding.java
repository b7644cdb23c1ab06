/*
 * Data binding for a layout whose only bound view is the root RecyclerView. The public constructor
 * maps the root into one binding slot, with no includes or view ids, and hands slot 0 to
 * RecyclerBinding cast as a RecyclerView. With no variables or observed fields, a rebind only
 * clears the dirty flag.
 */
package com.uc.platform.toolbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the service log page (fragment_service_log): the layout's root is the log's RecyclerView, which has no
 * variables to bind.
 */
public class LogListBinding extends RecyclerBinding {

  @Nullable
  private final static ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private final static SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags;

  public LogListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings with a count of 1 fills a one-element array whose element 0 is the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LogListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
    // -1 marks every bit dirty until invalidateAll sets the single bit that is used.
    this.mDirtyFlags = -1L;
    // Clears the tag that mapBindings read, then setRootTag ties the root view to this binding.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is accepted and ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There is nothing to apply; clearing the flag makes hasPendingBindings return false.
      mDirtyFlags = 0x0L;
    }
  }
}
