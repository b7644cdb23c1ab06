/*
 * Drives the account plugin from a simulated Dart side through a Flutter engine. A handler on the
 * plugin's channel records what Java sends back: onInvokeCallback arguments go into one list and
 * other method names into another. Requests go out through DartSide.invoke with a map built by
 * call. Answers are matched to requests by callbackId in awaitCallback, which idles the main
 * looper between checks so queued main-thread work can run. The test needs the account SDK signed
 * out at the start and signs out at the end, because login state is held in static SDK state
 * shared with other tests in the JVM.
 */
package com.uc.platform.flutter.uc_account_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.server.AccountApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountModel;
import com.uc.flutter.boost.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * The account plugin as Dart calls it on "uc_account_plugin": a phone sign-in by SMS code against the sign-in
 * server (sendSmsCode, then loginByMobile; a wrong code answers InvalidSmsCode), the account info it then holds,
 * and the login event pushed back to Dart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UcAccountPluginTest {

    /**
     * Builds the argument shape sent from Dart, {callbackId, data}, with data filled from
     * alternating key/value arguments. For example, call(1, "phoneNumber", "13900000007") gives
     * data {phoneNumber=13900000007}. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> call(int callbackId, Object... pairs) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", callbackId);
        args.put("data", data);
        return args;
    }

    /** The data Dart receives for a callbackId (onInvokeCallback). */
    private static Map<?, ?> awaitCallback(List<Map<?, ?>> callbacks, int callbackId) throws Exception {
        // Polls for up to ten seconds in 20 ms steps. Each round idles the main looper, then scans
        // every recorded callback and returns the data map of the first one whose id matches.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Map<?, ?> sent : callbacks) {
                // Comparing as Integer objects means a callback with a missing or non-Integer
                // callbackId simply does not match, rather than throwing.
                if (Integer.valueOf(callbackId).equals(sent.get("callbackId"))) {
                    return (Map<?, ?>) sent.get("data");
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no callback " + callbackId);
    }

    /**
     * Reads the code the server recorded for this number and waits until the same non-null value
     * has been seen on ten consecutive 50 ms polls, about half a second. Any change, or a null,
     * resets the count to zero, and there is no time limit on the wait.
     */
    private static String settledCode(String mobile) throws Exception {
        String code = AccountApi.sentSmsCode(mobile);
        for (int stable = 0; stable < 10; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            String now = AccountApi.sentSmsCode(mobile);
            stable = now != null && now.equals(code) ? stable + 1 : 0;
            code = now;
        }
        return code;
    }

    @Test
    public void dartSignsInWithTheSmsCodeTheServerSent() throws Exception {
        AccountTestSetup.start();
        // Clears any session left by an earlier test by nulling the held account info. Without
        // this, the first isLogin assertion and the refused-login check would not hold.
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        List<Map<?, ?>> callbacks = new CopyOnWriteArrayList<>();
        List<String> events = new CopyOnWriteArrayList<>();
        // Every call from the plugin is recorded and answered with success(null). Callbacks and
        // events are kept in copy-on-write lists because they are appended from the channel while
        // awaitCallback iterates over them.
        DartSide.channel(engine, "uc_account_plugin").setMethodCallHandler((call, result) -> {
            if ("onInvokeCallback".equals(call.method)) {
                callbacks.add((Map<?, ?>) call.arguments);
            } else {
                events.add(call.method);
            }
            result.success(null);
        });
        // isLogin answers directly through the invoke result, unlike sendSmsCode and
        // loginByMobile, which answer later through onInvokeCallback.
        assertEquals(Boolean.FALSE, DartSide.invoke(engine, "uc_account_plugin", "isLogin", null).value);

        DartSide.invoke(engine, "uc_account_plugin", "sendSmsCode", call(1, "phoneNumber", "13900000007"));
        assertEquals(MethodConstDef.RESULT.Success.ordinal(), awaitCallback(callbacks, 1).get("result"));
        // the account SDK started by earlier tests of this JVM may send the request again: the phone shows the last code
        String code = settledCode("13900000007");
        assertNotNull("the server sent a code", code);

        // Picks a code certain to differ from the one sent: "111111" if the sent code is "000000",
        // and "000000" otherwise.
        DartSide.invoke(engine, "uc_account_plugin", "loginByMobile",
                call(2, "phoneNumber", "13900000007", "smsCode", "000000".equals(code) ? "111111" : "000000"));
        Map<?, ?> refused = awaitCallback(callbacks, 2);
        // Only requires a result ordinal other than Success; which failure value comes back is not
        // checked here.
        assertFalse(MethodConstDef.RESULT.Success.ordinal() == (Integer) refused.get("result"));
        assertFalse(AccountSDKAPI.isLogin());

        // Reads the settled code again instead of reusing code, since a resent request may have
        // replaced it after the wrong attempt.
        DartSide.invoke(engine, "uc_account_plugin", "loginByMobile", call(3, "phoneNumber", "13900000007", "smsCode",
                settledCode("13900000007")));
        Map<?, ?> signedIn = awaitCallback(callbacks, 3);
        assertEquals(MethodConstDef.RESULT.Success.ordinal(), signedIn.get("result"));
        assertEquals(6, signedIn.get("loginType"));
        assertTrue(AccountSDKAPI.isLogin());
        // Ties the uid in the Dart answer to the account the SDK actually holds after login.
        assertEquals(AccountSDKAPI.getAccountInfo().getUid(), signedIn.get("uid"));

        Map<?, ?> info = (Map<?, ?>) DartSide.invoke(engine, "uc_account_plugin", "currentAccountInfo", null).value;
        assertEquals(signedIn.get("uid"), info.get("uid"));
        // The login event arrives as its own channel method rather than through onInvokeCallback,
        // so it is found in events.
        assertTrue("Dart hears the login", events.contains("onAccountLoginSuccess"));

        // Signs out so later tests in the same JVM start without this session.
        AccountSDKAPI.logout();
    }
}
