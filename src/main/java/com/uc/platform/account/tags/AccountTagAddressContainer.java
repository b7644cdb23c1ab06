/*
 * Builds and sends analytics events for address tag clicks. A LinearLayout holds an address
 * listener and its hosting fragment in package-private fields, which AddressClickListener reads
 * when a picker result comes back. The page name and tag for each event depend on whether that
 * fragment is a LoginNickNameFragment, and the event name depends on the address entry's name.
 */
package com.uc.platform.account.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.uc.platform.account.profile.adapter.AddressData;
import com.uc.platform.account.update.LoginNickNameFragment;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.util.Analytics;

import java.util.HashMap;

public class AccountTagAddressContainer extends LinearLayout {

    /**
     * Read by AddressClickListener after a picked address has been applied; the interface declares
     * no methods.
     */
    AddressStateChangeListener addressListener;
    /**
     * Hosting fragment. Its type selects the analytics page, and AddressClickListener sets its
     * resultListener to receive the picker result.
     */
    BaseFragment fragment;

    public AccountTagAddressContainer(Context context) {
        super(context);
    }

    public AccountTagAddressContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTagAddressContainer(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AccountTagAddressContainer(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A new map is built on each call, so callers can add keys without affecting later events.
     */
    final HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap();
        params.put("ev_ct", "register");
        return params;
    }

    public void setOnAddressStateChangeListener(AddressStateChangeListener listener) {
        this.addressListener = listener;
    }

    // Reports a click on the hometown or base address tag.
    static void statAddressClick(AccountTagAddressContainer container, AddressData addressInfo) {
        String pageName;
        String pageTag;
        // The login nickname flow reports under the start-label page; any other fragment,
        // including null, reports under the label user center page.
        if (container.fragment instanceof LoginNickNameFragment) {
            pageName = "page_foodie_startlabel";
            pageTag = "startlabel";
        } else {
            pageName = "page_foodie_labelusercenter";
            pageTag = "labelusercenter";
        }
        HashMap<String, String> params = container.getCommonParams();
        // The value is province followed by city, for example province "A" and city "B" give "AB".
        // A null province gives an empty value whatever the city is.
        String address = addressInfo.getProvince() != null ? addressInfo.getProvince() + addressInfo.getCity() : "";
        String eventName;
        String addressKey;
        // Calling equals on the constant means a null name counts as a mismatch and is reported as
        // "base".
        if ("\u5bb6\u4e61".equals(addressInfo.getName())) {
            eventName = "home_click";
            addressKey = "home";
        } else {
            eventName = "base_click";
            addressKey = "base";
        }
        // The address is stored under the same key that is passed to Analytics, "home" or "base".
        params.put(addressKey, address);
        Analytics.statControl(pageName, eventName, "foodie", pageTag, addressKey, "click", params);
    }

    /**
     * Declares no methods.
     */
    public interface AddressStateChangeListener {

    }
}
