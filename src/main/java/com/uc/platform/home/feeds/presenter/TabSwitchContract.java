/*
 * MVP contract for a tabbed screen: the view lets a presenter show a retry prompt, scroll to top,
 * rebuild or select tabs, and read the current tab index.
 */
package com.uc.platform.home.feeds.presenter;

import com.uc.platform.framework.mvp.MvpContract;

public interface TabSwitchContract extends MvpContract {

    interface TabSwitchView extends MvpView {

        /**
         * 展示请求失败重试
         */
        void showRetry();


        void scrollToTop();

        /**
         * 刷新 顶部导航
         */
        void refreshTabs();

        void selectTab(int index);

        /**
         * 获取当前展示index
         *
         * @return index
         */
        int getCurrentIndex();
    }
}
