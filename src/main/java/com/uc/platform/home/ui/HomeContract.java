package com.uc.platform.home.ui;

import androidx.fragment.app.Fragment;

import com.uc.platform.framework.mvp.MvpContract;
import com.uc.platform.widget.navigation.bottom.BottomTabIndex;
import com.uc.platform.widget.navigation.bottom.BottomTabItem;

import java.util.List;
import java.util.Map;

/**
 * The MVP contract for the home screen.
 */
public interface HomeContract extends MvpContract {

    /**
     * 主页视图
     */
    interface HomeView extends MvpContract.MvpView {

        /**
         * 设置子fragment
         * @param fragments 子fragment列表
         */
        void setFragments(List<Fragment> fragments);

        /**
         * 设置标签的IconList
         * @param icons 各个按钮的选中态和非选中态
         */
        void setTabIcons(Map<String, String> icons);

        /**
         * HomePresenter.onStart calls this after setFragments and before setTabIcons.
         */
        void setTabItems(List<BottomTabItem> items, BottomTabIndex tabIndex);

        /**
         * 设置标签上的气泡
         * @param index 第几个标签
         * @param bubbleText 气泡文字
         */
        void setTabBubble(int index, String bubbleText);

        /**
         * 更新标题
         * @param title 标题
         */
        void updateTitle(String title);

        /**
         * 更新副标题
         * @param subtitle 副标题
         */
        void updateSubtitle(String subtitle);

        /**
         * 设置显示的标签
         * @param tab 标签下标，0是首页
         * @param selected 是否选中状态
         */
        void selectTab(int tab, boolean selected);

        /**
         * 绘制首页
         */
        void showHomeReady();

        /**
         * Called when the storage permission request is denied.
         */
        void showPermissionDenied();

        /**
         * Shows the publish pop-up with the CMS picture above the bottom bar.
         */
        void showPostPop(String newPopPublishPicUrl);

        /**
         * Hides the publish pop-up if it is showing.
         */
        void dismissPostPop();

        /**
         * Replaces the publish button's icon with the picture at the url.
         */
        void changePublishIcon(String publishIconUrl);
    }
}
