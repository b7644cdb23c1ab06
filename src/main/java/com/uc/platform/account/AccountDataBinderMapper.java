/*
 * Resolves this module's data-binding layouts to their binding classes. getDataBinder first turns
 * a layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * requires the root view's tag to equal "layout/<layout name>_0" before it builds the matching
 * binding. A layout missing from the table yields null, so other mappers can try it. getLayoutId
 * goes the other way, from tag string to resource id; convertBrIdToString turns a variable id into
 * its name; and collectDependencies lists the two mappers consulted alongside this one.
 */
package com.uc.platform.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uc.platform.account.binding.AccountTagBindingImpl;
import com.uc.platform.account.binding.LoginGuideBindingImpl;
import com.uc.platform.account.binding.LoginNickNameBindingImpl;
import com.uc.platform.account.binding.LoginPhoneBinding;
import com.uc.platform.account.binding.StartLabelBindingImpl;
import com.uc.platform.account.binding.UpdateTagBindingImpl;
import com.uc.platform.account.binding.UserPwdLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AccountDataBinderMapper extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTACCOUNT = 1;

  private static final int LAYOUT_FRAGMENTADDRESSTAG = 2;

  private static final int LAYOUT_FRAGMENTLOGIN = 3;

  private static final int LAYOUT_FRAGMENTLOGINGUIDE = 4;

  private static final int LAYOUT_FRAGMENTMODIFYNICKNAME = 5;

  private static final int LAYOUT_FRAGMENTMODIFYTAGS = 6;

  private static final int LAYOUT_FRAGMENTUPDATETAG = 7;

  private static final int LAYOUT_FRAGMENTUSERPWDLOGIN = 8;

  /**
   * Keyed by layout resource id and valued by the local numbers above; the static block below
   * fills all eight entries when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_address_tag, LAYOUT_FRAGMENTADDRESSTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_login_guide, LAYOUT_FRAGMENTLOGINGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_modify_nickname, LAYOUT_FRAGMENTMODIFYNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_modify_tags, LAYOUT_FRAGMENTMODIFYTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_update_tag, LAYOUT_FRAGMENTUPDATETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.uc.platform.account.R.layout.fragment_user_pwd_login, LAYOUT_FRAGMENTUSERPWDLOGIN);
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.fragment_login maps to 3, the tag
   * must then be "layout/fragment_login_0", and a LoginPhoneBinding is returned for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 here and falls through to the null at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws RuntimeException; a tag that is present but different throws
      // IllegalArgumentException in the matching case below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            // This case builds AccountFragmentBinding itself, while the other seven build their
            // listed binding classes.
            return new com.uc.platform.account.binding.AccountFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESSTAG: {
          if ("layout/fragment_address_tag_0".equals(tag)) {
            return new AccountTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINGUIDE: {
          if ("layout/fragment_login_guide_0".equals(tag)) {
            return new LoginGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODIFYNICKNAME: {
          if ("layout/fragment_modify_nickname_0".equals(tag)) {
            return new LoginNickNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODIFYTAGS: {
          if ("layout/fragment_modify_tags_0".equals(tag)) {
            return new StartLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATETAG: {
          if ("layout/fragment_update_tag_0".equals(tag)) {
            return new UpdateTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPWDLOGIN: {
          if ("layout/fragment_user_pwd_login_0".equals(tag)) {
            return new UserPwdLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_pwd_login is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For several root views this returns null for every layout. Its only other outcome is a
   * RuntimeException when a known layout's first view has no tag. A null or empty array returns
   * null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag or an unknown tag, so callers can tell "unknown" from a real resource
   * id. Example: "layout/fragment_update_tag_0" gives R.layout.fragment_update_tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * An id with no entry in InnerBrLookup returns null, the SparseArray default.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list on each call holding the base-adapters mapper and the web-container mapper,
   * so the data-binding runtime can also consult those two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.uc.platform.systemwebcontainer.WebContainerDataBinderMapper());
    return result;
  }

  /**
   * Maps variable ids to their names. Snake-case and camel-case spellings are separate entries
   * with separate ids, e.g. 3 is "send_sms_success" and 4 is "sendSmsSuccess".
   */
  static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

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
    }
  }

  /**
   * Inverse of the layout mapping, keyed by tag string. It must stay in step with
   * INTERNAL_LAYOUT_ID_LOOKUP and with the tags tested in getDataBinder, or getLayoutId and
   * getDataBinder disagree.
   */
  static final class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/fragment_account_0", com.uc.platform.account.R.layout.fragment_account);
      sKeys.put("layout/fragment_address_tag_0", com.uc.platform.account.R.layout.fragment_address_tag);
      sKeys.put("layout/fragment_login_0", com.uc.platform.account.R.layout.fragment_login);
      sKeys.put("layout/fragment_login_guide_0", com.uc.platform.account.R.layout.fragment_login_guide);
      sKeys.put("layout/fragment_modify_nickname_0", com.uc.platform.account.R.layout.fragment_modify_nickname);
      sKeys.put("layout/fragment_modify_tags_0", com.uc.platform.account.R.layout.fragment_modify_tags);
      sKeys.put("layout/fragment_update_tag_0", com.uc.platform.account.R.layout.fragment_update_tag);
      sKeys.put("layout/fragment_user_pwd_login_0", com.uc.platform.account.R.layout.fragment_user_pwd_login);
    }
  }
}
