/*
 * Maps a layout resource and its root view tag to a binding class for the data binding library.
 * getDataBinder looks the layout id up in a one-entry table, checks the root view's tag, and
 * returns a WebContainerBindingImpl for the known layout; any other layout id gives null.
 * getLayoutId and convertBrIdToString answer reverse lookups by tag and by binding id, and
 * collectDependencies returns the base adapters mapper.
 */
package com.uc.platform.systemwebcontainer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.uc.platform.systemwebcontainer.binding.WebContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public final class WebContainerDataBinderMapper extends DataBinderMapper {
  /**
   * Local code for the fragment layout. It must be above zero, because a SparseIntArray returns 0
   * for a missing key.
   */
  private static final int LAYOUT_FRAGMENTSYSTEMWEBCONTAINER = 1;

  /**
   * Maps the layout resource id to its local code; its capacity of 1 fits the single entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_system_webcontainer, LAYOUT_FRAGMENTSYSTEMWEBCONTAINER);
}

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id returns 0 here, fails the check below and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a root view without a tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_FRAGMENTSYSTEMWEBCONTAINER: {
          // The tag must equal this exact string; any other tag for this layout throws rather than
          // returning null.
          if ("layout/fragment_system_webcontainer_0".equals(tag)) {
            return new WebContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system_webcontainer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The switch below has no cases. For an empty array or an unknown layout the method returns
   * null, and for a known layout it throws only when the first view has no tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: returns the layout id for a tag, or 0 for a null or
   * unknown tag.
   */
  @Override
  public final int getLayoutId(final String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = WebContainerDataBinderMapper.LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(final int localId) { return BrIdKeys.sKeys.get(localId); }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is returned as a dependency alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * Tag-to-layout table used by getLayoutId.
   */
  static final class LayoutKeys {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_system_webcontainer_0", com.uc.platform.account.R.layout.fragment_system_webcontainer);
    }
  }

  /**
   * Binding id to name table used by convertBrIdToString.
   */
  static final class BrIdKeys {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }
}
