/*
 * Keeps two public fields up to date from messages: currentTab, the index last reported by
 * home_tab_changed, and bubbleTabs, reread from HomeTabCmsModel after startup and after every
 * login or logout.
 */
package com.uc.platform.home.tab;

import android.os.Bundle;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.home.ui.HomeTabCmsModel;

import java.util.Map;

/**
 * 首页底部 TAB 的消息处理：记录当前选中的 TAB（HomeActivity 发出的 home_tab_changed），启动完成和账号
 * 登录、登出后重新读取 TAB 气泡配置。
 */
public class HomeTabController extends BaseController {
    public int currentTab;
    public Map<String, String> bubbleTabs;

    @Override
    public void onMessage(String message, Bundle data) {
        PlatformLog.i("HomeTabController", "onMessage, " + message);
        switch (message) {
            case "home_tab_changed":
                if (data != null) {
                    // A bundle without the key gives tab 0; a null bundle leaves the previous tab
                    // as it was.
                    currentTab = data.getInt("__home_tab_index__", 0);
                }
                break;
            case "init_after_startup":
            case "account_login_success":
            case "account_logout_success":
                // The map is replaced, not merged; before any of these three messages arrives it
                // is null.
                bubbleTabs = HomeTabCmsModel.getBubbleTabMap();
                break;
            default:
                break;
        }
    }
}
