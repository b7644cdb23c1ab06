/*
 * Boots a Flutter engine through BoostInitializer and calls the "chihuo_account_plugin" channel
 * the way Dart would, through DartSide.invoke. The tests check replies before and after a sign-in,
 * an unknown method, and the activity a login call starts. Each test builds its own engine. The
 * second test signs in and logs out again, so account state does not carry over to other tests.
 */
package com.uc.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountModel;
import com.uc.flutter.boost.BoostConfig;
import com.uc.flutter.boost.BoostInitializer;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.account.AccountManager;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** The Flutter account plugin (chihuo_account_plugin), registered with the engine, answers Dart's calls through the account manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AccountPluginTest {

    /**
     * Builds a boost config for the test application, runs the initializer and returns the engine
     * it created, on which the plugins are already registered.
     */
    private static FlutterEngine engine() {
        BoostConfig.Builder builder = new BoostConfig.Builder();
        builder.mApplication = RuntimeEnvironment.getApplication();
        // A no-op opener, so any container open the engine asks for does nothing in these tests.
        builder.containerOpener = (name, params, uniqueId) -> { };
        BoostInitializer initializer = new BoostInitializer(builder.build());
        initializer.run();
        return initializer.getEngine();
    }

    @Test
    public void dartsPortraitCallIsAnswered() {
        FlutterEngine engine = engine();
        // A call with null arguments still gets a reply, and that reply carries a null value.
        assertNull(DartSide.invoke(engine, "chihuo_account_plugin", "modifyPortrait", null).value);
    }

    @Test
    public void dartGetsTheUsersAuthInfoAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AccountTestSetup.start();
        // A user left signed in by earlier state is cleared so the first getUserAuthInfo below
        // sees no account.
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
        AccountManager.init();
        FlutterEngine engine = engine();

        // signed out: an empty map
        assertEquals(Collections.emptyMap(), DartSide.invoke(engine, "chihuo_account_plugin", "getUserAuthInfo", null).value);
        // An unknown method yields the NOT_IMPLEMENTED marker, checked by identity rather than
        // equality.
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.invoke(engine, "chihuo_account_plugin", "nope", null).value);

        // signIn returns the uid the reply map must then carry under "uid".
        String uid = AccountTestSetup.signIn("baker", "flour", "面点师");
        Map<?, ?> info = (Map<?, ?>) DartSide.invoke(engine, "chihuo_account_plugin", "getUserAuthInfo", null).value;
        assertEquals(uid, info.get("uid"));
        assertEquals(AccountSDKAPI.getAccountInfo().getServiceTicket(), info.get("serviceTicket"));

        // login from a Dart page opens the login guide with its entry
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        DartSide.invoke(engine, "chihuo_account_plugin", "login", Collections.singletonMap("subentry", "dart_mine"));
        // Runs the main-looper work the login call posted, without which no intent has been
        // started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(top).getNextStartedActivity();
        assertNotNull(guide);
        // The first element of the "ftag" string-array extra names the fragment the guide opens.
        assertTrue(guide.getStringArrayExtra("ftag")[0].contains("LoginGuideFragment"));

        // Logs out so the account SDK is signed out for any test that runs after this one.
        AccountSDKAPI.logout();
    }
}
