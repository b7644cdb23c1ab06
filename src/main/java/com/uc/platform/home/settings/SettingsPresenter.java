/*
 * Presenter for a debug toolbox list. onCreate builds a fixed list of ten CaseItem entries, each
 * with a number, a label and a route path. onStart hands that list to the view, so onCreate must
 * run first. Two static probes report the encryption self-test result and whether the channel is
 * open, each returning false if its call throws.
 */
package com.uc.platform.home.settings;

import android.os.Bundle;

import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;
import com.uc.platform.home.settings.model.CaseItem;
import com.uc.platform.toolbox.securityguard.EncryptionSelfTest;

import java.util.Arrays;
import java.util.List;

/**
 * 工具箱
 */
public class SettingsPresenter extends BasePresenter<SettingsContract.View, MessageController> implements SettingsPresenterContract {
    List<CaseItem> items;

    @Override
    public final void onCreate() {
        // Arrays.asList gives a fixed-size list, so entries cannot be added or removed later; they
        // are numbered 1 to 10 in display order.
        items = Arrays.asList(
                new CaseItem(1, "调试信息", 0, "/toolbox/debugInfo"),
                new CaseItem(2, "无线保镖", 0, "/toolbox/securityGuard"),
                new CaseItem(3, "CMS&ABTest", 0, "/toolbox/cms"),
                new CaseItem(4, "Upgrade", 0, "/toolbox/upgrade"),
                new CaseItem(5, "账号", 0, "/toolbox/account"),
                new CaseItem(6, "布网反写信息", 0, "/toolbox/channel"),
                new CaseItem(7, "Deployment", 0, "/toolbox/deploy"),
                new CaseItem(8, "RMB", 0, "/toolbox/rmb"),
                new CaseItem(9, "开发设置", 0, "/toolbox/developerSettings"),
                new CaseItem(10, "扫码", 0, "/toolbox/scanner")
        );
    }

    @Override
    public void onMessage(String message, Bundle data) {

    }

    @Override
    public final void onStart() {
        // The same list object is passed again on every start.
        getView().setItems(items);
    }

    static boolean isSecurityGuardOn() {
        try {
            return EncryptionSelfTest.verifyEncryption();
        } catch (Exception e) {
        }
        return false;
    }


    static boolean isChannelOpened() {
        try {
            // Only state code 1 counts as opened; any other value or an exception yields false.
            return RmbManager.getInstance().getChannelState() == 1;
        } catch (Exception e) {
        }
        return false;
    }
}
