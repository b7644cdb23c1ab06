/*
 * Builds a fixed list of debug lines when the presenter is created, from the app config service,
 * the account SDK and the device id helper, and gives that list to the page view when the
 * presenter starts. The list field is the only state the two lifecycle calls share.
 */
package com.uc.platform.toolbox.debug;

import android.os.Bundle;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.Arrays;
import java.util.List;

public class DebugInfoPresenter
    extends BasePresenter<DebugInfoViewContract.DebugInfoPageView, MessageController>
    implements DebugInfoPresenterContract {

    /**
     * Stays null when onCreate finds no config service, and onStart then passes null to the view
     * unchanged.
     */
    private List<DebugItem> infoItems;

    @Override public void onMessage(final String name, final Bundle params) {}

    @Override
    public final void onCreate() {
        final IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            // Arrays.asList gives a fixed-size list, so entries cannot be added or removed later.
            // Ids run from 1 to 9, then 999 for the last line. The uid is empty when the account
            // SDK returns no account info.
            infoItems = Arrays.asList(
                new DebugItem(1, "版本号: " + appConfig.getAppVersion()),
                new DebugItem(2, "子版本号: " + appConfig.getSubVersion()),
                new DebugItem(3, "build_seq: " + appConfig.getBuildSequence()),
                new DebugItem(4, "prd: " + appConfig.getPrd()),
                new DebugItem(5, "pfrd: " + appConfig.getPfid()),
                new DebugItem(6, "bid: " + appConfig.getBid()),
                new DebugItem(7, "ch: " + appConfig.getChannel()),
                new DebugItem(8,
                    "uid: " + (AccountSDKAPI.getAccountInfo() == null ? "" : AccountSDKAPI.getAccountInfo().getUid())),
                new DebugItem(9, "utdid: " + IdUtil.getUtdid()),
                new DebugItem(999, "语言: " + appConfig.getLanguage())
            );
        }
    }

    @Override
    public final void onStart() {
        getView().setItems(infoItems);
    }
}
