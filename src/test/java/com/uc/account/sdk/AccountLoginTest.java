/*
 * Drives account sign-in from the test side: each test calls the static AccountSDKAPI entry
 * points, lets the SDK's work run through waitFor, and then checks both the account the SDK holds
 * and the server-side records exposed by AccountApi. The handlers record what they hear as short
 * strings in the shared events list, so one toString comparison checks the whole sequence. setUp
 * starts the account setup and drops any user left logged in, so each test begins logged out. The
 * one-key test instead feeds OneKeyLoginCallback straight into a LoginPresenter, with no server
 * round trip.
 */
package com.uc.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.server.AccountApi;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.account.sdk.service.callback.LoginTaskHandler;
import com.uc.account.sdk.service.callback.SmsCodeSendHandler;
import com.uc.platform.account.login.LoginPresenter;
import com.uc.platform.account.login.OneKeyLoginCallback;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in through the account SDK as the app's login screens call it (AccountSDKAPI), against the
 * sign-in server stand-in: a user and password login makes the app hold the user, logout clears
 * it; a wrong password is refused; an SMS code login works with the code the server sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginTest {

    /**
     * One string per callback, in the order heard; JUnit makes a new test instance for each test
     * method, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The account setup must be running before any AccountSDKAPI call, and a user left logged
        // in by an earlier test in the same process is cleared so isLogin starts false.
        AccountTestSetup.start();
        AccountModel.getInstance().getAccountInfo();
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
    }

    @Test
    public void userPasswordLoginHoldsTheUserAndLogoutClearsIt() throws Exception {
        // register returns the new uid, which the success handler is expected to receive as its
        // thirdpartyToken argument.
        String uid = AccountApi.register("chef", "s3cret", "小厨");
        AccountSDKAPI.notifyAccountBind("chef", "s3cret", credentialHandler());
        // The screen hears of the login once the SDK has also read the user's profile.
        waitFor(() -> !events.isEmpty());
        // Exactly one event is expected, so a second success or an earlier failure would change
        // the string.
        assertEquals("[success " + uid + "]", events.toString());
        assertTrue(AccountSDKAPI.isLogin());

        AccountInfo info = AccountSDKAPI.getAccountInfo();
        assertEquals(uid, info.getUid());
        assertEquals("小厨", info.getNickname());
        assertEquals(LoginType.USERNAME_PASSWORD, info.getLoginType());
        // Kept so that after logout the server can be asked whether the ticket still maps to the
        // user.
        String ticket = info.getServiceTicket();
        assertEquals(uid, AccountApi.uidOfTicket(ticket));

        AccountSDKAPI.logout();
        waitFor(() -> !AccountSDKAPI.isLogin());
        // isLogin turning false does not by itself show the server has dropped the ticket, so that
        // is polled separately.
        waitFor(() -> AccountApi.uidOfTicket(ticket) == null);
        // After logout the SDK reports an empty ticket rather than null.
        assertEquals("", AccountSDKAPI.getServiceTicket());
    }

    @Test
    public void wrongPasswordIsRefusedAndNoUserIsHeld() throws Exception {
        AccountApi.register("baker", "right", "面包师");
        AccountSDKAPI.notifyAccountBind("baker", "wrong", credentialHandler());
        waitFor(() -> !events.isEmpty());
        // The failure entry carries the status and the server's message exactly as the handler
        // received them.
        assertEquals("[failure 50065 wrong user name or password]", events.toString());
        assertFalse(AccountSDKAPI.isLogin());
    }

    @Test
    public void smsCodeLoginWithTheSentCode() throws Exception {
        // Asks the server to send a code to this number; the test reads that code back from
        // AccountApi instead of relying on the send callback.
        AccountSDKAPI.notifyLogin("13800000001", new SmsCodeSendHandler() {
            @Override
            public void onSendSmsSucceeded(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform) {
                events.add("sent");
            }

            @Override
            public void onSendSmsFailed(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errorCode, String errorMessage, String tip) {
                events.add("send failed " + errorCode);
            }

            @Override
            public void onNotAllowed(int permitType, int status, String message, String tip) {
                events.add("not allowed " + status);
            }
        });
        // Polled until the server has recorded a code for the number.
        waitFor(() -> AccountApi.sentSmsCode("13800000001") != null);
        String code = AccountApi.sentSmsCode("13800000001");

        // The phone number and the sent code complete an SMS login; the handler only records
        // events, and the test waits on isLogin instead.
        AccountSDKAPI.notifyAccountRegister("13800000001", code, new LoginTaskHandler() {
            @Override
            public void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int errorCode, String errorMessage, String tip) {
                events.add("result " + errorCode);
            }

            @Override
            public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String thirdpartyToken, String openId,
                    String appToken, String tokenSign, boolean isNew, String nickname, String avatar) {
                events.add("success");
            }

            @Override
            public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int status, String message, String tip) {
                events.add("failure " + status);
            }

            @Override
            public void onNotAllowed(int permitType, int status, String message, String tip) {
                events.add("not allowed " + status);
            }
        });
        waitFor(AccountSDKAPI::isLogin);
        assertEquals(LoginType.SMS, AccountSDKAPI.getAccountInfo().getLoginType());
        // The SMS login leaves an account on the server under the uid the SDK now holds.
        assertNotNull(AccountApi.account(AccountSDKAPI.getAccountInfo().getUid()));
        assertNull("a code is used once", AccountApi.sentSmsCode("13800000001"));
    }

    @Test
    public void oneKeyLoginSuccessReachesThePageAsSuccess() {
        LoginPresenter presenter = new LoginPresenter();
        // The presenter is put in the sending state before the callback fires; the success must
        // still set loginDone.
        presenter.smsSending = true;
        new OneKeyLoginCallback(presenter).onLoginSuccess(LoginType.MOBILE_AUTH, ThirdpartyPlatform.MOBILE_AUTH,
                "u1", "st", "", "nick", false, "", "");
        assertTrue(presenter.loginDone);
    }

    /**
     * Shared by both user-and-password tests; each callback appends a distinct prefix so a
     * success, failure or refusal can be told apart in one string.
     */
    private InvalidCredentialHandler credentialHandler() {
        return new InvalidCredentialHandler() {
            @Override
            public void onLoginSuccess(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String thirdpartyToken, String openId,
                    String appToken, String tokenSign, boolean isNew, String nickname, String avatar) {
                events.add("success " + thirdpartyToken);
            }

            @Override
            public void onLoginFailure(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, int status, String message, String tip) {
                events.add("failure " + status + " " + message);
            }

            @Override
            public void onNotAllowed(int permitType, int status, String message, String tip) {
                events.add("not allowed " + status);
            }
        };
    }

    /**
     * Lets a polled check throw, so conditions can call helpers that declare checked exceptions.
     */
    interface Condition {
        boolean met() throws Exception;
    }

    /** The SDK sends on a background thread and answers on the main looper: both are let run. */
    static void waitFor(Condition condition) throws Exception {
        // Ten seconds of wall-clock time; at 20 ms of sleep per round that is at most about 500
        // polls before the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs tasks queued on the main looper, where the SDK's answers arrive; the sleep
            // after it gives the background thread time to make progress between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
