/*
 * Opens a Flutter address picker when an address tag is clicked and applies the picked province
 * and city. It sends the current province and city as the picker's starting values, using fixed
 * fallbacks for null values. Before sending the navigation event it sets a result listener on the
 * container's fragment. When both values come back non-empty, the listener updates addressInfo and
 * the label. It reports an analytics event in either case. All three fields must be set before the
 * first click.
 */
package com.uc.platform.account.tags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.account.profile.adapter.AddressData;
import com.uc.platform.framework.base.IResultListener;
import com.uc.platform.framework.base.NavigationImpl;

import java.io.Serializable;
import java.util.HashMap;

// Referenced classes of package com.uc.platform.account.tags:
//            AccountTagAddressContainer

final class AddressClickListener
    implements android.view.View.OnClickListener
{

    /**
     * The entry being edited; it changes only after a successful pick.
     */
    AddressData addressInfo;
    /**
     * Label that shows the picked province followed by the city.
     */
    TextView addressView;
    /**
     * Gives access to the fragment that receives the result and to the analytics helper.
     */
    AccountTagAddressContainer container;

    @Override
    public final void onClick(View view)
    {
        // The fallbacks only set the picker's starting selection; addressInfo keeps its null
        // values until a pick succeeds.
        String provinceOrDefault = addressInfo.getProvince() == null ? "\u5E7F\u4E1C" : addressInfo.getProvince();
        String cityOrDefault = addressInfo.getCity() == null ? "\u5E7F\u5DDE" : addressInfo.getCity();
        String city = addressInfo.getCity();
        final String initialProvince = provinceOrDefault;
        final String initialCity = cityOrDefault;
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("province", initialProvince);
                put("city", initialCity);
                // "district" and "type" are sent as fixed values with every request.
                put("district", "");
                put("type", "2");
            }
        };
        FlutterBundleHelper.getInstance();
        // The route and the parameters together make up the bundle that is sent in the event
        // below.
        Bundle bundle = FlutterBundleHelper.createBundle("/flutter/base/address_picker", null, params);
        // The listener is assigned before the event is sent, so it is in place when the result
        // arrives. It replaces any listener the fragment held before.
        container.fragment.resultListener = new IResultListener() {

            @Override
            public void onResult(Bundle result)
            {
                // A missing bundle or a missing "ActivityResult" entry ends the handling without
                // an analytics event.
                if (result == null)
                {
                    return;
                }
                Serializable serializable = result.getSerializable("ActivityResult");
                if (serializable == null)
                {
                    return;
                }
                // The result must be a HashMap whose "province" and "city" values are Strings; any
                // other type fails at these casts.
                HashMap map = (HashMap) serializable;
                String pickedProvince = (String) map.get("province");
                String pickedCity = (String) map.get("city");
                // Both values must be non-empty. A pick with only one of them changes nothing and
                // falls through to the event at the end.
                if (!TextUtils.isEmpty(pickedProvince) && !TextUtils.isEmpty(pickedCity))
                {
                    addressInfo.setProvince(pickedProvince);
                    addressInfo.setCity(pickedCity);
                    AccountTagAddressContainer.statAddressClick(container, addressInfo);
                    addressView.setText(pickedProvince + pickedCity);
                    if (container.addressListener != null)
                    {
                        AccountTagAddressContainer.AddressStateChangeListener listener = container.addressListener;
                    }
                    return;
                }
                // Reports the click with the address as it was before, leaving the label
                // unchanged.
                AccountTagAddressContainer.statAddressClick(container, addressInfo);
            }
        };
        // Opens the picker as a full-screen dialog route that carries the bundle built above.
        new NavigationImpl().sendEvent("/flutter/fullDialogFlutterFragment", bundle);
    }

}
