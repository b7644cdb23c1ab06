/*
 * Drives the home screen's bottom navigation: onCreate loads the tab items, tab fragments, publish
 * index and the CMS icon and text maps, and onStart pushes them to the view and dispatches a visit
 * event. Messages switch tabs, select a feeds channel, or update the bubble on tab 2, which is
 * held in a map until onStart has run. Tab clicks optionally report statistics and then tell each
 * fragment whether the current tab was clicked again. The publish flow asks for storage permission
 * and opens the publisher only once it is granted.
 */
package com.uc.platform.home.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.uc.application.plworker.framework.event.AppWorkerEvent;
import com.uc.application.plworker.framework.event.EventDispatcher;
import com.uc.application.plworker.framework.event.EventManager;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.platform.home.reddot.RedDotManager;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.tracking.ArticleUtil;
import com.uc.platform.service.module.base.IPermissionResultCallBack;
import com.uc.platform.service.module.base.IPermissionService;
import com.uc.platform.service.module.base.IUTStat;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.widget.navigation.bottom.BottomTabIndex;
import com.uc.platform.widget.navigation.bottom.BottomTabItem;
import com.uc.util.base.text.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页presenter
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView, HomeController>
    implements HomePresenterContract {

    /**
     * Index marker for the publish button, built in onCreate from the postmain drawable and handed
     * to the view with the tab items.
     */
    private BottomTabIndex tabIndex;
    public List<Fragment> fragments = new ArrayList<>(); // 装fragment的
    List<BottomTabItem> tabItems = new ArrayList<>();
    /**
     * Only key 2 is ever written; once onStart has run, the stored value is reset to an empty
     * string instead of holding the shown text.
     */
    private Map<Integer, String> tabBubbles = new HashMap<>(); // 标签上的气泡文字，界面就绪前先暂存
    Map<String, String> tabIcons = new HashMap<>(); // 标签上的icon
    Map<String, String> tabTexts = new HashMap<>();
    /**
     * Set by onStart; until then bubble messages are stored in tabBubbles rather than sent to the
     * view.
     */
    private boolean dataReady = false;

    @Override
    public final void onCreate() {
        // onCreate must run before onStart, which reads every field filled here; the tab item list
        // is the same object as HomeNavTabs.navTabs, not a copy.
        tabItems = HomeNavTabs.navTabs;
        fragments = HomeNavTabs.getTabFragments();
        tabIndex = new BottomTabIndex(R.drawable.postmain);
        tabIcons = HomeTabCmsModel.getCmsTabMap();
        tabTexts = HomeTabCmsModel.getBubbleTabMap();
    }

    @Override
    public final void onStart() {
        // Flagged first, so any bubble message handled from here on goes straight to the view.
        dataReady = true;
        getView().setFragments(fragments);
        getView().setTabItems(tabItems, tabIndex);
        getView().setTabIcons(tabIcons);

        // 设置消息标签的气泡
        getView().setTabBubble(2, tabBubbles.get(2));

        EventManager eventManager = EventManager.getInstance();
        // The event sender is the fragment list's hash code as text.
        String pageId = String.valueOf(fragments.hashCode());
        if (!TextUtils.isEmpty("visit_homepage")) {
            EventDispatcher dispatcher = eventManager.dispatcher;
            // Builds a custom-scene visit_homepage event with no params and sends it through the
            // manager's dispatcher.
            AppWorkerEvent event = new AppWorkerEvent();
            event.sceneName = "custom.event";
            event.eventName = "visit_homepage";
            event.sender = pageId;
            event.params = null;
            dispatcher.dispatchEvent(event);
        }
    }

    @Override
    public void onMessage(String event, Bundle bundle) {
        if (TextUtils.equals("event_switch_home_tab", event)) {
            // 0 is passed as the default tab index; the view switches tabs with the selected flag
            // off.
            int tab = NumberParser.parseInt(bundle.getString("__home_tab_index__"), 0);
            getView().selectTab(tab, false);
            // On tab 0 the channel index, default 1, goes to the first fragment, but only when
            // that fragment is a feeds fragment.
            if (tab == 0) {
                // 信息流页面下，选中某个tab
                int index = NumberParser.parseInt(bundle.getString("index"), 1);
                if (fragments.get(0) instanceof FeedsFragment) {
                    ((FeedsFragment) fragments.get(0)).selectChannel(index, true);
                }
            }
            return;
        }
        if (TextUtils.equals("update_home_message_tab_bubble", event)) {
            String text = null;
            // A null bundle gives a null text, which is still passed on to the red-dot manager and
            // the view.
            if (bundle != null) {
                text = bundle.getString("bubble_text");
            }
            RedDotManager.onMessageBubble(text);
            // Example: a bubble "3" that arrives before onStart is stored under key 2 and shown by
            // onStart; one that arrives after is shown at once and the stored entry becomes empty.
            if (dataReady) {
                tabBubbles.put(2, "");
                getView().setTabBubble(2, text);
            } else {
                tabBubbles.put(2, text);
            }
        }
    }

    /**
     * 通知标签被点击了
     * @param index 标签下标
     * @param selected 是否点击的是当前标签
     * @param isEvent 是否发出统计事件
     */
    public final void notifyTabSelected(final int index, final boolean selected, final boolean isEvent) {
        // 发出日志
        if (isEvent) {
            // 1.设置公参
            IUTStat utStat = ServiceLocator.getInstance().getService(IUTStat.class);
            if (utStat != null) {
                utStat.updateGlobalEntryProperty("");
            }

            // 2.发出事件
            HashMap<String, Object> map = new HashMap<>();
            // The statistics index is the tab id looked up from the position, not the position
            // itself.
            map.put("index", HomeNavTabs.getTabId(index));
            map.put("is_current_tab", selected ? "1" : "0"); // 是不是重复点击当前的tab
            BroadcastEvents.broadcastFromNative("EVENT_TAB_ITEM_CLICK", map);
        }

        // 3.通知各个fragment
        for (Fragment fragment : fragments) {
            // Each fragment implementing the callback gets setRefreshing with the repeat-click
            // flag, whether or not isEvent was set.
            if (fragment instanceof HomeUiCallback) {
                ((HomeUiCallback) fragment).setRefreshing(selected);
            }
        }
    }

    /**
     * 通过下标获取Fragment
     * @param position 下标
     * @return 对应的Fragment
     */
    public final Fragment getFragment(int position) {
        // Throws if position falls outside the fragment list.
        return fragments.get(position);
    }

    /**
     * 申请存储权限
     */
    public final void requestStoragePermission() {
        String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        };

        IPermissionService service =
            ServiceLocator.getInstance().getService(IPermissionService.class);

        // Without a permission service nothing happens, not even the tracking call at the end.
        if (service == null) {
            return;
        }

        int result = service.checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any result other than 1 shows a toast for 3000 ms; the request below is made either way.
        if (result != 1) { // 没权限就弹个温馨提醒
            ToastHelper.create(
                view.getContext(),
                "\u5403\u8d27\u7b14\u8bb0\u6b63\u5728\u5411\u60a8\u83b7\u53d6\u201c\u5b58\u50a8\u201d\u6743\u9650\uff0c\u540c\u610f\u540e\uff0c\u5c06\u53ef\u9009\u62e9\u56fe\u7247\u7528\u4e8e\u53d1\u5e03\u76f8\u5173\u52a8\u6001\u3001\u4fee\u6539\u5934\u50cf\u7b49\u529f\u80fd",
                3000)
                .show();
        }

        // The publisher opens only from the granted callback that receives the permission names;
        // the no-argument variant does nothing.
        service.request(permissions, new IPermissionResultCallBack() {
            @Override
            public void onRationalShow(String... strings) {
            }

            @Override
            public void onPermissionGranted(String... strings) {
                final HashMap<String, String> sendParams = new HashMap<>();
                // Puts the ext params map and a from-out value of 1 in the bundle, then opens the
                // publisher with type 1.
                sendParams.put("need_quick_dialog", "1");
                final Bundle bundle = new Bundle();
                bundle.putSerializable("publisher_ext_params", sendParams);
                bundle.putSerializable("publisher_from_out", 1);
                PublisherHelper.open(getView().getContext(), 1, bundle);
            }

            @Override
            public void onPermissionGranted() { }

            @Override
            public void onPermissionDenied(String... strings) {
                // A denial only tells the view; no retry is made here.
                getView().showPermissionDenied();
            }
        });

        // Tracking runs right after the request is issued, before any permission answer, with
        // false as its argument.
        ArticleUtil.trackPostButtonClick(false);
    }
}
