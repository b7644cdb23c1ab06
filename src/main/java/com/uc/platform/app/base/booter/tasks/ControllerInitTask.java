/*
 * Boot task, marked force, that wires the app's message routing. It gives ControllerCenter its
 * navigation environment and makes it the event-dispatch and foreground listener. It then binds
 * lists of message names to controller classes through ModuleRegistrar, and the same name often
 * appears in several lists: "init_after_startup" is bound to eight classes. Finally it hooks the
 * plworker and business bundle handlers into the ucache bundle manager and calls
 * ServiceInitializer.init last.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.application.plworker.bundle.BundleManager;
import com.uc.application.plworker.bundle.BundleInfoProvider;
import com.uc.application.plworker.manifest.ManifestManager;
import com.uc.bundlecache.BizBundleInfoFactory;
import com.uc.bundlecache.BundleEventListener;
import com.uc.flutter.broadcast.GlobalEventSyncController;
import com.uc.platform.account.AccountController;
import com.uc.platform.app.ModuleRegistrar;
import com.uc.platform.app.base.booter.BootController;
import com.uc.platform.app.base.lifecycle.AppMessageHandler;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.controller.ControllerCenter;
import com.uc.platform.framework.events.EventDispatcher;
import com.uc.platform.framework.mvp.MessageController;
import com.uc.platform.home.feeds.FeedsChannelController;
import com.uc.platform.home.publisher.DraftCleaner;
import com.uc.platform.home.publisher.faq.PublishFaqController;
import com.uc.platform.home.event.HomeEventHandler;
import com.uc.platform.home.tab.HomeTabController;
import com.uc.platform.home.ui.HomeController;
import com.uc.platform.home.upgrade.UpgradeMessageHandler;
import com.uc.platform.home.web.FeedsWebController;
import com.uc.platform.startup.ServiceInitializer;
import com.uc.platform.task.annotation.InitTask;
import com.uc.platform.webcontainer.WebContainerController;
import com.uc.ucache.handler.BundleHandlerRegistry;

@InitTask(taskId = "controller", force = true)
public class ControllerInitTask extends BooterTask {

    public ControllerInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {
        // The environment is set before ControllerCenter is registered as a listener, so events
        // that reach it find the navigation already in place.
        ControllerCenter.mEnvironment = new NavigationImpl();
        EventDispatcher.setListener(ControllerCenter.SingletonHolder.getInstance());
        // The same ControllerCenter singleton also receives foreground changes from the app
        // context.
        AppContext.getInstance().addForegroundListener(ControllerCenter.SingletonHolder.getInstance());
        // 注册账号模块消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "account_test_msg",
                "init_after_startup",
                "account_login_success",
                "account_logout_success",
                "login_process_finish",
        }, AccountController.class);

        // 注册框架消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "msg_test_native"
        }, MessageController.class);

        // 注册首页FeedsChannel消息处理逻辑
        ModuleRegistrar.register(new String[] {
                "EVENT_USER_FOLLOW",
                "EVENT_ARTICLE_DELETE",
                "EVENT_ARTICLE_LIKE",
                "publish_article_msg",
        }, FeedsChannelController.class);

        // 注册启动相关消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "user_guide_complete",
                "splash_finished",
                "init_after_startup",
                "msg_security_guard_umid_init_finished"
        }, BootController.class);

        // 注册信息流网页相关消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "web_jsapi_close",
                "web_jsapi_status_bar",
                "infoflow_jsapi_on_page_ready",
                "infoflow_jsapi_retry",
                "msg_event_article_modify",
                "EVENT_USER_FOLLOW"
        }, FeedsWebController.class);

        // 注册Web容器相关消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "web_jsapi_close",
                "web_jsapi_status_bar",
        }, WebContainerController.class);

        // 注册FAQ相关消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "web_jsapi_close",
                "web_jsapi_status_bar",
                "event_faq_image_result",
                "event_faq_inserted_images",
                "event_faq_operate_status"
        }, PublishFaqController.class);

        //注册首页TAB相关信息到控制链中
        ModuleRegistrar.register(new String[]{
                "init_after_startup",
                "account_login_success",
                "account_logout_success",
                "home_tab_changed"
                }, HomeTabController.class);

        //注册版本升级消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "init_after_startup"
        }, UpgradeMessageHandler.class);

        // 注册闪屏相关消息处理逻辑
        String[] events =
                new String[] {"show_splash", "splash_finished",
                        "init_after_startup",};

        // The splash controller is loaded by name, so a build without that class throws
        // ClassNotFoundException here; the error is printed and only this registration is skipped.
        try {
            ModuleRegistrar.register(
                    events, (Class) Class.forName("com.uc.platform.home.splash.SplashController"));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // 注册广告相关消息处理逻辑
        events = new String[] {
                "init_after_startup",
        };

        // Same by-name loading as the splash controller: a missing ad controller skips only its
        // own registration.
        try {
            ModuleRegistrar.register(
                    events,
                    (Class) Class.forName("com.uc.platform.home.ad.ADController"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册首页相关消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "event_type_update_user_info",
                "event_switch_home_tab",
                "update_home_message_tab_bubble",
                "event_type_already_updated_user_info",
        }, HomeController.class);

        // The same array variable is reused for each group below; each register call receives only
        // the array assigned just before it.
        events = new String[]{"broadcast_event_from_flutter", "broadcast_event_from_native", "broadcast_event_from_h5",};

        // Any exception from this registration is printed and swallowed, so boot continues with
        // the remaining registrations.
        try {
            ModuleRegistrar.register(events,
                    GlobalEventSyncController.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ModuleRegistrar.register(new String[] {
                "init_after_startup",
        }, AppMessageHandler.class);

        events =
                new String[] {
                        "EVENT_SHOP_WANNA",
                        "EVENT_LIST_COLLECT",
                        "EVENT_ARTICLE_LIKE",};

        // Failures here are also printed and do not stop the steps that follow.
        try {
            ModuleRegistrar.register(events,
                    HomeEventHandler.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册发布模块启动后消息处理逻辑
        ModuleRegistrar.register(new String[]{
                "init_after_startup",
        }, DraftCleaner.class);

        BundleManager bundleManager = BundleManager.getInstance();
        // The plworker bundle manager is registered as a listener on the ucache bundle manager,
        // which is a different class with the same simple name.
        com.uc.ucache.bundlemanager.BundleManager.getInstance().registerListener(bundleManager);
        final BundleHandlerRegistry registry = com.uc.ucache.bundlemanager.BundleManager.getInstance().bundleStorage;
        // This must come before the registry call two lines down, because that call passes
        // whatever resource holds at that moment.
        bundleManager.resource = new BundleInfoProvider();
        bundleManager.listener = new ManifestManager();
        // Bundles of type "minigame-source" are resolved through the plworker resource provider.
        registry.register("minigame-source", bundleManager.resource);
        BundleEventListener bundleEventListener = BundleEventListener.InstanceHolder.getInstance();
        com.uc.ucache.bundlemanager.BundleManager.getInstance().registerListener(bundleEventListener);
        // The "aionbiz" type gets a new business bundle info factory on each run, while the event
        // listener above is a shared singleton.
        com.uc.ucache.bundlemanager.BundleManager.getInstance().bundleStorage.register("aionbiz", new BizBundleInfoFactory());
        // Runs last, after every controller and bundle handler above has been registered.
        ServiceInitializer.init();
    }
}
