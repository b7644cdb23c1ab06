/*
 * Hosts UserPwdLoginFragment directly in an AccountEntryActivity and works it through type(),
 * which fills the username and password inputs and clicks the fragment's first button. setUp
 * clears any held account so each test starts signed out. Each test registers an account on the
 * server, types credentials, then polls with waitFor until the SDK's login state or the server's
 * call count changes.
 */
package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountModel;
import com.uc.platform.account.login.UserPwdLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user name and password login screen in its host: what is typed is signed in through the
 * account SDK against the sign-in server stand-in, the app then holds the user and logout clears
 * it; a wrong password holds no user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPwdLoginScreenTest {

    private View root;

    @Before
    public void setUp() throws Exception {
        AccountTestSetup.start();
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
        AccountEntryActivity activity = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new UserPwdLoginFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void typedUserAndPasswordSignInAndLogoutClearsTheUser() throws Exception {
        // Registration returns the uid that the sign-in must later report.
        String uid = AccountApi.register("cook", "pa55", "大厨");
        type("cook", "pa55");
        waitFor(AccountSDKAPI::isLogin);
        assertEquals(uid, AccountSDKAPI.getAccountInfo().getUid());
        assertEquals("大厨", AccountSDKAPI.getAccountInfo().getNickname());

        AccountSDKAPI.logout();
        waitFor(() -> !AccountSDKAPI.isLogin());
    }

    @Test
    public void wrongPasswordHoldsNoUser() throws Exception {
        AccountApi.register("waiter", "good", "服务员");
        // The cas.login count taken before typing lets the wait below tell that this attempt
        // reached the server.
        int before = AccountApi.calls("cas.login");
        type("waiter", "bad");
        // The server refused the password it was sent.
        waitFor(() -> AccountApi.calls("cas.login") > before);
        // One more idle lets the refused answer be handled on the main thread before the login
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountSDKAPI.isLogin());
    }

    private void type(String user, String password) {
        ((EditText) root.findViewById(R.id.username_view)).setText(user);
        ((EditText) root.findViewById(R.id.pwd_view)).setText(password);
        TestHost.findButton((ViewGroup) root).performClick();
    }

    /**
     * Drains the main looper and sleeps 20 ms between polls, failing with "timed out" after ten
     * seconds.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
