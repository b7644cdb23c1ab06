/*
 * Tests AccountManager and the account JS API against the account SDK that AccountTestSetup
 * starts. setUp points AppContext at the application, starts the SDK and clears any account left
 * logged in. It also installs a listener that records each change as "in <uid>" or "out". The JS
 * tests start the web core through TestHost, register the account service's handler and call it
 * from a TestHost.JsPage, whose answers are split on '|'. waitFor polls, idling the main looper,
 * until a condition holds.
 */
package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountModel;
import com.uc.platform.account.profile.adapter.AddressData;
import com.uc.platform.app.base.booter.tasks.UCParamTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.locator.ServiceLocator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * AccountManager at start: init() watches the SDK's login state once however often it is called, so
 * its listener hears one change per login and per logout; the account.* JS API, registered through
 * the account service, answers a page's call through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {

    /**
     * Per instance, so each test starts with no changes; the listener from setUp appends to it.
     */
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AccountTestSetup.start();
        if (AccountSDKAPI.isLogin()) {
            // Clearing the account info leaves the SDK logged out, so each test starts from that
            // state.
            AccountModel.getInstance().setAccountInfo(null);
        }
        AccountManager.setListener(new AccountManager.AccountListener() {
            @Override
            public void onAccountChanged() {
                changes.add(AccountSDKAPI.isLogin() ? "in " + AccountSDKAPI.getAccountInfo().getUid() : "out");
            }

            @Override
            public void onRegisterResult(boolean success) {
            }
        });
    }

    @Test
    public void initWatchesLoginOnceAndTheListenerHearsLoginAndLogout() throws Exception {
        AccountManager.init();
        // A second init must not add a second watch, or the sign-in below would be recorded twice.
        AccountManager.init();
        // signIn returns the uid that the recorded change must name, along with the given
        // nickname.
        String uid = AccountTestSetup.signIn("sous", "knife", "二厨");
        waitFor(() -> !changes.isEmpty());
        assertEquals("[in " + uid + "]", changes.toString());
        assertEquals("二厨", AccountSDKAPI.getAccountInfo().getNickname());

        AccountSDKAPI.logout();
        waitFor(() -> changes.size() > 1);
        assertEquals("[in " + uid + ", out]", changes.toString());
        assertFalse(AccountSDKAPI.isLogin());
    }

    @Test
    public void accountJsApiAnswersThePageThroughTheBridge() throws Exception {
        // The web container service (its boot task), then the account service's JS API, as the boot registers it.
        TestHost.startWebCore(RuntimeEnvironment.getApplication());
        IAccountService service = ServiceLocator.getInstance().getService(IAccountService.class);
        assertNotNull(service);
        service.registerJSAPIHandler();

        TestHost.JsPage page = new TestHost.JsPage("https://pages.example/page.html");
        // Answers have the form callback|status|payload; splitting into at most three parts keeps
        // any '|' inside the JSON, and before sign-in loginStatus is 0.
        assertEquals(0, new JSONObject(page.call("account.isLogin", "{}", "cb1").split("\\|", 3)[2]).getInt("loginStatus"));

        String uid = AccountTestSetup.signIn("pastry", "sugar", "点心师");
        String[] answer = page.call("account.isLogin", "{}", "cb2").split("\\|", 3);
        assertEquals("cb2", answer[0]);
        assertEquals(1, new JSONObject(answer[2]).getInt("loginStatus"));
        // The answer also reaches the web view as a javascript: URL that calls sdkCallback with
        // the callback id.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:UCShellJava.sdkCallback('cb2',"));
        assertEquals(uid, AccountSDKAPI.getAccountInfo().getUid());
        AccountSDKAPI.logout();
        // Waits until the logout has taken effect before the test ends.
        waitFor(() -> !AccountSDKAPI.isLogin());
    }

    @Test
    public void aPageOffTheAppsHostsGetsNoAccountInfo() throws Exception {
        TestHost.startWebCore(RuntimeEnvironment.getApplication());
        new UCParamTask("ucParam").run(); // the app's host whitelist, as the start sets it up
        ServiceLocator.getInstance().getService(IAccountService.class).registerJSAPIHandler();
        TestHost.JsPage page = new TestHost.JsPage("https://other.example/page.html");
        // A page on another host gets status 1 and the method name where user data would be.
        assertEquals("cb1|1|account.getUserInfo", page.call("account.getUserInfo", "{}", "cb1"));
    }

    @Test
    public void changingTheAddressOfAUserWithNoFirstPostLeavesTheExamNotPassed() throws Exception {
        AccountTestSetup.signIn("porter", "ladle", "帮厨");
        // Moves from the old address to the new one; the profile's hometown city becomes the new
        // city.
        AccountManager.getInstance().changeAddress(new AddressData(null, "浙江", "杭州"), new AddressData(null, "广东", "广州"));
        assertEquals("广州", AccountManager.getUserProfile().hometownCity);
        assertFalse(AccountManager.getInstance().isExamPassed());
        AccountSDKAPI.logout();
        waitFor(() -> !AccountSDKAPI.isLogin());
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms for up to 10 s, idling the main looper each time so posted callbacks
        // can change the condition.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds, so callbacks posted by the same change have run
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
