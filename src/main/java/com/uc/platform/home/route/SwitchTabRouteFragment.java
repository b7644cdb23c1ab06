/*
 * Routed fragment that acts on its arguments and then closes its host. When the user is logged in,
 * it moves the first HomeActivity on the activity stack to the named tab and, for tab 0, picks a
 * feeds channel. It then tells each HomeUiCallback fragment the page is ready. It can also pop to
 * the home page and open another route, with JSON params turned into a map. It never shows a view:
 * createView finishes the host activity, given by getHostClass as SwitchTabActivity, and returns
 * null.
 */
package com.uc.platform.home.route;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.account.login_guide.LoginHelper;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.mvp.DefaultPresenter;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.home.ui.HomeNavTabs;
import com.uc.platform.home.ui.HomeUiCallback;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter registers the fragment under this path, so the route opens it with its arguments.
 */
@Route(path = "/fragment/switchToTab")
public class SwitchTabRouteFragment extends BaseFragment<DefaultPresenter> {

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {

        // When not logged in, every argument is ignored and the host is simply finished.
        if(LoginHelper.isLogin()) {
            Bundle itent = getFragmentArgs();
            if (itent != null) {

                // Missing arguments default to tab "home" and sub_tab "1".
                String tabName = itent.getString("tab", "home");
                String subTab = itent.getString("sub_tab", "1");
                boolean refresh = TextUtils.equals("1", itent.getString("need_scroll_notify", "0"));
                int tabIndx = HomeNavTabs.getTabIndex(tabName);
                int position = 0;

                // Maps sub_tab to a channel position: "1" gives 1, while "0" and anything else
                // (for example "2") give 0.
                switch (subTab) {
                    case "0":
                        position = 0;
                        break;
                    case "1":
                        position = 1;
                        break;
                    default:
                        position = 0;
                        break;
                }

                // Acts only on the first HomeActivity found in the stack, then stops scanning.
                for (Activity activity : AppContext.getInstance().activityStack) {
                    if (activity instanceof HomeActivity) {
                        HomeActivity ha = (HomeActivity) activity;
                        // The false argument switches pages without a smooth-scroll animation.
                        ha.binding.pager.setCurrentItem(tabIndx, false);

                        // Channel selection applies only to tab index 0 and only when that page is
                        // a FeedsFragment.
                        if (0 == tabIndx) {
                            Fragment fragment = ha.mPresenter.getFragment(tabIndx);
                            if (fragment instanceof FeedsFragment) {
                                // Clamps the position to the range 0..1 and sends anything above 1
                                // to 0. Since position is already 0 or 1, it passes through
                                // unchanged.
                                int n = position;
                                if (n <= 1) {
                                    n = Math.max(n, 0);
                                } else {
                                    n = 0;
                                }
                                ((FeedsFragment) fragment).selectChannel(n, true);
                            }
                        }
                        // After the switch, every presenter fragment that implements
                        // HomeUiCallback is told its page is ready.
                        if (ha.mPresenter != null) {
                            for (Fragment f : ha.mPresenter.fragments) {
                                if (f instanceof HomeUiCallback) {
                                    ((HomeUiCallback) f).onPageReady();
                                }
                            }
                        }
                        break;
                    }
                }

                String popToHomePage = itent.getString("pop_to_home");
                // Only the exact string "1" triggers the pop; nothing happens if no IPageRouter
                // service is registered.
                if (TextUtils.equals(popToHomePage, "1")) {
                    IPageRouter pageRouter = ServiceLocator.getInstance().getService(IPageRouter.class);
                    if (pageRouter != null) {
                        pageRouter.popToHomePage();
                    }
                }

                String openRouter = itent.getString("open_route");
                if (!TextUtils.isEmpty(openRouter)) {
                    String paramsJsonString = itent.getString("params");
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    // Malformed params JSON is logged and the route opens with an empty map.
                    if (!TextUtils.isEmpty(paramsJsonString)) {
                        try {
                            JSONObject paramsJsonObject = new JSONObject(paramsJsonString);
                            paramsMap = toMap(paramsJsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    IPageRouter pageRouter = ServiceLocator.getInstance().getService(IPageRouter.class);
                    if (pageRouter != null) {
                        pageRouter.openPageByUrl(openRouter, null, paramsMap);
                    }
                }
            }
        }

        // Runs on every path, so the host closes whether or not anything was routed.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        return null;
    }

    @Override
    public final Class getHostClass() {
        return SwitchTabActivity.class;
    }

    /**
     * Shallow conversion: nested objects stay as JSONObject values. For example,
     * {"id":5,"q":{"a":1}} maps id to the number 5 and q to a JSONObject. A key whose value cannot
     * be read is logged and left out.
     */
    private static HashMap<String, Object> toMap(JSONObject object) {
        HashMap<String, Object> retMap = new HashMap<>();

        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                retMap.put(key, object.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return retMap;
    }
}
