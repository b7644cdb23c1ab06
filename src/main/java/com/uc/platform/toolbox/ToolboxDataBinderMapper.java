/*
 * Turns inflated toolbox layouts into their data-binding classes for the androidx data-binding
 * library. A layout resource id is first translated to a local index from 1 to 17 by
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected tag for that
 * layout, and the matching binding class is constructed. LayoutKeys answers the reverse question,
 * tag to layout id, and BrKeys turns binding variable ids into names. Layouts or ids not listed
 * here yield 0 or null, and collectDependencies supplies the base-adapters mapper as one more
 * mapper.
 */
package com.uc.platform.toolbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.uc.platform.toolbox.databinding.AccountTestBindingImpl;
import com.uc.platform.toolbox.databinding.CacheListBinding;
import com.uc.platform.toolbox.databinding.DebugItemBinding;
import com.uc.platform.toolbox.databinding.DeployTestFragmentBindingImpl;
import com.uc.platform.toolbox.databinding.FragmentChannelTestBinding;
import com.uc.platform.toolbox.databinding.FragmentCmsdataDetailBinding;
import com.uc.platform.toolbox.databinding.FragmentCmsmockBinding;
import com.uc.platform.toolbox.databinding.FragmentDebugInfoBinding;
import com.uc.platform.toolbox.databinding.FragmentDeveloperSettingsBindingImpl;
import com.uc.platform.toolbox.databinding.FragmentTestCmsBinding;
import com.uc.platform.toolbox.databinding.LogItemBinding;
import com.uc.platform.toolbox.databinding.LogListBinding;
import com.uc.platform.toolbox.databinding.LoginWithSmsCodeBindingImpl;
import com.uc.platform.toolbox.databinding.MessageTestBinding;
import com.uc.platform.toolbox.databinding.ScannerBindingImpl;
import com.uc.platform.toolbox.databinding.SecurityGuardBindingImpl;
import com.uc.platform.toolbox.databinding.UpgradeButtonsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ToolboxDataBinderMapper extends DataBinderMapper {

  /**
   * Maps a layout resource id to its local switch index. SparseIntArray.get returns 0 for absent
   * keys, which is why the indices start at 1 and 0 means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  // Maps resource layout ids to the local indices used in getDataBinder
  static {
    // Indices follow the layout names alphabetically, and each must match its case label in
    // getDataBinder; e.g. fragment_scanner is 11, and case 11 builds ScannerBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_info_item, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_test, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_test, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cmsdata_detail, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cmsmock, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_info, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deploy_test, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_developer_settings, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_with_sms_code, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rmb_test, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_guard, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_log, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_cms, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ucache_detail, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upgrade, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_log, 17);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a view inflated from fragment_upgrade looks up 16. An unlisted layout gets 0, skips
    // the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout with no tag is an error rather than a null result, because the tag is what
      // ties the view to that layout.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1: {
          // Tags take the form layout/<name>_0. A mismatched tag throws IllegalArgumentException
          // naming the layout and the tag received.
          if ("layout/debug_info_item_0".equals(tag)) {
            return new DebugItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for debug_info_item is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_account_test_0".equals(tag)) {
            // The binding class name does not follow the layout name here (fragment_account_test
            // to AccountTestBindingImpl), so renaming either side means updating this pair.
            return new AccountTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_test is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_channel_test_0".equals(tag)) {
            return new FragmentChannelTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_test is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_cmsdata_detail_0".equals(tag)) {
            return new FragmentCmsdataDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cmsdata_detail is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/fragment_cmsmock_0".equals(tag)) {
            return new FragmentCmsmockBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cmsmock is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/fragment_debug_info_0".equals(tag)) {
            return new FragmentDebugInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_info is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/fragment_deploy_test_0".equals(tag)) {
            // fragment_deploy_test binds to DeployTestFragmentBindingImpl, not a class named after
            // the layout.
            return new DeployTestFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deploy_test is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/fragment_developer_settings_0".equals(tag)) {
            return new FragmentDeveloperSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_developer_settings is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/fragment_login_with_sms_code_0".equals(tag)) {
            return new LoginWithSmsCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_with_sms_code is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/fragment_rmb_test_0".equals(tag)) {
            // fragment_rmb_test binds to MessageTestBinding; the two names share nothing, so keep
            // this pair in step by hand.
            return new MessageTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rmb_test is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/fragment_scanner_0".equals(tag)) {
            return new ScannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanner is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/fragment_security_guard_0".equals(tag)) {
            return new SecurityGuardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_security_guard is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/fragment_service_log_0".equals(tag)) {
            // fragment_service_log binds to LogListBinding.
            return new LogListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_log is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/fragment_test_cms_0".equals(tag)) {
            return new FragmentTestCmsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_cms is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/fragment_ucache_detail_0".equals(tag)) {
            // fragment_ucache_detail binds to CacheListBinding.
            return new CacheListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ucache_detail is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/fragment_upgrade_0".equals(tag)) {
            // fragment_upgrade binds to UpgradeButtonsBinding.
            return new UpgradeButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upgrade is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/item_log_0".equals(tag)) {
            return new LogItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_log is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the lookup; every listed index either returns a binding
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first root's tag is checked.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no case labels, so after the tag check every listed layout falls through to
      // null; this overload never returns a binding.
      switch (localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // Example: layout/item_log_0 gives R.layout.item_log, which getDataBinder then maps to index
    // 17.
    final Integer tmpVal = LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 8; e.g. 4 gives presenter and 9 gives null.
    return BrKeys.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on each call, holding only the base-adapters DataBinderMapperImpl, which the
    // library consults alongside this mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * Tag to layout id table behind getLayoutId. It holds the same 17 tags that getDataBinder
   * compares against, so adding a layout means adding it here, in INTERNAL_LAYOUT_ID_LOOKUP and in
   * the switch.
   */
  static final class LayoutKeys {
    /**
     * 17 is only the initial capacity, not a limit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/debug_info_item_0", R.layout.debug_info_item);
      sKeys.put("layout/fragment_account_test_0", R.layout.fragment_account_test);
      sKeys.put("layout/fragment_channel_test_0", R.layout.fragment_channel_test);
      sKeys.put("layout/fragment_cmsdata_detail_0", R.layout.fragment_cmsdata_detail);
      sKeys.put("layout/fragment_cmsmock_0", R.layout.fragment_cmsmock);
      sKeys.put("layout/fragment_debug_info_0", R.layout.fragment_debug_info);
      sKeys.put("layout/fragment_deploy_test_0", R.layout.fragment_deploy_test);
      sKeys.put("layout/fragment_developer_settings_0", R.layout.fragment_developer_settings);
      sKeys.put("layout/fragment_login_with_sms_code_0", R.layout.fragment_login_with_sms_code);
      sKeys.put("layout/fragment_rmb_test_0", R.layout.fragment_rmb_test);
      sKeys.put("layout/fragment_scanner_0", R.layout.fragment_scanner);
      sKeys.put("layout/fragment_security_guard_0", R.layout.fragment_security_guard);
      sKeys.put("layout/fragment_service_log_0", R.layout.fragment_service_log);
      sKeys.put("layout/fragment_test_cms_0", R.layout.fragment_test_cms);
      sKeys.put("layout/fragment_ucache_detail_0", R.layout.fragment_ucache_detail);
      sKeys.put("layout/fragment_upgrade_0", R.layout.fragment_upgrade);
      sKeys.put("layout/item_log_0", R.layout.item_log);
    }
  }

  /**
   * Binding variable id to name table behind convertBrIdToString. Id 0 is _all, and ids 1 to 8 are
   * the variable names.
   */
  static final class BrKeys {
    /**
     * Capacity 10 is only an initial size; nine entries are stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accountinfo");
      sKeys.put(2, "item");
      sKeys.put(3, "clickHandler");
      sKeys.put(4, "presenter");
      sKeys.put(5, "click_handler");
      sKeys.put(6, "log");
      sKeys.put(7, "islogin");
      sKeys.put(8, "clickhandler");
    }
  }
}
