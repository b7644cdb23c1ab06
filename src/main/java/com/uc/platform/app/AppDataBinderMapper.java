/*
 * Maps this module's data-binding layouts to generated binding classes and chains in the mappers
 * of the modules it depends on. A layout resource id becomes a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the view's tag picks the binding class, so the one listed
 * layout, fragment_user_guide, builds a ContainerBindingImpl. getLayoutId and convertBrIdToString
 * answer reverse lookups from the AppLayoutKeys and AppBrKeys tables.
 */
package com.uc.platform.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uc.platform.app.binding.ContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not listed here.
   */
  private static final int LAYOUT_FRAGMENTUSERGUIDE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uapp.chihuo.R.layout.fragment_user_guide, LAYOUT_FRAGMENTUSERGUIDE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts that are not listed give 0 and fall through to null, which leaves them to the
    // dependency mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag carries the layout name and variant; without it no binding class can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTUSERGUIDE: {
          // Only variant _0 of this layout is known; any other tag for the same layout throws
          // instead of returning null.
          if ("layout/fragment_user_guide_0".equals(tag)) {
            return new ContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_guide is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // For layouts bound from several root views: null comes back for empty input or an unlisted
    // layout, and a listed layout throws only when the first view has no tag, otherwise also
    // returning null.
    if(view == null || view.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0; for example layout/fragment_user_guide_0 gives that
    // layout's resource id and anything else gives 0.
    if(tag == null) {
      return 0;
    }
    final Integer tmpVal = AppLayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 29 map to binding variable names; any other id returns null from the SparseArray.
    return AppBrKeys.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These six mappers cover the other modules' layouts; they are the ones consulted for layout
    // ids this class answers with null.
    final ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(6);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.uc.platform.account.AccountDataBinderMapper());
    mappers.add(new com.uc.platform.home.HomeDataBinderMapper());
    mappers.add(new com.uc.platform.systemwebcontainer.WebContainerDataBinderMapper());
    mappers.add(new com.uc.platform.toolbox.ToolboxDataBinderMapper());
    mappers.add(new com.uc.platform.webcontainer.WebContainerDataBinder());
    return mappers;
  }

  static final class AppLayoutKeys {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_user_guide_0", com.uapp.chihuo.R.layout.fragment_user_guide);
    }
  }

  static final class AppBrKeys {
    /**
     * Indexed by binding variable id; snake_case and camelCase spellings of the same name, such as
     * send_sms_success and sendSmsSuccess, get separate ids.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickHandler");
      sKeys.put(2, "contentBinding");
      sKeys.put(3, "send_sms_success");
      sKeys.put(4, "sendSmsSuccess");
      sKeys.put(5, "index");
      sKeys.put(6, "codeInputFinish");
      sKeys.put(7, "code_input_finish");
      sKeys.put(8, "ContentBinding");
      sKeys.put(9, "phoneInputFinish");
      sKeys.put(10, "nextBtnEnable");
      sKeys.put(11, "phone_input_finish");
      sKeys.put(12, "accountinfo");
      sKeys.put(13, "item");
      sKeys.put(14, "presenter");
      sKeys.put(15, "click_handler");
      sKeys.put(16, "log");
      sKeys.put(17, "islogin");
      sKeys.put(18, "clickhandler");
      sKeys.put(19, "serviceticket");
      sKeys.put(20, "showStatus");
      sKeys.put(21, "isShow");
      sKeys.put(22, "isLoading");
      sKeys.put(23, "isFirst");
      sKeys.put(24, "isLogin");
      sKeys.put(25, "uid");
      sKeys.put(26, "activityItem");
      sKeys.put(27, "showPlaceHolder");
      sKeys.put(28, "nickname");
      sKeys.put(29, "showTitleBarTip");
    }
  }
}
