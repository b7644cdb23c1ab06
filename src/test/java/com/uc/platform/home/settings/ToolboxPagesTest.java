/*
 * Robolectric tests that open the developer settings page and several toolbox pages, then check
 * what they show. Each page is opened through NavigationImpl, and the ToolboxActivity is built
 * from the intent the router started on the plain Activity made in setUp, so each test triggers
 * one navigation before it calls host. Work that finishes later (list diffs, CMS loads, account
 * calls) is awaited by a loop that sleeps 50 ms and then idles the main looper, for a bounded
 * number of rounds. Rows are read either from an adapter's current list or, after rowTexts forces
 * a layout pass, from the laid-out child views, which findText and findRecycler search
 * depth-first.
 */
package com.uc.platform.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.IUMPServiceMonitor;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.debug.DebugInfoFragment;
import com.uc.platform.toolbox.log.ServiceLogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The developer settings page lists the toolbox pages; the toolbox's debug info and service log pages show the
 *  app's values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolboxPagesTest {
    /**
     * The Activity that host reads started intents from through its shadow; it is rebuilt for
     * every test in setUp.
     */
    private Activity start;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before the Activity below is built, so that Activity's creation passes
        // through AppContext's lifecycle callbacks.
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        start = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a page the way the app does and returns the ToolboxActivity that hosts it. */
    private ToolboxActivity open(BaseFragment page) {
        // With visible true, host runs the full setup (create, start, resume and visible), so a
        // layout pass happens.
        return open(page, true);
    }

    /** Rows that are cards (MaterialCardView) are not laid out: the tree's androidx.cardview.R holds ids that the
     *  resource table does not have, so a CardView cannot be inflated yet; the page is created without a layout
     *  pass and its list is read from the adapter. */
    private ToolboxActivity open(BaseFragment page, boolean visible) {
        NavigationImpl.openFragment(page, null);
        return host(visible);
    }

    /** The ToolboxActivity the router started for the page. */
    private ToolboxActivity host(boolean visible) {
        // Robolectric removes the intent from the shadow's queue as it returns it; if nothing was
        // started it returns null, and getComponent then throws.
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(ToolboxActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ToolboxActivity> controller =
                Robolectric.buildActivity(ToolboxActivity.class, intent);
        // With visible false the controller stops after postCreate, never resuming or showing the
        // window, so the card rows are never laid out.
        ToolboxActivity toolbox = visible ? controller.setup().get() : controller.create().start().postCreate(null).get();
        // Runs the main-thread work posted during start, such as fragment transactions, before the
        // page is read.
        shadowOf(Looper.getMainLooper()).idle();
        return toolbox;
    }

    private static List<String> rowTexts(RecyclerView list) {
        // Measures at an exact 1080x4000 and lays out, so the RecyclerView creates its child rows;
        // without this getChildCount is 0, and rows past 4000 px are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a TextView is read directly; otherwise its first TextView in
            // depth-first order is used, and a row without one throws on getText.
            TextView text = row instanceof TextView ? (TextView) row : findText(row);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first search returning the first TextView in child order, or null; it expects every
     * other view it reaches to be a ViewGroup, since the cast below is unchecked.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView found = findText(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsPageListsTheToolboxPagesOnLoad() throws Exception {
        // the developer settings page opens it by its route
        com.uapp.chihuo.host.TestHost.startRouter(app);
        // The settings page is reached by its route rather than openFragment, so the router has to
        // be started first.
        new NavigationImpl().sendEvent("/dev/setting", null);
        SettingsFragment page = (SettingsFragment) host(false).getCurrentFragment();
        RecyclerView list = page.getView().findViewById(com.uc.platform.home.R.id.case_list);
        assertEquals(10, list.getAdapter().getItemCount());   // the presenter's list, with the scanner

        // After this click the test expects the adapter's current list to settle at 9 rows, one
        // fewer than the 10 it loaded with.
        page.getView().findViewById(com.uc.platform.home.R.id.btn_service_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        com.uc.platform.home.settings.adapter.CaseAdapter adapter =
                (com.uc.platform.home.settings.adapter.CaseAdapter) list.getAdapter();
        // Up to 50 rounds of 50 ms (about 2.5 s), stopping early once there are 9 rows; if the
        // list never settles, the size assertion below reports the actual count.
        for (int i = 0; i < 50 && adapter.getCurrentList().size() != 9; i++) {   // the list diff runs off the main thread
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<com.uc.platform.home.settings.model.CaseItem> rows = adapter.getCurrentList();
        assertEquals(9, rows.size());
        assertEquals("调试信息", rows.get(0).getDescription());
        assertEquals("/toolbox/securityGuard", rows.get(1).getPageUrl());
        assertEquals(3, rows.get(2).getStatus());   // not checked: yellow
        // the RMB channel: green when an earlier test of this JVM left it open, else red
        assertEquals(com.uc.base.net.rmbsdk.RmbManager.getInstance().getChannelState() == 1 ? 1 : 2, rows.get(7).getStatus());
        assertEquals("开发设置", rows.get(8).getDescription());
    }

    @Test
    public void debugInfoPageShowsTheAppConfig() throws Exception {
        com.uc.account.sdk.AccountTestSetup.start();
        IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
        // Initialised before the page opens, so the version and channel it shows come from this
        // same config object, which the assertions also read.
        config.init(app);
        DebugInfoFragment page = new DebugInfoFragment();
        // Opened without a layout pass, so the rows are taken from the adapter's current list
        // instead of from child views.
        open(page, false);
        RecyclerView list = findRecycler(page.getView());
        assertNotNull(list);
        List<com.uc.platform.toolbox.debug.DebugItem> rows =
                ((com.uc.platform.toolbox.debug.DebugInfoAdapter) list.getAdapter()).getCurrentList();
        assertEquals(10, rows.size());
        assertEquals("版本号: " + config.getAppVersion(), rows.get(0).getDescription());
        assertEquals("ch: " + config.getChannel(), rows.get(6).getDescription());
        // The tenth and last row is identified by its id rather than by its text.
        assertEquals(999, rows.get(9).getId());
    }

    @Test
    public void serviceLogPageShowsTheMonitorLines() {
        // Records the monitor line ending in " framework init" before the page opens, so the page
        // has it to list.
        ServiceLocator.getInstance().getService(IUMPServiceMonitor.class).statFrameworkInit();
        ToolboxActivity toolbox = open(new ServiceLogFragment());
        // Searches the whole window's view tree, since here the page is opened visible and its
        // RecyclerView is reached through the activity.
        RecyclerView list = findRecycler(toolbox.getWindow().getDecorView());
        List<String> rows = rowTexts(list);
        // other parts (the UPaaS connection of an earlier test) may log after it: the line is among the rows
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.endsWith(" framework init")));
    }

    /** Starts the app's CMS against the CMS server with one published param. */
    private void startCms() throws Exception {
        // Sets BackgroundExecutor's private static debugMode flag to true through reflection,
        // before the CMS platform is started.
        java.lang.reflect.Field debug = com.uc.util.base.thread.BackgroundExecutor.class.getDeclaredField("debugMode");
        debug.setAccessible(true);
        debug.set(null, true);
        com.uc.sdk.cms.TestPlatform.start(app);
        com.uapp.chihuo.host.TestHost.cmsServer();
        // The param is published before startCms, so it is on the server when CMS starts and its
        // code is among those the console lists.
        com.uapp.chihuo.host.TestHost.publishValue("toolbox_test_param", "p1", "hello");
        com.uapp.chihuo.host.TestHost.startCms();
    }

    @Test
    public void cmsConsoleListsTheCmsCodesAndShowsTheirData() throws Exception {
        startCms();
        com.uc.platform.toolbox.cms.tools.CMSDataDetailFragment page = new com.uc.platform.toolbox.cms.tools.CMSDataDetailFragment();
        ToolboxActivity toolbox = open(page);
        RecyclerView list = toolbox.findViewById(com.uc.platform.toolbox.R.id.rv_cms);
        // Waits up to 50 rounds of 50 ms for the CMS list to get any rows before they are laid out
        // and read.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> rows = rowTexts(list);
        // indexOf gives the laid-out child's position, or -1 when no row's text is exactly the
        // code, which the next assertion reports along with all row texts.
        int row = rows.indexOf("toolbox_test_param");
        assertTrue(rows.toString(), row >= 0);

        // Clicking the row opens a dialog; ShadowDialog returns the latest one shown, whose detail
        // text must contain the published value.
        list.getChildAt(row).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView detail = dialog.findViewById(com.uc.platform.toolbox.R.id.tv_detail_info);
        assertTrue(detail.getText().toString(), detail.getText().toString().contains("hello"));
    }

    @Test
    public void cmsTestPageShowsTheEnvironmentAndChecksForUpdates() throws Exception {
        startCms();
        com.uc.platform.toolbox.cms.CMSTestFragment page = new com.uc.platform.toolbox.cms.CMSTestFragment();
        ToolboxActivity toolbox = open(page);
        TextView message = toolbox.findViewById(com.uc.platform.toolbox.R.id.tv_evn);
        assertEquals("测试环境", message.getText().toString());   // cms_env 1: the daily (test) server

        // The buttons are found by position in the environment label's parent, so the check for
        // updates button must stay that parent's second child.
        android.view.ViewGroup buttons = (android.view.ViewGroup) message.getParent();
        buttons.getChildAt(1).performClick();   // check for updates
        // Up to 100 rounds of 50 ms (about 5 s); contentEquals compares the CharSequence directly,
        // and the assertion below fails with the last text if the update never succeeds.
        for (int i = 0; i < 100 && !"更新成功".contentEquals(message.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("更新成功", message.getText().toString());
    }

    @Test
    public void cmsTestPageLetsGoOfItsCmsListenersWhenClosed() throws Exception {
        startCms();
        // Built here rather than through open, so the ActivityController is kept and the activity
        // can be driven to destroy.
        NavigationImpl.openFragment(new com.uc.platform.toolbox.cms.CMSTestFragment(), null);
        org.robolectric.android.controller.ActivityController<ToolboxActivity> controller =
                Robolectric.buildActivity(ToolboxActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The same map object is checked again after destroy, so removals made in that map show
        // here.
        java.util.Map<String, ?> listeners = com.uc.sdk.cms.cache.ListenerRegistry.ListenerRegistryHolder.getInstance().listenersByCode;
        assertTrue(listeners.containsKey("cms_test_MultiDataConfig"));

        // Drives the activity, and with it the page, through pause, stop and destroy before the
        // listener is looked for again.
        controller.pause().stop().destroy();
        assertTrue(listeners.keySet().toString(), !listeners.containsKey("cms_test_MultiDataConfig"));
    }

    /**
     * Polls up to 100 rounds of 50 ms, then asserts the condition once more so that a timeout
     * fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void smsLoginPageSignsInWithTheSentCode() throws Exception {
        com.uc.account.sdk.AccountTestSetup.start();
        // Clears any signed-in account an earlier test left, so the page starts signed out and the
        // final isLogin wait has a real change to see.
        if (com.uc.account.sdk.AccountSDKAPI.isLogin()) {
            com.uc.account.sdk.data.AccountModel.getInstance().setAccountInfo(null);
        }
        com.uc.platform.toolbox.account.LoginWithSmsCodeFragment page =
                new com.uc.platform.toolbox.account.LoginWithSmsCodeFragment();
        ToolboxActivity toolbox = open(page);
        android.widget.EditText phone = toolbox.findViewById(com.uc.platform.toolbox.R.id.mobile_input);
        android.widget.EditText code = toolbox.findViewById(com.uc.platform.toolbox.R.id.sms_code_input);
        android.view.ViewGroup form = (android.view.ViewGroup) phone.getParent();
        // Both buttons are taken by position in the phone input's parent: the second child sends
        // the code and the fourth signs in.
        View getCode = form.getChildAt(1);
        View login = form.getChildAt(3);
        assertTrue(!login.isEnabled());   // enabled once a code is sent

        phone.setText("13800000077");
        getCode.performClick();
        // The test server records the code it sent for the number; this stays null until the send
        // request has reached it.
        waitFor(() -> com.uapp.chihuo.server.AccountApi.sentSmsCode("13800000077") != null);
        waitFor(login::isEnabled);

        code.setText(com.uapp.chihuo.server.AccountApi.sentSmsCode("13800000077"));
        login.performClick();
        waitFor(com.uc.account.sdk.AccountSDKAPI::isLogin);
        // Logs out and waits for it, so later tests that check the account state start signed out.
        com.uc.account.sdk.AccountSDKAPI.logout();
        waitFor(() -> !com.uc.account.sdk.AccountSDKAPI.isLogin());
    }

    /**
     * Depth-first search returning the first RecyclerView in child order; leaves that are not
     * ViewGroups simply yield null.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
